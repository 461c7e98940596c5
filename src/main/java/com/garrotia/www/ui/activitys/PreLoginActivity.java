/*
 * Screen that offers the login-related entry points and, when left by back or by the cancel text,
 * wipes the stored login state. Six bound TextViews share one click listener, onClick, which picks
 * LoginActivity, RegistActivity, ForgetPwdActivity or NoPwdLoginActivity by comparing view
 * identity. The contact text gets a tinted clickable span instead of a branch in onClick.
 * clearLoginState resets three preference keys, drops two sticky events and posts an EventMessage
 * whose type depends on the user type. EventMessage types 7 and 9 arriving over EventBus also
 * close the screen.
 */
package com.garrotia.www.ui.activitys;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bus.CodeBean;
import com.garrotia.www.bus.VersionBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 登录前界面
 * 放置登录、注册、忘记密码、免密登录、联系客服等功能入口
 */

public class PreLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.prelogin_cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.prelogin_login_tv)
    TextView mLoginTv;
    @BindView(R.id.prelogin_regist_tv)
    TextView mRegistTv;
    @BindView(R.id.prelogin_forgetpwd_tv)
    TextView mForgetPwdTv;
    @BindView(R.id.prelogin_contact_tv)
    TextView mContactTv;
    @BindView(R.id.prelogin_nopwd_tv)
    TextView mNoPwdTv;

    /**
     * Rebuilds the text of view as a spannable and puts three spans over the same range: a pink
     * colour, a click that hands a fixed number to DialogUtils.showCallDialog, and a URLSpan whose
     * draw state turns the underline off. start and end index the trimmed text with end exclusive,
     * so the trimmed text must be at least end characters long or setSpan throws.
     */
    private void highlightLink(TextView view, int start, int end) {
        String text = view.getText().toString().trim();
        SpannableStringBuilder strb = new SpannableStringBuilder(text);
        strb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.officialpink_light)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DialogUtils.showCallDialog(PreLoginActivity.this, "400-0000-000");
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strb.setSpan(new URLSpan(text) {// 取消下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(strb);
        // A transparent highlight hides the background that would otherwise be painted over a
        // pressed span; LinkMovementMethod is what routes taps on the text to the ClickableSpan.
        view.setHighlightColor(getResources().getColor(android.R.color.transparent));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void clearLoginState() {
        // The user type is read before any preference below is reset. Type 1 posts event 33; every
        // other type posts event 4.
        int userType = AppUtils.getUserType(this);
        PreferenceStore.getInstance(BaseApp.getAppContext())
                .putBoolean("loginStatus", false);
        PreferenceStore.getInstance(BaseApp.getAppContext())
                .putBoolean("loginCamera", false);
        PreferenceStore.getInstance(BaseApp.getAppContext())
                .putString("userData", "");
        EventBusUtils.removeStickyEvent(VersionBean.class);
        EventBusUtils.removeStickyEvent(CodeBean.class);
        if (userType == 1) {
            EventBus.getDefault().post(EventMessage.create(33, null));
        } else {
            EventBus.getDefault().post(EventMessage.create(4, null));
        }
        finish();
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_prelogin, null);
    }

    @Override
    public void initData() {
        mCancelTv.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        mRegistTv.setOnClickListener(this);
        mForgetPwdTv.setOnClickListener(this);
        mContactTv.setOnClickListener(this);
        mNoPwdTv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // Characters 17 to 28 of the trimmed contact text become the tappable part, 12 characters
        // in all, since end is exclusive.
        highlightLink(mContactTv, 17, 29);
        mLoginTv.setSelected(true);
        mRegistTv.setSelected(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity; clearLoginState still resets the
        // stored state afterwards and calls finish again.
        clearLoginState();
    }

    @Override
    public void onClick(View v) {
        // mContactTv also reports here but matches no branch; its action comes only from the span
        // set in initViews.
        if (v == mCancelTv) {
            clearLoginState();
        } else if (v == mLoginTv) {
            NavigationUtils.startActivity(this, LoginActivity.class);
        } else if (v == mRegistTv) {
            NavigationUtils.startActivity(this, RegistActivity.class);
        } else if (v == mForgetPwdTv) {
            NavigationUtils.startActivity(this, ForgetPwdActivity.class);
        } else if (v == mNoPwdTv) {
            NavigationUtils.startActivity(this, NoPwdLoginActivity.class);
        }
    }

    /**
     * 收到类型为 7 或 9 的事件时关闭本页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventMessage eventMessage) {
        if (eventMessage.getType() == 7
                || eventMessage.getType() == 9) {
            finish();
        }
    }

}

/*
 * Login screen where text watchers on the phone and password inputs cache both values and enable
 * the login button only when the phone passes PhoneUtils.isValidPhone and the password is
 * non-empty. Tapping login checks the raw inputs again and calls the login API through RxJava. On
 * a 200 reply it stores the session in PreferenceStore, posts EventBus messages, registers push
 * with the user id and fetches a RongCloud token, then closes the screen. The contact text gets a
 * colored span that opens a call dialog when tapped. Other taps toggle password masking, open
 * password recovery or return to PreLoginActivity.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.RongCloudTokenInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.CacheUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PhoneUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.PushUtils;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.tencent.android.tpush.XGPushManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.login_tv)
    TextView mLoginTv;
    @BindView(R.id.login_phone_Et)
    EditText mPhoneEt;
    @BindView(R.id.login_pwd_et)
    EditText mPwdEt;
    @BindView(R.id.login_forgetpwd_tv)
    TextView mForgetPwdTv;
    @BindView(R.id.login_contact_tip_tv)
    TextView mContactTv;
    @BindView(R.id.login_showpwd_tv)
    TextView mShowPwdTv;
    public static String KEY_FROM = "from";
    private ApiService userService;
    private View rootView;
    /**
     * Set in initData; the login and token callbacks write through it, so initData must have run
     * before any login reply arrives.
     */
    private PreferenceStore prefs = null;
    /**
     * The watchers cache password and phone for updateLoginButton, and each stays null until its
     * field first changes.
     */
    private String password;
    private String phone;
    /**
     * Tracks whether the password shows as plain text; both the toggle in onClick and the reset
     * when the field empties keep it matching mShowPwdTv's label.
     */
    private boolean passwordVisible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public View createContentView() {
        // The service is captured once here, so login and fetchRongCloudToken share the same
        // instance.
        userService = RetrofitManager.getInstance().getApiService();
        rootView = View.inflate(this, R.layout.activity_login, null);
        return rootView;
    }


    /**
     * Returns true only for a non-null string of at least one character; a null input gives false,
     * which matters because phone and password may still be null.
     */
    public boolean isNonEmpty(String string) {
        return !TextUtils.isEmpty(string) && (string.length() > 0);
    }

    @Override
    public void initData() {
        prefs = PreferenceStore.getInstance(BaseApp.getContext());
        backRl.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        // The button starts disabled, and only updateLoginButton enables it once both inputs are
        // valid.
        mLoginTv.setEnabled(false);
        mShowPwdTv.setOnClickListener(this);
        mForgetPwdTv.setOnClickListener(this);
        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cached password is trimmed, so a field holding only spaces counts as empty
                // and hides the toggle.
                password = mPwdEt.getText().toString().trim();
                if (password.length() > 0) {
                    mShowPwdTv.setVisibility(View.VISIBLE);
                } else {
                    // When the field empties, the toggle is hidden, masking is restored and
                    // passwordVisible is reset, so the next entry starts masked with the label
                    // offering to show it.
                    mShowPwdTv.setVisibility(View.GONE);
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mShowPwdTv.setText("显示密码");
                    passwordVisible = false;
                }

                updateLoginButton();
            }
        });

        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = mPhoneEt.getText().toString().trim();
                updateLoginButton();
            }
        });
    }

    @Override
    public void initViews() {
        // Characters 17 to 29 of the trimmed contact text get the spans; the text must be at least
        // 29 characters long or setSpan throws.
        applyClickableSpan(mContactTv, 17, 29);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 100 closes this screen whatever resultCode or data holds;
        // results for other request codes are ignored.
        if (requestCode == 100) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backRl) {
            // Back explicitly opens PreLoginActivity before finishing instead of relying on the
            // back stack.
            NavigationUtils.startActivity(this, PreLoginActivity.class);
            finish();
        } else if (v == mLoginTv) {
            // Fresh values are read from the inputs here instead of the cached fields; the phone
            // is validated before the password, and each failure shows one toast.
            String phone = mPhoneEt.getText().toString().trim();
            String password = mPwdEt.getText().toString().trim();
            if (!PhoneUtils.isValidPhone(phone)) {
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, getString(R.string.phone_no_empty));
                } else {
                    ToastUtils.showToast(this, getString(R.string.phone_error_msg));
                }
            } else if (!isNonEmpty(password)) {
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(this, getString(R.string.pwd_no_empty));
                } else {
                    ToastUtils.showToast(this, getString(R.string.password_error_msg));
                }
            } else {
                login(phone, password);
            }
        } else if (v == mForgetPwdTv) {
            NavigationUtils.startActivity(this, ForgetPwdActivity.class);
        } else if (v == mShowPwdTv) {
            if (!passwordVisible) {
                // HideReturnsTransformationMethod shows the characters as plain text;
                // passwordVisible is flipped only after the label changes, so both branches test
                // the old state.
                mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mShowPwdTv.setText("隐藏密码");
            } else {
                mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mShowPwdTv.setText("显示密码");
            }
            passwordVisible = !passwordVisible;
        }
    }

    /**
     * 给某一段文字设置点击事件
     *
     * @param branchTips 需要设置的控件
     * @param start      起始下标
     * @param end        终止下标
     */
    private void applyClickableSpan(final TextView branchTips, int start, int end) {

        String str = branchTips.getText().toString().trim();

        // All three spans cover the same range with EXCLUSIVE_EXCLUSIVE, so text inserted at
        // either edge would not pick up the color or the click handling.
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.officialpink_light)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置点击事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DialogUtils.showCallDialog(LoginActivity.this, "400-0000-000");
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置超链接
        style.setSpan(new URLSpan(str) {
            // This URLSpan subclass keeps the default link drawing but turns off the underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        branchTips.setText(style);
        //点击事件去除背景颜色
        branchTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        //如果添加点击事件，则必须改用setMovementMethod
        branchTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void login(String phone, String password) {
        // The request runs on the io scheduler and its result arrives on the main thread, so
        // onLoginSuccess can touch views and finish the activity directly.
        this.userService.login(phone, password).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<UserInfo>(this) {
            @Override
            public void onNext(UserInfo rootInfo) {
                super.onNext(rootInfo);
                onLoginSuccess(rootInfo);
            }
        });
    }

    /**
     * 更新登录UI状态
     */
    private void updateLoginButton() {
        // Selected and enabled are switched together, so the button's look always matches whether
        // it can be tapped.
        if (PhoneUtils.isValidPhone(phone) && isNonEmpty(password)) {
            mLoginTv.setSelected(true);
            mLoginTv.setEnabled(true);
        } else {
            mLoginTv.setSelected(false);
            mLoginTv.setEnabled(false);
        }
    }

    private void onLoginSuccess(UserInfo rootInfo) {
        // Any code other than 200 leaves the screen open and stores nothing, with no message to
        // the user.
        if (rootInfo.getCode() == 200) {
            this.prefs.putBoolean("loginStatus", true);
            this.prefs.putString("version", CacheUtils.getVersionName(this));
            // Integer.parseInt throws NumberFormatException if the id is not a plain decimal
            // number, which stops the rest of this method.
            this.prefs.putInt("userId", Integer.parseInt(rootInfo.getData().getId()));
            // Only the exact string "0" stores isBind false; null or any other value stores true.
            if (TextUtils.equals(rootInfo.getData().getIsChiefUser(), "0")) {
                this.prefs.putBoolean("isBind", false);
            } else {
                this.prefs.putBoolean("isBind", true);
            }
            // Type 1 and every other type store different loginCamera flags and post different
            // EventBus messages; parseInt again rejects a non-numeric type.
            if (Integer.parseInt(rootInfo.getData().getType()) == 1) {
                this.prefs.putBoolean("loginCamera", true);
                EventBus.getDefault().post(EventMessage.create(7, null));
            } else {
                this.prefs.putBoolean("loginCamera", false);
                EventBus.getDefault().post(EventMessage.create(9, null));
            }
            SerializationUtils.serialize(rootInfo.getData());
            this.prefs.putString("userToken", rootInfo.getData().getToken());
            this.prefs.putString("invitationCode", rootInfo.getData().getInvitationCode());
            EventBus.getDefault().post(EventMessage.create(3, null));
            // The token fetch is asynchronous, so its callbacks may run after the finish below has
            // closed this screen.
            fetchRongCloudToken(rootInfo);
            // A one-character id gets a leading zero before push registration, so "7" becomes "07"
            // while "12" is left as it is.
            String userId = rootInfo.getData().getId();
            if (userId.length() == 1) {
                userId = "0" + userId;
            }
            XGPushManager.registerPush(BaseApp.getContext(), userId);
            PushUtils.uploadPushToken();
            // For a type 1 user with no city, UserDetailActivity is started just before this
            // screen finishes.
            if (Integer.parseInt(rootInfo.getData().getType()) == 1)
                checkUserProfile(rootInfo);
            finish();
        }
    }

    private void checkUserProfile(final UserInfo rootInfo) {
        if (TextUtils.isEmpty(rootInfo.getData().getCity())) {
            NavigationUtils.startActivity(this, UserDetailActivity.class);
        }
    }

    /**
     * Stores the token, then connects with it. An error hands the retry to
     * AppUtils.retryRongCloudConnect, which caps it.
     */
    private void fetchRongCloudToken(final UserInfo rootInfo) {
        this.userService.getRongCloudToken(Integer.parseInt(rootInfo.getData().getId()), true).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new NoProgressSubscriber<BaseResult>() {
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                // Only code 200 is handled; any other code neither stores a token nor triggers a
                // retry.
                if (result.getCode() == 200) {
                    // getData() is turned back into a string and parsed again with Gson, so its
                    // toString must be parseable as RongCloudTokenInfo.
                    String rongToken = GsonUtils.fromJson(result.getData
                            ().toString(), RongCloudTokenInfo.class).getRongCloudToken();
                    // The token is saved before connecting, so it stays stored whether or not the
                    // connection succeeds.
                    prefs.putString("rongCloudToken", rongToken);
                    Log.d("LoginActivity", "onResponse: rongToken received");
                    connectRongCloud(rongToken);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("LoginActivity", "onError: ", e);
                AppUtils.retryRongCloudConnect();
            }
        });
    }

    private void connectRongCloud(String token) {
        // Both failure callbacks hand off to the same retry helper; only onSuccess ends without
        // further action.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("LoginActivity", "--onSuccess" + s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppUtils.retryRongCloudConnect();
                Log.d("LoginActivity", "--onError" + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                AppUtils.retryRongCloudConnect();
                Log.d("LoginActivity", "--onTokenIncorrect");
            }
        });
    }
}

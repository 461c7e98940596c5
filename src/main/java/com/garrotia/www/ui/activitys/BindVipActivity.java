/*
 * Screen where the user enters another member's invitation code to bind to it. Clicks are wired in
 * initData; the confirm button trims the input, ignores it when empty, rejects the user's own
 * code, and otherwise shows a spinner and submits the code through Retrofit. A body code of 200
 * runs onBindSuccess, which hides the input controls, posts an event, stores local bind flags and
 * replaces the intro text. Other body codes show the server message as a toast, and transport
 * failures go to ErrorHelper.
 */
package com.garrotia.www.ui.activitys;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述:[绑定会员] 添加绑定逻辑
 * <p/>
 * 绑定会员
 */
public class BindVipActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView mBackIv;

    @BindView(R.id.confirm_bind_tv)
    TextView mConfirmBindTv;
    @BindView(R.id.invitationcode_et)
    EditText mInvitationCodeEt;
    @BindView(R.id.bind_tips_tv)
    TextView mBindTipsTv;
    @BindView(R.id.intro_bind_tv)
    TextView mIntroBindTv;
    @BindView(R.id.short_divider)
    View mShortDivid;
    @BindView(R.id.long_divider)
    View mLongDivid;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_bindvip, null);
        return view;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        mBackIv.setOnClickListener(this);
        mConfirmBindTv.setOnClickListener(this);
    }

    /**
     * Shows a spinner, then submits the code. Both callbacks call progressHud.dismiss() before anything
     * else, so success, error codes and failures all pass through it.
     */
    private void bindInvitationCode(final String invitationCode) {
        final KProgressHUD progressHud = KProgressHUD.create(this)
                .setDimAmount(0.5f)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();
        //请求去绑定邀请码
        RetrofitManager.getInstance().getApiService().bindChiefUser(invitationCode)
                .enqueue(new retrofit2.Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        progressHud.dismiss();
                        // Retrofit leaves body null for a non-2xx HTTP status, so that case only
                        // writes a log line and the user sees no message.
                        BaseBean bindinginfo = response.body();
                        if (bindinginfo == null) {
                            Log.e(BindVipActivity.class.getSimpleName(), "onResponse: ",
                                    new Throwable("bindinginfo is null"));
                        } else {
                            // Success is judged by the code inside the body, not by the HTTP
                            // status; any other value shows the server's message.
                            if (bindinginfo.getCode() == 200) {
                                onBindSuccess();
                            } else {
                                ToastUtils.show(BindVipActivity.this, bindinginfo.getMessage());
                            }
                            Log.d(BindVipActivity.class.getSimpleName(), "bindingChiefUser" + bindinginfo.getCode()
                                    + "    " + bindinginfo.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        progressHud.dismiss();
                        // Network and conversion failures arrive here instead of in onResponse.
                        ErrorHelper.handleError(t);
                    }
                });
    }

    /**
     * Hides the tips, button, input field and both dividers so that only the intro text, now set
     * to the success string, stays visible.
     */
    private void onBindSuccess() {
        mBindTipsTv.setVisibility(View.GONE);
        mConfirmBindTv.setVisibility(View.GONE);
        mInvitationCodeEt.setVisibility(View.GONE);
        mShortDivid.setVisibility(View.GONE);
        mLongDivid.setVisibility(View.GONE);
        //发送通知
        EventBus.getDefault().post(EventMessage.create(3, null));
        //本地存储是否绑定会员的标识
        PreferenceStore.getInstance(BindVipActivity.this).putBoolean("isBind", true);
        // Stores the chief-user flag as "1" alongside the "isBind" preference written just above.
        AppUtils.setChiefUserFlag(BindVipActivity.this, "1");
        mIntroBindTv.setText(R.string.bindsuccess);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent ifs, but a view can match only one of the fields.
        if (v == mBackIv) {
            finish();
        }

        if (v == mConfirmBindTv) {
            // Trimming makes whitespace-only input count as empty, so the tap does nothing in that
            // case.
            String inviteCode = mInvitationCodeEt.getText().toString().trim();
            String owCode = AppUtils.getInvitationCode(this);
            if (!TextUtils.isEmpty(inviteCode)) {
                // TextUtils.equals is null-safe; if no own code is stored, a non-empty input never
                // matches it and is submitted.
                if (TextUtils.equals(inviteCode, owCode)) {
                    ToastUtils.show(this, "您无法使用自己的邀请码");
                } else {
                    bindInvitationCode(inviteCode);
                }
            }
        }
    }
}

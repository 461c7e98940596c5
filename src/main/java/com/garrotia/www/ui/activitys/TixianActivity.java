/*
 * Lets the user withdraw from the wallet balance to the bound WeChat account. initData reads the
 * balance and the WeChat identity from the extra; the send-code button starts a 60-second
 * countdown and requests a captcha for the stored phone. Submit checks the amount and captcha
 * locally before calling withdrawCash. The submit button is disabled while a withdrawal request is
 * pending.
 */
package com.garrotia.www.ui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseBean;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.CodeCountDownTimer;
import com.garrotia.www.utils.ShareUtils;
import com.garrotia.www.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提现: withdraws from the wallet balance to the bound WeChat account. The "wxdata" extra carries
 * the balance ("rest") and the WeChat name and avatar; a captcha sent to the user's phone
 * confirms the withdrawal.
 */
public class TixianActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBalanceTv;
    private EditText mAmountEt;
    private EditText mCaptchaEt;
    private TextView mSendCodeTv;
    private TextView mSubmitTv;
    /**
     * The withdrawable balance in whole yuan, taken from the "rest" extra; it is 0 when the extra
     * is missing.
     */
    private int restAmount;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_tixian, null);
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("提现");
        findViewById(R.id.back).setOnClickListener(this);
        mBalanceTv = (TextView) findViewById(R.id.tixian_balance_tv);
        mAmountEt = (EditText) findViewById(R.id.tixian_amount_et);
        mCaptchaEt = (EditText) findViewById(R.id.tixian_captcha_et);
        mSendCodeTv = (TextView) findViewById(R.id.tixian_send_code_tv);
        mSubmitTv = (TextView) findViewById(R.id.tixian_submit_tv);
        mSendCodeTv.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing bundle is replaced by an empty one, so getInt gives 0 and the balance reads
        // 0元. Any positive amount then fails the limit check in withdraw.
        Bundle wxData = getIntent().getBundleExtra("wxdata");
        if (wxData == null) {
            wxData = new Bundle();
        }
        restAmount = wxData.getInt("rest");
        mBalanceTv.setText("可提现金额：" + restAmount + "元");
        ((TextView) findViewById(R.id.tixian_wx_name_tv)).setText(wxData.getString(ShareUtils.wxUserNameKey, ""));
        // The avatar loads only when a non-empty URL is present; otherwise the ImageView keeps its
        // layout image.
        String headImage = wxData.getString(ShareUtils.headImageKey);
        if (!TextUtils.isEmpty(headImage)) {
            Glide.with(this).load(headImage).into((ImageView) findViewById(R.id.tixian_wx_head_iv));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tixian_send_code_tv:
                sendCaptcha();
                break;
            case R.id.tixian_submit_tv:
                withdraw();
                break;
        }
    }

    private void sendCaptcha() {
        // The countdown starts before the request and runs 60 seconds in 1-second ticks whatever
        // the server answers, so the user cannot ask for another code during that time.
        new CodeCountDownTimer(mSendCodeTv, 60000, 1000).start();
        RetrofitManager.getInstance().getApiService().validateCashCaptcha(AppUtils.getPhone(this))
                .enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        BaseBean bean = response.body();
                        // A null body and a non-200 code both show a toast; a successful send
                        // stays silent.
                        if (bean == null || bean.getCode() != 200) {
                            ToastUtils.show(TixianActivity.this, bean == null ? "验证码发送失败" : bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        // Transport failures go to the shared ErrorHelper instead of a local
                        // toast.
                        ErrorHelper.handleError(t);
                    }
                });
    }

    private void withdraw() {
        String amount = mAmountEt.getText().toString().trim();
        String captcha = mCaptchaEt.getText().toString().trim();
        // TextUtils.isEmpty short-circuits, so parseInt is reached only for non-empty text; for
        // example, "0" or an empty field both stop here.
        if (TextUtils.isEmpty(amount) || Integer.parseInt(amount) <= 0) {
            ToastUtils.show(this, "请输入提现金额");
            return;
        }
        // Compares against the balance from the extra; for example, entering 50 with restAmount 30
        // is refused here before any request.
        if (Integer.parseInt(amount) > restAmount) {
            ToastUtils.show(this, "提现金额不能超过可提现金额");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.show(this, "请输入验证码");
            return;
        }
        // Blocks repeated submits; both callbacks below turn the button on again.
        mSubmitTv.setEnabled(false);
        // Sends the trimmed text, not the parsed number, so the server receives exactly what
        // passed the checks.
        RetrofitManager.getInstance().getApiService().withdrawCash(amount, captcha)
                .enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        // Re-enabled before the result is checked, so the user can retry after any
                        // server answer.
                        mSubmitTv.setEnabled(true);
                        BaseBean bean = response.body();
                        if (bean != null && bean.getCode() == 200) {
                            ToastUtils.show(TixianActivity.this, "提现申请已提交");
                            // Closes the screen only on code 200; otherwise the user stays on the
                            // form with the server's message.
                            finish();
                        } else {
                            ToastUtils.show(TixianActivity.this, bean == null ? "提现失败" : bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        // The button is re-enabled on network failure as well, so a dropped
                        // request does not leave it stuck.
                        mSubmitTv.setEnabled(true);
                        ErrorHelper.handleError(t);
                    }
                });
    }
}

/*
 * Pays the remaining balance of an order through the Ping++ SDK and reports the outcome in a
 * dialog. initData fills the order summary from the intent's order id and the stored nickname and
 * phone, and builds the shared progress HUD. Tapping Alipay or WeChat calls requestCharge with a
 * channel name; that method asks the server for a charge object and passes its JSON text to
 * Pingpp.createPayment. The SDK's result comes back through onActivityResult, which maps it to 11,
 * 22, 33 or 44 in payResult for showResultDialog. On success, the dialog's OK button posts a
 * sticky UrlHolder and opens the order detail screen.
 */
package com.garrotia.www.ui.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.pingplusplus.android.Pingpp;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestPayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.orderid_num)
    TextView mOrderIdNumTv;
    @BindView(R.id.money_ab_ordetail)
    TextView mPriceTv;
    @BindView(R.id.discount_ab_ordetail)
    TextView mDiscountTv;
    @BindView(R.id.info_ab_orderdetail)
    TextView mUserAndPhoneTv;
    @BindView(R.id.alipay_tv)
    TextView mAlipayTv;
    @BindView(R.id.wechat_tv)
    TextView mWechatTv;
    @BindView(R.id.public_phone_tv)
    TextView mPublicPhoneTv;
    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.paytip_tv)
    TextView mPayTipTv;
    @BindView(R.id.createtime_tv)
    TextView mCreateTimeTv;
    @BindView(R.id.orderid_str)
    TextView mOrderIdStr;

    private String orderId;

    /**
     * Built once in initData and reused for every charge request, so requestCharge depends on
     * initData having run first.
     */
    private KProgressHUD progressHud;
    /**
     * Holds the last mapped result; a pay_result string that is not recognised leaves the previous
     * value, which starts at 0.
     */
    private int payResult;
    private String userName;
    private String userPhone;

    /**
     * channel is "alipay" or "wx", passed from onClick, and it is sent to the server together with
     * orderId.
     */
    private void requestCharge(String channel) {
        progressHud.show();
        Call<JsonObject> preparePayCall = RetrofitManager
                .getInstance().getApiService().restPay(channel, orderId);
        preparePayCall.enqueue(new Callback<JsonObject>() {

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressHud.dismiss();
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressHud.dismiss();
                JsonObject jsonObject = response.body();
                // Covers both a missing body and an explicit JSON null; the user gets a failure
                // toast instead of a crash.
                if (jsonObject == null || jsonObject.isJsonNull()) {
                    Log.e("RestPayActivity", "onResponse: ", new Throwable("toPayEarnest info is null"));
                    ToastUtils.showToast(RestPayActivity.this, "支付失败");
                    return;
                }
                // Expects a "code" field on every body: 200 goes on to payment, 213 sends the user
                // to PreLoginActivity, and anything else shows the server's "message".
                int code = jsonObject.get("code").getAsInt();
                if (code == 200) {
                    // Takes data.charge, a nested object, and serializes it back to JSON text,
                    // because createPayment takes the charge as a string.
                    String charge = jsonObject.get("data").getAsJsonObject().get("charge").getAsJsonObject().toString();
                    launchPingpp(charge);
                } else if (code == 213) {
                    NavigationUtils.startActivity(RestPayActivity.this, PreLoginActivity.class);
                } else {
                    ToastUtils.showToast(RestPayActivity.this, jsonObject.get("message").getAsString());
                }
                // Reads "message" for every code, including 200, after the branch above has run.
                Log.d("RestPayActivity", "onResponse() returned: " + code + jsonObject.get("message").getAsString());
            }
        });
    }

    private void launchPingpp(String charge) {
        // Guards against an empty charge string; on failure it shows the same toast as a failed
        // request.
        if (TextUtils.isEmpty(charge)) {
            ToastUtils.showToast(this, "支付失败");
            Log.e("RestPayActivity", "handlePay: ", new Throwable("pay charge is null"));
        } else {
            Pingpp.createPayment(this, charge);
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_ab_pay, null);
    }

    public void showResultDialog(int result) {
        // Stays empty for any code outside the four cases, for example 0 when no result was ever
        // mapped, so the dialog then shows only its title.
        String message = "";
        switch (result) {
            case 11:
                message = "支付成功";
                break;
            case 22:
                message = "支付失败";
                break;
            case 33:
                message = "支付取消";
                break;
            case 44:
                message = "未安装微信或支付宝";
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only 11, the mapped value of "success", leads on to the order detail screen;
                // every other result simply closes this screen when OK is pressed.
                if (result == 11) {
                    // Posted as sticky so that the detail screen still receives the order id even
                    // though it subscribes after this post.
                    EventBus.getDefault().postSticky(new UrlHolder(orderId));
                    NavigationUtils.startActivity(RestPayActivity.this, NewUserOrderDetailActivity.class);
                }
                RestPayActivity.this.finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void initData() {
        mAlipayTv.setOnClickListener(this);
        mWechatTv.setOnClickListener(this);
        mPublicPhoneTv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        userName = AppUtils.getNickName(this);
        userPhone = AppUtils.getPhone(this);
        // The nickname and phone come from AppUtils and are joined with a spaced middle dot.
        mUserAndPhoneTv.setText(userName + " · " + userPhone);
        progressHud = KProgressHUD.create(this).setDimAmount(0.5f)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        mOrderIdStr.setVisibility(View.VISIBLE);
        orderId = getIntent().getStringExtra("orderId");
        mPayTipTv.setText(R.string.restmoney);
        // The amount shown is fixed text and is not read from the order.
        mPriceTv.setText("￥600");
        // String.valueOf turns a missing "orderId" extra into the text "null" rather than
        // throwing.
        mOrderIdNumTv.setText(String.valueOf(orderId));
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the Ping++ payment request with RESULT_OK are handled; any other
        // result code or request code shows no dialog.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Assumes the SDK returned an Intent with a "pay_result" extra; the value is then
                // matched literally.
                String result = data.getExtras().getString("pay_result");
                // For example, "cancel" maps to 33, and showResultDialog turns that into its
                // cancelled message.
                if (result.equals("success")) {
                    payResult = 11;
                } else if (result.equals("fail")) {
                    payResult = 22;
                } else if (result.equals("cancel")) {
                    payResult = 33;
                } else if (result.equals("invalid")) {
                    payResult = 44;
                }
                showResultDialog(payResult);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mAlipayTv) {
            requestCharge("alipay");
        }
        if (v == mWechatTv) {
            requestCharge("wx");
        }
        if (v == mPublicPhoneTv) {
            // Opens the shared call dialog for the service number shown on this screen.
            DialogUtils.showCallDialog(this, "400-0000-000");
        }
        if (v == mBackIv) {
            finish();
        }
    }
}

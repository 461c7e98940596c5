/*
 * Shows an order summary and lets the user pay it with Alipay or WeChat through the Ping++ SDK.
 * Order details arrive as a sticky CreateOrderEvent that fills plain fields; initViews and
 * initData read those fields to set labels and to show or hide price rows by order type. Tapping a
 * pay button disables both buttons and calls createCharge, which posts the order to the server;
 * handleChargeResult takes the order id and charge object from the reply and hands the charge to
 * Pingpp. The payment outcome comes back in onActivityResult, is mapped to a result code and shown
 * by showPayResultDialog, which on success moves on to the order detail screen.
 */
package com.garrotia.www.ui.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.ChooseSysBean;
import com.garrotia.www.bus.CreateOrderEvent;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.pingplusplus.android.Pingpp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The activity is its own click listener; onClick tells the views apart by comparing the clicked
 * view against the bound fields.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * BindView fields are assigned directly by the binder during ButterKnife.bind in onCreate, so
     * they cannot be private.
     */
    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.name_pay_order)
    TextView namePayOrder;
    @BindView(R.id.type_pay_order)
    TextView typePayOrder;
    @BindView(R.id.theme_pay_order)
    RelativeLayout themePayOrder;
    @BindView(R.id.time_pay_orderdetail)
    TextView timePayOrderdetail;
    @BindView(R.id.shottime_pay_order)
    RelativeLayout shottimePayOrder;
    @BindView(R.id.add_pay_order)
    TextView addPayOrder;
    @BindView(R.id.shotadd_pay_order)
    RelativeLayout shotaddPayOrder;
    @BindView(R.id.sysPho_pay_order)
    CircleImageView sysPhoPayOrder;
    @BindView(R.id.sysname_pay_order)
    TextView sysnamePayOrder;
    @BindView(R.id.discount_pay_order)
    TextView discountPayOrder;
    @BindView(R.id.sysname_rl_pay_order)
    RelativeLayout sysnameRlPayOrder;
    @BindView(R.id.vipdiscount_rl)
    RelativeLayout mVipDiscountRl;
    @BindView(R.id.vipdetail_pay_order)
    TextView mVipDiscountTv;
    @BindView(R.id.sysdiscount_rl)
    RelativeLayout mCameraDiscountRl;
    @BindView(R.id.sysdetail_pay_order)
    TextView mCameraDiscountTv;
    @BindView(R.id.costprice_pay_order)
    TextView mOriginPriceTv;
    @BindView(R.id.price_pay_order)
    TextView mTotalPriceTv;
    @BindView(R.id.totla_pay_order)
    TextView totlaPayOrder;
    @BindView(R.id.price_rl_pay_order)
    RelativeLayout priceRlPayOrder;
    @BindView(R.id.alipay_pay_order)
    TextView mAlipayTv;
    @BindView(R.id.wechat_pay_order)
    TextView mWechatTv;
    @BindView(R.id.correct_order_detail)
    TextView correctOrderDetail;
    @BindView(R.id.vipdiscount_pay_order)
    TextView vipdiscountPayOrder;
    @BindView(R.id.sysdiscount_pay_order)
    TextView sysdiscountPayOrder;
    @BindView(R.id.total_pay_order)
    TextView totalPayOrder;
    @BindView(R.id.usertotal_pay_order)
    TextView usertotalPayOrder;
    @BindView(R.id.total_rl_hspho)
    RelativeLayout totalRlHspho;
    @BindView(R.id.deposit_pay_order)
    TextView depositPayOrder;
    @BindView(R.id.userdeposit_pay_order)
    TextView userdepositPayOrder;
    @BindView(R.id.deposit_rl_hspho)
    RelativeLayout depositRlHspho;
    @BindView(R.id.rest_pay_order)
    TextView restPayOrder;
    @BindView(R.id.userrest_pay_order)
    TextView userrestPayOrder;
    @BindView(R.id.rest_rl_hspho)
    RelativeLayout restRlHspho;
    @BindView(R.id.costprice_rl)
    RelativeLayout costpriceRl;
    @BindView(R.id.order_detail_group)
    LinearLayout orderDetailGroup;
    @BindView(R.id.add_hour_fee_rl)
    RelativeLayout mAddHourFeeRl;
    @BindView(R.id.add_hour_fee_tv)
    TextView mAddHourfeeTv;

    /**
     * These order fields are copied from the CreateOrderEvent; most are sent unchanged as
     * createCharge request parameters, and the rest feed the labels in initData.
     */
    private String orderChannel;
    private String orderDate;
    private String productName;
    private String productTheme;
    private String timeRemark;
    /**
     * Stays -1 until a CreateOrderEvent arrives. initViews and initData both branch on this value,
     * so an unset type falls into their default (non-wedding-photo, non-activity-shot) branches.
     */
    private int orderType = -1;
    private String remark;
    private String restPrice;
    private String fullPrice;
    private String deposit;
    private String sysId;
    private String location;
    /**
     * shotCount and shotAddCount are only forwarded to the server; nothing on screen shows them.
     */
    private int shotCount;
    private int shotAddCount;
    private String vipDiscount;
    private String packageType;
    private String originPrice;

    /**
     * Holds 11 for success, 22 for fail, 33 for cancel and 44 for invalid, the same codes
     * showPayResultDialog switches on.
     */
    private int payResultCode;
    private String totalPrice;
    private String address;
    private String shootTime;
    private int hourCount;

    /**
     * Starts as "0"; replaced by a sticky String event in orderId or by the order id in a charge
     * reply, and posted in a UrlHolder after a successful payment.
     */
    private String payOrderId = "0";

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_pay_order, null);
    }

    /**
     * Maps the result code to a message; any other code shows the dialog with an empty message.
     * The dialog cannot be dismissed by back or outside taps, so the user must press OK.
     */
    public void showPayResultDialog(final int resultCode) {
        String messStr = "";
        switch (resultCode) {
            case 11:
                messStr = "支付成功";
                break;
            case 22:
                messStr = "支付失败";
                break;
            case 33:
                messStr = "支付取消";
                break;
            case 44:
                messStr = "未安装微信或支付宝";
                break;
            default:
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(messStr);
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a successful payment leaves this screen. The order id is posted as a sticky
                // event so a subscriber that registers later, after the detail activity starts,
                // still receives it; other codes just close the dialog, with the pay buttons
                // already re-enabled.
                if (resultCode == 11) {
                    EventBus.getDefault().postSticky(new UrlHolder(payOrderId));
                    NavigationUtils.startActivity(PaymentActivity.this, NewUserOrderDetailActivity.class);
                    // Finishing removes the paid order's payment screen from the back stack, so
                    // going back from the detail screen does not return here.
                    finish();
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void initData() {
        namePayOrder.setText(productName + " · " + productTheme);
        typePayOrder.setText(packageType);
        // The remark is appended only when non-empty: shootTime "10:00" with timeRemark "AM" gives
        // "10:00 · AM", while a null or empty remark shows "10:00" alone.
        if (!TextUtils.isEmpty(timeRemark)) {
            timePayOrderdetail.setText(shootTime + " · " + timeRemark);
        } else {
            timePayOrderdetail.setText(shootTime);
        }
        // address is preferred; location is the fallback when address is null or empty.
        if (!TextUtils.isEmpty(address)) {
            addPayOrder.setText(address);
        } else {
            addPayOrder.setText(location);
        }
        // null, "" and "0" all hide the VIP row; any other value must be an integer string, since
        // Integer.parseInt throws otherwise. For example, "8" is parsed to 8 and passed into the
        // vipdiscountstr format.
        if (!TextUtils.isEmpty(vipDiscount) && !TextUtils.equals(vipDiscount, "0")) {
            mVipDiscountRl.setVisibility(View.VISIBLE);
            mVipDiscountTv.setText(String.format(getString(R.string.vipdiscountstr), Integer.parseInt(vipDiscount)));
        } else {
            mVipDiscountRl.setVisibility(View.GONE);
        }
        // totalPrice is shown as given with the yuan suffix, so unlike the prices below it needs
        // no numeric form.
        mTotalPriceTv.setText(totalPrice + "元");
        // Wedding photo and wedding orders are paid as a deposit, so the full, deposit and rest
        // rows are shown. The extra-hour row is not used for them.
        if (OrderTypes.isWeddingPhotoType(orderType) || OrderTypes.isWeddingType(orderType)) {
            mAddHourFeeRl.setVisibility(View.GONE);
            depositRlHspho.setVisibility(View.VISIBLE);
            restRlHspho.setVisibility(View.VISIBLE);
            mOriginPriceTv.setText("全款：" + originPrice + "元");
            totalPayOrder.setText(fullPrice + "元");
            depositPayOrder.setText(deposit + "元");
            restPayOrder.setText(restPrice + "元");
        } else if (OrderTypes.isActivityShotType(orderType)) {
            // Both prices must be integer strings here. With fullPrice "300" and originPrice
            // "200", addFee is 100, so the extra-hour row shows "100元"; equal prices, or a full
            // price below the origin price, hide the row.
            int fullPrice = Integer.parseInt(this.fullPrice);
            int originPrice = Integer.parseInt(this.originPrice);
            int addFee = fullPrice - originPrice;
            if (addFee > 0) {
                mAddHourFeeRl.setVisibility(View.VISIBLE);
                mAddHourfeeTv.setText(addFee + "元");
            } else {
                mAddHourFeeRl.setVisibility(View.GONE);
            }
            mOriginPriceTv.setText(String.format(getString(R.string.totalpricestr), originPrice));
            depositRlHspho.setVisibility(View.GONE);
            restRlHspho.setVisibility(View.GONE);
            totalPayOrder.setText(totalPrice + "元");
        } else {
            mAddHourFeeRl.setVisibility(View.GONE);
            // This branch also covers an orderType still at -1; originPrice must still parse as an
            // integer.
            mOriginPriceTv.setText(String.format(getString(R.string.totalpricestr), Integer.parseInt(originPrice)));
            depositRlHspho.setVisibility(View.GONE);
            restRlHspho.setVisibility(View.GONE);
            totalPayOrder.setText(totalPrice + "元");
        }
    }

    @Override
    public void initViews() {
        // All four clickable views share this activity as their listener, so onClick must handle
        // each of them.
        mBackIv.setOnClickListener(this);
        mAlipayTv.setOnClickListener(this);
        mWechatTv.setOnClickListener(this);
        sysPhoPayOrder.setOnClickListener(this);
        // Only this method sets the total row's visibility; initData sets the deposit and rest
        // rows the same way for each order type, so the two methods agree.
        if (OrderTypes.isWeddingPhotoType(orderType) || OrderTypes.isWeddingType(orderType)) {
            correctOrderDetail.setText("确认您的订单并支付订金");
            totalRlHspho.setVisibility(View.VISIBLE);
            depositRlHspho.setVisibility(View.VISIBLE);
            restRlHspho.setVisibility(View.VISIBLE);
            totlaPayOrder.setText("支付：");
        } else {
            correctOrderDetail.setText("确认您的订单并支付");
            totalRlHspho.setVisibility(View.GONE);
            depositRlHspho.setVisibility(View.GONE);
            restRlHspho.setVisibility(View.GONE);
            totlaPayOrder.setText("总计：");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the Ping++ payment screen are handled; any other request is left to
        // the superclass call above.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Ping++ reports the outcome in the "pay_result" extra. A string other than the
                // four handled ones leaves payResultCode at its previous value, 0 at first, and
                // the dialog still shows that code.
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    // On success the pay buttons stay disabled, so no second charge can be started
                    // before the dialog leaves the screen.
                    payResultCode = 11;
                } else if (result.equals("fail")) {
                    mWechatTv.setEnabled(true);
                    mAlipayTv.setEnabled(true);
                    payResultCode = 22;
                } else if (result.equals("cancel")) {
                    mWechatTv.setEnabled(true);
                    mAlipayTv.setEnabled(true);
                    payResultCode = 33;
                } else if (result.equals("invalid")) {
                    mWechatTv.setEnabled(true);
                    mAlipayTv.setEnabled(true);
                    payResultCode = 44;
                }
                showPayResultDialog(payResultCode);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // These are separate ifs rather than else-ifs, but the four views are distinct objects, so
        // at most one branch runs per click.
        if (view == mBackIv) {
            this.finish();
        }
        if (view == mAlipayTv) {
            // Both buttons are disabled before the request so a second tap cannot create a second
            // order while the first is in flight. Each failure path in createCharge,
            // handleChargeResult and onActivityResult turns them back on.
            mWechatTv.setEnabled(false);
            mAlipayTv.setEnabled(false);
            createCharge("alipay");
        }
        if (view == mWechatTv) {
            mWechatTv.setEnabled(false);
            mAlipayTv.setEnabled(false);
            createCharge("wx");
        }
        if (view == sysPhoPayOrder) {
            // Opens NewSysmainActivity with sysId passed as the string extra "pId".
            Intent intent = new Intent(this, NewSysmainActivity.class);
            intent.putExtra("pId", "" + sysId);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife looks up views in the activity's window, so the layout must already be set
        // when bind runs after the superclass call.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void handleChargeResult(BaseResult baseResult) {
        JsonObject data = baseResult.getData().getAsJsonObject();
        // The order id is read before the charge is checked, so even a reply without a charge
        // updates payOrderId. The reply must contain data.order.orderId for this line to succeed.
        payOrderId = baseResult.getData().getAsJsonObject().get("order").getAsJsonObject().get("orderId").getAsString();
        // charge is empty when the key is missing or holds JSON null; otherwise the charge object
        // is serialized back to a JSON string, the form Pingpp.createPayment takes.
        String charge = data.has("charge") && !data.get("charge").isJsonNull() ? data.get("charge").getAsJsonObject().toString() : "";
        if (TextUtils.isEmpty(charge)) {
            mWechatTv.setEnabled(true);
            mAlipayTv.setEnabled(true);
            Log.e("PaymentActivity", "handlePay: ", new Throwable("pay charge is null"));
            ToastUtils.showToast(this, "支付失败");
        } else {
            // Starts the Ping++ payment flow; its outcome returns through onActivityResult under
            // REQUEST_CODE_PAYMENT.
            Pingpp.createPayment(this, charge);
        }
    }

    private void createCharge(String type) {
        // type is "alipay" or "wx" from onClick, and orderDate carries the shoot time. Work runs
        // on the io scheduler and results are delivered on the main thread, which the callbacks
        // need because they touch views.
        RetrofitManager.getInstance()
                .getApiService().createOrder(orderDate,
                        orderChannel,
                        productName,
                        productTheme,
                        timeRemark,
                        orderType,
                        hourCount,
                        remark,
                        location,
                        type,
                        shotCount,
                        shotAddCount)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResult>(PaymentActivity.this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        // Only code 200 counts as success; any other code re-enables both buttons
                        // and shows the server's message.
                        if (baseResult.getCode() == 200) {
                            handleChargeResult(baseResult);
                        } else {
                            mWechatTv.setEnabled(true);
                            mAlipayTv.setEnabled(true);
                            ToastUtils.showToast(PaymentActivity.this, baseResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The buttons are re-enabled before the superclass handles the error, so
                        // the user can retry after a network failure.
                        mWechatTv.setEnabled(true);
                        mAlipayTv.setEnabled(true);
                        super.onError(throwable);
                    }
                });
    }

    /**
     * Being sticky, this receives the last posted CreateOrderEvent even if it was posted before
     * this activity subscribed, and runs on the main thread. It only assigns fields and refreshes
     * no views, so the screen shows these values only if initViews and initData run after it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventCreateOrder(CreateOrderEvent bean) {
        productName = bean.productName;
        productTheme = bean.productTheme;
        orderType = bean.orderType;
        packageType = bean.packageType;
        shootTime = bean.shootTime;
        timeRemark = bean.timeRemark;
        address = bean.address;
        vipDiscount = bean.vipDiscount;
        totalPrice = bean.totalPrice;
        originPrice = bean.originPrice;
        fullPrice = bean.fullPrice;
        deposit = bean.totalPrice;
        restPrice = bean.restPrice;
        location = bean.location;
        // The shoot time doubles as the order date sent in createCharge.
        orderDate = bean.shootTime;
        hourCount = bean.hourCount;
        remark = bean.remark;
        orderChannel = bean.orderChannel;
        shotAddCount = bean.shotAddCount;
        shotCount = bean.shotCount;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventChooseSys(ChooseSysBean chooseSysBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void orderId(String bean) {
        payOrderId = bean;
    }
}

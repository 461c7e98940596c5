/*
 * Shows an order's payment summary and takes payment for it through Ping++ with Alipay or WeChat.
 * Order details, the order type and the order number arrive as sticky EventBus events and are
 * copied into private fields. initViews and initData then read those fields to fill the views
 * bound in onCreate, so the events need to have been delivered first. Tapping a pay button
 * disables both buttons and asks the server for a charge; a returned charge goes to
 * Pingpp.createPayment, whose outcome comes back through onActivityResult and is shown in a
 * dialog. Only a successful payment moves on to the order detail screen, passing the order number
 * on as a sticky UrlHolder.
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

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.ChooseSysBean;
import com.garrotia.www.bus.CountHolder;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener itself, so a single onClick handles the back button, both pay buttons
 * and the photographer avatar by comparing the clicked view.
 */
public class OldPaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound fields are package-visible because OldPaymentActivity$$ViewBinder assigns them
     * directly; they are null until ButterKnife.bind runs in onCreate.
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
    /**
     * Amounts for wedding-type orders, shown only in the deposit layout of initData and filled by
     * loadOrderData.
     */
    private String totalPay;
    private String depositPay;
    private String restPay;

    @BindView(R.id.totla_pay_order)
    TextView totlaPayOrder;
    @BindView(R.id.order_detail_group)
    LinearLayout orderDetailGroup;
    private String userName;
    private String userPhone;
    private String cashPay;
    private String serviceUserHeadUrl;
    private String serviceUserId;
    private String vipDiscount;
    /**
     * Set in onActivityResult and passed to showPayResultDialog: 11 success, 22 fail, 33 cancel,
     * 44 invalid.
     */
    private int payResultCode;
    /**
     * "0" is the order number that chargeOrder and UrlHolder receive if no String event has
     * arrived.
     */
    private String orderNumber = "0";
    /**
     * Stays -1 until a CountHolder event sets it; initViews and initData choose the deposit or
     * full-price layout from it through OrderTypes.
     */
    private int orderType = -1;
    private String serviceUserName;
    private String shotDate;
    private String tabName;
    private String shotTime;
    private String placeName;
    private String photographerDiscount;
    private String price;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_oldpay_order, null);
    }

    @Override
    public void initData() {
        namePayOrder.setText(userName + " · " + userPhone);
        typePayOrder.setText(tabName);
        // The time is appended only when it is non-empty, so an order with just a date shows the
        // date alone.
        if (!TextUtils.isEmpty(shotTime)) {
            timePayOrderdetail.setText(shotDate + " · " + shotTime);
        } else {
            timePayOrderdetail.setText(shotDate);
        }
        addPayOrder.setText(placeName);
        ImageLoadUtils.loadImage(sysPhoPayOrder, serviceUserHeadUrl);
        sysnamePayOrder.setText(serviceUserName);
        // photographerDiscount must be integer text here: "20" shows the badge with 20, "0" hides
        // it, and an empty or null value leaves the badge as the layout set it.
        if (!TextUtils.isEmpty(photographerDiscount)) {
            if (!(Integer.parseInt(photographerDiscount) == 0)) {
                discountPayOrder.setVisibility(View.VISIBLE);
                discountPayOrder.setText("提供" + photographerDiscount + "元优惠");
            } else {
                discountPayOrder.setVisibility(View.GONE);
            }
        }

        // The VIP row is hidden for an empty or "0" value; otherwise the value is parsed, e.g.
        // "15" becomes the int 15 passed into the vipdiscountstr format.
        if (TextUtils.isEmpty(vipDiscount) || TextUtils.equals(vipDiscount, "0")) {
            mVipDiscountRl.setVisibility(View.GONE);
        } else {
            mVipDiscountRl.setVisibility(View.VISIBLE);
            mVipDiscountTv.setText(String.format(getString(R.string.vipdiscountstr), Integer.parseInt(vipDiscount)));
        }
        // Same rule for the photographer discount row, so the badge above and this row both hide
        // on "0".
        if (TextUtils.isEmpty(photographerDiscount) || TextUtils.equals(photographerDiscount, "0")) {
            mCameraDiscountRl.setVisibility(View.GONE);
        } else {
            mCameraDiscountRl.setVisibility(View.VISIBLE);
            mCameraDiscountTv.setText(String.format(getString(R.string.cameradiscountstr), Integer.parseInt(photographerDiscount)));
        }
        // cashPay is shown as received, with the 元 suffix and no parsing.
        mTotalPriceTv.setText(cashPay + "元");

        // Wedding photo and wedding orders are paid as a deposit, so the full price, total,
        // deposit and rest are all shown. Other orders show only the formatted total, and price
        // must then parse as an int.
        if (OrderTypes.isWeddingPhotoType(orderType) || OrderTypes.isWeddingType(orderType)) {
            depositRlHspho.setVisibility(View.VISIBLE);
            restRlHspho.setVisibility(View.VISIBLE);
            mOriginPriceTv.setText("全款：" + price + "元");
            totalPayOrder.setText(totalPay + "元");
            depositPayOrder.setText(depositPay + "元");
            restPayOrder.setText(restPay + "元");
        } else {
            mOriginPriceTv.setText(String.format(getString(R.string.totalpricestr), Integer.parseInt(price)));
            depositRlHspho.setVisibility(View.GONE);
            restRlHspho.setVisibility(View.GONE);
        }


    }

    /**
     * Sets the listeners and the layout variant; initData shows or hides the deposit and rest rows
     * again using the same order-type test, so the two tests must stay in agreement.
     */
    @Override
    public void initViews() {
        mBackIv.setOnClickListener(this);
        mAlipayTv.setOnClickListener(this);
        mWechatTv.setOnClickListener(this);
        sysPhoPayOrder.setOnClickListener(this);

        // Deposit-paying wedding types get the deposit confirm text, the "支付：" label and the
        // total, deposit and rest rows; all other types hide those rows and use "总计：".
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
        // Handles the result of the payment started in handlePay by Pingpp.createPayment.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // pay_result is matched against four strings; fail, cancel and invalid re-enable
                // both pay buttons so the user can retry, while success keeps them disabled.
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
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
                // The dialog shows whatever payResultCode holds after the checks above.
                showPayResultDialog(payResultCode);
            }
        }
    }

    /**
     * These are independent if checks rather than else-if, and a click matches at most one of the
     * four views.
     */
    @Override
    public void onClick(View v) {
        if (v == mBackIv) {
            finish();
        }
        if (v == mAlipayTv) {
            // Both buttons are disabled before the request so a second tap cannot start a second
            // charge; the failure paths in requestPayCharge, handlePay and onActivityResult turn
            // them back on.
            mWechatTv.setEnabled(false);
            mAlipayTv.setEnabled(false);
            requestPayCharge("alipay");
        }
        if (v == mWechatTv) {
            mWechatTv.setEnabled(false);
            mAlipayTv.setEnabled(false);
            requestPayCharge("wx");
        }
        if (v == sysPhoPayOrder) {
            Intent sysmain = new Intent(this, NewSysmainActivity.class);
            // The photographer's id goes to NewSysmainActivity as the string extra pId.
            sysmain.putExtra("pId", "" + serviceUserId);
            startActivity(sysmain);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups go through this activity, so binding works only once its content view is
        // set; the bound fields are null before this line.
        ButterKnife.bind(this);
    }

    /**
     * Sticky, so a ChooseSysBean posted before this activity registers is still delivered; it runs
     * on the main thread and only stores values, leaving the views to initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventChooseSys(ChooseSysBean chooseSysBean) {
        loadOrderData(chooseSysBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventOrderType(CountHolder holder) {
        // The order type comes from the holder's count field.
        orderType = holder.count;
        Log.d("PaymentActivity", "onEventOrderType: + " + orderType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void orderId(String orderId) {
        // Any sticky String event is taken as the order number.
        orderNumber = orderId;
    }

    /***
     * Load the order information
     */
    private void loadOrderData(ChooseSysBean chooseSysBean) {
        // data, paymentInfo and order must all be non-null, or the getters below throw
        // NullPointerException.
        ChooseSysBean.DataBean data = chooseSysBean.getData();
        ChooseSysBean.DataBean.PaymentInfoBean paymentInfo = data.getPaymentInfo();
        ChooseSysBean.DataBean.OrderBean order = data.getOrder();
        serviceUserName = order.getServiceUserName();
        shotDate = order.getShotDate();
        tabName = order.getTabName();
        shotTime = order.getShotTime();
        placeName = order.getPlaceName();
        photographerDiscount = paymentInfo.getPhotographerDiscount();
        price = paymentInfo.getPrice();
        userName = order.getUserName();
        userPhone = order.getUserPhone();
        cashPay = paymentInfo.getCashPay();
        serviceUserHeadUrl = order.getServiceUserHeadUrl();
        vipDiscount = paymentInfo.getVipDiscount();
        serviceUserId = order.getServiceUserId();
        totalPay = paymentInfo.getTotalPay();
        depositPay = paymentInfo.getCashPay();
        restPay = paymentInfo.getRestPay();

    }

    private void requestPayCharge(String channel) {
        // Asks the server for a charge for this order, photographer and channel ("alipay" or "wx"
        // from onClick); the request runs on the io scheduler and the callbacks on the main
        // thread, where the buttons can be changed.
        RetrofitManager.getInstance()
                .getApiService()
                .chargeOrder(orderNumber, serviceUserId, channel, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResult>(this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        // Only code 200 goes on to handlePay; any other code just re-enables the
                        // pay buttons.
                        if (result.getCode() == 200) {
                            handlePay(result);
                        } else {
                            mWechatTv.setEnabled(true);
                            mAlipayTv.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Re-enables the buttons before delegating to the base handler, so they
                        // come back whatever that handler does.
                        mWechatTv.setEnabled(true);
                        mAlipayTv.setEnabled(true);
                        super.onError(e);
                    }
                });
    }

    private void handlePay(BaseResult result) {
        JsonObject data = result.getData().getAsJsonObject();
        // Takes the charge object's JSON text only when the key exists and is not JSON null;
        // otherwise order stays empty and payment stops below.
        String order = data.has("charge") && !data.get("charge").isJsonNull() ? data.get("charge").getAsJsonObject().toString() : "";
        if (TextUtils.isEmpty(order)) {
            mWechatTv.setEnabled(true);
            mAlipayTv.setEnabled(true);
            Log.e("PaymentActivity", "handlePay: ", new Throwable("pay charge is null"));
            ToastUtils.showToast(BaseApp.getContext(), "支付失败");
            return;
        }
        // Starts the Ping++ payment; its result comes back to onActivityResult with
        // Pingpp.REQUEST_CODE_PAYMENT.
        Pingpp.createPayment(this, order);
    }

    public void showPayResultDialog(final int payResultCode) {
        String showPayResult = "";
        // A code outside 11, 22, 33 and 44 leaves the message empty.
        switch (payResultCode) {
            case 11:
                showPayResult = "支付成功";
                break;
            case 22:
                showPayResult = "支付失败";
                break;
            case 33:
                showPayResult = "支付取消";
                break;
            case 44:
                showPayResult = "未安装微信或支付宝";
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(showPayResult);
        // Not cancelable, so the dialog closes only through OK.
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only success navigates on: the order number is posted sticky as a UrlHolder for
                // NewUserOrderDetailActivity and this screen finishes; other results just close
                // the dialog and leave the user here to retry.
                if (payResultCode == 11) {
                    EventBus.getDefault().postSticky(new UrlHolder(orderNumber));
                    NavigationUtils.startActivity(OldPaymentActivity.this, NewUserOrderDetailActivity.class);
                    finish();
                }
            }
        });
        builder.create().show();
    }
}

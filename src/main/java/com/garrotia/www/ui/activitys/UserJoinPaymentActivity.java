/*
 * Shows a confirmation screen for an order and takes the user through payment by Alipay or WeChat.
 * Order details arrive as sticky EventBus events: onEventUserJion copies them into plain fields
 * that initData and initViews render, and orderId(String) receives the order id. Tapping a channel
 * disables both channel buttons and calls requestPayCharge. handleCreateOrderResult turns the
 * server response into a charge for Pingpp.createPayment. The outcome returns through
 * onActivityResult, is mapped to a code and shown by showPayResultDialog, which on success opens
 * the order detail screen.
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
import com.garrotia.www.bean.UserJoinInfo;
import com.garrotia.www.bus.OrderInfoEvent;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.pingplusplus.android.Pingpp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class UserJoinPaymentActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "UserJoinPaymentActivity";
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
	@BindView(R.id.price_rl_pay_order)
	RelativeLayout priceRlPayOrder;
	@BindView(R.id.alipay_pay_order)
	TextView mAlipayTv;
	@BindView(R.id.wechat_pay_order)
	TextView mWechatTv;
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
	@BindView(R.id.deposit_rl_hspho)
	RelativeLayout mPercent20Rl;
	@BindView(R.id.deposit_pay_order)
	TextView mPercent20Tv;
	@BindView(R.id.rest_rl_hspho)
	RelativeLayout mPercent80Rl;
	@BindView(R.id.rest_pay_order)
	TextView mPercent80Tv;
	@BindView(R.id.totla_pay_order)
	TextView mTotalPayTv;
	@BindView(R.id.price_pay_order)
	TextView mRealPayTv;
	@BindView(R.id.total_rl_hspho)
	RelativeLayout mTotalPriceRl;
	@BindView(R.id.total_pay_order)
	TextView mTotalPriceTv;
	@BindView(R.id.correct_order)
	TextView correctOrder;
	@BindView(R.id.correct_order_detail)
	TextView correctOrderDetail;
	@BindView(R.id.vipdiscount_pay_order)
	TextView vipdiscountPayOrder;
	@BindView(R.id.sysdiscount_pay_order)
	TextView sysdiscountPayOrder;
	@BindView(R.id.usertotal_pay_order)
	TextView usertotalPayOrder;
	@BindView(R.id.userdeposit_pay_order)
	TextView userdepositPayOrder;
	@BindView(R.id.userrest_pay_order)
	TextView userrestPayOrder;
	@BindView(R.id.costprice_rl)
	RelativeLayout costpriceRl;
	@BindView(R.id.order_detail_group)
	LinearLayout orderDetailGroup;


	/**
	 * These fields are filled from OrderInfoEvent by onEventUserJion. Money values stay strings
	 * and are parsed with Integer.parseInt only where a discount, deposit or price needs a number.
	 */
	private String userName;
	private String userPhone;
	private String shotId;
	private String tabName;
	private String shotDate;
	private String shotTime;
	private String theme;
	private String advancedPaid;
	private String restPay;
	private String vipDiscount;
	private int orderType;
	private String price;
	private long productId;
	private String serviceUserName;
	private String serviceUserId;
	private String serviceUserHeadUrl;
	private String photographerDiscount;
	private String totalPay;
	private String cashPay;
	/**
	 * Holds the last mapped payment result: 11 success, 22 fail, 33 cancel, 44 invalid.
	 * showPayResultDialog reads it.
	 */
	private int payResult;
	/**
	 * Starts as "0". It is replaced by a sticky String event, then by the orderId in a successful
	 * order response, and is posted in a UrlHolder after a successful payment.
	 */
	private String orderId = "0";

	@Override
	public View createContentView() {
		return View.inflate(this, R.layout.activity_userjoinpay, null);
	}

	/**
	 * Sticky main-thread subscription: a String posted sticky on the default bus is delivered even
	 * if it was posted before the subscriber registered.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void orderId(String orderid) {
		orderId = orderid;
	}

	/**
	 * 功能描述 : 支付结果展示对话框
	 * 参数 :  resultCode :支付结果枚举值
	 */
	public void showPayResultDialog(final int resultCode) {
		// Codes other than 11, 22, 33 and 44 fall to default and leave the message empty. The
		// dialog then still shows, with only its title and button.
		String message = "";
		switch (resultCode) {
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
			default:
				break;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		// Because the dialog is not cancelable, it closes only through OK.
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only success navigates away. For 22, 33 and 44, OK just closes the dialog, and
				// the channel buttons that onActivityResult re-enabled allow another attempt.
				if (resultCode == 11) {
					// Posting sticky before the start keeps the UrlHolder on the bus for a
					// subscriber that registers later. finish then removes this screen from the
					// back stack.
					EventBus.getDefault().postSticky(new UrlHolder(orderId));
					NavigationUtils.startActivity(UserJoinPaymentActivity.this, NewUserOrderDetailActivity.class);
					finish();
				}
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	public void initData() {
		// Relies on fields set by onEventUserJion. With no event, the concatenations show "null",
		// and the unguarded parseInt calls below throw NumberFormatException.
		namePayOrder.setText(userName + " · " + userPhone);
		typePayOrder.setText(tabName);
		// Date D and time T give "D · T". An empty or null time shows only D.
		if (TextUtils.isEmpty(shotTime)) {
			timePayOrderdetail.setText(shotDate);
		}else{
			timePayOrderdetail.setText(shotDate + " · " + shotTime);
		}
		addPayOrder.setText(theme);
		ImageLoadUtils.loadImage(sysPhoPayOrder, serviceUserHeadUrl);
		sysnamePayOrder.setText(serviceUserName);

		// An empty or null discount leaves this view at its layout visibility. "0" hides it, any
		// other integer shows the offer text, and a non-numeric value throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(photographerDiscount)) {
			if (Integer.parseInt(photographerDiscount) != 0) {
				discountPayOrder.setVisibility(View.VISIBLE);
				discountPayOrder.setText("提供" + photographerDiscount + "元优惠");
			} else {
				discountPayOrder.setVisibility(View.GONE);
			}
		}

		// The row is hidden when the value is empty or exactly "0". Otherwise the value is parsed
		// and formatted into vipdiscountstr; for example, "15" passes the integer 15.
		if(TextUtils.isEmpty(vipDiscount) || TextUtils.equals(vipDiscount, "0")) {
			mVipDiscountRl.setVisibility(View.GONE);
		}else{
			mVipDiscountRl.setVisibility(View.VISIBLE);
			mVipDiscountTv.setText(String.format(getString(R.string.vipdiscountstr), Integer.parseInt(vipDiscount)));
		}
		if(TextUtils.isEmpty(photographerDiscount) || TextUtils.equals(photographerDiscount, "0")) {
			mCameraDiscountRl.setVisibility(View.GONE);
		}else{
			mCameraDiscountRl.setVisibility(View.VISIBLE);
			mCameraDiscountTv.setText(String.format(getString(R.string.cameradiscountstr), Integer.parseInt(photographerDiscount)));
		}

		// cashPay is shown unparsed, with the yuan suffix appended.
		mRealPayTv.setText(cashPay + "元");

		// Wedding photo and wedding orders show the deposit and rest rows, and display the full
		// price and total unparsed.
		if (OrderTypes.isWeddingPhotoType(orderType)||OrderTypes.isWeddingType(orderType)) {
			mPercent20Rl.setVisibility(View.VISIBLE);
			mPercent80Rl.setVisibility(View.VISIBLE);
			mOriginPriceTv.setText("全款：" + price + "元");
			mTotalPriceTv.setText(totalPay + "元");
			// When advancedPaid parses above 0, the deposit row shows advancedPaid and the rest
			// row shows cashPay. Otherwise deposit shows cashPay and rest shows restPay. Example:
			// advancedPaid "0", cashPay "200", restPay "800" gives deposit 200 and rest 800.
			if (Integer.parseInt(advancedPaid) > 0 ){
				mPercent20Tv.setText(advancedPaid);
				mPercent80Tv.setText(cashPay);
			}else{
				mPercent20Tv.setText(cashPay);
				mPercent80Tv.setText(restPay);
			}
		} else {
			// Here price must be an integer string; the wedding photo and wedding branch above
			// shows it unparsed.
			mOriginPriceTv.setText(String.format(getString(R.string.totalpricestr), Integer.parseInt(price)));
			// The split rows are hidden here just as in initViews, so the result does not depend
			// on which of the two methods runs first.
			mPercent20Rl.setVisibility(View.GONE);
			mPercent80Rl.setVisibility(View.GONE);
		}
	}

	@Override
	public void initViews() {
		// This activity is the one click listener for all four views; onClick tells them apart by
		// object identity.
		mBackIv.setOnClickListener(this);
		mAlipayTv.setOnClickListener(this);
		mWechatTv.setOnClickListener(this);
		sysPhoPayOrder.setOnClickListener(this);
		// Uses the same order-type test as initData, so the heading text, the total row and the
		// split rows match the amounts shown there. orderType must already be set from the event.
		if (OrderTypes.isWeddingPhotoType(orderType)||OrderTypes.isWeddingType(orderType)) {
			correctOrderDetail.setText("确认您的订单并支付订金");
			mTotalPriceRl.setVisibility(View.VISIBLE);
			mPercent20Rl.setVisibility(View.VISIBLE);
			mPercent80Rl.setVisibility(View.VISIBLE);
			mTotalPayTv.setText("支付：");
		} else {
			mTotalPriceRl.setVisibility(View.GONE);
			mPercent20Rl.setVisibility(View.GONE);
			mPercent80Rl.setVisibility(View.GONE);
			mTotalPayTv.setText("总计：");
			correctOrderDetail.setText("确认您的订单并支付");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//支付页面返回处理
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
			// Only RESULT_OK under Pingpp's request code is handled. The outcome string is read
			// from the pay_result extra.
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				// On success the channel buttons stay disabled, because OK in the dialog leaves
				// this screen. Each of the other three results enables them again. Any other
				// string leaves payResult unchanged.
				if (result.equals("success")) {
					payResult = 11;
				} else if (result.equals("fail")) {
					mWechatTv.setEnabled(true);
					mAlipayTv.setEnabled(true);
					payResult = 22;
				} else if (result.equals("cancel")) {
					mWechatTv.setEnabled(true);
					mAlipayTv.setEnabled(true);
					payResult = 33;
				} else if (result.equals("invalid")) {
					mWechatTv.setEnabled(true);
					mAlipayTv.setEnabled(true);
					payResult = 44;
				}
				showPayResultDialog(payResult);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// These are separate ifs, not else-ifs. Since the four views are distinct objects, a click
		// matches at most one of them.
		if (v == mBackIv) {
			finish();
		}
		// Both channel buttons are disabled before the request so a second tap cannot start a
		// second order. They are enabled again in onError, on a non-200 order response, on empty
		// order data, and on any non-success payment result.
		if (v == mAlipayTv) {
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
			Intent intent = new Intent(this, NewSysmainActivity.class);
			// Prefixing "" turns the id into a String extra under pId; a null id becomes the text
			// "null".
			intent.putExtra("pId", "" + serviceUserId);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding runs after super.onCreate. The layout must already be attached by then, or the
		// required lookups in the binder throw.
		ButterKnife.bind(this);
	}


	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEventUserJion(OrderInfoEvent orderInfoEvent) {
		UserJoinInfo userJoinInfo = orderInfoEvent.getUserJoinInfo();
		// orderType is parsed first, so a non-numeric order type throws before any other field is
		// copied.
		orderType = Integer.parseInt(userJoinInfo.getOrderType());
		theme = orderInfoEvent.getTheme();
		shotTime = orderInfoEvent.getShotTime();
		shotId = orderInfoEvent.getShotId();
		productId = orderInfoEvent.getProductId();
		// Every money field below comes from this bean, so a null payment info throws
		// NullPointerException at its first getter.
		UserJoinInfo.PaymentInfoBean paymentInfoBean = userJoinInfo.getPaymentInfo();
		serviceUserName = userJoinInfo.getServiceUserName();
		shotDate = userJoinInfo.getShotDate();
		tabName = userJoinInfo.getTabName();
		photographerDiscount = paymentInfoBean.getPhotographerDiscount();
		totalPay = paymentInfoBean.getTotalPay();
		userName = userJoinInfo.getUserName();
		userPhone = userJoinInfo.getUserPhone();
		cashPay = paymentInfoBean.getCashPay();
		serviceUserHeadUrl = userJoinInfo.getServiceUserHeadUrl();
		vipDiscount = paymentInfoBean.getVipDiscount();
		serviceUserId = userJoinInfo.getServiceUserId();
		advancedPaid = paymentInfoBean.getAdvancedPaid();
		restPay = paymentInfoBean.getRestPay();
		price = paymentInfoBean.getPrice();
	}


	private void requestPayCharge(String payChannel) {
		// The order is created on an io thread and the result is delivered on the main thread,
		// where the buttons and views can be touched.
		RetrofitManager.getInstance().getApiService()
				.joinOrder(productId, shotTime, tabName, payChannel, shotId)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(this) {
					@Override
					public void onNext(Object o) {
						// The response is cast to BaseResult. handleResult first passes it to
						// ProgressSubscriber.onNext, then to handleCreateOrderResult.
						handleResult((BaseResult) o);
					}

					@Override
					public void onError(Throwable e) {
						// After the superclass handles the error, both channels are enabled again
						// so the user can retry.
						super.onError(e);
						mWechatTv.setEnabled(true);
						mAlipayTv.setEnabled(true);
					}

					public void handleResult(BaseResult result) {
						super.onNext(result);
						//将返回的内容回调给支付控件处理界面跳转
						handleCreateOrderResult(result);
					}
				});
	}

	/**
	 * 功能描述 : 订单创建之后的数据处理
	 */
	private void handleCreateOrderResult(BaseResult result) {
		// Any code other than 200 shows the server's message and enables the buttons again.
		if (result.getCode() == 200) {
			// A missing or JSON-null data field becomes null here instead of making
			// getAsJsonObject throw.
			JsonObject data = result.getData() == null || result.getData().isJsonNull() ? null : result.getData().getAsJsonObject();
			if (data == null) {
				mWechatTv.setEnabled(true);
				mAlipayTv.setEnabled(true);
				Log.d(TAG, "createOrderDetail onResponse: order data is null");
			} else {
				// orderId is stored before payment starts, so the success dialog later posts this
				// id instead of the earlier one.
				orderId = data.get("orderId").getAsString();
				JsonObject charge = data.get("charge").getAsJsonObject();
				// The charge object is passed on as its JSON text, which is the form
				// Pingpp.createPayment takes here.
				String payCharge = charge.toString();
				Log.d(TAG, "onResponse: charge received");
				//用返回的charge创建支付
				startPayment(payCharge);
			}
		} else {
			mWechatTv.setEnabled(true);
			mAlipayTv.setEnabled(true);
			ToastUtils.showToast(this, result.getMessage());
		}
	}

	/**
	 * 功能描述 : 订单创建 控件支付
	 * 参数 :  data: 支付控件需要创建订单时的charge
	 */
	private void startPayment(String data) {
		// Empty input stops here with a failure toast, before any payment starts.
		if (TextUtils.isEmpty(data)) {
			Log.e(TAG, "handlePay: ", new Throwable("pay charge is null"));
			ToastUtils.showToast(this, "支付失败");
			return;
		}
		// Opens the payment flow. Its outcome comes back in onActivityResult under
		// Pingpp.REQUEST_CODE_PAYMENT.
		Pingpp.createPayment(this, data);
	}

}

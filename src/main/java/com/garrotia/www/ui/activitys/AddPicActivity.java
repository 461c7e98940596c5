/*
 * Runs a payment screen for one order whose id, type and picture count arrive through a sticky
 * ItemInfo event. initViews picks the layout by payType and builds the pricing strategy; wedding
 * photo and wedding types also fetch a price breakdown, which applyPaymentInfo stores and
 * refreshPriceViews shows. A text watcher recomputes the extra-picture fee as the typed count
 * times the strategy's getMaxNum(). Tapping a channel runs checkAndPay, submitPayment asks the
 * server for a charge, startPayment hands it to Pingpp, and onActivityResult turns the returned
 * result into a dialog that posts a sticky UrlHolder and closes the screen.
 */
package com.garrotia.www.ui.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.OrderPayInfo;
import com.garrotia.www.bus.ItemInfo;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.dialog.PayConfirmDialog;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.ToastUtils;
import com.pingplusplus.android.Pingpp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Payment screen for one order. Its layout depends on payType: wedding photo and wedding types
 * load an order price breakdown from the server, and all other types charge only for extra
 * pictures typed by the user.
 */
public class AddPicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.title_tv_center)
    TextView mTitleTv;
    @BindView(R.id.add_pic_num_et)
    EditText mAddNumEt;
    @BindView(R.id.waitToPay_tv)
    TextView mPayAmountTv;
    @BindView(R.id.alipay_tv)
    TextView mAlipayTv;
    @BindView(R.id.wechat_tv)
    TextView mWechatTv;
    @BindView(R.id.price_user_addpic)
    TextView mAddPicShowTv;
    @BindView(R.id.picnum_user_addpic)
    TextView mSetPicCountTv;
    @BindView(R.id.vipdiscount_tv)
    TextView mVipdiscountTv;
    @BindView(R.id.vipdiscount_rl)
    RelativeLayout mVipdiscountRl;
    @BindView(R.id.sysdiscount_tv)
    TextView mSysdiscountTv;
    @BindView(R.id.sysdiscount_rl)
    RelativeLayout mSysdiscountRl;
    @BindView(R.id.all_fee_tv)
    TextView mAllFeeTv;
    @BindView(R.id.percent_20_payed_tv)
    TextView mPercent20PayedTv;
    @BindView(R.id.percent_80_restpay_tv)
    TextView mPercent80RestpayTv;
    @BindView(R.id.addpic_fee_tv)
    TextView mAddpicFeeTv;
    @BindView(R.id.addpic_fee_rl)
    RelativeLayout mAddFeeRl;
    @BindView(R.id.origin_price_tv)
    TextView mOriginPriceTv;
    @BindView(R.id.should_pay_cash_tv)
    TextView mShouldPayTv;
    @BindView(R.id.pay_total_detail_rl)
    RelativeLayout mPayTotalDetailRl;
    @BindView(R.id.first_part_rl)
    RelativeLayout mFirstPartRl;
    @BindView(R.id.contact_service_tv)
    TextView mContactServiceTv;
    /**
     * Set in initViews and read by the text watcher, checkAndPay and refreshPriceViews. Its
     * getMaxNum() is the per-picture price in every fee calculation here, so those paths need
     * initViews to have run first.
     */
    private OrderTypeStrategy priceCalculator;

    @BindString(R.string.price_add_pic)
    String mShowAddPrice;
    @BindString(R.string.picnum_add_pic)
    String mSetPicCount;
    @BindString(R.string.waitToPayCount)
    String YuanUnit;
    @BindString(R.string.vipdiscountstr)
    String negativeYuanUnit;

    /**
     * payType, orderId and picCount are filled only by onEventAddPicInfo; initViews branches on
     * payType, so that event must be delivered before initViews runs.
     */
    private int payType;
    private String orderId;

    /**
     * Price breakdown fields are parsed from the server's strings in applyPaymentInfo. They stay 0
     * for types that never load it, and for wedding photo types cashPay is added to the picture
     * fee.
     */
    private int vipDiscount;
    private int photographerDiscount;
    private int price;
    private int totalPay;
    private int cashPay;
    private int advancedPaid;
    private String picCount;
    private int restPay;

    /**
     * Holds the trimmed text of the count field as kept by the watcher; an empty string means no
     * count was entered and is what submitPayment then sends.
     */
    private String picNum = ""; //加片张数
    private String extraParam = "";


    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_new_addpic, null);
    }

    //存储支付用返回值
    private int payResultCode;


    /**
     * Maps the codes that onActivityResult sets (11, 22, 33, 44) to a message. Any other code,
     * such as the initial 0, leaves the message empty but still shows the dialog.
     */
    public void showPayResultDialog(int code) {
        String message = "";
        switch (code) {
            case 11:
                message = "\u652f\u4ed8\u6210\u529f";
                break;
            case 22:
                message = "\u652f\u4ed8\u5931\u8d25";
                break;
            case 33:
                message = "\u652f\u4ed8\u53d6\u6d88";
                break;
            case 44:
                message = "\u672a\u5b89\u88c5\u5fae\u4fe1\u6216\u652f\u4ed8\u5b9d";
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("\u63d0\u793a");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Posting sticky lets a subscriber that registers after this screen is gone still
                // receive the order id. finish() comes after it, so the screen closes only once
                // the user acknowledges the result.
                EventBus.getDefault().postSticky(new UrlHolder(orderId));
                finish();

            }
        });
        builder.create().show();
    }

    @Override
    public void initData() {

        mBackIv.setOnClickListener(this);
        mAlipayTv.setOnClickListener(this);
        mWechatTv.setOnClickListener(this);
        mContactServiceTv.setOnClickListener(this);
        // Only afterTextChanged does work; it treats an empty field as a count of zero and
        // refreshes the fee on every edit.
        mAddNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                picNum = mAddNumEt.getText().toString().trim();
                // Types other than wedding photo show the fee alone in mPayAmountTv; for example,
                // 3 pictures at a getMaxNum() of 50 show 150.
                if (!OrderTypes.isWeddingPhotoType(payType)) {
                    int addNum = 0;
                    //加片总价格更改
                    if (!TextUtils.isEmpty(picNum)) {
                        addNum = Integer.parseInt(picNum);
                    }
                    int totalAddFee = addNum * priceCalculator.getMaxNum();
                    mPayAmountTv.setText(String.format(YuanUnit, totalAddFee));

                } else {
                    // Wedding photo types add the fee to the loaded cashPay: 3 × 50 = 150, plus a
                    // cashPay of 800, puts 950 in mShouldPayTv. Until the breakdown arrives,
                    // cashPay is still 0.
                    int addPicNum = 0;
                    if (!TextUtils.isEmpty(picNum)) {
                        addPicNum = Integer.parseInt(picNum);
                    }

                    int needpayForAddNum = addPicNum * priceCalculator.getMaxNum();
                    mAddpicFeeTv.setText(String.format(YuanUnit, needpayForAddNum));
                    mShouldPayTv.setText(String.format(YuanUnit, needpayForAddNum + cashPay));
                }

            }
        });

    }

    @Override
    public void initViews() {

        // Wedding photo and wedding types show the price breakdown and fetch it asynchronously.
        // Fields filled by the response arrive after this method returns.
        if (OrderTypes.isWeddingPhotoType(payType)) {
            mPayTotalDetailRl.setVisibility(View.VISIBLE);
            mAddNumEt.setHint("\u8bf7\u8f93\u5165\u52a0\u7247\u5f20\u6570\uff08\u53ef\u9009\uff09");
            mPayAmountTv.setText("\u5f20");
            mTitleTv.setText("\u652f\u4ed8");
            mContactServiceTv.setVisibility(View.VISIBLE);
            loadOrderInfo();

        } else if (OrderTypes.isWeddingType(payType)) {
            mPayTotalDetailRl.setVisibility(View.VISIBLE);
            mFirstPartRl.setVisibility(View.GONE);
            mAddFeeRl.setVisibility(View.GONE);
            mContactServiceTv.setVisibility(View.VISIBLE);
            mTitleTv.setText("\u652f\u4ed8");
            loadOrderInfo();
        } else {
            mFirstPartRl.setVisibility(View.VISIBLE);
            mPayTotalDetailRl.setVisibility(View.GONE);
            mContactServiceTv.setVisibility(View.GONE);
            mPayAmountTv.setText("\u5143");
            mTitleTv.setText("\u52a0\u7247");
        }

        // Built after loadOrderInfo starts, but the response is delivered on the main thread
        // later, so refreshPriceViews finds the strategy already set.
        priceCalculator = new OrderTypeFactory(payType).getStrategy();
        // The shown per-picture price is the same getMaxNum() value used in all fee math, so the
        // label and the charged amount agree.
        mAddPicShowTv.setText(String.format(mShowAddPrice, priceCalculator.getMaxNum()));
        // School shot types show the picture count passed in by the sticky event, not the
        // strategy's default count.
        if (OrderTypes.isSchoolShotType(payType)) {
            mSetPicCountTv.setText(picCount + "\u5f20");
        } else {
            mSetPicCountTv.setText(String.format(mSetPicCount, priceCalculator.getDefaultNum()));
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view and string fields from the content view already set on this
        // activity.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only a RESULT_OK return is read for its pay_result extra; any other result code
            // shows nothing. An unrecognized value reuses the previous payResultCode.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");

                if (result.equals("success")) {
                    payResultCode = 11;
                } else if (result.equals("fail")) {
                    payResultCode = 22;
                } else if (result.equals("cancel")) {
                    payResultCode = 33;
                } else if (result.equals("invalid")) {
                    payResultCode = 44;
                }
                //显示支付结果
                showPayResultDialog(payResultCode);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // These are separate ifs rather than else-if; since each field is a distinct view, at most
        // one of them matches.
        if (v == mBackIv) {
            finish();
        }

        if (v == mAlipayTv) {
            checkAndPay("alipay");
        }

        if (v == mWechatTv) {
            checkAndPay("wx");
        }
        if (v == mContactServiceTv) {
            DialogUtils.showCallDialog(this, "400-0000-000");
        }
    }

    /**
     * 检查并支付
     */
    private void checkAndPay(final String channel) {
        // Wedding photo and wedding orders go straight to payment with no confirmation, even
        // when no extra pictures were entered.
        if (OrderTypes.isWeddingPhotoType(payType) || OrderTypes.isWeddingType(payType)) {
            submitPayment(channel);
        } else {

            // Other types need a count first; without one, a message dialog is shown and no charge
            // is requested.
            if (TextUtils.isEmpty(picNum)) {
                DialogUtils.showMessageDialog(AddPicActivity.this, "\u8bf7\u8f93\u5165\u52a0\u7247\u5f20\u6570");
                return;
            }
            // Payment waits on this dialog: onConfirm dismisses it and then submits with the
            // captured channel, while onCancel only dismisses it.
            final PayConfirmDialog payConfirmDialog = new PayConfirmDialog(this);
            //add_fee_tv  ,add_pic_tv
            payConfirmDialog.show();

            TextView addPicNumTv = (TextView) payConfirmDialog.findViewById(R.id.add_pic_tv);
            TextView addFeeTv = (TextView) payConfirmDialog.findViewById(R.id.add_fee_tv);

            String addPicTemplate = getString(R.string.addpicnum);
            String addPicFeeTemplate = getString(R.string.addfee);

            int picNumInt = Integer.parseInt(picNum);

            // The fee is getMaxNum() × count, e.g. 50 × 3 = 150, the same figure the watcher
            // showed.
            addFeeTv.setText(String.format(addPicFeeTemplate, priceCalculator.getMaxNum() * picNumInt));
            addPicNumTv.setText(String.format(addPicTemplate, picNumInt));

            payConfirmDialog.setListener(new PayConfirmDialog.OnPayConfirmListener() {
                @Override
                public void onConfirm() {
                    payConfirmDialog.dismiss();
                    submitPayment(channel);
                }

                @Override
                public void onCancel() {
                    payConfirmDialog.dismiss();
                }
            });

        }
    }

    /**
     * 加片提交
     *
     * @param channel
     */
    private void submitPayment(String channel) {

        // Sends picNum as typed; for wedding photo and wedding orders it may be an empty string.
        // The response goes to startPayment without checking its code.
        RetrofitManager.getInstance().getApiService()
                .chargeOrder(orderId, extraParam, channel, picNum)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResult>(this) {
                    @Override
                    public void onNext(BaseResult orderPayInfoBaseResult) {
                        super.onNext(orderPayInfoBaseResult);
                        // The response is passed on without checking its code; startPayment itself
                        // rejects a result that has no charge object.
                        startPayment(orderPayInfoBaseResult);

                    }
                });
    }


    /**
     * Being sticky, an ItemInfo posted before this activity registers is still delivered on
     * registration, on the main thread; title, index and subtitle become orderId, payType and
     * picCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAddPicInfo(ItemInfo info) {

        orderId = info.title;
        payType = info.index;
        picCount = info.subtitle;
    }

    /**
     * 调起第三方支付
     *
     * @param orderPayInfoBaseResult
     */
    private void startPayment(BaseResult orderPayInfoBaseResult) {

        String result = "";
        JsonElement data = orderPayInfoBaseResult.getData();
        // Only a JSON object under data.charge counts. A missing data, non-object data or a
        // non-object charge all leave result empty, which ends in a toast.
        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("charge")
                && data.getAsJsonObject().get("charge").isJsonObject()) {
            result = data.getAsJsonObject().get("charge").getAsJsonObject().toString();
        }
        if (TextUtils.isEmpty(result)) {
            Log.e("AddPicActivity", "handlePay: ", new Throwable("pay charge is null"));
            ToastUtils.show(this, "\u652f\u4ed8\u5931\u8d25");
            return;
        }

        // The charge goes to Pingpp as a JSON string; the outcome comes back through
        // onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
        Pingpp.createPayment(this, result);
    }

    /**
     * 获取订单信息
     */
    private void loadOrderInfo() {

        // Uses the same chargeOrder call as submitPayment, but with an empty param, an empty
        // channel and a count of "0"; the reply is read as an OrderPayInfo breakdown.
        RetrofitManager.getInstance().getApiService()
                .chargeOrder(orderId, "", "", "0")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResult>(this) {
                    @Override
                    public void onNext(BaseResult orderPayInfoBaseResult) {
                        super.onNext(orderPayInfoBaseResult);
                        // Only code 200 is applied; any other code leaves the price fields and
                        // views as they were.
                        if (orderPayInfoBaseResult.getCode() == 200) {
                            // data is turned back into a JSON string so GsonUtils can map it onto
                            // OrderPayInfo.
                            OrderPayInfo info = GsonUtils.fromJson(orderPayInfoBaseResult.getData().toString(), OrderPayInfo.class);
                            applyPaymentInfo(info);
                        }

                    }
                });
    }

    /**
     * 应用支付信息
     *
     * @param info
     */
    private void applyPaymentInfo(OrderPayInfo info) {
        OrderPayInfo.PaymentInfoBean paymentInfoBean = info.getPaymentInfo();

        // Each amount arrives as a string and is parsed into an int field.
        photographerDiscount = Integer.parseInt(paymentInfoBean.getPhotographerDiscount());
        price = Integer.parseInt(paymentInfoBean.getPrice());
        cashPay = Integer.parseInt(paymentInfoBean.getCashPay());
        vipDiscount = Integer.parseInt(paymentInfoBean.getVipDiscount());
        totalPay = Integer.parseInt(paymentInfoBean.getTotalPay());
        advancedPaid = Integer.parseInt(paymentInfoBean.getAdvancedPaid());
        restPay = Integer.parseInt(paymentInfoBean.getRestPay());
        // Views refresh only after all seven fields are set, because refreshPriceViews reads
        // several of them together.
        refreshPriceViews();
    }

    /**
     * 设置价格View
     */
    private void refreshPriceViews() {
        mOriginPriceTv.setText(String.format(YuanUnit, price));

        // A zero VIP discount hides its row; a nonzero one fills the text and leaves the row's
        // visibility as it was.
        if (vipDiscount != 0) {
            mVipdiscountTv.setText(String.format(negativeYuanUnit, vipDiscount));
        } else {
            mVipdiscountRl.setVisibility(View.GONE);
        }

        // This row is made visible explicitly when nonzero, so it comes back on a later refresh
        // even after being hidden.
        if (photographerDiscount != 0) {
            mSysdiscountRl.setVisibility(View.VISIBLE);

            mSysdiscountTv.setText(String.format(negativeYuanUnit, photographerDiscount));
        } else {
            mSysdiscountRl.setVisibility(View.GONE);
        }

        // With an advance already paid, the remaining row shows cashPay and the paid row shows
        // advancedPaid, e.g. 800 and 200. Without one, the remaining row shows restPay and the
        // paid row shows cashPay.
        if (advancedPaid > 0) {
            mPercent80RestpayTv.setText(String.format(YuanUnit, cashPay));
            mPercent20PayedTv.setText(String.format(negativeYuanUnit, advancedPaid));
        } else {

            mPercent80RestpayTv.setText(String.format(YuanUnit, restPay));
            mPercent20PayedTv.setText(String.format(negativeYuanUnit, cashPay));
        }


        mAllFeeTv.setText(String.format(YuanUnit, totalPay));
        // Keeps any picture fee already entered for wedding photo types.
        int addPicFee = 0;
        if (OrderTypes.isWeddingPhotoType(payType) && !TextUtils.isEmpty(picNum)) {
            addPicFee = Integer.parseInt(picNum) * priceCalculator.getMaxNum();
        }
        // Shows cashPay plus the picture fee, the same total the watcher writes, so a late
        // response does not drop a count typed earlier.
        mShouldPayTv.setText(String.format(YuanUnit, cashPay + addPicFee));

    }

}

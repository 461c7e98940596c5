/*
 * Runs an order form for joining an activity. It has a collapsible period panel hosting
 * ChoosePeriodFragment, a price block, a note field with a character counter, and a choice between
 * two pay types ("wx" or "alipay"). Sticky EventBus events fill the activity id, type, prices and
 * benefits (ActivityTimeQuery) and the service item labels (EventMessage); initViews and initData
 * read those fields. A UserPeriodEvent from the picker writes the chosen time and collapses the
 * panel, which enables the confirm button. submitOrder then posts the order through ApiService. On
 * success it passes the returned UserJoinInfo to UserJoinPaymentActivity in a sticky
 * OrderInfoEvent, and on code 201 it offers to open the pending order instead.
 */
package com.garrotia.www.ui.activitys;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garrotia.www.R;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseFragmentActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.UserJoinInfo;
import com.garrotia.www.bus.ActivityTimeQuery;
import com.garrotia.www.bus.OrderInfoEvent;
import com.garrotia.www.bus.TokenBean;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.bus.UserPeriodEvent;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.dialog.PayWaitingDialog;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.ui.fragments.ChoosePeriodFragment;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the listener for several views, so onClick tells them apart by comparing
 * view identity.
 */
public class JoinCameraSXFlowActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The binder in this package assigns these fields directly, so they must stay non-private and
     * keep the types it casts to.
     */
    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.complete_tv)
    TextView mCompleteTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.needtoknow_tv)
    TextView mNeedToKnowTv;
    @BindView(R.id.container)
    FrameLayout mContainerFl;
    @BindView(R.id.tips_tv)
    TextView mTipsTv;
    @BindView(R.id.onehour)
    ImageView mOneHourIv;
    @BindView(R.id.jingxiu)
    ImageView mJingxiuIv;
    @BindView(R.id.addpic)
    ImageView mAddPicIv;
    @BindView(R.id.nopic)
    ImageView mNoPicIv;
    @BindView(R.id.wxpay_tv)
    TextView mWxPayBtn;
    @BindView(R.id.alipay_tv)
    TextView mAlipayBtn;
    @BindView(R.id.offical_detail_limit_sold_tv)
    TextView mConfirmToPayTv;
    @BindView(R.id.official_small_tril_iv)
    ImageView mSmallTrillIv;
    @BindView(R.id.official_step_tv)
    TextView mStepTv;
    @BindView(R.id.official_update_iv)
    ImageView mUpdateIv;
    @BindView(R.id.official_time_tv)
    TextView mTimeTv;
    @BindView(R.id.confirmtopay_price_tv)
    TextView mPriceTv;
    @BindView(R.id.user_leave_words_rl)
    RelativeLayout mUserleftRl;
    @BindView(R.id.user_leave_words_et)
    EditText mUserLeftWordsEt;
    @BindView(R.id.user_leave_words_count_tv)
    TextView mWordsCountTv;
    @BindView(R.id.wx_ll)
    LinearLayout mWxLl;
    @BindView(R.id.alipay_ll)
    LinearLayout mAlipayLl;
    @BindView(R.id.topay_price_ll)
    LinearLayout mPriceLl;
    @BindView(R.id.decalaration_tv)
    TextView mDecalarationTv;
    @BindView(R.id.have_benifit_rl)
    RelativeLayout mHaveBenifitRl;
    @BindView(R.id.vipbenifit_tv)
    TextView mVipBenifitTv;
    @BindView(R.id.camerabenifit_tv)
    TextView mCameraBenifitTv;
    @BindView(R.id.act_real_price_tv)
    TextView mRealPriceTv;
    @BindView(R.id.act_original_price_tv)
    TextView mNoOriginalPriceTv;
    @BindView(R.id.original_price_rl)
    RelativeLayout mOriginalPriceRl;
    @BindView(R.id.hour_tv)
    TextView priceTv;
    @BindView(R.id.fine_jingxiu_tv)
    TextView fineJingxiuTv;
    @BindView(R.id.fine_addpic_tv)
    TextView fineAddpicTv;
    @BindView(R.id.fine_no_dipian_tv)
    TextView fineNoDipianTv;

    /**
     * Created once in initViews and added to the container. animatePeriodPanel later only hides or
     * shows it, never replaces it.
     */
    private ChoosePeriodFragment periodFragment;
    private FragmentManager fragmentManager;
    /**
     * Collapsed height of the container, in pixels, because it is written straight into
     * LayoutParams.height.
     */
    private int minContainerHeight = 20;
    /**
     * True when the next animatePeriodPanel call will shrink the panel. It starts true because the
     * fragment is shown at full height at first, so the first call collapses it.
     */
    private boolean isPeriodPanelCollapsed = true;
    /**
     * Becomes true on the first UserPeriodEvent and is never reset. It decides whether the back
     * icon asks before leaving.
     */
    private boolean isPeriodSelected = false;
    /**
     * The container's own LayoutParams object. The animator mutates its height each frame and
     * re-applies it.
     */
    private ViewGroup.LayoutParams containerLayoutParams;
    /**
     * Height declared for the container in the layout, read in initViews before any animation has
     * changed it.
     */
    private int fullContainerHeight;
    private boolean isReady = true;

    private static String currentFragKey = "currentFrag";

    private ApiService orderApi;
    /**
     * Sent with the order. It is always "wx" or "alipay", and defaults to "wx" in initViews.
     */
    private String payType;
    /**
     * Period text from the last UserPeriodEvent. It is forwarded in OrderInfoEvent, while the
     * request itself sends mTimeTv's text, which is set to the same value.
     */
    private String periodTime;

    private long activityId;
    private String cameraBenefitStr;
    private int vipBenefit;
    private int originalPrice;
    private String activityCode;
    private String activityType;
    private int photographerId;
    private OrderTypeStrategy priceCalculator;
    private String serviceItems;


    /**
     * Flips the panel between full and collapsed height over 300 ms, hiding or showing the
     * fragment in the same step. The direction comes from isPeriodPanelCollapsed before it is
     * toggled at the end of this method.
     */
    private void animatePeriodPanel(int isCompleteFilled) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_top_enter, R.anim.fragment_top_exit);
        ValueAnimator valueAnimator;

        // When true, shrinks from fullContainerHeight to minContainerHeight and hides the
        // fragment. Otherwise it grows back and shows it.
        if (isPeriodPanelCollapsed) {
            valueAnimator = ValueAnimator.ofInt(fullContainerHeight, minContainerHeight);
            fragmentTransaction.hide(periodFragment).commitAllowingStateLoss();
        } else {
            valueAnimator = ValueAnimator.ofInt(minContainerHeight, fullContainerHeight);
            fragmentTransaction.show(periodFragment).commitAllowingStateLoss();
        }

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each animation frame writes the current interpolated height, so the container
                // tracks the animator; setLayoutParams is what triggers the new layout.
                containerLayoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                mContainerFl.setLayoutParams(containerLayoutParams);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // This runs after the toggle below has already happened, so
                // !isPeriodPanelCollapsed here means the panel has just collapsed. Only then does
                // the confirm button become enabled and the small arrow hide.
                if (!isPeriodPanelCollapsed) {
                    mSmallTrillIv.setVisibility(View.INVISIBLE);
                    mConfirmToPayTv.setSelected(true);
                    mConfirmToPayTv.setEnabled(true);
                } else {
                    mSmallTrillIv.setVisibility(View.VISIBLE);
                    mConfirmToPayTv.setSelected(false);
                    mConfirmToPayTv.setEnabled(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


        valueAnimator.setDuration(300);
        valueAnimator.start();

        // Toggling right after start means a quick second call reverses direction, even while this
        // animation is still running.
        isPeriodPanelCollapsed = !isPeriodPanelCollapsed;
    }

    @Override
    public View createContentView() {
        // The API service is fetched before inflation, so it is ready for submitOrder whenever the
        // view is shown.
        orderApi = RetrofitManager.getInstance().getApiService();
        return View.inflate(this, R.layout.activity_join_camera_sx_flow, null);
    }

    @Override
    public void initViews() {
        mBackIv.setOnClickListener(this);
        mStepTv.setOnClickListener(this);
        mUpdateIv.setOnClickListener(this);
        mWxPayBtn.setSelected(true);
        mWxLl.setOnClickListener(this);
        mAlipayLl.setOnClickListener(this);
        mNeedToKnowTv.setOnClickListener(this);
        mConfirmToPayTv.setOnClickListener(this);
        mConfirmToPayTv.setSelected(false);
        // Paying stays disabled until the panel collapses after a period is chosen. onAnimationEnd
        // is the only place that enables it.
        mConfirmToPayTv.setEnabled(false);

        fragmentManager = getSupportFragmentManager();
        periodFragment = new ChoosePeriodFragment();
        // The fragment is added and shown at once, so the panel starts expanded while
        // isPeriodPanelCollapsed is true.
        fragmentManager.beginTransaction().add(R.id.container, periodFragment).show(periodFragment).commitAllowingStateLoss();

        containerLayoutParams = mContainerFl.getLayoutParams();
        // This must be read before any animation runs, or the "full" height would be a
        // mid-animation value.
        fullContainerHeight = containerLayoutParams.height;

        // Uses photographerId, which only the sticky ActivityTimeQuery sets; without that event it
        // is 0.
        priceCalculator = new OrderTypeFactory(photographerId).getStrategy();
        // Reads the price fields the sticky event filled. If that event has not arrived,
        // originalPrice and vipBenefit are 0 and cameraBenefitStr is null, which takes the
        // no-camera-benefit branch.
        refreshPriceDisplay();

        mWxPayBtn.setSelected(true);
        mAlipayBtn.setSelected(false);
        payType = "wx";

        mUserLeftWordsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed text, so "  hi " shows "2/50". Nothing here stops input
                // beyond 50.
                String leftWords = mUserLeftWordsEt.getText().toString().trim();
                int length = leftWords.length();
                mWordsCountTv.setText(length + "/50");
            }
        });

        // Sets the keyboard action to Done for the note field.
        mUserLeftWordsEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public void initData() {
        mTitleTv.setText("填写内容");
        mShareIv.setVisibility(View.GONE);
        mDecalarationTv.setText(getString(R.string.normalpaytip));
        mNeedToKnowTv.setVisibility(View.GONE);
        // An alpha of 200 out of 255 makes each icon's background slightly see-through.
        mOneHourIv.getBackground().setAlpha(200);
        mJingxiuIv.getBackground().setAlpha(200);
        mAddPicIv.getBackground().setAlpha(200);
        mNoPicIv.getBackground().setAlpha(200);
        fillServiceItems();
    }

    /**
     * Fills the four service labels from serviceItems split on '|'. "a|b|c|d" sets all four. "a|b"
     * sets two, then the index error is caught and the rest keep their layout text. A null
     * serviceItems throws before any label is set. Because split drops trailing empties, "a|b|c|"
     * also yields only three parts.
     */
    private void fillServiceItems() {
        try {
            //服务项目以 | 分隔
            String[] items = serviceItems.split("\\|");
            priceTv.setText(items[0]);
            fineJingxiuTv.setText(items[1]);
            fineAddpicTv.setText(items[2]);
            fineNoDipianTv.setText(items[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can hide the keyboard, and it still goes through the normal dispatch
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //点击输入框以外的区域时收起软键盘
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isTouchOutsideEditText returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        } else {
            // For other actions this does the same as the platform's default dispatch: window
            // first, then onTouchEvent.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }

            return onTouchEvent(ev);
        }
    }

    /**
     * Returns true only when view is a non-null EditText and the touch lies outside its window
     * bounds. Null or any other view gives false. The bounds are strict, so for an edit box at
     * left 100 with width 200, x = 100 counts as outside and x = 101 as inside.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        boolean isOutsideEditBox = false;

        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};

            view.getLocationInWindow(location);

            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom)) {
                isOutsideEditBox = true;
            }
        }

        return isOutsideEditBox;
    }

    @Override
    public void onBackPressed() {
        // Unlike the back icon, the system back key always asks for confirmation, even before a
        // period is chosen.
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        if (view == mStepTv) {
            // Before a period is chosen, tapping the step text posts a sticky TokenBean carrying
            // "shake". After that the text is hidden and the tap does nothing.
            if (!isPeriodSelected) {
                EventBus.getDefault().postSticky(new TokenBean("shake"));
            }
        } else if (view == mUpdateIv) {
            // The update icon appears only after a period is chosen, and it re-opens or re-closes
            // the panel.
            animatePeriodPanel(0);
        } else if (view == mBackIv) {
            if (isPeriodSelected) {
                showExitDialog();
            } else {
                finish();
            }
        } else if (view == mNeedToKnowTv) {
            DialogUtils.showOfficialDialog(this, getString(R.string.sxpneedtoknow), getString(R.string.iknow_complete));
        } else if ((view == mWxLl || view == mAlipayLl)) {
            if (view == mWxLl) {
                mWxPayBtn.setSelected(true);
                mAlipayBtn.setSelected(false);
                payType = "wx";
            } else {
                mWxPayBtn.setSelected(false);
                mAlipayBtn.setSelected(true);
                payType = "alipay";
            }
        } else if (view == mConfirmToPayTv) {
            submitOrder();
        }
    }

    private void submitOrder() {
        // The chosen period is read back from mTimeTv, which stays empty until onEventUserPeriod
        // fills it.
        final String periodAndDateStr = mTimeTv.getText().toString().trim();
        if (TextUtils.isEmpty(periodAndDateStr)) {
            ToastUtils.showMessage(this, "请选择拍摄时间段");
        } else {
            final String leftWords = mUserLeftWordsEt.getText().toString().trim();
            // The request runs on the io scheduler and its result is handled on the main thread,
            // because the callbacks touch views and start activities.
            orderApi.joinOrder(activityId, periodAndDateStr, activityType, payType, leftWords)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<BaseResult>(this) {

                        @Override
                        public void onNext(BaseResult baseResult) {
                            super.onNext(baseResult);
                            JsonElement rawData = baseResult.getData();
                            // A missing or JSON-null data field becomes null, so code 200 without
                            // data only logs and does not navigate.
                            JsonObject jsonData = (rawData == null || rawData.isJsonNull()) ? null : rawData.getAsJsonObject();

                            if (baseResult.getCode() == 200) {
                                if (jsonData == null) {
                                    Log.d("JoinCameraSXFlowActivity", "createOrderDetail onResponse: order data is null");
                                } else {
                                    UserJoinInfo joinInfo = new Gson().fromJson(jsonData.toString(), UserJoinInfo.class);
                                    // The event is sticky so the payment screen can pick it up
                                    // after it starts.
                                    EventBus.getDefault().postSticky(new OrderInfoEvent(joinInfo,
                                            joinInfo.getPlaceName(),
                                            periodTime,
                                            leftWords,
                                            activityId));
                                    NavigationUtils.startActivity(JoinCameraSXFlowActivity.this, UserJoinPaymentActivity.class);
                                }
                            } else if (baseResult.getCode() == 201) {
                                // Code 201 means an earlier order still waits for a photographer.
                                // Its id and type come from data, and this path assumes data is
                                // present. Any other code does nothing beyond ProgressSubscriber's
                                // own handling.
                                String orderId = jsonData.get("orderId").getAsString();
                                int orderType = jsonData.get("orderType").getAsInt();
                                showUnfinishedOrderDialog(orderId, orderType);
                            }
                        }
                    });
        }
    }

    private void showUnfinishedOrderDialog(final String orderId, final int orderType) {
        DialogUtils.showPaySuccessDialog(this, "您当前还有未挑选摄影师的订单等待处理，暂无法重新下单", "去选摄影师", new DialogUtils.OkCallback() {
            @Override
            public void onOk() {
                // Posting sticky before starting the detail activity lets that activity receive
                // the order id once it registers.
                EventBus.getDefault().postSticky(new UrlHolder(orderId));
                NavigationUtils.startActivity(JoinCameraSXFlowActivity.this, NewUserOrderDetailActivity.class);
            }
        });
    }

    private void showExitDialog() {
        final PayWaitingDialog payWaitingDialog = new PayWaitingDialog(this);
        payWaitingDialog.show();
        // onWaiting only closes the dialog and keeps the user here. onConfirm closes it and
        // finishes the activity.
        payWaitingDialog.setListener(new PayWaitingDialog.Listener() {
            @Override
            public void onWaiting() {
                payWaitingDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                payWaitingDialog.dismiss();
                finish();
            }
        });
    }


    private void refreshPriceDisplay() {
        // A level above 0 is treated as VIP.
        int userLevel = AppUtils.getIsChiefUser(this);

        // With originalPrice 100, vipBenefit 10 and no camera benefit (null, empty or "0"), a VIP
        // sees 90 beside a struck 100, and a non-VIP sees 100 in the plain price row.
        if (TextUtils.isEmpty(cameraBenefitStr) || TextUtils.equals(cameraBenefitStr, "0")) {
            //没有摄影师福利
            if (userLevel > 0) {
                //vip会有优惠，屏幕展示原价、vip价、优惠后价格
                mPriceLl.setVisibility(View.GONE);
                mHaveBenifitRl.setVisibility(View.VISIBLE);
                int realprice = originalPrice - vipBenefit;
                mRealPriceTv.setText(String.valueOf(realprice));
                mNoOriginalPriceTv.setText(String.valueOf(originalPrice));
                UIUtils.setCrossBackground(mOriginalPriceRl);
                mVipBenifitTv.setText(String.format(getString(R.string.vipbenifitstr), vipBenefit));
                mCameraBenifitTv.setVisibility(View.GONE);
            } else {
                //普通用户无优惠，直接展示原价
                mPriceLl.setVisibility(View.VISIBLE);
                mPriceTv.setText(String.valueOf(originalPrice));
                mHaveBenifitRl.setVisibility(View.GONE);
            }
        } else {
            //有摄影师福利的，展示原价、实际价格和优惠
            mPriceLl.setVisibility(View.GONE);
            mHaveBenifitRl.setVisibility(View.VISIBLE);
            mNoOriginalPriceTv.setText(String.valueOf(originalPrice));
            UIUtils.setCrossBackground(mOriginalPriceRl);
            // cameraBenefitStr must be integer text here. Any other text throws, since parsing is
            // not guarded.
            int cameraBenefitAmount = Integer.parseInt(cameraBenefitStr);
            if (userLevel > 0) {
                //vip用户有摄影师的福利
                int realprice = originalPrice - cameraBenefitAmount - vipBenefit;
                mRealPriceTv.setText(String.valueOf(realprice));
                mVipBenifitTv.setText(String.format(getString(R.string.vipbenifitstr), vipBenefit));
                mCameraBenifitTv.setText(String.format(getString(R.string.camerabenifitstr), cameraBenefitAmount));
            } else {
                //非vip用户有摄影师的福利
                mVipBenifitTv.setVisibility(View.GONE);
                // With 100 and "20", a non-VIP pays 80, and the VIP benefit line is hidden.
                int realprice = originalPrice - cameraBenefitAmount;
                mRealPriceTv.setText(String.valueOf(realprice));
                mCameraBenifitTv.setText(String.format(getString(R.string.camerabenifitstr), cameraBenefitAmount));
            }

        }
    }

    /**
     * Sticky, so the last posted ActivityTimeQuery is delivered even if it was posted before this
     * activity registered. It only stores values and does not refresh the price display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventOfficialActInfo(ActivityTimeQuery activityTimeQuery) {
        // The query's generic fields carry this screen's data: title is the code, timestamp the
        // id, token the type, address the camera benefit, pageNo the VIP benefit, pageSize the
        // photographer id and status the original price.
        activityCode = activityTimeQuery.title;
        activityId = activityTimeQuery.timestamp;
        activityType = activityTimeQuery.token;
        cameraBenefitStr = activityTimeQuery.address;
        vipBenefit = activityTimeQuery.pageNo;
        photographerId = activityTimeQuery.pageSize;
        originalPrice = activityTimeQuery.status;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventServiceItems(EventMessage message) {
        // Only messages of type 51 carry the service item text. Others are ignored, and
        // fillServiceItems reads the stored value later, in initData.
        if (message.getType() == 51) {
            Bundle data = message.getData();
            serviceItems = data.getString("serviceItems");
        }
    }

    /**
     * Not sticky, so only periods chosen while this activity is registered arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserPeriod(UserPeriodEvent userPeriodEvent) {
        periodTime = userPeriodEvent.period;
        isPeriodSelected = true;
        mStepTv.setVisibility(View.GONE);
        mUpdateIv.setVisibility(View.VISIBLE);
        mTimeTv.setText(periodTime);
        mTimeTv.setTextColor(getResources().getColor(R.color.colorAccent));
        // Each event toggles the panel. With the panel expanded this collapses it and enables the
        // confirm button.
        animatePeriodPanel(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, and then the shared "chooseIndex" preference is set to -1.
        PreferenceStore.getInstance(this).putInt("chooseIndex", -1);
    }

}

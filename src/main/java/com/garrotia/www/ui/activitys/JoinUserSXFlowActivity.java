/*
 * Drives a two-step booking screen: the user picks an order type, then a shooting time period,
 * picks one of two payment options, may leave a note and submits. Choices arrive as EventBus
 * events. Each one updates its step header and either queues a delayed Handler message or acts at
 * once. handleMessage calls showDownloadProgress, which slides between the two fragments
 * (showStep) or animates the fragment container shut or open (toggleContainer). The shared flags
 * typeChosen, periodChosen, containerExpanded and currentStep decide which happens, and the pay
 * button is enabled only when a collapse animation ends. Sticky events supply the join data and
 * service items behind the price display, and submitOrder sends the order and routes to payment or
 * to a pending-order dialog.
 */
package com.garrotia.www.ui.activitys;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.garrotia.www.bus.OrderInfoEvent;
import com.garrotia.www.bus.TextBean;
import com.garrotia.www.bus.TokenBean;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.bus.UserJoinTimeEvent;
import com.garrotia.www.bus.UserPeriodEvent;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.dialog.PayWaitingDialog;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.ui.fragments.ChoosePeriodFragment;
import com.garrotia.www.ui.fragments.ChooseTypeFragment;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class JoinUserSXFlowActivity extends BaseFragmentActivity implements View.OnClickListener {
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
    @BindView(R.id.alipay_tv)
    TextView mAlipayBtn;
    @BindView(R.id.offical_detail_limit_sold_tv)
    TextView mConfirmToPayTv;
    @BindView(R.id.userjoin_step_one_tv)
    TextView mStepOneTv;
    @BindView(R.id.userjoin_two_tv2)
    TextView mStepTwoTv;
    @BindView(R.id.userjoin_first_iv)
    ImageView mFirstIv;
    @BindView(R.id.userjoin_second_iv)
    ImageView mSecondIv;
    @BindView(R.id.userjoin_type_tv)
    TextView mTypeTv;
    @BindView(R.id.userjoin_time_tv)
    TextView mTimeTv;
    @BindView(R.id.userjoin_stepone_ll)
    LinearLayout mStepOneLl;
    @BindView(R.id.userjoin_steptwo_ll)
    LinearLayout mStepTwoLl;
    @BindView(R.id.userjoin_thril_rl)
    RelativeLayout mThrillRl;
    @BindView(R.id.userjoin_thril_iv)
    ImageView mUserJoinSmallTrill;
    @BindView(R.id.confirmtopay_price_tv)
    TextView mPriceTv;
    @BindView(R.id.wx_ll)
    LinearLayout mWxLl;
    @BindView(R.id.user_leave_words_et)
    EditText mUserLeftWordsEt;
    @BindView(R.id.user_leave_words_count_tv)
    TextView mWordsCountTv;
    @BindView(R.id.user_leave_words_rl)
    RelativeLayout mUserleftRl;
    @BindView(R.id.wxpay_tv)
    TextView mWxPayBtn;
    @BindView(R.id.topay_price_ll)
    LinearLayout mPriceLl;
    @BindView(R.id.decalaration_tv)
    TextView mDecalarationTv;
    @BindView(R.id.userjoin_giveorder_ll)
    LinearLayout mUserJoinLl;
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
    @BindView(R.id.alipay_ll)
    LinearLayout mAlipayLl;

    /**
     * Set in createContentView and used by submitOrder for the join-order request.
     */
    private ApiService requestService;
    /**
     * Index 0 is the type step and index 1 the period step. Step numbers passed around this class
     * index into this list, and both fragments are created once in initViews and reused.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    //Step exchanged when another step is selected
    private int currentStep = 0;
    /**
     * The container's own LayoutParams object; the height animation changes it in place and
     * reapplies it on every frame.
     */
    private ViewGroup.LayoutParams containerParams;
    //Fragment container original height
    private int originalHeight;
    //Fragment container collapsed height
    private int collapsedHeight = 20;
    //Fragment container is expanded
    private boolean containerExpanded = true;
    //One of the periods has been chosen
    private boolean periodChosen = false;
    //MESSAGE DELAY
    private int messageDelay = 300;
    /**
     * Set by the first type event. It decides whether a later type choice slides straight to
     * pendingStep or queues the first automatic advance.
     */
    private boolean typeChosen = false;
    /**
     * joinId, userJoinName, discountPrice, vipDiscount, specId and originalPrice are filled only
     * by the sticky UserJoinTimeEvent.
     */
    private long joinId;
    private String userJoinName;
    /**
     * Held as text: empty or "0" means no discount, and any other value must parse as an integer
     * in updatePriceView.
     */
    private String discountPrice;
    private int vipDiscount;
    private int specId;
    private OrderTypeStrategy priceCalculator;
    private String serviceItems;
    private String orderType;
    private String periodText;
    private int originalPrice;
    /**
     * The icon's offset before any animation. Step n places it at baseTranslationX + n *
     * stepWidth; for example, a base of 0 and a stepWidth of 200 px put step 1 at 200.
     */
    private float baseTranslationX;
    /**
     * The step to show after a type is chosen. It is set to 1 on the first choice and reused when
     * the type is changed again before a period is picked.
     */
    private int pendingStep;
    private float stepWidth;


    /**
     * Starts from the icon's current offset rather than a stored one, so a call made mid-animation
     * continues from wherever the icon is.
     */
    public void animateThrillIcon(float toX) {
        float str = mUserJoinSmallTrill.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mUserJoinSmallTrill, "translationX", str, toX);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * checkIsTouchEditText
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent editTextEvent) {
        // Only a focused EditText can give true. A null or any other view returns false, so the
        // keyboard is then left alone.
        boolean isTouchOutsideEditText = false;
        if (view != null && (view instanceof EditText)) {
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            // The bounds come from getLocationInWindow and are compared with the event's x and y
            // using strict inequalities, so a touch exactly on an edge counts as outside.
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            //If the touch point is not in the edittext hit frame, return to true。
            isTouchOutsideEditText = !(editTextEvent.getX() > left && editTextEvent.getX() < right
                    && editTextEvent.getY() > top && editTextEvent.getY() < bottom);
        }
        return isTouchOutsideEditText;
    }

    @Override
    public View createContentView() {
        // The API service is fetched here, so submitOrder relies on this method having run first.
        requestService = RetrofitManager.getInstance().getApiService();
        View rootView = View.inflate(this, R.layout.activity_join_user_sx_flow, null);
        return rootView;
    }


    @Override
    public void initViews() {
        mBackIv.setOnClickListener(this);
        mStepOneLl.setOnClickListener(this);
        mStepTwoLl.setOnClickListener(this);
        mWxLl.setOnClickListener(this);
        mAlipayLl.setOnClickListener(this);
        mNeedToKnowTv.setOnClickListener(this);
        // Payment starts on the first option. The two row clicks in onClick flip both selected
        // states together, so one option is selected at a time.
        mWxPayBtn.setSelected(true);
        mConfirmToPayTv.setOnClickListener(this);
        mConfirmToPayTv.setSelected(false);
        // Submitting stays disabled until a toggleContainer collapse finishes, which happens only
        // after a period has been chosen.
        mConfirmToPayTv.setEnabled(false);
        fragmentManager = getSupportFragmentManager();
        fragments.add(new ChooseTypeFragment());
        fragments.add(new ChoosePeriodFragment());
        // Only the type fragment is added at first; the period fragment comes in later through
        // showStep's replace.
        fragmentManager.beginTransaction()
                .add(R.id.container, fragments.get(0))
                .commitAllowingStateLoss();
        // containerParams is kept so the animations can change its height; originalHeight is the
        // value read here and is the target of every expand.
        containerParams = mContainerFl.getLayoutParams();
        //Get the original height
        originalHeight = containerParams.height;
        baseTranslationX = mUserJoinSmallTrill.getTranslationX();
        // The horizontal distance between the indicator icon's step positions.
        stepWidth = getResources().getDimension(R.dimen.x200);
        priceCalculator = new OrderTypeFactory(specId).getStrategy();
        // The price view is drawn with whatever join values the sticky UserJoinTimeEvent has set
        // by this point.
        updatePriceView();
        mWxPayBtn.setSelected(true);
        mAlipayBtn.setSelected(false);
        mUserLeftWordsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String leaveWords = mUserLeftWordsEt.getText().toString().trim();
                int length = leaveWords.length();
                // Shows the trimmed length against 50; for example, "  hi  " shows 2/50.
                mWordsCountTv.setText(length + "/50");
            }
        });
        mUserLeftWordsEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * init data
     */
    @Override
    public void initData() {
        mTitleTv.setText("填写内容");
        mShareIv.setVisibility(View.GONE);
        mNeedToKnowTv.setVisibility(View.GONE);
        mDecalarationTv.setText(getString(R.string.normalpaytip));
        // Alpha 200 out of 255 makes the backgrounds of the four option icons partly transparent;
        // each icon must have a background drawable.
        mOneHourIv.getBackground().setAlpha(200);
        mJingxiuIv.getBackground().setAlpha(200);
        mAddPicIv.getBackground().setAlpha(200);
        mNoPicIv.getBackground().setAlpha(200);
        fillServiceItems();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //Hide the keyboard when touching outside the EditText
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN checks focus. When an EditText has focus and the press lands
            // outside it, the keyboard is hidden, and the event still goes through normal
            // dispatch.
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager mInputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (mInputManager != null) {
                    mInputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }

        // Other actions follow the default activity path: the window's view hierarchy first, then
        // onTouchEvent if nothing consumed the event.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same leave-page dialog as the back button instead of finishing
        // directly.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        // Step headers act as tabs. A tap sends mode 20 directly, but only once that step already
        // has a choice; otherwise a sticky TokenBean "shake" is posted instead.
        if (v == mStepOneLl) {
            if (typeChosen) {
                showDownloadProgress(0, 20);
            } else {
                //Ask the current step to shake
                EventBus.getDefault().postSticky(new TokenBean("shake"));
            }
        } else if (v == mStepTwoLl) {
            if (periodChosen) {
                showDownloadProgress(1, 20);
            } else {
                //Ask the current step to shake
                EventBus.getDefault().postSticky(new TokenBean("shake"));
            }
        } else if (v == mWxLl) {
            mWxPayBtn.setSelected(true);
            mAlipayBtn.setSelected(false);
        } else if (v == mAlipayLl) {
            mWxPayBtn.setSelected(false);
            mAlipayBtn.setSelected(true);
        } else if (v == mBackIv) {
            showExitDialog();
        } else if (v == mNeedToKnowTv) {
            DialogUtils.showOfficialDialog(this, getString(R.string.sxpneedtoknow),
                    getString(R.string.iknow_complete));
        } else if (v == mConfirmToPayTv) {
            //submit the order
            submitOrder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed step messages are dropped, so handleMessage cannot run
        // showDownloadProgress after destruction. The chooseIndex preference is also reset to -1.
        handler.removeCallbacksAndMessages(null);
        PreferenceStore.getInstance(this).putInt("chooseIndex", -1);
    }

    /**
     * choosetype success,show next step
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseType(TextBean bean) {
        orderType = bean.text;
        mTypeTv.setText(orderType);
        mStepOneTv.setVisibility(View.GONE);
        mFirstIv.setVisibility(View.VISIBLE);
        mTypeTv.setTextColor(getResources().getColor(R.color.colorAccent));
        // On the first type choice typeChosen is still false, so a mode-10 message for step 1 is
        // queued; with no period yet, it slides to the period fragment. A type change before a
        // period is picked slides there at once. Once a period is chosen, the queued message for
        // step 1 collapses the container through toggleContainer(0).
        if (typeChosen && !periodChosen) {
            showDownloadProgress(pendingStep, 20);
            animateThrillIcon(baseTranslationX + pendingStep * stepWidth);
        } else {
            sendStepMessage(1, 10);
            pendingStep = 1;
        }
        typeChosen = true;
    }


    /**
     * get user chosen service items
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventServiceItems(EventMessage eventMessage) {
        // Only type 51 carries the service items. As a sticky subscriber it also receives the last
        // such event posted before registration.
        if (eventMessage.getType() == 51) {
            Bundle bundle = eventMessage.getData();
            serviceItems = bundle.getString("serviceItems");
        }
    }

    /**
     * user-chosen information places
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserJoinTime(UserJoinTimeEvent event) {
        // Sticky, so values posted before this screen opened are still picked up. These feed
        // updatePriceView and submitOrder.
        joinId = event.joinId;
        userJoinName = event.userJoinName;
        discountPrice = event.discountPrice;
        vipDiscount = event.vipDiscount;
        specId = event.specId;
        originalPrice = event.originalPrice;
    }

    /**
     * selected specified time period
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserPeriod(UserPeriodEvent event) {
        periodText = event.periodText;
        periodChosen = true;
        mStepTwoTv.setVisibility(View.GONE);
        mSecondIv.setVisibility(View.VISIBLE);
        mTimeTv.setText(periodText);
        mTimeTv.setTextColor(getResources().getColor(R.color.colorAccent));
        // Mode 10 with step 2 makes showDownloadProgress call toggleContainer(1). That removes the
        // period fragment, collapses the container and, when the animation ends, enables the pay
        // button.
        sendStepMessage(2, 10);
    }

    /**
     * Expand or collapse the mContainerFl
     */
    private void toggleContainer(final int step) {
        ValueAnimator animator;
        // Collapsing removes fragments.get(step) and shrinks the container to collapsedHeight.
        // Expanding replaces the container's content with that fragment and grows it back to
        // originalHeight.
        if (containerExpanded) {
            animator = ValueAnimator.ofInt(originalHeight, collapsedHeight);
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fragment_top_enter, R.anim.fragment_top_exit)
                    .remove(fragments.get(step))
                    .commitAllowingStateLoss();
        } else {
            animator = ValueAnimator.ofInt(collapsedHeight, originalHeight);
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fragment_top_enter, R.anim.fragment_top_exit)
                    .replace(R.id.container, fragments.get(step))
                    .commitAllowingStateLoss();
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the shared params and reapplies them
                // so the layout updates.
                containerParams.height = (int) animation.getAnimatedValue();
                mContainerFl.setLayoutParams(containerParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // containerExpanded has already been flipped when this runs. false means the
                // container just collapsed, so the icon hides and paying is enabled; true means it
                // reopened, so paying is disabled again.
                if (!containerExpanded) {
                    mUserJoinSmallTrill.setVisibility(View.GONE);
                    mConfirmToPayTv.setSelected(true);
                    mConfirmToPayTv.setEnabled(true);
                } else {
                    mUserJoinSmallTrill.setVisibility(View.VISIBLE);
                    mConfirmToPayTv.setSelected(false);
                    mConfirmToPayTv.setEnabled(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300);
        animator.start();
        // The flag flips right after start, not at animation end, so a second toggle during the
        // 300 ms animation treats the container as already in its new state.
        containerExpanded = !containerExpanded;
    }

    /**
     * Routes a step request by mode: 10 is an automatic advance after a choice, 20 a tap on a step
     * header. Before a period is chosen, every request slides to the step. After that, mode 10
     * collapses the fragment of the step just finished (finishedStep - 1). Mode 20 reopens a
     * collapsed container on the tapped step, collapses it when the tapped step is already
     * showing, and otherwise slides to the tapped step.
     */
    private void showDownloadProgress(int finishedStep, int msgType) {

        if (!periodChosen) {
            showStep(finishedStep);
        } else if (msgType == 10) {
            toggleContainer(finishedStep - 1);
        } else {
            if (!containerExpanded) {
                toggleContainer(finishedStep);
                animateThrillIcon(baseTranslationX + finishedStep * stepWidth);
            } else if (currentStep == finishedStep) {
                toggleContainer(finishedStep);
            } else {
                showStep(finishedStep);
            }
        }
    }

    private void showPendingOrderDialog(final String orderId, int orderType) {
        // The OK action passes the pending order id on as a sticky UrlHolder and opens the order
        // detail screen.
        DialogUtils.showPaySuccessDialog(this, "您当前还有未挑选摄影师的订单等待处理，暂无法重新下单", "去选摄影师", new DialogUtils.OkCallback() {
            @Override
            public void onOk() {
                EventBus.getDefault().postSticky(new UrlHolder(orderId));
                NavigationUtils.startActivity(JoinUserSXFlowActivity.this, NewUserOrderDetailActivity.class);
            }
        });
    }

    private void showStep(int finishedStep) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Direction follows step order: moving to a lower step uses the right-slide pair and
        // moving forward uses the left-slide pair. The second pair in each call is used when this
        // transaction is popped off the back stack.
        if (currentStep > finishedStep) {
            transaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit,
                    R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        }
        transaction.replace(R.id.container, fragments.get(finishedStep))
                .addToBackStack(null)
                .commitAllowingStateLoss();
        animateThrillIcon(baseTranslationX + finishedStep * stepWidth);
        // currentStep changes only here, so opening or closing the container leaves it on the last
        // slid-to step.
        currentStep = finishedStep;
    }


    /**
     * The mode code travels in what and the step number in obj, delivered messageDelay (300 ms)
     * later. For example, sendStepMessage(2, 10) yields what 10 and obj 2.
     */
    private void sendStepMessage(int msgWhat, int differTime) {
        Message message = Message.obtain();
        message.what = differTime;
        message.obj = msgWhat;
        handler.sendMessageDelayed(message, messageDelay);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj must hold an Integer; codes other than 10 and 20 are ignored.
            int finishedStep = (int) msg.obj;
            switch (msg.what) {
                case 10:
                    showDownloadProgress(finishedStep, 10);
                    break;
                case 20:
                    showDownloadProgress(finishedStep, 20);
                    break;
            }
        }
    };

    private void updatePriceView() {
        int vipLevel = AppUtils.getIsChiefUser(this);
        // Four cases, by discount and VIP level, worked with originalPrice 300, discountPrice "50"
        // and vipDiscount 20. A VIP shows 230 with both benefit lines, and a non-VIP shows 250
        // with only the discount line. With no discount, a VIP shows 280, and a non-VIP shows a
        // plain 300.
        if (TextUtils.isEmpty(discountPrice) || TextUtils.equals(discountPrice, "0")) {
            if (vipLevel > 0) {
                mPriceLl.setVisibility(View.GONE);
                mHaveBenifitRl.setVisibility(View.VISIBLE);
                mRealPriceTv.setText(String.valueOf(originalPrice - vipDiscount));
                mNoOriginalPriceTv.setText(String.valueOf(originalPrice));
                UIUtils.setCrossBackground(mOriginalPriceRl);
                mVipBenifitTv.setText(String.format(getString(R.string.vipbenifitstr), vipDiscount));
                mCameraBenifitTv.setVisibility(View.GONE);
            } else {
                mPriceTv.setVisibility(View.VISIBLE);
                mHaveBenifitRl.setVisibility(View.GONE);
                mPriceTv.setText(String.valueOf(originalPrice));
            }
        } else {
            if (vipLevel > 0) {
                mPriceLl.setVisibility(View.GONE);
                mHaveBenifitRl.setVisibility(View.VISIBLE);
                mNoOriginalPriceTv.setText(String.valueOf(originalPrice));
                UIUtils.setCrossBackground(mOriginalPriceRl);
                int realPrice = originalPrice - Integer.parseInt(discountPrice) - vipDiscount;
                mRealPriceTv.setText(String.valueOf(realPrice));
                mVipBenifitTv.setText(String.format(getString(R.string.vipbenifitstr), vipDiscount));
                mCameraBenifitTv.setText(String.format(getString(R.string.camerabenifitstr), Integer.parseInt(discountPrice)));
            } else {
                mPriceLl.setVisibility(View.GONE);
                mHaveBenifitRl.setVisibility(View.VISIBLE);
                mVipBenifitTv.setVisibility(View.GONE);
                int realPrice = originalPrice - Integer.parseInt(discountPrice);
                mNoOriginalPriceTv.setText(String.valueOf(originalPrice));
                UIUtils.setCrossBackground(mOriginalPriceRl);
                mRealPriceTv.setText(String.valueOf(realPrice));
                mCameraBenifitTv.setText(String.format(getString(R.string.camerabenifitstr), Integer.parseInt(discountPrice)));
            }
        }
    }

    private void fillServiceItems() {
        try {
            // serviceItems is read as four "|"-separated values shown in order on the four service
            // labels. If it is null or has fewer parts, the exception is caught and printed, and
            // labels already set keep their new text.
            String[] services = serviceItems.split("\\|");
            priceTv.setText(services[0]);
            fineJingxiuTv.setText(services[1]);
            fineAddpicTv.setText(services[2]);
            fineNoDipianTv.setText(services[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void submitOrder() {
        String userPeriodTime = mTimeTv.getText().toString().trim();
        // The chosen period is read back from the header text, so an empty header blocks
        // submission with a toast.
        if (TextUtils.isEmpty(userPeriodTime)) {
            ToastUtils.showToast(this, "请选择拍摄时间段");
            return;
        }
        final String leaveWords = mUserLeftWordsEt.getText().toString().trim();
        // The request runs on the IO scheduler and results arrive on the main thread; the fourth
        // argument is always an empty string.
        requestService.joinOrder(joinId, userPeriodTime, orderType, "", leaveWords)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        BaseResult result = (BaseResult) o;
                        super.onNext(result);
                        JsonElement rawData = result.getData();
                        JsonObject data = (rawData == null || rawData.isJsonNull()) ? null : rawData.getAsJsonObject();
                        // Code 200 with data posts the order as a sticky OrderInfoEvent and opens
                        // payment; 200 without data only logs. Code 201 means an order without a
                        // chosen photographer already exists, and orderId and orderType are read
                        // from data. Other codes get nothing beyond the superclass handling.
                        if (result.getCode() == 200) {
                            if (data == null) {
                                Log.d("JoinUserSXFlowActivity", "createOrderDetail onResponse: order data is null");
                            } else {
                                Gson gson = new Gson();
                                UserJoinInfo info = gson.fromJson(data.toString(), UserJoinInfo.class);
                                EventBus.getDefault().postSticky(new OrderInfoEvent(info, info.getPlaceName(), periodText, leaveWords, joinId));
                                NavigationUtils.startActivity(JoinUserSXFlowActivity.this, UserJoinPaymentActivity.class);
                            }
                        } else if (result.getCode() == 201) {
                            String orderId = data.get("orderId").getAsString();
                            int orderType = data.get("orderType").getAsInt();
                            showPendingOrderDialog(orderId, orderType);
                        }
                    }
                });
    }

    /**
     * Shows the dialog that asks whether to leave this page.
     */
    private void showExitDialog() {
        // Confirming finishes the activity; the waiting choice only dismisses the dialog and stays
        // on the page.
        final PayWaitingDialog dialog = new PayWaitingDialog(this);
        dialog.show();
        dialog.setListener(new PayWaitingDialog.Listener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onWaiting() {
                dialog.dismiss();
            }
        });
    }
}

/*
 * Drives a four-step booking form for shoot type, place, date and time period, where the step
 * fragments share one container. It then places an order and passes the returned charge to Pingpp
 * for payment. The step fragments report each choice as an EventBus event. Each handler updates
 * its header row and schedules the next step with a delayed Handler message that ends in goToStep.
 * Until a period is picked the form slides from step to step; once UserPeriodEvent sets
 * isFormStarted, the same messages and header taps collapse or expand the container instead.
 * Per-step flags decide which headers may be reopened, and the pay button stays disabled until a
 * period is chosen.
 */
package com.garrotia.www.ui.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseFragmentActivity;
import com.garrotia.www.dialog.ConfirmDialog;
import com.garrotia.www.bus.NamedSize;
import com.garrotia.www.bus.TextBean;
import com.garrotia.www.bus.TitledLink;
import com.garrotia.www.bus.TokenBean;
import com.garrotia.www.bus.UserPeriodEvent;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.ui.fragments.CalendarFragment;
import com.garrotia.www.ui.fragments.ChooseAddressFragment;
import com.garrotia.www.ui.fragments.ChoosePeriodFragment;
import com.garrotia.www.ui.fragments.ChooseTypeFragment;
import com.garrotia.www.utils.DateUtils2;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.UserUtils;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves the header rows, the payment-channel rows, the back icon and the pay button
 * by comparing the clicked view against each field. The view fields are package-visible so the
 * generated binder can assign them.
 */
public class UserSponsorFlowActivity extends BaseFragmentActivity implements View.OnClickListener {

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
    @BindView(R.id.first_ll)
    LinearLayout mFirstLl;
    @BindView(R.id.second_ll)
    LinearLayout mSecondLl;
    @BindView(R.id.third_ll)
    LinearLayout mThirdLl;
    @BindView(R.id.fourth_ll)
    LinearLayout mFourthLl;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.address_tv)
    TextView mAddrTv;
    @BindView(R.id.calendar_tv)
    TextView mCalendarTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.container)
    FrameLayout mContainerFl;
    @BindView(R.id.first)
    TextView mFirstTv;
    @BindView(R.id.second)
    TextView mSecondTv;
    @BindView(R.id.third)
    TextView mThirdTv;
    @BindView(R.id.fourth)
    TextView mFourthTv;
    @BindView(R.id.tips_tv)
    TextView mTipsTv;
    @BindView(R.id.first_iv)
    ImageView mFirstIv;
    @BindView(R.id.second_iv)
    ImageView mSecondIv;
    @BindView(R.id.third_iv)
    ImageView mThirdIv;
    @BindView(R.id.fourth_iv)
    ImageView mFourthIv;
    @BindView(R.id.small_tril_iv)
    ImageView mSmallTrillIv;
    @BindView(R.id.step_ll)
    LinearLayout mStepLl;
    @BindView(R.id.onehour)
    ImageView mOneHourIv;
    @BindView(R.id.jingxiu)
    ImageView mJingxiuIv;
    @BindView(R.id.addpic)
    ImageView mAddPicIv;
    @BindView(R.id.nopic)
    ImageView mNoPicIv;
    @BindView(R.id.user_leave_words_rl)
    RelativeLayout mUserleftRl;
    @BindView(R.id.user_leave_words_et)
    EditText mUserLeftWordsEt;
    @BindView(R.id.user_leave_words_count_tv)
    TextView mWordsCountTv;
    @BindView(R.id.wxpay_tv)
    TextView mWxPayBtn;
    @BindView(R.id.alipay_tv)
    TextView mAlipayBtn;
    @BindView(R.id.offical_detail_limit_sold_tv)
    TextView mConfirmToPayTv;
    @BindView(R.id.official_shot_ll)
    LinearLayout mOfficialShotLl;
    @BindView(R.id.confirmtopay_price_tv)
    TextView mPriceTv;
    @BindView(R.id.wx_ll)
    LinearLayout mWxLl;
    @BindView(R.id.alipay_ll)
    LinearLayout mAlipayLl;
    @BindView(R.id.isvip_ll)
    LinearLayout mIsVipLl;
    @BindView(R.id.topay_price_ll)
    LinearLayout mPriceLl;
    @BindView(R.id.decalaration_tv)
    TextView mDecalarationTv;


    private FragmentManager fragmentManager;

    /**
     * Holds only three fragments, at indices 0 to 2: type, address and calendar. Step 3 is never
     * read from this list; switchStep and showStep both create a new ChoosePeriodFragment for it.
     */
    private List<Fragment> stepFragments = new ArrayList<>();

    /**
     * Index of the step last shown or toggled. showStep compares the requested index against it to
     * choose the slide direction, and goToStep uses it to tell whether the tapped header is the
     * open step.
     */
    private int currentStep = 0;
    ViewGroup.LayoutParams containerLayoutParams;
    private int containerHeight;
    /**
     * Pixel height the container shrinks to when collapsed. It is written straight into
     * LayoutParams.height, which is in pixels.
     */
    private int collapsedHeight = 20;
    private int stepWidth;
    /**
     * True while the container is at full height and shows a step fragment. switchStep flips it on
     * every call, so successive switchStep calls alternate between collapsing and expanding.
     */
    boolean isExpanded = true;

    private String sponsorType; //拍摄类型
    private String chosenDate; //拍摄日期
    private String chosenTime;
    private String chosenPeriod; //拍摄时间段
    private String placeName; //地址名
    private int placeId; //地址id

    /**
     * Translation of the marker over step 0, captured in initViews. The marker for step n sits at
     * startTranslationX + stepWidth * n.
     */
    private float startTranslationX;

    KProgressHUD progressDialog;


    /**
     * 支付选中标志 wx 微信 alipay 支付宝
     */
    private String payChannel;

    /**
     * Stays false until the first UserPeriodEvent and is never reset afterwards. goToStep uses it
     * to choose between sliding with showStep and collapsing or expanding with switchStep.
     */
    private boolean isFormStarted = false;

    /**
     * Holds 11 for success, 22 for fail, 33 for cancel or 44 for invalid, as set in
     * onActivityResult and turned into text by showPayResult.
     */
    private int payResultCode;

    /**
     * Step that a repeated type or address choice returns to while the form is not yet started.
     * The event handlers set it whenever they schedule a forward step.
     */
    private int pendingStep;

    /**
     * Start hour of the chosen period, taken from UserPeriodEvent. When the chosen date is today,
     * onEventChooseTime compares it with the current hour.
     */
    private int periodStartHour;

    /**
     * Delay in milliseconds between a choice event and the step change it schedules through
     * handler.
     */
    private int messageDelay = 300;
    private boolean isSpecialDate;
    /**
     * These four flags are set when showStep displays the matching step, or when a choice event
     * for it arrives. onClick lets a header reopen its step only once its flag is true.
     */
    private boolean isTypeChosen = false;
    private boolean isAddressChosen = false;
    private boolean isTimeChosen = false;
    private boolean isPeriodChosen = false;
    private View topTitleView;

    /**
     * handleMessage reads what as exitEnterIndex and obj as the step index, and always passes
     * false for isSpecialCheckTime. onDestroy removes any messages still queued here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            goToStep((Integer) msg.obj, msg.what, false);
        }
    };

    /**
     * 延时发送跳转 step 的消息
     *
     * @param stepIndex 要显示的 step 的索引
     * @param type      消息类型, 作为 goToStep 的 exitEnterIndex
     */
    private void sendStepMessage(int stepIndex, int type) {
        // Message.obtain takes a message from the shared pool rather than allocating a new one
        // each time.
        Message m = Message.obtain();
        m.what = type;
        m.obj = stepIndex;
        // For example, sendStepMessage(2, 10) results in goToStep(2, 10, false) about 300 ms
        // later.
        handler.sendMessageDelayed(m, messageDelay);
    }

    /**
     * 跳转到指定的 step
     *
     * @param stepIndex
     * @param exitEnterIndex     10 时收起/展开前一个 step
     * @param isSpecialCheckTime 为 true 时即使是当前 step 也重新显示
     */
    final void goToStep(int stepIndex, int exitEnterIndex, boolean isSpecialCheckTime) {
        // Before the form is started, every call slides straight to stepIndex, whatever
        // exitEnterIndex is.
        if (!isFormStarted) {
            showStep(stepIndex);
        } else {
            // exitEnterIndex 10 toggles the step before stepIndex. For example, the
            // sendStepMessage(4, 10) from onEventUserPeriod becomes switchStep(3), which collapses
            // the period step just completed.
            if (exitEnterIndex == 10) {
                switchStep(stepIndex - 1);
            } else if (!isExpanded) {
                // With the container collapsed, a tapped header expands it directly onto that
                // step.
                switchStep(stepIndex);
                //展开时 trill 对齐点击的 step
                moveTrillTo(startTranslationX + stepWidth * (stepIndex));
            } else if (currentStep == stepIndex && !isSpecialCheckTime) {
                // With the container expanded, tapping the header of the step already open
                // collapses it.
                switchStep(stepIndex);
            } else {
                // Otherwise the view slides to the other step. isSpecialCheckTime true forces this
                // branch even when stepIndex equals currentStep, which onEventChooseTime uses to
                // reopen the period step.
                showStep(stepIndex);
            }

        }
    }

    /**
     * charg is the response body from submitOrder. An empty or null value is only logged.
     * Otherwise Pingpp opens its payment screen, and the outcome returns through onActivityResult
     * under Pingpp.REQUEST_CODE_PAYMENT.
     */
    private void createPayment(String charg) {
        if (TextUtils.isEmpty(charg)) {
            Log.e("UserSponsorFlowActivity", "onResponse: ", new Throwable("charge is null"));
        } else {
            Pingpp.createPayment(UserSponsorFlowActivity.this, charg);
        }
    }


    /**
     * Toggles the container between collapsed and expanded over 300 ms. The local transaction is
     * named fragmentManager and hides the field, so the field is reached through this.
     */
    private void switchStep(int stepIndex) {
        FragmentTransaction fragmentManager = this.fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_top_enter, R.anim.fragment_top_exit);
        ValueAnimator collapseAnim;
        if (!isExpanded) { //展开
            // When expanding, the height animates from collapsedHeight, for example 20, up to the
            // layout height stored in containerHeight.
            collapseAnim = ValueAnimator.ofInt(collapsedHeight, containerHeight);
            // Index 3 has no entry in stepFragments, so the period step gets a new fragment each
            // time it is expanded.
            if (stepIndex == 3) {
                fragmentManager.replace(R.id.container, new ChoosePeriodFragment(), "currentFrag").commitAllowingStateLoss();
            } else {
                fragmentManager.replace(R.id.container, stepFragments.get(stepIndex), "currentFrag").commitAllowingStateLoss();
            }
        } else { //收回
            // When collapsing, the fragment tagged "currentFrag" is removed. Tagging on each
            // replace keeps this lookup pointing at the visible step.
            collapseAnim = ValueAnimator.ofInt(containerHeight, collapsedHeight);
            Fragment fragment = this.fragmentManager.findFragmentByTag("currentFrag");
            fragmentManager.remove(fragment).commitAllowingStateLoss();
        }
        // Each animation frame writes the animated height into the shared containerLayoutParams
        // and reassigns them, which makes the container re-measure.
        collapseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                containerLayoutParams.height = value.intValue();
                mContainerFl.setLayoutParams(containerLayoutParams);
            }
        });
        collapseAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mContainerFl.requestLayout();
            }
        });
        collapseAnim.setDuration(300);
        collapseAnim.start();
        // isExpanded and currentStep change as soon as the animation starts, not when it ends.
        isExpanded = !isExpanded;
        currentStep = stepIndex;
    }

    private void showStep(int stepIndex) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //判断点击的item的索引是否小于正在操作的布局的索引
        if (currentStep > stepIndex) {
            // Going back to an earlier step slides in from the right and going forward slides in
            // from the left. The last two animations of each set apply when the back stack is
            // popped.
            transaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit, R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        }
        // The period step is replaced only when the fragment tagged "currentFrag" is not already a
        // ChoosePeriodFragment, and it is not pushed onto the back stack. Re-showing it while it
        // is visible keeps the existing fragment.
        if (stepIndex == 3) {
            if (!(fragmentManager.findFragmentByTag("currentFrag") instanceof ChoosePeriodFragment)) {
                transaction.replace(R.id.container, new ChoosePeriodFragment(), "currentFrag").commitAllowingStateLoss();
            }
        } else {
            // Steps 0 to 2 reuse the same fragment instances from stepFragments and push each
            // change onto the back stack.
            transaction.replace(R.id.container, stepFragments.get(stepIndex), "currentFrag").addToBackStack(null).commitAllowingStateLoss();
        }
        // Worked example: with stepWidth 290, showing step 2 moves the marker to startTranslationX
        // + 580.
        moveTrillTo(startTranslationX + stepWidth * (stepIndex));
        currentStep = stepIndex;
        // Marks the step as displayed, which onClick needs before that step's header will reopen
        // it.
        switch (stepIndex) {
            case 0://拍摄类型
                isTypeChosen = true;
                break;
            case 1://拍摄地点
                isAddressChosen = true;
                break;
            case 2://拍摄日期
                isTimeChosen = true;
                break;
            case 3://拍摄时间段
                isPeriodChosen = true;
                break;
        }
    }

    /**
     * The type fragment is added without the "currentFrag" tag or a back-stack entry. isTypeChosen
     * stays false, so the first type choice takes the forward path in onEventChooseType.
     */
    private void initFirstStep() {
        fragmentManager.beginTransaction().add(R.id.container, stepFragments.get(0)).commitAllowingStateLoss();
        currentStep = 0;
    }


    private void submitOrder() {
        // mCalendarTv holds chosenDate + " " + chosenTime, and the first space-separated token is
        // the date, so "D T" gives "D". An empty label splits to a single empty string, which the
        // check below catches.
        String shootDate = mCalendarTv.getText().toString().trim().split(" ")[0];
        String shootTime = mTimeTv.getText().toString().trim();

        if (TextUtils.isEmpty(shootDate)) {
            ToastUtils.show(this, "请选择拍摄日期");
            return;
        }
        // mTimeTv holds the chosen period text, written by onEventUserPeriod.
        if (TextUtils.isEmpty(shootTime)) {
            ToastUtils.show(this, "请选择拍摄时间段");
            return;
        }
        String leftWord = mUserLeftWordsEt.getText().toString().trim();
        // The order combines payChannel ("wx" or "alipay"), sponsorType, placeId, the tenant and
        // user ids, the chosen date and period, and the trimmed message. The literal arguments are
        // passed as they stand.
        sponsorApi.createSponsorOrder(
                0L,
                shootDate,
                payChannel,
                sponsorType,
                UserUtils.getTenantId(BaseApp.getContext()),
                AppUtils.getUserId(BaseApp.getContext()),
                shootTime,
                2,
                placeId,
                "",
                leftWord//留言
        ).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The response body is the payment charge. createPayment skips an empty body.
                // onClick showed progressDialog before this request, and both callbacks dismiss
                // it.
                createPayment(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("UserSponsorFlowActivity", "onFailure: ", t);
                ToastUtils.show(UserSponsorFlowActivity.this, "下单失败，请稍后重试");
            }
        });
    }

    /**
     * The animation starts from the marker's current translation, so a move that interrupts
     * another continues from wherever the marker is. It runs for 200 ms.
     */
    public void moveTrillTo(float destination) {
        float fromXValue = mSmallTrillIv.getTranslationX();
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(mSmallTrillIv, "translationX", new float[]{fromXValue, destination});
        translationAnimator.setDuration(200);
        translationAnimator.start();
    }

    /**
     * Codes other than 11, 22, 33 and 44 produce a dialog with an empty message. The OK listener
     * reads the parameter, and only code 11 closes the activity.
     */
    public void showPayResult(int payResultCode) {
        String message = "";
        switch (payResultCode) {
            case 11:
                message = "支付成功";
                break;
            case 22:
                message = "支付失败";
                break;
            case 33:
                message = "订单取消";
                break;
            case 44:
                message = "未安装微信或支付宝";
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message);

        builder.setTitle("提示");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //支付成功时关闭页面
                if (payResultCode == 11) {
                    finish();
                }
            }
        });

        builder.create().show();
    }

    /**
     * 点击View之外的任何View Return true
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        // Returns true only when view is an EditText and the touch lies outside the rectangle
        // found from getLocationInWindow and the view's size. Points exactly on the border count
        // as outside because the comparisons are strict. A null or non-EditText view gives false.
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private ApiService sponsorApi;
    String extraInfo;

    /**
     * Also fetches the ApiService before inflating. It keeps topTitleView so initViews can offset
     * it below the status bar.
     */
    @Override
    public View createContentView() {
        sponsorApi = RetrofitManager.getInstance().getApiService();
        View inflate = View.inflate(this, R.layout.activity_writecontent, null);
        topTitleView = inflate.findViewById(R.id.toptitle);
        return inflate;
    }

    /**
     * Looks up the platform dimension named "status_bar_height" in the android package by name and
     * returns its size in pixels.
     */
    private static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    /**
     * Order matters here: stepFragments must be filled before initFirstStep reads index 0, and the
     * container and marker measurements are taken before any step animation runs.
     */
    @Override
    public void initViews() {
        setupStatusBar();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topTitleView.getLayoutParams();
        // Moves the title bar down by the status bar height, alongside setupStatusBar.
        layoutParams.setMargins(0, getStatusBarHeight(this), 0, 0);
        mBackIv.setOnClickListener(this);
        mConfirmToPayTv.setOnClickListener(this);
        // The pay button stays disabled until onEventUserPeriod enables and selects it.
        mConfirmToPayTv.setEnabled(false); //先让按钮不可点击
        mConfirmToPayTv.setSelected(false);
        mWxPayBtn.setSelected(true); //微信支付被选中
        mWxLl.setOnClickListener(this);
        mAlipayLl.setOnClickListener(this);
        mNeedToKnowTv.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        // Indices 0, 1 and 2 are type, address and calendar, matching the first three headers. The
        // fourth header's step is created separately.
        stepFragments.add(new ChooseTypeFragment());
        stepFragments.add(new ChooseAddressFragment());
        stepFragments.add(new CalendarFragment());

        initFirstStep();//跳转第一步
        mFirstLl.setOnClickListener(this);
        mSecondLl.setOnClickListener(this);
        mThirdLl.setOnClickListener(this);
        mFourthLl.setOnClickListener(this);

        containerLayoutParams = mContainerFl.getLayoutParams();
        // containerHeight is the height declared in the container's layout params. It is the full
        // size that switchStep expands back to.
        containerHeight = containerLayoutParams.height;
        int fullWidth = AppUtils.getScreenWidth(this);
        int stepPadding = (int) getResources().getDimension(R.dimen.x30);
        // Worked example: screen width 1080 and padding 30 give (1080 - 60) / 7 = 145 with integer
        // division, times 2 = 290 pixels per step.
        stepWidth = (fullWidth - stepPadding * 2) / 7 * 2;

        // Read before any marker animation, so this is the marker's resting position over step 0.
        startTranslationX = mSmallTrillIv.getTranslationX();
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);

        // A non-empty value other than "0" shows the VIP row and hides the price. "0" shows the
        // price row with "99". An empty value leaves both rows as the layout declares them.
        String userVipPrice = UserUtils.getVipStatus(this);

        if (!TextUtils.isEmpty(userVipPrice)) {
            if (!TextUtils.equals(userVipPrice, "0")) {
                mIsVipLl.setVisibility(View.VISIBLE);
                mPriceLl.setVisibility(View.GONE);
            } else {
                mIsVipLl.setVisibility(View.GONE);
                mPriceLl.setVisibility(View.VISIBLE);
                mPriceTv.setText("99");
            }
        }

        mWxPayBtn.setSelected(true);
        mAlipayBtn.setSelected(false);
        // The default channel "wx" matches the WeChat button selected just above. onClick switches
        // both together.
        payChannel = "wx";

        mUserLeftWordsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so leading and trailing spaces are not
                // counted.
                mWordsCountTv.setText(String.valueOf(s.toString().trim().length()));
            }
        });

        mUserLeftWordsEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Sets the page title, hides the share icon and the need-to-know link, and sets the four icon
     * backgrounds to alpha 200 out of 255.
     */
    @Override
    public void initData() {
        mTitleTv.setText("填写内容");
        mShareIv.setVisibility(View.GONE);
        mDecalarationTv.setText(getString(R.string.normalpaytip));

        mNeedToKnowTv.setVisibility(View.GONE);

        //图标背景透明度
        mOneHourIv.getBackground().setAlpha(200);
        mJingxiuIv.getBackground().setAlpha(200);
        mAddPicIv.getBackground().setAlpha(200);
        mNoPicIv.getBackground().setAlpha(200);
    }

    /**
     * On ACTION_DOWN, it hides the soft keyboard when the focused EditText is touched outside and
     * then passes the event to super. Other actions go through the window and then onTouchEvent,
     * the same steps Activity.dispatchTouchEvent takes for non-down events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isTouchOutside returns false for null.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Only Pingpp's request code with RESULT_OK shows a dialog. A pay_result string outside the
     * four known values leaves payResultCode at its previous value, which is 0 the first time and
     * gives an empty message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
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

                showPayResult(payResultCode);
            }
        }
    }

    /**
     * Finishes at once. This skips the fragment back-stack entries added by showStep and the
     * confirm dialog that the back icon shows.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each check is an independent identity comparison, so exactly one branch matches a given
     * view.
     */
    @Override
    public void onClick(View v) {
        if (v == mFirstLl) { //拍摄类型
            // Before a step has been shown, tapping its header posts a TokenBean instead.
            if (isTypeChosen) {
                // 20 is any value other than 10, so goToStep applies its expand, collapse or slide
                // rules instead of toggling the previous step.
                goToStep(0, 20, false);
            } else {
                EventBus.getDefault().post(new TokenBean("shake"));
            }
        }
        if (v == mSecondLl) {//拍摄地点
            if (isAddressChosen) {
                goToStep(1, 20, false);
            } else {
                EventBus.getDefault().post(new TokenBean("shake"));
            }
        }
        if (v == mThirdLl) { //拍摄日期
            if (isTimeChosen) {
                goToStep(2, 20, false);
            } else {
                EventBus.getDefault().post(new TokenBean("shake"));
            }
        }
        if (v == mFourthLl){//拍摄时间段
            if (isPeriodChosen) {
                goToStep(3, 20, false);
            } else {
                EventBus.getDefault().post(new TokenBean("shake"));
            }
        }

        if (v == mBackIv) { //返回
            // Once a period has been chosen, leaving requires confirmation. Before that, the page
            // closes immediately.
            if (isFormStarted) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.show();
                confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean isOk) {
                        if (isOk) {
                            confirmDialog.dismiss();
                            finish();
                        } else {
                            confirmDialog.dismiss();
                        }
                    }
                });
            } else {
                finish();
            }
        }

        // Exactly one channel stays selected. The payChannel string is what submitOrder sends.
        if (v == mWxLl || v == mAlipayLl) {
            if (v == mWxLl) {
                mWxPayBtn.setSelected(true);
                mAlipayBtn.setSelected(false);
                payChannel = "wx";
            } else {
                mWxPayBtn.setSelected(false);
                mAlipayBtn.setSelected(true);
                payChannel = "alipay";
            }
        }

        // The progress HUD is shown before the request. The network callbacks in submitOrder
        // dismiss it.
        if (v == mConfirmToPayTv) {
            if (progressDialog != null) {
                progressDialog.show();
            }

            submitOrder();
        }
        if (v == mNeedToKnowTv) {
            DialogUtils.showOfficialDialog(UserSponsorFlowActivity.this, getString(R.string.sxpneedtoknow), getString(R.string.iknow_complete));
        }
    }

    @Override
    protected void onDestroy() {
        // Pending step messages are removed first so none reaches goToStep after destruction. The
        // sticky choice events are then cleared, and "chooseIndex" is reset to -1 in preferences.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBusUtils.removeStickyEvent(TextBean.class);
        EventBusUtils.removeStickyEvent(NamedSize.class);
        EventBusUtils.removeStickyEvent(TitledLink.class);
        EventBusUtils.removeStickyEvent(UserPeriodEvent.class);

        //重置保存的step索引
        PreferenceStore.getInstance(UserSponsorFlowActivity.this).putInt("chooseIndex", -1);
    }


    /**
     * A sticky subscriber, so an EventMessage posted before this activity registered is still
     * delivered. Type 22 carries a Bundle with placeName and placeId and restores the address row.
     * The sticky EventMessage is removed after any type so it is not delivered again.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            case 22:
                Bundle data = eventMessage.getData();
                placeName = data.getString("placeName");
                placeId = data.getInt("placeId");
                mSecondTv.setVisibility(View.GONE);
                mSecondIv.setVisibility(View.VISIBLE);
                mAddrTv.setText(placeName);
                mAddrTv.setTextColor(getResources().getColor(R.color.colorAccent));
                isPlaceRestored = true;
                isAddressChosen = true;
                break;
        }

        EventBusUtils.removeStickyEvent(EventMessage.class);
    }

    /**
     * Set once an address has been restored from a sticky EventMessage. onEventChooseType then
     * re-posts that place after a type is picked.
     */
    private boolean isPlaceRestored = false; // 是否恢复位置信息

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseAddress(NamedSize e) {
        // In NamedSize, size carries the place id and name carries the place name.
        placeId = e.size;
        placeName = e.name;

        mSecondTv.setVisibility(View.GONE);
        mSecondIv.setVisibility(View.VISIBLE);
        mAddrTv.setText(placeName);
        mAddrTv.setTextColor(getResources().getColor(R.color.colorAccent));

        // Once the address step has been shown or the form is started, step 2 is scheduled. Before
        // the start this slides to the calendar; after the start it toggles step 1 and collapses
        // the address view. Otherwise the flow returns to pendingStep.
        if (isAddressChosen || isFormStarted) {
            sendStepMessage(2, 10);
            pendingStep = 2;
        } else {
            goToStep(pendingStep, 20, false);
            moveTrillTo(startTranslationX + stepWidth * pendingStep);
        }

        isAddressChosen = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseType(TextBean e) {
        sponsorType = e.text;
        mTypeTv.setText(sponsorType);

        mFirstTv.setVisibility(View.GONE);
        mFirstIv.setVisibility(View.VISIBLE);
        mTypeTv.setTextColor(getResources().getColor(R.color.colorAccent));

        // Re-choosing a type before the form is started returns to pendingStep. The first choice,
        // or any choice after the start, schedules step 1.
        if (isTypeChosen && !isFormStarted) {
            goToStep(pendingStep, 20, false);
            moveTrillTo(startTranslationX + stepWidth * pendingStep);
        } else {
            sendStepMessage(1, 10);
            pendingStep = 1;
        }

        isTypeChosen = true;

        /**
         * 重新选择类型时,再次发送已恢复的地点
         */
        if (isPlaceRestored && !TextUtils.isEmpty(placeName) && placeId != 0) {
            // Re-posting runs onEventChooseAddress with the restored place, which fills the
            // address row and schedules the next step. A placeId of 0 counts as no place.
            EventBus.getDefault().post(new NamedSize(placeName, placeId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseTime(TitledLink e) {
        // In TitledLink, title carries the date and url carries the time text shown beside it.
        chosenDate = e.title;
        chosenTime = e.url;
        isSpecialDate = DateUtils2.isToday(chosenDate);

        if (isSpecialDate && isFormStarted) {
            int systemCurrentHour = DateUtils2.getCurrentHour();
            //当前时间已到所选时间段开始时间,重新选择时间段
            if (systemCurrentHour >= periodStartHour && systemCurrentHour != 11) {
                // Worked example: with periodStartHour 14 and current hour 15, the period step is
                // reopened with isSpecialCheckTime true. The early return leaves the date label
                // and isTimeChosen unchanged.
                goToStep(3, 20, true);
                return;
            }
        }

        mThirdTv.setVisibility(View.GONE);
        mThirdIv.setVisibility(View.VISIBLE);

        // Before the start, the scheduled step 3 slides to the period step. After the start, it
        // toggles step 2 and collapses the calendar.
        if (isTimeChosen || isFormStarted) {
            sendStepMessage(3, 10);
            pendingStep = 3;
        } else {
            if (isSpecialDate) {
                goToStep(pendingStep, 20, true);
            } else {
                goToStep(pendingStep, 20, false);
            }
            // Aligns the marker with currentStep, which the goToStep call just above has set.
            moveTrillTo(startTranslationX + stepWidth * (currentStep));

        }

        // submitOrder splits this label back into the date at its first space.
        mCalendarTv.setText(chosenDate + " " + chosenTime);
        mCalendarTv.setTextColor(getResources().getColor(R.color.colorAccent));
        isTimeChosen = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserPeriod(UserPeriodEvent e) {
        chosenPeriod = e.period;
        periodStartHour = e.startHour;//时间段的开始时间
        // isFormStarted is set before the message is scheduled, so sendStepMessage(4, 10) reaches
        // switchStep(3) and collapses the container instead of sliding.
        isFormStarted = true;

        mFourthTv.setVisibility(View.GONE);
        mFourthIv.setVisibility(View.VISIBLE);
        mTimeTv.setText(chosenPeriod);
        mTimeTv.setTextColor(getResources().getColor(R.color.colorAccent));

        // The date label is rewritten from the stored chosenDate and chosenTime, restoring it
        // after an early return in onEventChooseTime.
        mCalendarTv.setText(chosenDate + " " + chosenTime);
        mCalendarTv.setTextColor(getResources().getColor(R.color.colorAccent));

        sendStepMessage(4, 10);
        isPeriodChosen = true;
        // This is the only place that enables the pay button, so an order can be submitted only
        // after a period has been chosen.
        mConfirmToPayTv.setSelected(true);
        mConfirmToPayTv.setEnabled(true);
    }
}

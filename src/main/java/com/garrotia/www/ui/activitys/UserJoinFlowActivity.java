/*
 * Runs a two-step booking flow in which a type-choosing fragment and a period-choosing fragment
 * share one FrameLayout container. EventBus events from those fragments fill in the summary rows,
 * unlock the step tabs and queue delayed step changes through a Handler. navigateStep uses the two
 * unlock flags, isExpanded and currentStep to decide whether to slide to another fragment
 * (switchStep) or fold and unfold the container (toggleStepAnimation), while animateTrillTo slides
 * an indicator image to the step's x position. Choosing a period enables the pay button;
 * submitOrder then posts the order, hands the returned charge to Pingpp, and onActivityResult
 * turns the payment outcome into a dialog. initViews must run before any step event arrives,
 * because navigation reads the fragmentManager, fragments, containerHeight and stepDistance it
 * sets.
 */
package com.garrotia.www.ui.activitys;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseFragmentActivity;
import com.garrotia.www.bus.TextBean;
import com.garrotia.www.bus.TokenBean;
import com.garrotia.www.bus.UserJoinTimeEvent;
import com.garrotia.www.bus.UserPeriodEvent;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.fragments.ChoosePeriodFragment;
import com.garrotia.www.ui.fragments.ChooseTypeFragment;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.UserUtils;
import com.pingplusplus.android.Pingpp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

/**
 * 选择类型与拍摄时间段并下单支付的页面
 */
public class UserJoinFlowActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * These views are filled in by the companion ViewBinder through R.id lookups and nulled again
     * on unbind, so they are usable only between bind and unbind.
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
    @BindView(R.id.wxpay_tv)
    TextView mWxPayBtn;
    @BindView(R.id.alipay_tv)
    TextView mAlipayBtn;
    @BindView(R.id.offical_detail_limit_sold_tv)
    TextView mConfirmToPayTv;
    @BindView(R.id.userjoin_giveorder_ll)
    LinearLayout mUserJoinLl;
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
    @BindView(R.id.userjoin_rl)
    RelativeLayout mStepRootView;
    @BindView(R.id.userjoin_thril_rl)
    RelativeLayout mThrillRl;
    @BindView(R.id.userjoin_thril_iv)
    ImageView mUserJoinSmallTrill;
    @BindView(R.id.confirmtopay_price_tv)
    TextView mPriceTv;
    @BindView(R.id.wx_ll)
    LinearLayout mWxLl;
    @BindView(R.id.alipay_ll)
    LinearLayout mAlipayLl;
    @BindView(R.id.user_leave_words_rl)
    RelativeLayout mUserleftRl;
    @BindView(R.id.user_leave_words_et)
    EditText mUserLeftWordsEt;
    @BindView(R.id.user_leave_words_count_tv)
    TextView mWordsCountTv;
    @BindView(R.id.isvip_ll)
    LinearLayout mIsVipLl;
    @BindView(R.id.topay_price_ll)
    LinearLayout mPriceLl;
    @BindView(R.id.decalaration_tv)
    TextView mDecalarationTv;

    /**
     * fragments holds ChooseTypeFragment at index 0 and ChoosePeriodFragment at index 1, both
     * added in initViews. The step numbers passed to navigateStep, switchStep and
     * toggleStepAnimation are used directly as indices into this list.
     */
    private FragmentManager fragmentManager;
    private List<Fragment> fragments = new ArrayList<>();
    //current step default choosetype fragment
    private int currentStep = 0;

    /**
     * Set by the TextBean event and sent as the order type in submitOrder. It stays null until a
     * type is chosen.
     */
    private String chosenType;
    private String chosenPeriod;
    /**
     * Heights used by toggleStepAnimation: collapsedHeight is the folded height in pixels, and
     * containerHeight is the expanded height captured from the layout params in initViews.
     */
    private int collapsedHeight = 20;
    private int containerHeight;


    /**
     * True while the container shows a step fragment at full height. toggleStepAnimation flips it
     * on every call.
     */
    boolean isExpanded = true;

    /**
     * Becomes true once a period is chosen. Before that, navigateStep only slides between
     * fragments and never folds the container.
     */
    private boolean stepTwoUnlocked = false;
    /**
     * The indicator for step n sits at baseTranslationX + n * stepDistance. For example, with a
     * base of 0 and a stepDistance of 200px, step 1 sits at x = 200.
     */
    private float baseTranslationX;
    private float stepDistance;

    /**
     *
     * @param chosenStep 点击step 的位置
     * @param type 10 表示选择完成后收起上一步, 20 表示切换到该步
     */
    private void navigateStep(int chosenStep, int type) {
        // Until a period is chosen, every request, including type 10, is a plain slide to the
        // requested step.
        if (!stepTwoUnlocked) {
            switchStep(chosenStep);
            return;
        }
        // Type 10 folds the step before chosenStep: (2, 10) folds step 1, and (1, 10) folds step
        // 0.
        if (type == 10) {
            toggleStepAnimation(chosenStep - 1);
            return;
        }
        // A folded container is unfolded with the tapped step's fragment, and the indicator moves
        // to that step.
        if (!isExpanded) {
            toggleStepAnimation(chosenStep);
            animateTrillTo(baseTranslationX + chosenStep * stepDistance);
            currentStep = chosenStep;
        } else {
            // Tapping the step already shown folds it. Tapping the other step slides to it while
            // the container stays expanded.
            if (currentStep == chosenStep) {
                toggleStepAnimation(chosenStep);
            } else {
                switchStep(chosenStep);
            }
        }
    }


    /**
     * The charge string returned by the order request; it is kept after being passed to Pingpp.
     */
    String payNote;

    /**
     * Hands the charge to Pingpp, which opens the payment screen and reports back through
     * onActivityResult with Pingpp.REQUEST_CODE_PAYMENT. An empty charge is only logged.
     */
    private void startPayment(String charge) {
        if (TextUtils.isEmpty(charge)) {
            Log.e("UserJoinFlowActivity", "onResponse: ", new Throwable("charge is null"));
        } else {
            Pingpp.createPayment(this, charge);
        }
    }

    /**
     * The parameter shadows the currentStep field. It only picks which fragment to remove or show
     * and does not change the field.
     */
    private void toggleStepAnimation(int currentStep) {
        ValueAnimator heightAnim;
        // Folding removes the step's fragment and shrinks the container. Unfolding replaces
        // whatever the container holds with the step's fragment and grows it back.
        if (isExpanded) {
            heightAnim = ValueAnimator.ofInt(containerHeight, collapsedHeight);
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_top_enter, R.anim.fragment_top_exit)
                    .remove(fragments.get(currentStep))
                    .commitAllowingStateLoss();
        } else {
            heightAnim = ValueAnimator.ofInt(collapsedHeight, containerHeight);
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_top_enter, R.anim.fragment_top_exit)
                    .replace(R.id.container, fragments.get(currentStep))
                    .commitAllowingStateLoss();
        }

        // On each animation frame, the current height is written into the container's layout
        // params and a layout is requested, so the FrameLayout resizes smoothly, for example from
        // containerHeight down to 20px over 300 ms.
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                mContainerFl.getLayoutParams().height = animatedValue;
                mContainerFl.requestLayout();
            }
        });

        heightAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        heightAnim.setDuration(300);
        heightAnim.start();
        // isExpanded flips as soon as the animation starts rather than when it ends, so the next
        // call already animates the opposite way.
        isExpanded = !isExpanded;
    }

    /**
     * The delay before queued step changes run; it matches the 300 ms height animation.
     */
    private int animDelayMs = 300;

    /**
     * Queues navigateStep(targetStep, what) on the handler after animDelayMs. The step is boxed
     * into msg.obj and unboxed in handleMessage.
     */
    private void sendStepMessage(int targetStep, int what) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = targetStep;
        handler.sendMessageDelayed(message, animDelayMs);
    }


    /**
     * Slides the container to targetStep's fragment and moves the indicator there. It is used
     * whenever the container stays expanded.
     */
    private void switchStep(int targetStep) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Moving to a lower step plays the right-slide pair; moving forward, or to the same step,
        // plays the left-slide pair. The second pair in each call applies when the back stack
        // entry is popped.
        if (currentStep > targetStep) {
            transaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit,
                    R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        }
        // Every switch adds a back stack entry, but onBackPressed finishes the activity instead of
        // popping one.
        transaction.replace(R.id.container, fragments.get(targetStep)).addToBackStack(null).commitAllowingStateLoss();

        animateTrillTo(baseTranslationX + targetStep * stepDistance);
        currentStep = targetStep;
    }

    // 延迟消息: obj 为目标步骤, what 为切换方式
    private Handler handler = new Handler() {
        // The Handler is created while the activity is constructed on the main thread, so delayed
        // step messages run on the UI thread, where fragment transactions and view changes are
        // allowed.
        @Override
        public void handleMessage(Message msg) {
            navigateStep((Integer) msg.obj, msg.what);
        }
    };

    /**
     * Becomes true after the first type is chosen. Until then, tapping step one posts the shake
     * event instead of navigating.
     */
    private boolean stepOneUnlocked = false;

    @Override
    public View createContentView() {
        // Sets orderApi here so submitOrder can use it. The inflated layout becomes the activity's
        // content view.
        orderApi = RetrofitManager.getInstance().getApiService();
        return View.inflate(this, R.layout.activity_writecontent, null);
    }

    @Override
    public void initViews() {
        mBackIv.setOnClickListener(this);
        mStepOneLl.setOnClickListener(this);
        mStepTwoLl.setOnClickListener(this);
        mWxLl.setOnClickListener(this);
        mAlipayLl.setOnClickListener(this);
        mNeedToKnowTv.setOnClickListener(this);
        mWxPayBtn.setSelected(true);
        mConfirmToPayTv.setOnClickListener(this);
        // The pay button starts unselected and disabled; onEventUserPeriod enables it once a
        // period is chosen.
        mConfirmToPayTv.setSelected(false);
        mConfirmToPayTv.setEnabled(false);

        fragmentManager = getSupportFragmentManager();
        fragments.add(new ChooseTypeFragment());
        fragments.add(new ChoosePeriodFragment());

        // Step 0 (type choice) is shown first, with no animation and no back stack entry, matching
        // the initial currentStep of 0.
        fragmentManager.beginTransaction().add(R.id.container, fragments.get(0)).commitAllowingStateLoss();
        containerLayoutParams = mContainerFl.getLayoutParams();
        // The layout height at this point is the full expanded height that toggleStepAnimation
        // grows the container back to.
        containerHeight = containerLayoutParams.height;


        baseTranslationX = mUserJoinSmallTrill.getTranslationX();
        // The distance between indicator positions, read from the x200 dimension in pixels.
        stepDistance = getResources().getDimension(R.dimen.x200);
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);

        //判断当前用户的VIP权益
        String isBuyed = UserUtils.getVipStatus(this);
        // An empty VIP status leaves both rows as the layout declares them. "0" shows the price
        // row with 99, and any other value shows the VIP row.
        if (!TextUtils.isEmpty(isBuyed)) {
            if (!TextUtils.equals(isBuyed, "0")) {
                mIsVipLl.setVisibility(View.VISIBLE);
                mPriceLl.setVisibility(View.GONE);
            } else {
                mIsVipLl.setVisibility(View.GONE);
                mPriceLl.setVisibility(View.VISIBLE);
                mPriceTv.setText("99");
            }
        }
        // The default payment channel is "wx". onClick switches between "wx" and "alipay" and
        // keeps the two buttons' selected states in step with it.
        mWxPayBtn.setSelected(true);
        mAlipayBtn.setSelected(false);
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
                // At exactly 25 characters, a fixed message replaces the count; otherwise the
                // counter shows the length, so 7 characters display as 7/25.
                int wordCount = mUserLeftWordsEt.getText().length();
                if (wordCount == 25) {
                    mWordsCountTv.setText("最多25字");
                } else {
                    mWordsCountTv.setText(wordCount + "/25");
                }
            }
        });
        // Makes the keyboard's action key show Done instead of Enter.
        mUserLeftWordsEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public void initData() {
        mTitleTv.setText("填写内容");
        mShareIv.setVisibility(View.GONE);
        mNeedToKnowTv.setVisibility(View.GONE);
        mDecalarationTv.setText(getString(R.string.normalpaytip));
        // Alpha 200 out of 255 makes the backgrounds of the four option images slightly
        // transparent.
        mOneHourIv.getBackground().setAlpha(200);
        mJingxiuIv.getBackground().setAlpha(200);
        mAddPicIv.getBackground().setAlpha(200);
        mNoPicIv.getBackground().setAlpha(200);

        // Hides the step row and its small indicator; this screen's step navigation uses
        // mStepRootView and mUserJoinSmallTrill instead.
        mStepLl.setVisibility(View.GONE);
        mSmallTrillIv.setVisibility(View.GONE);
        mStepRootView.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, hides the keyboard if an EditText has focus and the touch lands
        // outside it, then dispatches the touch normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other touch actions go straight to the window and fall back to onTouchEvent when nothing
        // consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its on-screen rectangle.
     * A null or non-EditText focus returns false.
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Edges count as outside. For an EditText at left 100 and top 400 with size 300x80,
            // right is 400 and bottom is 480, so a touch at (250, 450) keeps the keyboard and one
            // at (250, 480) hides it.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only a RESULT_OK return is handled; any other result code shows no dialog.
            if (resultCode == Activity.RESULT_OK) {
                // Maps Pingpp's pay_result to the codes showPayResult understands: success is 11,
                // fail is 22, cancel is 33 and invalid is 44. Any other value keeps the previous
                // payResultCode.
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
     * Shows the outcome in a dialog; an unknown code produces an empty message.
     */
    public void showPayResult(final int payResultCode) {
        String payResultMsg = "";
        switch (payResultCode) {
            case 11:
                payResultMsg = "支付成功";
                break;
            case 22:
                payResultMsg = "支付失败";
                break;
            case 33:
                payResultMsg = "订单取消";
                break;
            case 44:
                payResultMsg = "未安装微信或支付宝";
                break;
            default:
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(UserJoinFlowActivity.this);
        builder.setMessage(payResultMsg);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only a successful payment closes this screen when OK is tapped; every other
                // outcome leaves the user in the flow.
                if (payResultCode == 11) {
                    finish();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Animates the indicator's translationX from its present value to targetX over 200 ms, so each
     * move starts from wherever the indicator currently is.
     */
    public void animateTrillTo(float targetX) {
        float currentX = mUserJoinSmallTrill.getTranslationX();
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(mUserJoinSmallTrill, "translationX", currentX, targetX);
        translationAnim.setDuration(200);
        translationAnim.start();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Tapping a locked step posts a TokenBean instead of navigating.
        if (v == mStepOneLl) {
            if (stepOneUnlocked) {
                navigateStep(0, 20);
            } else {
                EventBus.getDefault().post(new TokenBean("shake"));
            }
        }
        if (v == mStepTwoLl) {
            if (stepTwoUnlocked) {
                navigateStep(1, 20);
            } else {
                EventBus.getDefault().post(new TokenBean("shake"));
            }
        }
        if (v == mBackIv) {
            finish();
        }
        if (v == mNeedToKnowTv) {
            DialogUtils.showOfficialDialog(UserJoinFlowActivity.this, getString(R.string.sxpneedtoknow), getString(R.string.iknow_complete));
        }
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
        if (v == mConfirmToPayTv) {
            submitOrder();
        }
    }

    KProgressHUD progressHud;
    private String payChannel;

    private ApiService orderApi;
    private long joinTimeId;
    private String joinTimeText;

    /**
     * 提交订单
     */
    private void submitOrder() {
        if (progressHud != null) {
            progressHud.show();
        }
        // mTimeTv is filled only by onEventUserPeriod, so an empty label means no period has been
        // chosen yet.
        String timeText = mTimeTv.getText().toString().trim();
        if (TextUtils.isEmpty(timeText)) {
            ToastUtils.showToast(UserJoinFlowActivity.this, "请选择拍摄时间段");
            return;
        }
        String leftWords = mUserLeftWordsEt.getText().toString().trim();
        // Builds the order request: joinTimeId comes from the sticky UserJoinTimeEvent (0 if none
        // arrived), chosenType from TextBean, payChannel from the selected button, and the user id
        // and token from AppUtils. The constants 2 and 0 and the empty strings are passed as they
        // stand.
        Observable<ResponseBody> observable = orderApi.createJoinOrder(joinTimeId, "", payChannel, chosenType, AppUtils.getUserId(BaseApp.getContext()), AppUtils.getUserToken(BaseApp.getContext()), timeText, 2, 0, "", leftWords);
        observable.subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                if (progressHud != null) {
                    progressHud.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (progressHud != null) {
                    progressHud.dismiss();
                }
                ToastUtils.showToast(UserJoinFlowActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (responseBody == null) {
                    if (progressHud != null) {
                        progressHud.dismiss();
                    }
                    return;
                }
                try {
                    String string = responseBody.string();
                    if (TextUtils.isEmpty(string)) {
                        if (progressHud != null) {
                            progressHud.dismiss();
                        }
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(string);
                    String retCode = jsonObject.getString("code");
                    // Only code "0" continues to payment, using the result field as the Pingpp
                    // charge. Other codes end without a message, and the HUD closes in
                    // onCompleted.
                    if ("0".equals(retCode)) {
                        payNote = jsonObject.getString("result");
                        startPayment(payNote);
                    }
                } catch (JSONException e) {
                    if (progressHud != null) {
                        progressHud.dismiss();
                    }
                    e.printStackTrace();
                } catch (IOException e) {
                    if (progressHud != null) {
                        progressHud.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    private int payResultCode;


    ViewGroup.LayoutParams containerLayoutParams;

    /**
     * Because the subscription is sticky, the latest UserJoinTimeEvent posted before this activity
     * registers is still delivered at registration. It supplies the time id for submitOrder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserJoinTime(UserJoinTimeEvent userJoinTimeEvent) {
        joinTimeId = userJoinTimeEvent.timeId;
        joinTimeText = userJoinTimeEvent.timeText;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseType(TextBean chooseTypeEvent) {
        chosenType = chooseTypeEvent.text;
        mTypeTv.setText(chosenType);
        mStepOneTv.setVisibility(View.GONE);
        mFirstIv.setVisibility(View.VISIBLE);
        mTypeTv.setTextColor(getResources().getColor(R.color.colorAccent));

        // Re-choosing a type before any period exists slides straight to step 1. The first choice,
        // or any choice once a period is set, instead queues (1, 10) after the animation delay;
        // that message slides to step 1 while step two is locked, and folds step 0 once step two
        // is unlocked.
        if (stepOneUnlocked && !stepTwoUnlocked) {
            navigateStep(chosenStep, 20);
            animateTrillTo(baseTranslationX + chosenStep * stepDistance);
        } else {
            sendStepMessage(1, 10);
            chosenStep = 1;
        }
        stepOneUnlocked = true;
    }

    /**
     * The step to show after a type is chosen. It is set to 1 on the first choice and reused by
     * later choices.
     */
    private int chosenStep;

    /**
     * Choosing a period enables the pay button and unlocks full expand and collapse navigation
     * before the delayed (2, 10) message folds step 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserPeriod(UserPeriodEvent userPeriodEvent) {
        chosenPeriod = userPeriodEvent.period;
        stepTwoUnlocked = true;
        mStepTwoTv.setVisibility(View.GONE);
        mSecondIv.setVisibility(View.VISIBLE);
        mTimeTv.setText(chosenPeriod);
        mTimeTv.setTextColor(getResources().getColor(R.color.colorAccent));
        mConfirmToPayTv.setSelected(true);
        mConfirmToPayTv.setEnabled(true);
        sendStepMessage(2, 10);
    }

    @Override
    protected void onDestroy() {
        // Drops any queued step messages so none can call navigateStep after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Resets the stored "chooseIndex" preference to -1 every time this screen is destroyed.
        PreferenceStore.getInstance(UserJoinFlowActivity.this).putInt("chooseIndex", -1);
    }
}

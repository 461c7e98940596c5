/*
 * Runs an order screen for an official shoot: the user picks a shooting period in an embedded
 * ChoosePeriodFragment, chooses WeChat or Alipay, may leave a message counted against 25
 * characters, and pays. The activity ID and code arrive through a sticky OfficialActInfoEvent. The
 * chosen period arrives through UserPeriodEvent, which writes it into mTimeTv and collapses the
 * fragment panel; the pay button is enabled when that animation ends. submitOrder sends those
 * values with payChannel to createOrder and passes the returned charge string to Pingpp.
 * onActivityResult then turns the payment outcome into a code that showPayResultDialog shows as a
 * message.
 */
package com.garrotia.www.ui.activitys;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.garrotia.www.event.OfficialActInfoEvent;
import com.garrotia.www.bus.TokenBean;
import com.garrotia.www.bus.UserPeriodEvent;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.fragments.ChoosePeriodFragment;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.UserUtils;
import com.pingplusplus.android.Pingpp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One listener instance serves every clickable view, so onClick tells them apart by identity.
 */
public class OfficialShotFlowActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static String CURRENT_FRAG_KEY = "currentFrag";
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
    //支付宝
    @BindView(R.id.alipay_tv)
    TextView mAlipayBtn;
    //通用型立即购买
    @BindView(R.id.offical_detail_limit_sold_tv)
    TextView mConfirmToPayTv;
    @BindView(R.id.official_shot_ll)
    LinearLayout mOfficialShotLl;
    @BindView(R.id.official_small_tril_iv)
    ImageView mSmallTrillIv;
    @BindView(R.id.official_step_tv)
    TextView mStepTv;
    @BindView(R.id.official_update_iv)
    ImageView mUpdateIv;
    @BindView(R.id.official_time_tv)
    TextView mTimeTv;
    @BindView(R.id.small_tril_iv)
    ImageView mUserSponTrilIv;
    @BindView(R.id.confirmtopay_price_tv)
    TextView mPriceTv;
    @BindView(R.id.user_leave_words_rl)
    RelativeLayout mUserleftRl;
    //用户留言
    @BindView(R.id.user_leave_words_et)
    EditText mUserLeftWordsEt;

    @BindView(R.id.user_leave_words_count_tv)
    TextView mWordsCountTv;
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

    private String periodText;
    private String officialActName;
    /**
     * officialActId and officialActCode are filled only by onEventOfficialActInfo; until that
     * event arrives they keep 0 and null, and submitOrder sends them as they are.
     */
    private long officialActId;
    private String officialActCode;
    private ChoosePeriodFragment periodFragment;
    private ApiService orderApi;
    /**
     * Either "wx" or "alipay", kept in step with whichever of mWxPayBtn and mAlipayBtn is
     * selected; submitOrder sends it as the channel.
     */
    private String payChannel;
    /**
     * Set from the pay_result extra in onActivityResult: 11 for success, 22 for fail, 33 for
     * cancel and 44 for invalid, matching the cases in showPayResultDialog.
     */
    private int payResultCode;
    String orderInfo;
    KProgressHUD progressHud;
    /**
     * The container's height read from its layout params in initViews; toggleFragmentPanel
     * animates between this value and pageSize.
     */
    private int originalHeight;
    ViewGroup.LayoutParams layoutParams;
    private int pageNo = 0;
    /**
     * toggleFragmentPanel uses this value as the collapsed height of the container, 20 pixels.
     */
    private int pageSize = 20;
    /**
     * True means the next toggleFragmentPanel call hides and collapses the panel. It starts true
     * while initViews shows the fragment, and each toggle flips it.
     */
    boolean periodPanelHidden = true;
    /**
     * Set once a UserPeriodEvent arrives. From then on, tapping mStepTv no longer posts the shake
     * event, and the back button asks for confirmation.
     */
    private boolean periodChosen = false;
    private boolean stepEnabled = true;


    @Override
    public View createContentView() {
        // Keeps the Retrofit service that submitOrder uses for createOrder.
        orderApi = RetrofitManager.getInstance().getApiService();
        return View.inflate(this, R.layout.activity_writecontent, null);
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
        // The pay button starts disabled; in this class only the end of a toggleFragmentPanel
        // animation enables it.
        mConfirmToPayTv.setSelected(false);
        mConfirmToPayTv.setEnabled(false);
        fragmentManager = getSupportFragmentManager();
        periodFragment = new ChoosePeriodFragment();
        // commitAllowingStateLoss lets the add go through even after the state is saved, at the
        // cost of the transaction being lost if the activity is later restored.
        fragmentManager.beginTransaction().add(R.id.container, periodFragment).show(periodFragment).commitAllowingStateLoss();
        // The animator later changes this same LayoutParams object, so its starting height is
        // saved here as the expanded size.
        layoutParams = mContainerFl.getLayoutParams();
        originalHeight = layoutParams.height;
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f);
        // An empty status leaves both the VIP row and the price row as the layout declares them;
        // any value other than "0" counts as VIP.
        String vip = UserUtils.getVipStatus(this);
        if (!TextUtils.isEmpty(vip)) {
            if (!TextUtils.equals(vip, "0")) {
                //VIP用户
                mIsVipLl.setVisibility(View.VISIBLE);
                mPriceLl.setVisibility(View.GONE);
            } else {
                //非VIP用户————通用版 99元
                mIsVipLl.setVisibility(View.GONE);
                mPriceLl.setVisibility(View.VISIBLE);
                mPriceTv.setText("99");
            }
        }
        //首先选择微信支付
        mWxPayBtn.setSelected(true);
        mAlipayBtn.setSelected(false);
        payChannel = "wx";
        //留言字数监听
        mUserLeftWordsEt.addTextChangedListener(new WordsCountWatcher(this));
        // Gives the message field a done action on the soft keyboard.
        mUserLeftWordsEt.setImeOptions(EditorInfo.IME_ACTION_DONE);

    }

    @Override
    public void initData() {
        mTitleTv.setText("填写内容");
        mShareIv.setVisibility(View.GONE);
        mDecalarationTv.setText(getString(R.string.normalpaytip));
        mStepLl.setVisibility(View.GONE);
        mUserSponTrilIv.setVisibility(View.GONE);
        mOfficialShotLl.setVisibility(View.VISIBLE);
        mNeedToKnowTv.setVisibility(View.GONE);
        // An alpha of 200 out of 255 makes each of these four backgrounds about 78 percent opaque.
        mOneHourIv.getBackground().setAlpha(200);
        mJingxiuIv.getBackground().setAlpha(200);
        mAddPicIv.getBackground().setAlpha(200);
        mNoPicIv.getBackground().setAlpha(200);
    }

    /**
     * Hides the keyboard when a press lands outside the focused EditText, then dispatches as
     * usual. ACTION_DOWN goes through super; other actions go straight to the window and then to
     * onTouchEvent, the same route the default dispatch takes for them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isTouchOutsideEditText returns true only for an
                    // EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 触摸点是否落在当前获得焦点的EditText之外
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Any focus that is not an EditText, null included, returns false, so the keyboard is left
        // alone.
        if (v instanceof EditText) {
            int[] location = new int[]{0, 0};
            //左上角获取坐标
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For a field
            // at left 100 and top 400, 200 wide and 50 high, x must lie between 100 and 300 and y
            // between 400 and 450, both exclusive, so a touch at x 100 hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the Ping++ payment screen that come back with RESULT_OK are handled;
        // the outcome itself is read from the pay_result extra.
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
                showPayResultDialog(payResultCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Before a period is chosen, tapping the step label posts a sticky TokenBean carrying
        // "shake"; because it is sticky, subscribers that register later still receive it.
        if (view == mStepTv && !periodChosen) {
            EventBus.getDefault().postSticky(new TokenBean("shake"));
        }
        if (view == mUpdateIv) {
            // Toggles the period panel so the user can change the chosen period.
            toggleFragmentPanel(0);
        }
        if (view == mBackIv) {
            if (periodChosen) {
                // With a period already chosen, leaving needs confirmation through ConfirmDialog,
                // and only its confirm callback finishes the activity.
                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.show();
                confirmDialog.setListener(new ConfirmDialog.QueXiao() {
                    @Override
                    public void queDing() {
                        finish();
                    }
                });
            } else {
                finish();
            }
        }
        if (view == mNeedToKnowTv) {
            DialogUtils.showOfficialDialog(this, getString(R.string.sxpneedtoknow), getString(R.string.iknow_complete));
        }
        // Selecting a row selects its button and deselects the other, so exactly one is selected
        // and payChannel names it.
        if (view == mWxLl || view == mAlipayLl) {
            if (view == mWxLl) {
                mWxPayBtn.setSelected(true);
                mAlipayBtn.setSelected(false);
                payChannel = "wx";
            } else {
                mWxPayBtn.setSelected(false);
                mAlipayBtn.setSelected(true);
                payChannel = "alipay";
            }
        }
        if (view == mConfirmToPayTv) {
            submitOrder();
        }
    }

    //获取charge之后调用SDK去支付
    private void startPayment(String charge) {
        // A null or empty body from createOrder ends here with a log entry and no payment screen.
        if (TextUtils.isEmpty(charge)) {
            Log.e("OfficialShotFlowActivity", "onResponse: ", new Throwable("charge is null"));
            return;
        }
        // Pingpp starts its payment screen, and the outcome comes back through onActivityResult
        // with Pingpp.REQUEST_CODE_PAYMENT.
        Pingpp.createPayment(this, charge);
    }

    /**
     * Sends the order and hands the returned charge to startPayment. It sends the period text
     * shown in mTimeTv, the activity ID and code from the sticky event, payChannel, the user's ID
     * and token, and the trimmed message; the remaining arguments are fixed values.
     */
    private void submitOrder() {
        if (progressHud != null) {
            progressHud.show();
        }
        // mTimeTv holds a period only after onEventUserPeriod, so empty text means no period was
        // chosen and no request is sent.
        String tradeScene = mTimeTv.getText().toString().trim();
        if (TextUtils.isEmpty(tradeScene)) {
            ToastUtils.show(this, "请选择拍摄时间段");
            return;
        }
        String attached = mUserLeftWordsEt.getText().toString().trim();
        Call<String> call = orderApi.createOrder(officialActId, "",  payChannel, officialActCode,
                AppUtils.getUserId(BaseApp.getInstance()), AppUtils.getUserToken(BaseApp.getInstance()),
                tradeScene, 2, 0,"", attached);
        // Retrofit calls back on the main thread after enqueue returns, and both callbacks dismiss
        // the progress indicator before doing anything else.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (progressHud != null) {
                    progressHud.dismiss();
                }
                // The response body string is the charge that startPayment hands to Pingpp.
                startPayment(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressHud != null) {
                    progressHud.dismiss();
                }
                ToastUtils.show(OfficialShotFlowActivity.this, "订单提交失败");
                Log.e("OrderActivity", "onFailure: ", t);
            }
        });
    }


    /**
     * Turns the codes set in onActivityResult into a message in an alert with only an OK button;
     * any other code gives an empty message.
     */
    public void showPayResultDialog(int code) {
        String code1 = "";
        switch (code) {
            case 11:
                code1 = "支付成功";
                break;
            case 22:
                code1 = "支付失败";
                break;
            case 33:
                code1 = "订单取消";
                break;
            case 44:
                code1 = "" + "\n未安装微信或支付宝";
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(code1);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }


    /**
     * Hides or shows the period fragment and animates the container's height over 300 ms, in the
     * direction periodPanelHidden sets. For example, with originalHeight 600, the first call after
     * initViews hides the fragment and shrinks the container from 600 to 20; the next call shows
     * it and grows it from 20 back to 600.
     */
    private void toggleFragmentPanel(int times) {
        ValueAnimator valueAnimator = null;
        FragmentTransaction ft = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fragment_top_enter, R.anim.fragment_top_exit);
        if (periodPanelHidden) {
            valueAnimator = ValueAnimator.ofInt(originalHeight, pageSize);
            ft.hide(periodFragment).commitAllowingStateLoss();
        } else {
            valueAnimator = ValueAnimator.ofInt(pageSize, originalHeight);
            ft.show(periodFragment).commitAllowingStateLoss();
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writes each animated value into the shared LayoutParams and applies them again,
                // since setLayoutParams is what makes the container lay itself out at the new
                // height.
                layoutParams.height = (int) animation.getAnimatedValue();
                mContainerFl.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs at the end of either direction, so the pay button is enabled after the
                // first toggle and stays enabled.
                mConfirmToPayTv.setSelected(true);
                mConfirmToPayTv.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
        // Flipped as the animation starts rather than when it ends, so the next call always goes
        // the other way.
        periodPanelHidden = !periodPanelHidden;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceStore.getInstance(this).putInt("chooseIndex", -1);
    }

    /**
     * Sticky delivery hands this method the last OfficialActInfoEvent posted, even one posted
     * before the subscription existed; its ID and code are what submitOrder sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventOfficialActInfo(OfficialActInfoEvent event) {
        officialActName = event.name;
        officialActId = event.id;
        officialActCode = event.code;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserPeriod(UserPeriodEvent event) {
        periodText = event.period;
        periodChosen = true;
        mStepTv.setVisibility(View.GONE);
        mUpdateIv.setVisibility(View.VISIBLE);
        mTimeTv.setText(periodText);
        mTimeTv.setTextColor(getResources().getColor(R.color.colorAccent));
        toggleFragmentPanel(0);
    }
    /**
     * Shows how many of the 25 characters the message uses, e.g. "7/25", and the limit notice at
     * 25.
     */
    private static class WordsCountWatcher implements TextWatcher {
        /**
         * Used on each edit to reach mWordsCountTv.
         */
        private final OfficialShotFlowActivity activity;

        WordsCountWatcher(OfficialShotFlowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length counts the UTF-16 chars of the whole text, so a character outside the basic
            // plane counts as two.
            int wordCount = s.length();
            if (wordCount == 25) {
                activity.mWordsCountTv.setText("最多25字");
            } else {
                activity.mWordsCountTv.setText(wordCount + "/25");
            }
        }
    }
}

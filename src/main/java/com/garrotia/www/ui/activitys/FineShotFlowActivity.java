/*
 * Runs the screen where a user picks a shoot type and a payment method before paying. initViews
 * wires the clicks, adds ChooseFineTypeFragment to the container and requests price data, whose
 * amount lands in mPriceTv; initData fills in fixed texts. When a TextBean event arrives, the type
 * is shown, the container animates shut and the pay button is enabled; mUpdateIv toggles the panel
 * again. Payment results come back through onActivityResult as a string, are mapped to a number
 * and are shown in a dialog whose OK, on success, posts sticky events and opens the order detail
 * screen.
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
import com.garrotia.www.R;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseFragmentActivity;
import com.garrotia.www.bean.FinePayInfo;
import com.garrotia.www.bus.ActivityTimeQuery;
import com.garrotia.www.bus.TextBean;
import com.garrotia.www.bus.TokenBean;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.bus.ValueHolder;
import com.garrotia.www.dialog.PayWaitingDialog;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.fragments.ChooseFineTypeFragment;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.pingplusplus.android.Pingpp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FineShotFlowActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Text of the last TextBean event; it is also shown in mTabNameTV.
     */
    private String chosenType;
    private static String FRAG_STATE_KEY = "currentFrag";
    private int pageIndex = 0;
    private ChooseFineTypeFragment chooseTypeFragment;
    private FragmentManager fragmentManager;
    /**
     * Height in pixels, because it is written into LayoutParams.height. The container animates
     * down to this 20 px strip when the panel hides.
     */
    private int collapsedContainerHeight = 20;
    /**
     * Read from the container's layout params in initViews before any animation changes them, and
     * used as the expanded target.
     */
    private int fullContainerHeight;
    private ViewGroup.LayoutParams containerLayoutParams;
    /**
     * True while the type panel is expanded; it starts true because initViews adds and shows the
     * fragment. toggleChooseTypePanel flips it right after starting its animation.
     */
    private boolean chooseTypeShown = true;
    /**
     * Set when a TextBean arrives and never reset here. It decides whether back asks for
     * confirmation and whether mStepTv posts its event.
     */
    private boolean typeChosen = false;
    private ApiService apiService;
    /**
     * 11 success, 22 fail, 33 cancel, 44 invalid, as set in onActivityResult and read by
     * showPayResult.
     */
    private int payResultCode;
    private KProgressHUD progressHud;
    private String officialActName;
    private long officialActId;
    private String officialActTime;
    private String orderId;
    /**
     * Either "wx" or "alipay". initViews defaults it to "wx" to match the preselected WeChat
     * button.
     */
    private String payType;
    private boolean enabledFlag = true;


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
    @BindView(R.id.alipay_tv)
    TextView mAlipayBtn;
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
    TextView mTabNameTV;
    @BindView(R.id.small_tril_iv)
    ImageView mUserSponTrilIv;
    @BindView(R.id.confirmtopay_price_tv)
    TextView mPriceTv;
    @BindView(R.id.fine_no_dipian_tv)
    TextView mNodiPianTv;
    @BindView(R.id.fine_addpic_tv)
    TextView mFineAddPicTv;
    @BindView(R.id.fine_jingxiu_tv)
    TextView mJingxiuTipTv;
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
    @BindView(R.id.decalaration_tv)
    TextView mFineDecalarationTv;

    /**
     * Animates the container height and hides or shows the fragment together, going by the current
     * chooseTypeShown. From expanded, the height runs from fullContainerHeight to 20 over 300 ms
     * while the fragment hides with its exit animation; from collapsed it runs back up while the
     * fragment shows.
     */
    private void toggleChooseTypePanel(int type) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_top_enter, R.anim
                .fragment_top_exit);

        final ValueAnimator valueAnimator;
        if (chooseTypeShown) {
            valueAnimator = ValueAnimator.ofInt(fullContainerHeight, collapsedContainerHeight);
            // commitAllowingStateLoss lets the transaction go through after the activity state was
            // saved instead of throwing; the hidden or shown state may then be lost on restore.
            transaction.hide(chooseTypeFragment).commitAllowingStateLoss();
        } else {
            valueAnimator = ValueAnimator.ofInt(collapsedContainerHeight, fullContainerHeight);
            transaction.show(chooseTypeFragment).commitAllowingStateLoss();

        }

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the animated int into the shared params object and sets it
                // back, which makes the container lay out again at the new height.
                containerLayoutParams.height = (int) valueAnimator.getAnimatedValue();
                mContainerFl.setLayoutParams(containerLayoutParams);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // chooseTypeShown was already flipped when the animation started, so here it holds
                // the state just reached. Collapsed enables and selects the pay button and hides
                // mSmallTrillIv; expanded reverses all three.
                if (!chooseTypeShown) {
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

        // Flipped right after start rather than at the end, so a second toggle within the 300 ms
        // picks the opposite direction.
        chooseTypeShown = !chooseTypeShown;
    }

    /**
     * Shows the HUD, fetches payment info asynchronously and dismisses the HUD in either callback.
     * A body whose code parses to 200 has its cash amount shown in mPriceTv, and any other code
     * shows the server message as a toast. A null body, which Retrofit gives for a non-2xx
     * response, only dismisses the HUD.
     */
    private void loadPayInfo() {
        progressHud.show();
        RetrofitManager.getInstance().getApiService().getPayInfo(8, false).enqueue(new Callback<FinePayInfo>() {
            @Override
            public void onFailure(Call<FinePayInfo> call, Throwable t) {
                progressHud.dismiss();
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<FinePayInfo> call, Response<FinePayInfo> response) {
                progressHud.dismiss();
                FinePayInfo vipPayment = response.body();
                if (vipPayment != null) {
                    // Integer.parseInt throws NumberFormatException when the code string is not
                    // plain digits, so the code must arrive as numeric text.
                    if (Integer.parseInt(vipPayment.getCode()) == 200) {

                        String payment = vipPayment.getData().getCashPaymentAmount();
                        mPriceTv.setText(payment);

                        String inviteCodeBenifit = vipPayment.getData().getInviteCodeBenifit();//活动码抵扣金额
                        int rebate = Integer.parseInt(inviteCodeBenifit);

                    } else {
                        ToastUtils.showToast(FineShotFlowActivity.this, vipPayment.getMessage());
                    }
                }
            }
        });
    }


    @Override
    public View createContentView() {
        apiService = RetrofitManager.getInstance().getApiService();
        return View.inflate(this, R.layout.activity_writecontent, null);
    }

    /**
     * Needs the bound fields to be set already. Order matters: progressHud is created before
     * loadPayInfo, which shows it at once, and containerLayoutParams is captured before any toggle
     * animation uses it.
     */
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
        // The pay button starts disabled; only the end of a collapse animation enables it.
        mConfirmToPayTv.setEnabled(false);

        fragmentManager = getSupportFragmentManager();
        chooseTypeFragment = new ChooseFineTypeFragment();
        fragmentManager.beginTransaction().add(R.id.container, chooseTypeFragment).show(chooseTypeFragment).commitAllowingStateLoss();
        containerLayoutParams = mContainerFl.getLayoutParams();
        fullContainerHeight = containerLayoutParams.height;

        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f);
        mWxPayBtn.setSelected(true);
        mAlipayBtn.setSelected(false);
        payType = "wx";
        mUserLeftWordsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed text, so leading and trailing spaces don't count: "  hi "
                // shows "2/50". The 50 is only display text in this code.
                int length = mUserLeftWordsEt.getText().toString().trim().length();
                mWordsCountTv.setText(length + "" + "/50");
            }
        });
        mUserLeftWordsEt.setImeOptions(EditorInfo.IME_ACTION_DONE);

        loadPayInfo();
    }

    /**
     * Sets fixed labels and hides the step row, mUserSponTrilIv and mNeedToKnowTv, leaving the
     * official shot row visible.
     */
    @Override
    public void initData() {
        mTitleTv.setText("填写内容");
        mTabNameTV.setText("类型");
        mShareIv.setVisibility(View.GONE);

        mFineDecalarationTv.setText(getString(R.string.finepaytip));
        mFineAddPicTv.setText("加片50元/张");
        mNodiPianTv.setText("专业棚拍");
        mJingxiuTipTv.setText("5张精修");

        mStepLl.setVisibility(View.GONE);
        mUserSponTrilIv.setVisibility(View.GONE);
        mOfficialShotLl.setVisibility(View.VISIBLE);
        mNeedToKnowTv.setVisibility(View.GONE);

        // An alpha of 200 out of 255 leaves each background about 78 percent opaque.
        mOneHourIv.getBackground().setAlpha(200);
        mJingxiuIv.getBackground().setAlpha(200);
        mAddPicIv.getBackground().setAlpha(200);
        mNoPicIv.getBackground().setAlpha(200);
    }

    /**
     * Returns true only when view is an EditText and the touch is not strictly inside its window
     * rectangle; a null or non-EditText view gives false, which leaves the keyboard alone.
     * Example: an EditText at window position (100, 400) sized 300 by 80 spans x 100 to 400 and y
     * 400 to 480. A touch at (250, 450) is inside, while one at (250, 480) lies on the edge and
     * counts as outside.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        boolean outside = false;
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                outside = true;
            }
        }
        return outside;
    }

    // Hides the soft keyboard when a touch starts outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is checked. The event still goes on to normal dispatch
        // either way, so the tap also reaches the view it landed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions go to the window and then to onTouchEvent directly, bypassing any
        // dispatchTouchEvent override in the superclasses.
        return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
    }

    /**
     * Handles only Ping++ payment results that come back with RESULT_OK. The pay_result string
     * maps success, fail, cancel and invalid to 11, 22, 33 and 44. Any other string leaves
     * payResultCode as it was, which is 0 before the first payment, and that value is then shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

    @Override
    protected void onDestroy() {
        // Writes -1 under chooseIndex, so anything that reads that key after this screen closes
        // gets -1.
        super.onDestroy();
        PreferenceStore.getInstance(this).putInt("chooseIndex", -1);
    }

    /**
     * Runs on the main thread because it updates views. It stores the chosen text, shows it in
     * mTabNameTV in the accent color, swaps mStepTv for mUpdateIv and toggles the panel, which
     * collapses it if it was expanded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseType(TextBean bean) {
        chosenType = bean.text;
        typeChosen = true;
        mStepTv.setVisibility(View.GONE);
        mUpdateIv.setVisibility(View.VISIBLE);
        mTabNameTV.setText(chosenType);
        mTabNameTV.setTextColor(getResources().getColor(R.color.colorAccent));
        this.toggleChooseTypePanel(0);
    }

    /**
     * Sticky, so the last ActivityTimeQuery posted before this subscriber registers is still
     * delivered when it registers. Its title, timestamp and token go into the official act name,
     * id and time fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventOfficialActInfo(ActivityTimeQuery bean) {
        this.officialActName = bean.title;
        this.officialActId = bean.timestamp;
        this.officialActTime = bean.token;
    }

    /**
     * Shows the HUD, shows a toast asking for a shoot type when mTabNameTV's trimmed text is
     * empty, and dismisses the HUD before returning, all within this one main-thread call.
     */
    private void confirmToPay() {

        if (progressHud != null) {
            progressHud.show();
        }
        if (TextUtils.isEmpty(mTabNameTV.getText().toString().trim())) {
            ToastUtils.showToast(this, "请选择拍摄类型");
        } else {
            String word = mUserLeftWordsEt.getText().toString().trim();
            String cityId = PreferenceStore.getInstance(this).getString("ucityId");
        }
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }


    /**
     * Maps 11, 22, 33 and 44 to success, failure, cancel and a note that WeChat or Alipay is not
     * installed; any other code leaves the message empty. On OK only code 11 does more: it posts a
     * sticky UrlHolder with orderId and a ValueHolder(2), opens NewUserOrderDetailActivity and
     * finishes this screen.
     */
    public void showPayResult(int code) {
        String result = "";
        switch (code) {
            case 11:
                result = "支付成功";
                break;
            case 22:
                result = "支付失败";
                break;
            case 33:
                result = "支付取消";
                break;
            case 44:
                // The message begins with a line break, because the string before it is empty.
                result = "" + "\n" + "未安装微信或支付宝";
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(result);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Reads the parameter code from the inner class, which Java allows because code is
                // never reassigned.
                if (code == 11) {
                    // Sticky posts are kept by EventBus, so a subscriber that registers after this
                    // point still receives them.
                    EventBus.getDefault().postSticky(new UrlHolder(orderId));
                    EventBus.getDefault().postSticky(new ValueHolder(2));
                    NavigationUtils.startActivity(FineShotFlowActivity.this, NewUserOrderDetailActivity.class);
                    finish();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Finishes right away, so the system back key skips the confirmation dialog that mBackIv shows
     * once a type is chosen.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Each branch is a separate if, so a click is tested against all of them; the views come from
     * different ids, so at most one branch acts.
     */
    @Override
    public void onClick(View view) {
        // Posts a sticky TokenBean with "shake" only before a type is chosen; after that,
        // onEventChooseType hides mStepTv anyway.
        if (view == mStepTv&&!typeChosen) {
            EventBus.getDefault().postSticky(new TokenBean("shake"));
        }
        if (view == mUpdateIv) {
            this.toggleChooseTypePanel(0);
        }
        if (view == mBackIv) {
            // Once a type is chosen, leaving needs confirmation: onConfirm dismisses the dialog
            // and finishes, while onWaiting only dismisses it and stays on the screen.
            if (this.typeChosen) {
                final PayWaitingDialog waitingDialog = new PayWaitingDialog(this);
                waitingDialog.show();
                waitingDialog.setListener(new PayWaitingDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        waitingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onWaiting() {
                        waitingDialog.dismiss();
                    }
                });
            } else {
                this.finish();
            }
        }

        if (view == mNeedToKnowTv) {
            DialogUtils.showOfficialDialog(this, getString(R.string.fineneedtoknow), getString(R.string.iknow_complete));
        }

        if (view == mWxLl || view == mAlipayLl) {
            // Keeps exactly one of the two buttons selected, and payType follows that selection.
            if (view == mWxLl) {
                mWxPayBtn.setSelected(true);
                mAlipayBtn.setSelected(false);
                payType = "wx";
            } else {
                mWxPayBtn.setSelected(false);
                mAlipayBtn.setSelected(true);
                payType = "alipay";
            }
        }
        if (view == mConfirmToPayTv) {
            this.confirmToPay();
        }
    }
}

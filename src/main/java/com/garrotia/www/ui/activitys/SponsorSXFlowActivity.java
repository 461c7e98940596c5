/*
 * Drives a four-step booking form: a type, a place, a date with a time slot, and a period are
 * picked in fragments swapped inside one container, while a sliding indicator marks the active
 * step. The fragments report each selection as an EventBus event. The handlers for these events
 * fill the summary labels, set the done flags and schedule the next step through a delayed Handler
 * message that ends in swithPage. Once a period is chosen, swithPage collapses and expands the
 * container instead of only replacing fragments, and the submit button becomes enabled.
 * submitOrder then creates the order through ApiService. A payment result arriving in
 * onActivityResult is shown in a dialog, and success opens the order detail screen.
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

import com.google.gson.JsonObject;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseFragmentActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bus.NamedSize;
import com.garrotia.www.bus.TextBean;
import com.garrotia.www.bus.TitledLink;
import com.garrotia.www.bus.TokenBean;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.bus.UserPeriodEvent;
import com.garrotia.www.bus.ValueHolder;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.dialog.PayWaitingDialog;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.fragments.CalendarFragment;
import com.garrotia.www.ui.fragments.ChooseAddressFragment;
import com.garrotia.www.ui.fragments.ChoosePeriodFragment;
import com.garrotia.www.ui.fragments.ChooseTypeFragment;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.UIUtils;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * View fields are assigned by SponsorSXFlowActivity$$ViewBinder, which is why they are
 * package-private; they are null again after unbinding.
 */
public class SponsorSXFlowActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.complete_tv)
    TextView mCompleteTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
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
    @BindView(R.id.confirmtopay_price_tv)
    TextView mPriceTv;
    @BindView(R.id.wx_ll)
    LinearLayout mWxLl;
    @BindView(R.id.alipay_ll)
    LinearLayout mAlipayLl;
    @BindView(R.id.topay_price_ll)
    LinearLayout mPriceLl;
    @BindView(R.id.decalaration_tv)
    TextView mDecalarationTv;
    @BindView(R.id.confirm_to_pay_rl)
    RelativeLayout mConfirmToPayRl;
    @BindView(R.id.goto_choose_tv)
    TextView mGotoChooseTv;
    @BindView(R.id.have_benifit_rl)
    RelativeLayout mHaveBenifitRl;
    @BindView(R.id.vipbenifit_tv)
    TextView mVipBenifitTv;
    @BindView(R.id.camerabenifit_tv)
    TextView mCameraBenifitTv;
    @BindView(R.id.act_real_price_tv)
    TextView mRealPriceTv;
    @BindView(R.id.choose_paychannel_ll)
    LinearLayout mPayChannelLl;
    @BindView(R.id.hour_tv)
    TextView priceTv;
    @BindView(R.id.fine_jingxiu_tv)
    TextView fineJingxiuTv;
    @BindView(R.id.fine_addpic_tv)
    TextView fineAddpicTv;
    @BindView(R.id.fine_no_dipian_tv)
    TextView fineNoDipianTv;

    /**
     * Reused fragments for steps 0 to 2, in the order type, address, calendar. Step 3 gets a new
     * ChoosePeriodFragment each time instead, so this list is read only for steps below 3.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    //用户所处的步骤，默认为0，即第一步，值的范围是：0~3
    private int currentStep = 0;
    /**
     * Taken in initViews, before addInitialFragment needs it.
     */
    private FragmentManager fragmentManager;
    private ViewGroup.LayoutParams containerParams;
    /**
     * Expanded container height in pixels, read from the layout params in initViews.
     * animateContainer animates between this value and containerCollapsedHeight, so the layout
     * must give the container a fixed height rather than a wrap or match constant.
     */
    private int containerHeight;
    /**
     * Height in pixels that the container shrinks to.
     */
    private int containerCollapsedHeight = 20;
    /**
     * Toggled by every animateContainer call right after its animation starts. When true, the next
     * call shrinks the container and removes the shown fragment; when false, it grows the
     * container and shows a step fragment.
     */
    private boolean isCollapsed = true;
    /**
     * Set only by onEventUserPeriod and never reset in this class. From then on swithPage uses the
     * collapse and expand path, the back button asks for confirmation, and re-picking today's date
     * may reopen the period step.
     */
    private boolean hasSelectedPeriod = false;
    private int longAnimDuration = 300;

    /**
     * The step that a selection event schedules next. When an earlier step is edited again, the
     * handlers switch back to this step instead.
     */
    private int pendingStep;
    /**
     * Either "wx" or "alipay". onClick keeps it in step with the selected state of the two pay
     * buttons.
     */
    private String payChannel;

    /**
     * Set from the date event's title; joined with selectedTimeSlot to form the calendar label.
     */
    private String selectedDate;
    private boolean isTodaySelected;
    // 选择种类
    private String shootType;
    /**
     * Place id from the address events. A value of 0 means no place, and submitOrder stops on it.
     */
    private int placeId;
    /**
     * The indicator's target for step n is startTranslationX + stepWidth * n, so step 2 is two
     * stepWidths from the start.
     */
    private float startTranslationX;
    private int stepWidth;
    private String selectedTimeSlot;
    /**
     * Start index of the chosen period, compared with UIUtils.getHourIndex when today's date is
     * picked again.
     */
    private int periodStart;
    private ApiService apiService;
    /**
     * Stored from a successful createOrder response and reused by showPayResult for the success
     * navigation.
     */
    private String orderId;
    private View titleBar;
    /**
     * Pipe-separated text delivered by a type-51 EventMessage; parseServiceItems expects at least
     * four parts.
     */
    private String serviceItemsText;

    /**
     * Looks up the platform's status_bar_height dimen by name at runtime, because it is not a
     * public R constant, and returns it in pixels.
     */
    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    //打开步骤相关
    private boolean hasFirstStepDone = false;
    private boolean hasSecondStepDone = false;
    private boolean hasThirdStepDone = false;
    private boolean hasFourthStepDone = false;

    /**
     * Also fetches the ApiService used by submitOrder, and keeps the title bar for the margin that
     * initViews sets.
     */
    @Override
    public View createContentView() {
        apiService = RetrofitManager.getInstance().getApiService();
        View view = View.inflate(this, R.layout.activity_sponsor_sx_flow, null);
        titleBar = view.findViewById(R.id.toptitle);
        return view;
    }

    @Override
    public void initViews() {
        setupStatusBar();
        // Pushes the title bar down by the status bar height.
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        titleParams.setMargins(0, getStatusBarHeight(this), 0, 0);

        mBackIv.setOnClickListener(this);
        mWxPayBtn.setSelected(true);
        mWxLl.setOnClickListener(this);
        mAlipayLl.setOnClickListener(this);

        mNeedToKnowTv.setOnClickListener(this);

        mGotoChooseTv.setOnClickListener(this);
        // The submit button starts disabled; it is enabled only at the end of an animateContainer
        // call that shrinks the container.
        mGotoChooseTv.setSelected(false);
        mGotoChooseTv.setEnabled(false);
        fragmentManager = getSupportFragmentManager();
        mFragmentList.add(new ChooseTypeFragment());
        mFragmentList.add(new ChooseAddressFragment());
        mFragmentList.add(new CalendarFragment());
        // Step 0 is added without a tag, so findFragmentByTag("currentFrag") finds nothing until
        // the first replace.
        addInitialFragment();
        mFirstLl.setOnClickListener(this);
        mSecondLl.setOnClickListener(this);
        mThirdLl.setOnClickListener(this);
        mFourthLl.setOnClickListener(this);
        containerParams = mContainerFl.getLayoutParams();
        containerHeight = containerParams.height;

        // Width of one indicator step: the screen width minus twice R.dimen.x30, divided by 7 in
        // integer arithmetic, then doubled. For a 1080 px screen and a 30 px dimen, (1080 - 60) /
        // 7 = 145, and 145 * 2 = 290.
        stepWidth = (AppUtils.getScreenWidth(this) - (int) getResources().getDimension(R.dimen.x30) * 2) / 7 * 2;

        // The indicator's initial offset is the origin for every later animateTrill target.
        startTranslationX = mSmallTrillIv.getTranslationX();
        // Starts from the no-coin layout; this is the only call to updateBenefitView shown here.
        updateBenefitView("0");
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

            // Counts the trimmed text, so leading and trailing spaces are not counted; "  hi "
            // shows 2/50.
            @Override
            public void afterTextChanged(Editable s) {
                String content = mUserLeftWordsEt.getText().toString().trim();
                int count = content.length();
                mWordsCountTv.setText(count + "/50");
            }
        });
        mUserLeftWordsEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public void initData() {
        mTitleTv.setText("填写内容");
        mShareIv.setVisibility(View.GONE);
        mDecalarationTv.setText(getString(R.string.normalpaytip));
        mGotoChooseTv.setVisibility(View.VISIBLE);
        mConfirmToPayRl.setVisibility(View.GONE);
        mNeedToKnowTv.setVisibility(View.GONE);
        mPayChannelLl.setVisibility(View.GONE);
        // Alpha 200 out of 255 dims the backgrounds of the four service icons.
        mOneHourIv.getBackground().setAlpha(200);
        mJingxiuIv.getBackground().setAlpha(200);
        mAddPicIv.getBackground().setAlpha(200);
        mNoPicIv.getBackground().setAlpha(200);
        parseServiceItems();
    }

    /**
     * Fills the four service labels from serviceItemsText split on literal pipes; the backslashes
     * are needed because split takes a regex, where | means alternation. For "a|b|c|d" the labels
     * get a, b, c and d. A null text, or fewer than four parts, throws; the exception is caught
     * and printed, and the labels not yet reached stay unchanged.
     */
    private void parseServiceItems() {
        try {
            String[] split = serviceItemsText.split("\\|");
            priceTv.setText(split[0]);
            fineJingxiuTv.setText(split[1]);
            fineAddpicTv.setText(split[2]);
            fineNoDipianTv.setText(split[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard when a press starts outside the focused EditText.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                // 点击输入框的外部就会把键盘隐藏掉
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Events other than presses go straight to the window and then to onTouchEvent. This
            // repeats Activity.dispatchTouchEvent's steps except its press-only onUserInteraction
            // call, and it skips any superclass override.
            return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
    }

    /**
     * Returns true only when v is an EditText and the event point lies outside the view's
     * rectangle in window coordinates. The comparisons are strict, so a touch exactly on an edge
     * counts as outside. A null or non-EditText focus returns false. For a field at left 40 with
     * width 200, x = 240 is outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the payment result only for Pingpp's request code and RESULT_OK. The "pay_result"
     * extra picks the code: success 11, fail 22, cancel 33, invalid 44.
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
                // Any other string keeps the previous payResultCode. That value is 0 before any
                // payment, and 0 shows an empty message.
                showPayResult(payResultCode);
            }
        }
    }

    private int payResultCode;

    /**
     * Maps the code to a message, which stays empty for unknown codes, and shows it in a dialog.
     * Only code 11 acts on OK: it posts sticky UrlHolder(orderId) and ValueHolder(1), opens
     * NewUserOrderDetailActivity and finishes this screen.
     */
    public void showPayResult(int resultCode) {
        String s = "";
        switch (resultCode) {
            case 11:
                s = "支付成功";
                break;
            case 22:
                s = "支付失败";
                break;
            case 33:
                s = "支付取消";
                break;
            case 44:
                s = "未安装微信或支付宝";
                break;
            default:
                break;
        }

        AlertDialog.Builder udialog = new AlertDialog.Builder(this);
        udialog.setMessage(s);
        udialog.setTitle("提示");
        udialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (resultCode == 11) {
                    // orderId is whatever the last successful createOrder stored.
                    EventBus.getDefault().postSticky(new UrlHolder(orderId));
                    EventBus.getDefault().postSticky(new ValueHolder(1));
                    NavigationUtils.startActivity(SponsorSXFlowActivity.this, NewUserOrderDetailActivity.class);
                    finish();
                }
            }
        });
        udialog.create().show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each step row reopens its step only when that step's done flag is set; otherwise a sticky
     * TokenBean carrying "shake" is posted. Passing 20 as from takes the swithPage branch that
     * does not subtract one from the index.
     */
    @Override
    public void onClick(View v) {
        if (v == mFirstLl) {
            if (hasFirstStepDone) {
                swithPage(0, 20, false);
            } else {
                EventBus.getDefault().postSticky(new TokenBean("shake"));
            }
        }

        if (v == mSecondLl) {
            if (hasSecondStepDone) {
                swithPage(1, 20, false);
            } else {
                EventBus.getDefault().postSticky(new TokenBean("shake"));
            }
        }
        if (v == mThirdLl) {
            if (hasThirdStepDone) {
                swithPage(2, 20, false);
            } else {
                EventBus.getDefault().postSticky(new TokenBean("shake"));
            }
        }
        if (v == mFourthLl) {
            if (hasFourthStepDone) {
                swithPage(3, 20, false);
            } else {
                EventBus.getDefault().postSticky(new TokenBean("shake"));
            }
        }
        // Before a period is chosen, back just finishes. After that, PayWaitingDialog decides:
        // confirm dismisses and finishes, while waiting only dismisses.
        if (v == mBackIv) {
            if (!hasSelectedPeriod) {
                finish();
            } else {
                PayWaitingDialog dialog = new PayWaitingDialog(this);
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

        // Keeps payChannel in step with the two selected states; initViews starts on wx.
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

        // Reachable only while the button is enabled, which happens after animateContainer shrinks
        // the container.
        if (v == mGotoChooseTv) {
            submitOrder();
        }

        if (v == mNeedToKnowTv) {
            DialogUtils.showOfficialDialog(this, getString(R.string.sxpneedtoknow), getString(R.string.iknow_complete));
        }
    }

    // 执行订单
    private void submitOrder() {
        // The calendar label is written as date, space, time slot, so the first token is the date;
        // for "D S" the date is D. An empty label splits into one empty token, which the emptiness
        // check below still catches. The checks run in the order date, time, place, and stop at
        // the first toast.
        String shootDate = mCalendarTv.getText().toString().trim();
        String[] split = shootDate.split(" ");
        shootDate = split[0];
        String shootTime = mTimeTv.getText().toString().trim();
        if (TextUtils.isEmpty(shootDate)) {
            ToastUtils.showToast(this, "请选择拍摄日期");
            return;
        }
        if (TextUtils.isEmpty(shootTime)) {
            ToastUtils.showToast(this, "请选择拍摄时间段");
            return;
        }
        if (placeId == 0) {
            ToastUtils.showToast(this, "地址选择失败，请重新选择");
            return;
        }
        String content = mUserLeftWordsEt.getText().toString().trim();
        // Subscribes on the io scheduler and delivers on the main thread. The nickname and phone
        // come from AppUtils, and the remaining literals are sent unchanged.
        apiService.createOrder(shootDate, shootType, AppUtils.getNickName(BaseApp.getContext()), AppUtils.getPhone(BaseApp.getContext()), shootTime, 21, placeId, content, "", "", 0, 0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResult>(this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        // data is null when the response has no data or the data is not a JSON
                        // object; in that case neither branch below runs.
                        JsonObject data = result.getData() != null && result.getData().isJsonObject()
                                ? result.getData().getAsJsonObject() : null;
                        // On 200 the new orderId is stored for showPayResult and posted as a
                        // sticky UrlHolder before the detail screen opens. This screen stays open.
                        if (result.getCode() == 200 && data != null) {
                            orderId = data.get("orderId").getAsString();
                            EventBus.getDefault().postSticky(new UrlHolder(orderId));
                            NavigationUtils.startActivity(SponsorSXFlowActivity.this, NewUserOrderDetailActivity.class);
                        } else if (result.getCode() == 201 && data != null) {//已有未挑选摄影师的订单
                            String unpickedOrderId = data.get("orderId").getAsString();
                            int orderType = data.get("orderType").getAsInt();
                            showUnpickedOrderDialog(unpickedOrderId, orderType);
                        }
                    }
                });
    }

    /**
     * OK posts the existing order's id as a sticky UrlHolder and opens the detail screen;
     * orderType is not read here.
     */
    private void showUnpickedOrderDialog(final String orderId, final int orderType) {
        DialogUtils.showPaySuccessDialog(this, "您当前还有未挑选摄影师的订单等待处理，暂无法重新下单", "去选摄影师", new DialogUtils.OkCallback() {
            @Override
            public void onOk() {
                EventBus.getDefault().postSticky(new UrlHolder(orderId));
                NavigationUtils.startActivity(SponsorSXFlowActivity.this, NewUserOrderDetailActivity.class);
            }
        });
    }

    // 各步骤之间切换
    private void swithPage(int index, int from, boolean isToday) {
        // Before a period is chosen, this always replaces the fragment. After that, from 10 (the
        // Handler's expand message) calls animateContainer with index - 1, so
        // showDownloadProgress(4, 10) ends at step 3. Otherwise, when isCollapsed is false the
        // container is currently shrunk, so it grows with that step and the indicator moves. When
        // isCollapsed is true, tapping the current step again (not for today) shrinks the
        // container; every other case replaces the fragment.
        if (!hasSelectedPeriod) {
            replaceFragment(index);
        } else {
            if (from == 10) {
                animateContainer(index - 1);
            } else {
                if (!isCollapsed) {
                    animateContainer(index);
                    animateTrill(startTranslationX + stepWidth * index);
                } else {
                    if (currentStep == index && !isToday) {
                        animateContainer(index);
                    } else {
                        replaceFragment(index);
                    }
                }
            }
        }
    }

    /**
     * Slides right when moving back to an earlier step and left otherwise. Steps 0 to 2 replace
     * the container with the cached fragment and join the back stack. Step 3 adds a new
     * ChoosePeriodFragment without a back-stack entry, and does nothing if the tagged fragment is
     * already one. In every case the indicator, currentStep and the matching done flag are
     * updated, so opening a step makes its row tappable.
     */
    private void replaceFragment(final int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentStep > index) {
            transaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit, R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        }
        if (index == 3) {
            Fragment frag = fragmentManager.findFragmentByTag("currentFrag");
            if (!(frag instanceof ChoosePeriodFragment)) {
                transaction.replace(R.id.container, new ChoosePeriodFragment(), "currentFrag").commitAllowingStateLoss();
            }
        } else {
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved, where commit would throw.
            transaction.replace(R.id.container, mFragmentList.get(index), "currentFrag").addToBackStack(null).commitAllowingStateLoss();
        }
        animateTrill(startTranslationX + stepWidth * index);
        currentStep = index;
        switch (currentStep) {
            case 0:
                hasFirstStepDone = true;
                break;
            case 1:
                hasSecondStepDone = true;
                break;
            case 2:
                hasThirdStepDone = true;

                break;
            case 3:
                hasFourthStepDone = true;
                break;
            default:
                break;
        }
    }

    /**
     * When isCollapsed is true, this shrinks the container from containerHeight to 20 px and
     * removes the tagged fragment. Otherwise it grows the container back and shows the step
     * fragment for index, using a new ChoosePeriodFragment for 3. Either way currentStep becomes
     * index.
     */
    private void animateContainer(final int index) {
        ValueAnimator va;
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fragment_top_enter,
                        R.anim.fragment_top_exit);
        if (isCollapsed) {
            va = ValueAnimator.ofInt(containerHeight, containerCollapsedHeight);
            Fragment frag = fragmentManager.findFragmentByTag("currentFrag");
            transaction.remove(frag).commitAllowingStateLoss();
        } else {
            va = ValueAnimator.ofInt(containerCollapsedHeight, containerHeight);
            if (index == 3) {
                transaction.replace(R.id.container, new ChoosePeriodFragment(), "currentFrag")
                        .commitAllowingStateLoss();
            } else {
                transaction.replace(R.id.container, mFragmentList.get(index), "currentFrag")
                        .commitAllowingStateLoss();
            }
        }
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the shared params object and sets it
                // again, which triggers a new layout pass.
                containerParams.height = (Integer) animation.getAnimatedValue();
                mContainerFl.setLayoutParams(containerParams);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag was already flipped when the animation started, so here false means the
                // container just shrank: the indicator is hidden and submit is enabled. After
                // growing, the opposite happens.
                if (!isCollapsed) {
                    mSmallTrillIv.setVisibility(View.INVISIBLE);
                    mGotoChooseTv.setSelected(true);
                    mGotoChooseTv.setEnabled(true);
                } else {
                    mSmallTrillIv.setVisibility(View.VISIBLE);
                    mGotoChooseTv.setSelected(false);
                    mGotoChooseTv.setEnabled(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.setDuration(longAnimDuration);
        va.start();
        // Flipped synchronously after start, so a second call within the 300 ms animates from the
        // other end.
        isCollapsed = !isCollapsed;
        currentStep = index;
    }

    /**
     * Slides the indicator from its current translation to targetX over 200 ms; a call during a
     * running slide starts from the in-between value.
     */
    public void animateTrill(float targetX) {
        float transX = mSmallTrillIv.getTranslationX();
        ObjectAnimator anim = ObjectAnimator.ofFloat(mSmallTrillIv, "translationX", transX,
                targetX);
        anim.setDuration((long) 200);
        anim.start();
    }

    @Override
    protected void onDestroy() {
        // Removes pending delayed step switches, so none runs against the destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Removes this flow's sticky selections, so they are not delivered again to later
        // subscribers, and stores -1 under chooseIndex.
        EventBusUtils.removeStickyEvent(TextBean.class);
        EventBusUtils.removeStickyEvent(NamedSize.class);
        EventBusUtils.removeStickyEvent(TitledLink.class);
        EventBusUtils.removeStickyEvent(UserPeriodEvent.class);
        PreferenceStore.getInstance(this).putInt("chooseIndex", -1);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final EventMessage event) {
        // Declared sticky, so a message posted before this subscriber registered is still
        // delivered. Type 22 restores a place and marks the address known and step 1 done. Type 51
        // supplies the service items text that parseServiceItems reads. Every call then removes
        // the sticky EventMessage, whatever its type.
        if (event.getType() == 22) {
            Bundle data = event.getData();
            placeName = data.getString("placeName");
            placeId = data.getInt("placeId");
            mSecondTv.setVisibility(View.GONE);
            mSecondIv.setVisibility(View.VISIBLE);
            mAddrTv.setText(placeName);
            mAddrTv.setTextColor(getResources().getColor(R.color.colorAccent));
            hasAddress = true;
            hasSecondStepDone = true;
        } else if (event.getType() == 51) {
            Bundle data = event.getData();
            serviceItemsText = data.getString("serviceItems");
            Log.d("SponsorSXFlowActivity", "onEventServiceItems: " + serviceItemsText);
        }
        EventBusUtils.removeStickyEvent(EventMessage.class);
    }

    private boolean hasAddress = false;

    private void addInitialFragment() {
        fragmentManager.beginTransaction()
                .add(R.id.container, mFragmentList.get(0)).commitAllowingStateLoss();
        currentStep = 0;
    }

    // 选择拍摄种类完成
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseType(TextBean event) {
        // The first choice finds hasFirstStepDone still false, because addInitialFragment does not
        // set it, so step 1 is scheduled after 300 ms and becomes pending. A later choice made
        // before any period returns to pendingStep at once. If a place is already known, it is
        // posted again as a sticky NamedSize.
        shootType = event.text;
        mTypeTv.setText(shootType);
        mFirstTv.setVisibility(View.GONE);
        mFirstIv.setVisibility(View.VISIBLE);
        mTypeTv.setTextColor(getResources().getColor(R.color.colorAccent));
        if (hasFirstStepDone && !hasSelectedPeriod) {
            swithPage(pendingStep, 20, false);
            animateTrill(startTranslationX + stepWidth * pendingStep);
        } else {
            showDownloadProgress(1, 10);
            pendingStep = 1;
        }
        hasFirstStepDone = true;
        if (hasAddress && !TextUtils.isEmpty(placeName) && placeId != 0) {
            EventBus.getDefault().postSticky(new NamedSize(placeName, placeId));
        }
    }

    // 选择地址完成后，自动跳到到选择日期界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseAddress(NamedSize addr) {
        // Opening the address page through replaceFragment(1) has already set hasSecondStepDone,
        // so a normal choice schedules the calendar step after 300 ms. Only when that flag is
        // unset and no period exists does it switch to pendingStep at once.
        placeId = addr.size;
        placeName = addr.name;
        mSecondTv.setVisibility(View.GONE);
        mSecondIv.setVisibility(View.VISIBLE);
        mAddrTv.setText(placeName);
        mAddrTv.setTextColor(getResources().getColor(R.color.colorAccent));
        if (hasSecondStepDone || hasSelectedPeriod) {
            showDownloadProgress(2, 10);
            pendingStep = 2;
        } else {
            swithPage(pendingStep, 20, false);
            animateTrill(startTranslationX + stepWidth * pendingStep);
        }
        hasSecondStepDone = true;
    }

    private String placeName;

    // 用户选择日期之后，执行滚动到时间段的功能
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseTime(TitledLink link) {
        // The title carries the date and the url the time slot. If today is picked after a period
        // exists and the current hour index is at or past periodStart (except index 11), the
        // period step reopens with isToday true, which skips the same-step collapse, and the
        // labels stay unchanged. Otherwise the calendar label is filled, and step 3 is scheduled
        // when this step was already opened or a period exists.
        selectedDate = link.title;
        selectedTimeSlot = link.url;
        isTodaySelected = UIUtils.isDateNotFuture(selectedDate);
        if (isTodaySelected && hasSelectedPeriod) {
            int hour = UIUtils.getHourIndex();
            if (hour >= periodStart && hour != 11) {
                swithPage(3, 20, true);
                return;
            }
        }
        mThirdTv.setVisibility(View.GONE);
        mThirdIv.setVisibility(View.VISIBLE);
        if (hasThirdStepDone || hasSelectedPeriod) {
            showDownloadProgress(3, 10);
            pendingStep = 3;
        } else {
            if (isTodaySelected) {
                swithPage(pendingStep, 20, true);
            } else {
                swithPage(pendingStep, 20, false);
            }
            animateTrill(startTranslationX + stepWidth * currentStep);
        }
        mCalendarTv.setText(selectedDate + " " + selectedTimeSlot);
        mCalendarTv.setTextColor(getResources().getColor(R.color.colorAccent));
        hasThirdStepDone = true;
    }

    /**
     * The first period choice turns on the collapse path. The scheduled message with step 4 and
     * from 10 reaches swithPage(4, 10), which animates the container for step 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserPeriod(UserPeriodEvent period) {
        periodText = period.text;
        periodStart = period.startIndex;
        hasSelectedPeriod = true;
        mFourthTv.setVisibility(View.GONE);
        mFourthIv.setVisibility(View.VISIBLE);
        mTimeTv.setText(periodText);
        mTimeTv.setTextColor(getResources().getColor(R.color.colorAccent));
        mCalendarTv.setText(selectedDate + " " + selectedTimeSlot);
        mCalendarTv.setTextColor(getResources().getColor(R.color.colorAccent));
        showDownloadProgress(4, 10);
        hasFourthStepDone = true;
    }

    private String periodText;

    /**
     * Chooses the price layout from the coin string and AppUtils.getIsChiefUser. With no coins
     * (empty or "0"), a positive chief value shows the benefit row with 5 in the vip text;
     * otherwise the plain price row is shown. With coins both cases show the benefit row, and the
     * chief case sets the real price to 99 - coin - 5, so a coin of 10 gives 84. A non-numeric
     * coin string makes parseInt throw.
     */
    private void updateBenefitView(String heBi) {
        int chief = AppUtils.getIsChiefUser(this);
        if (TextUtils.isEmpty(heBi) || TextUtils.equals(heBi, "0")) {//没有贺币
            if (chief > 0) {
                mPriceLl.setVisibility(View.GONE);
                mHaveBenifitRl.setVisibility(View.VISIBLE);
                mVipBenifitTv.setText(String.format(getString(R.string.vipbenifitstr), 5));
                mCameraBenifitTv.setVisibility(View.GONE);
            } else {
                mPriceLl.setVisibility(View.VISIBLE);
                mHaveBenifitRl.setVisibility(View.GONE);
            }
        } else {//有贺币
            if (chief > 0) {
                mPriceLl.setVisibility(View.GONE);
                mHaveBenifitRl.setVisibility(View.VISIBLE);
                int coin = Integer.parseInt(heBi);
                mRealPriceTv.setText((99 - coin - 5) + "");
                mVipBenifitTv.setText(String.format(getString(R.string.vipbenifitstr), 5));
                mCameraBenifitTv.setText(String.format(getString(R.string.camerabenifitstr), coin));
            } else {
                mPriceLl.setVisibility(View.GONE);
                mHaveBenifitRl.setVisibility(View.VISIBLE);
                int coin = Integer.parseInt(heBi);
                mVipBenifitTv.setVisibility(View.GONE);
                mCameraBenifitTv.setText(String.format(getString(R.string.camerabenifitstr), coin));
            }
        }
    }

    /**
     * Queues a message with from as what and the step as obj, delivered after longAnimDuration,
     * which is 300 ms.
     */
    private void showDownloadProgress(int type, int from) {
        Message message = Message.obtain();
        message.what = from;
        message.obj = type;
        handler.sendMessageDelayed(message, longAnimDuration);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * swithPage runs on that thread. Messages with other what values are ignored, and obj must be
     * an Integer for the cast to succeed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int step = (int) msg.obj;
            switch (msg.what) {
                case 20:                    //切换各个步骤之间
                    swithPage(step, 20, false);
                    break;
                case 10:                    //展开容器，切换各个步骤之间
                    swithPage(step, 10, false);
                    break;
                default:
                    break;
            }
        }
    };
}

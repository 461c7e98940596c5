/*
 * Runs a booking screen where the user picks a shooting type, picks a payment option, writes an
 * optional note and submits an order. Booking details arrive as sticky EventBus events and are
 * kept in fields: time slot, place, benefits, price, service id and service items. A
 * ChooseTypeFragment fills the container, and a TextBean event carrying the chosen type collapses
 * the container by animation and enables the confirm button. submitOrder sends the slot, the type
 * and the note through the ApiService. A 200 reply passes the parsed order on as a sticky event
 * and opens the payment screen, while a 201 reply offers to open the order that already exists.
 */
package com.garrotia.www.ui.activitys;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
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
import com.garrotia.www.BaseApp;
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
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.dialog.PayWaitingDialog;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.ui.fragments.ChooseTypeFragment;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JoinUserFineFlowActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * The view binder writes these fields directly, so they must stay non-private and keep the
     * types it casts to.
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
    @BindView(R.id.wxpay_tv)
    TextView mWxPayBtn;
    @BindView(R.id.alipay_tv)
    TextView mAlipayBtn;
    @BindView(R.id.offical_detail_limit_sold_tv)
    TextView mConfirmToPayTv;
    @BindView(R.id.joinfine_small_tril_iv)
    ImageView mSmallTrillIv;
    @BindView(R.id.joinfine_step_tv)
    TextView mStepTv;
    @BindView(R.id.joinfine_update_iv)
    ImageView mUpdateIv;
    @BindView(R.id.joinfine_tabname_tv)
    TextView mTabnameTv;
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
    @BindView(R.id.fine_price_tv)
    TextView mFinePriceTv;
    @BindView(R.id.fine_hour_tv)
    TextView mFineHourTv;
    @BindView(R.id.fine_jingxiu_tv)
    TextView mFineJingxiuTv;
    @BindView(R.id.fine_makeup_tv)
    TextView mFineMakeUpTv;

    /**
     * Collapsed container height, set on the layout params, that the animation uses as its end
     * point.
     */
    private int minContainerHeight = 20;
    /**
     * Read from the container's layout params in initViews, and restored when the chooser expands
     * again.
     */
    private int defaultContainerHeight;
    private ViewGroup.LayoutParams containerLayoutParams;
    /**
     * Tells animateContainer which way to animate. It is flipped after every start, so each call
     * toggles the chooser.
     */
    private boolean chooseFragmentShown = true;
    private FragmentManager fragmentManager;
    private ChooseTypeFragment chooseTypeFragment;
    /**
     * Set once a type event arrives. It decides whether the header back button asks for
     * confirmation and whether tapping the step label posts the shake token.
     */
    private boolean typeChosen = false;
    private long timeSlotId;
    private String joinPlaceName;
    private String chosenType;
    /**
     * Fetched in createContentView, before any click can reach submitOrder.
     */
    private ApiService userJoinCache;
    private String shootTypeId;
    private String cameraBenefit;
    private int vipBenefit;
    private int serviceId;
    /**
     * Built in initViews from whatever serviceId holds at that moment.
     */
    private OrderTypeStrategy priceCalculator;
    private int originalPrice;
    /**
     * Pipe-separated text from a type 51 event; showServiceItems splits it into four display
     * cells.
     */
    private String serviceItems;

    @Override
    public View createContentView() {
        // The service is fetched before inflating so it is ready for later submission. The view is
        // inflated with a null parent and returned.
        userJoinCache = RetrofitManager.getInstance().getApiService();
        View view = View.inflate(this, R.layout.activity_join_user_fine_flow, null);
        return view;
    }

    @Override
    public void initViews() {
        // Every clickable view goes to the single onClick below, which picks a branch by comparing
        // view identity.
        mBackIv.setOnClickListener(JoinUserFineFlowActivity.this);
        mStepTv.setOnClickListener(JoinUserFineFlowActivity.this);
        mUpdateIv.setOnClickListener(JoinUserFineFlowActivity.this);
        mWxPayBtn.setSelected(true);
        mWxLl.setOnClickListener(JoinUserFineFlowActivity.this);
        mAlipayLl.setOnClickListener(JoinUserFineFlowActivity.this);
        mNeedToKnowTv.setOnClickListener(JoinUserFineFlowActivity.this);
        mConfirmToPayTv.setOnClickListener(JoinUserFineFlowActivity.this);
        // Confirm starts disabled and is enabled only by the end listener in animateContainer once
        // the chooser has collapsed.
        mConfirmToPayTv.setSelected(false);
        mConfirmToPayTv.setEnabled(false);

        fragmentManager = getSupportFragmentManager();
        chooseTypeFragment = new ChooseTypeFragment();
        // State loss is allowed, so this commit does not throw if the activity state has already
        // been saved.
        fragmentManager.beginTransaction()
                .add(R.id.container, chooseTypeFragment)
                .show(chooseTypeFragment).commitAllowingStateLoss();
        // The params object is captured once and then changed in place by the animator; its
        // original height becomes the expanded size.
        containerLayoutParams = mContainerFl.getLayoutParams();
        defaultContainerHeight = containerLayoutParams.height;

        // The strategy and the price text use the serviceId, price and benefits that the sticky
        // events have set by this point. updatePriceDisplay is called only here.
        priceCalculator = new OrderTypeFactory(serviceId).getStrategy();
        updatePriceDisplay();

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
                // Counts the trimmed text, so leading and trailing spaces do not count: "  hi "
                // shows 2/50.
                int textLength = mUserLeftWordsEt.getText().toString().trim().length();
                mWordsCountTv.setText(textLength + "/50");
            }
        });

        // The keyboard shows a done action instead of a newline or next key.
        mUserLeftWordsEt.setImeOptions(EditorInfo.IME_ACTION_DONE);

    }

    @Override
    public void initData() {
        mTitleTv.setText("填写内容");
        mShareIv.setVisibility(View.GONE);
        mDecalarationTv.setText(getString(R.string.normalpaytip));
        mNeedToKnowTv.setVisibility(View.GONE);
        // Fills the four service cells from serviceItems as it stands when initData runs.
        showServiceItems();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each press down, a touch outside the focused EditText hides the keyboard before
        // normal dispatch. Other actions go to the window first and fall back to onTouchEvent,
        // which matches the framework's default order.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // v is non-null here because shouldHideKeyboard returns false for a null view, and
                // hiding needs that view's window token.
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside it.
        // Example: an EditText at (40,300) sized 200x60 keeps the keyboard for a touch at
        // (100,320) and hides it for (100,400). Edges count as outside because every comparison is
        // strict.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The system back key always shows the exit dialog. The header back button, by contrast,
        // finishes directly until a type is chosen.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        // The branches are separate if-checks, but each view matches at most one of them.
        if (v == mStepTv) {
            if (!typeChosen) {
                // After a choice the step label is set to GONE, so this sticky TokenBean is posted
                // only while no type has been picked.
                EventBus.getDefault().postSticky(new TokenBean("shake"));

            }
        }
        if (v == mUpdateIv) {
            // Toggles the chooser. animateContainer ignores the argument and uses
            // chooseFragmentShown to decide the direction.
            animateContainer(0);
        }
        if (v == mBackIv) {
            if (typeChosen) {
                showExitDialog();
            } else {
                finish();
            }
        }
        if (v == mWxLl) {
            // The two payment rows are kept mutually exclusive through the selected state of their
            // labels.
            mWxPayBtn.setSelected(true);
            mAlipayBtn.setSelected(false);
        }
        if (v == mAlipayLl) {
            mWxPayBtn.setSelected(false);
            mAlipayBtn.setSelected(true);
        }
        if (v == mNeedToKnowTv) {
            DialogUtils.showOfficialDialog(this, getString(R.string.sxpneedtoknow), getString(R.string.iknow_complete));
        }
        if (v == mConfirmToPayTv) {
            submitOrder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes -1 under chooseIndex in the preference store each time this screen is destroyed.
        PreferenceStore.getInstance(this).putInt("chooseIndex", -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseType(TextBean event) {
        // Runs on the main thread. It swaps the step label for the edit icon, colors the type
        // label and toggles the container, which collapses it while the chooser is open.
        chosenType = event.text;
        typeChosen = true;
        mStepTv.setVisibility(View.GONE);
        mUpdateIv.setVisibility(View.VISIBLE);
        // submitOrder later reads and sends this label's text, not chosenType.
        mTabnameTv.setText(chosenType);
        mTabnameTv.setTextColor(getResources().getColor(R.color.colorAccent));
        animateContainer(0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventServiceItems(EventMessage message) {
        // Only type 51 messages carry serviceItems. Sticky delivery means a message posted before
        // this screen subscribed still reaches it.
        if (message.getType() == 51) {
            serviceItems = message.getData().getString("serviceItems");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserJoinTime(UserJoinTimeEvent userJoinTime) {
        // Only stores the booking details. The price shown is computed from these fields when
        // initViews runs, not here.
        timeSlotId = userJoinTime.timeSlotId;
        joinPlaceName = userJoinTime.placeName;
        cameraBenefit = userJoinTime.cameraBenefit;
        vipBenefit = userJoinTime.vipBenefit;
        serviceId = userJoinTime.serviceId;
        originalPrice = userJoinTime.price;
    }

    /**
     * When the chooser is shown, the fragment is hidden and the container shrinks from
     * defaultContainerHeight to minContainerHeight over 300 ms. Otherwise the fragment is shown
     * and the container grows back.
     */
    private void animateContainer(int desHeight) {
        FragmentTransaction bottomAndTopIntTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fragment_top_enter, R.anim.fragment_top_exit);

        ValueAnimator va;
        // The direction comes from the flag before it is flipped at the end of this method.
        if (chooseFragmentShown) {
            va = ValueAnimator.ofInt(defaultContainerHeight, minContainerHeight);
            bottomAndTopIntTransaction.hide(chooseTypeFragment).commitAllowingStateLoss();
        } else {
            va = ValueAnimator.ofInt(minContainerHeight, defaultContainerHeight);
            bottomAndTopIntTransaction.show(chooseTypeFragment).commitAllowingStateLoss();
        }

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newContainerHeight = (int) animation.getAnimatedValue();
                // The same params object is changed and set again on every frame so the container
                // is laid out at the new height.
                containerLayoutParams.height = newContainerHeight;

                mContainerFl.setLayoutParams(containerLayoutParams);
            }
        });


        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag was already flipped when the animation started, so false here means the
                // chooser has just collapsed: the small indicator hides and confirm becomes
                // usable. After an expand, confirm is disabled again.
                if (!chooseFragmentShown) {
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
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.setDuration(300);
        va.start();
        // The flip follows start() and comes before the end callback, which is why the end
        // listener sees the new state.
        chooseFragmentShown = !chooseFragmentShown;
    }


    private void submitOrder() {
        // The type label is the only source of the type, so an empty label stops here with a toast
        // before any request is made.
        String shootwayname = mTabnameTv.getText().toString().trim();
        if (TextUtils.isEmpty(shootwayname)) {
            ToastUtils.show(BaseApp.getContext(), "请选择拍摄类型");
            return;
        }
        final String leftWords = mUserLeftWordsEt.getText().toString().trim();
        // The request runs on an io thread and the reply is handled on the main thread. The note
        // is the trimmed text of the input field.
        userJoinCache.joinOrder(timeSlotId, "", shootwayname, shootTypeId, leftWords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(JoinUserFineFlowActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        BaseResult createOrderResultResult = (BaseResult) o;
                        super.onNext(o);
                        JsonElement dataElement = createOrderResultResult.getData();
                        // data becomes an object only when it is present and not JSON null. For
                        // example, a reply with code 200 and null data just logs and stays on this
                        // screen.
                        JsonObject orderElement = (dataElement == null || dataElement.isJsonNull()) ? null : dataElement.getAsJsonObject();
                        if (createOrderResultResult.getCode() == 200) {
                            if (orderElement == null) {
                                Log.d("JoinUserFineFlowActivity", "createOrderDetail onResponse: order data is null");
                            } else {
                                Gson gson = new Gson();
                                // The order is mapped to UserJoinInfo and posted sticky, together
                                // with its place name, the note and the slot id, before the
                                // payment screen is started.
                                UserJoinInfo userjoininfo = gson.fromJson(orderElement.toString(), UserJoinInfo.class);
                                EventBus.getDefault().postSticky(new OrderInfoEvent(userjoininfo, userjoininfo.getPlaceName(), "", leftWords, timeSlotId));
                                NavigationUtils.startActivity(JoinUserFineFlowActivity.this, UserJoinPaymentActivity.class);
                            }
                        } else if (createOrderResultResult.getCode() == 201) {
                            // For code 201, the existing order's id and type are read from data
                            // and passed to the dialog. Other codes get no handling in this
                            // method.
                            String orderIdItem = orderElement.get("orderId").getAsString();
                            int orderTypeItem = orderElement.get("orderType").getAsInt();
                            showOrderExistsDialog(orderIdItem, orderTypeItem);
                        }
                    }
                });
    }


    private void showOrderExistsDialog(final String orderId, int orderType) {
        String message = "您当前还有未挑选摄影师的订单等待处理，暂无法重新下单";
        DialogUtils.showPaySuccessDialog(this, message, "去选摄影师", new DialogUtils.OkCallback() {
            @Override
            public void onOk() {
                // The order id is posted sticky in a UrlHolder before the order detail screen is
                // opened.
                EventBus.getDefault().postSticky(new UrlHolder(orderId));
                NavigationUtils.startActivity(JoinUserFineFlowActivity.this, NewUserOrderDetailActivity.class);
            }
        });

    }


    private void updatePriceDisplay() {
        // One of four layouts is chosen from two tests: whether the camera benefit is neither
        // empty nor "0", and whether the chief flag is positive. Example with price 500, camera
        // benefit 50 and VIP 30: a chief user sees 420 with 500 crossed out, and a non-chief user
        // sees 450 with no VIP line. With no camera benefit, a chief user sees 470, and anyone
        // else sees only 500 in the plain row.
        int chiefFlag = AppUtils.getIsChiefUser(JoinUserFineFlowActivity.this);
        if (!TextUtils.isEmpty(cameraBenefit) && !TextUtils.equals(cameraBenefit, "0")) {
            mPriceLl.setVisibility(View.GONE);
            mHaveBenifitRl.setVisibility(View.VISIBLE);
            mNoOriginalPriceTv.setText(String.valueOf(originalPrice));
            UIUtils.setCrossBackground(mOriginalPriceRl);

            // cameraBenefit must be a decimal integer string here; other text throws
            // NumberFormatException.
            int beneFit = Integer.parseInt(cameraBenefit);

            if (chiefFlag > 0) {
                int realPrice = originalPrice - beneFit - vipBenefit;
                mRealPriceTv.setText(String.valueOf(realPrice));
                mVipBenifitTv.setText(String.format(getString(R.string.vipbenifitstr), vipBenefit));
                mCameraBenifitTv.setText(String.format(getString(R.string.camerabenifitstr), beneFit));

            } else {
                mVipBenifitTv.setVisibility(View.GONE);
                int realPrice = originalPrice - beneFit;
                mRealPriceTv.setText(String.valueOf(realPrice));
                mCameraBenifitTv.setText(String.format(getString(R.string.camerabenifitstr), beneFit));
            }


        } else {
            if (chiefFlag > 0) {
                mPriceLl.setVisibility(View.GONE);
                mHaveBenifitRl.setVisibility(View.VISIBLE);

                mRealPriceTv.setText(String.valueOf(originalPrice - vipBenefit));
                mNoOriginalPriceTv.setText(String.valueOf(originalPrice));

                UIUtils.setCrossBackground(mOriginalPriceRl);
                mVipBenifitTv.setText(String.format(getString(R.string.vipbenifitstr), vipBenefit));
                mCameraBenifitTv.setVisibility(View.GONE);
            } else {
                mPriceLl.setVisibility(View.VISIBLE);
                mPriceTv.setText(String.valueOf(originalPrice));
                mHaveBenifitRl.setVisibility(View.GONE);
            }
        }
    }

    private void showServiceItems() {
        try {
            // The pipe is escaped because split takes a regex. A null value or fewer than four
            // parts throws inside the try and is only printed, leaving any earlier cells filled:
            // "a|b|c" fills three cells and then stops.
            String[] split = serviceItems.split("\\|");
            mFinePriceTv.setText(split[0]);
            mFineHourTv.setText(split[1]);
            mFineJingxiuTv.setText(split[2]);
            mFineMakeUpTv.setText(split[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showExitDialog() {

        // Confirm dismisses the dialog and finishes the activity, while the waiting choice only
        // dismisses it and keeps the user on this screen.
        final PayWaitingDialog dialog = new PayWaitingDialog(JoinUserFineFlowActivity.this);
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

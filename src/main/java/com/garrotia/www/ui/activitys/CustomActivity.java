/*
 * Collects a user's choices for a photo-shoot order and submits it to the server. shotPlanType
 * comes from a sticky CountHolder event, and initViews uses it to pick which option rows are
 * visible. Those rows open other screens or option dialogs, and the results return as EventBus
 * events that fill orderType, addressId, shotDate and the row texts. Confirm checks the message
 * length, then submitOrder validates fields in order and calls createOrder. The reply opens the
 * new order's detail screen or offers to open a still-pending order, while touch and keyboard
 * handlers hide or refocus the soft keyboard.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bus.CountHolder;
import com.garrotia.www.bus.NamedSize;
import com.garrotia.www.bus.TitledLink;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.dialog.TypeDialog;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.KeyboardWatcher;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is the single click listener for its rows, and onClick tells them apart by object
 * identity.
 */
public class CustomActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.choose_sys_tv)
    TextView mConfirmTv;

    @BindView(R.id.choose_type_rl)
    RelativeLayout chooseTypeRl;
    @BindView(R.id.choose_address_rl)
    RelativeLayout chooseAddressRl;
    @BindView(R.id.choose_time_rl)
    RelativeLayout chooseTimeRl;
    @BindView(R.id.leave_message_et)
    EditText leaveMessageEt;
    @BindView(R.id.comment_num_tv)
    TextView mCommentNumTv;
    @BindView(R.id.choose_address_tv)
    TextView mChooseAddTv;
    @BindView(R.id.choose_shotdate_tv)
    TextView mShotDateTv;
    @BindView(R.id.choosetype_tv)
    TextView mChooseTypeTv;
    @BindView(R.id.custom_sv)
    ScrollView mCustomSv;

    @BindView(R.id.title_shot_plan)
    TextView titleShotPlan;

    @BindView(R.id.detail_shot_plan)
    TextView detailShotPlan;

    @BindView(R.id.choose_city_edt)
    EditText chooseCityEdt;
    @BindView(R.id.choose_city_rl)
    RelativeLayout chooseCityRl;
    @BindView(R.id.custom_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.choose_ordertype_rl)
    RelativeLayout chooseOrdertypeRl;
    @BindView(R.id.school_shotnum_tv)
    TextView schoolShotnumTv;
    @BindView(R.id.schoolshot_personnum_rl)
    RelativeLayout schoolshotPersonnumRl;
    @BindView(R.id.active_shotduration_tv)
    TextView activeShotdurationTv;
    @BindView(R.id.active_shotduration_rl)
    RelativeLayout activeShotdurationRl;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.choose_shottimeslot_tv)
    TextView chooseShottimeslotTv;
    @BindView(R.id.choose_timeslot_rl)
    RelativeLayout chooseTimeslotRl;

    /**
     * Stays 0 until a sticky CountHolder arrives. 0 matches no branch in initViews or in the date
     * row's click, while values 1 to 5 select a layout.
     */
    private int shotPlanType = 0;
    /**
     * Records which of the two EditTexts gained focus last, and is read when the keyboard
     * reappears to decide what to refocus.
     */
    private boolean cityFocused;
    /**
     * Set in createContentView and handed to KeyboardWatcher, so it must be assigned before
     * setupKeyboardListener runs.
     */
    private View rootView;
    /**
     * 0 means no address has been chosen; submitOrder rejects that only for plan types 1 and 3.
     */
    private int addressId;
    /**
     * 0 means no package has been chosen, which submitOrder rejects before any other check.
     */
    private int orderType;
    /**
     * Set only by the type-47 section event, as a single yyyy-MM-dd day or start|end. For plan
     * type 2, submitOrder sends this instead of the displayed date text.
     */
    private String shotDate;
    private String shotDateRange;

    /**
     * Both are sent with every order and stay 0 unless the matching option dialog set them.
     */
    private int shotHours = 0;
    private int personCount = 0;


    private void showPendingOrderDialog(final String orderId, int pendingType) {
        DialogUtils.showPaySuccessDialog(CustomActivity.this,
                "您当前还有未挑选摄影师的订单等待处理，暂无法重新下单", "去选摄影师", new DialogUtils.OkCallback() {
                    @Override
                    public void onOk() {
                        // The order id goes out as a sticky event before the detail screen starts,
                        // so that screen can still receive it after it registers.
                        EventBus.getDefault().postSticky(new UrlHolder(orderId));
                        NavigationUtils.startActivity(CustomActivity.this, NewUserOrderDetailActivity.class);
                    }
                });
    }


    /**
     * Shared by the duration and person-count rows. The current orderType, not which row was
     * pressed, decides which field the selection fills.
     */
    private void showOptionDialog(String[] strings){
        TypeDialog typeDialog = new TypeDialog(this, strings);
        typeDialog.setListener(new TypeDialog.OnTypeChosenListener() {
            @Override
            public void onSelected(String string) {
                // Example: "3人（11张精修）" gives personCount 3. Only the first character is parsed,
                // which covers the single-digit options 1 to 5 offered in onClick.
                if (OrderTypes.isSchoolShotType(orderType) && !TextUtils.isEmpty(string)) {
                    schoolShotnumTv.setText(string);
                    personCount = Integer.parseInt(string.toString().substring(0, 1));
                } else if (OrderTypes.isActivityShotType(orderType)) {
                    activeShotdurationTv.setText(string);
                    // Leading digits of the option, e.g. "10" from "10小时"
                    shotHours = Integer.parseInt(string.toString().replaceAll("\\D.*", ""));
                }
            }
        });
        typeDialog.show();
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies outside it; it
     * changes no focus itself. The bounds are taken from the view's location in the window and
     * compared with the event's coordinates.
     */
    private boolean clearFocusIfOutside(View focusedView, MotionEvent ev) {
        boolean should2HideKeyboard = focusedView != null && focusedView instanceof EditText;

        if (should2HideKeyboard) {
            int[] sls = {0, 0};// screen location
            focusedView.getLocationInWindow(sls);

            // True when the touch lies outside the focused view.
            int left = sls[0], top = sls[1]
                    , bottom = top + focusedView.getHeight()
                    , right = left + focusedView.getWidth();

            // The comparisons are strict, so an edge counts as outside. For a field at left 100
            // with width 200, x of 100 or 300 is outside, while 101 to 299 is inside.
            boolean outsideTouched = !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
            return outsideTouched;
        }
        return false;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. The order is:
     * package chosen, date shown, city entered (plan type 2 only), then address chosen (plan types
     * 1 and 3 only). Only when all pass does createOrder run, on the io scheduler, with results
     * delivered on the main thread.
     */
    private void
    submitOrder() {


        // The displayed date text is what gets sent, unless plan type 2 replaces it below.
        String trim = mShotDateTv.getText().toString().trim();

        // Remains empty for every plan type except 2, which requires it.
        String shotcity = "";
        if (TextUtils.isEmpty(mChooseTypeTv.getText().toString().trim()) || orderType == 0) {
            ToastUtils.show(BaseApp.getContext(), "请选择拍摄套系");
        } else {

            if (TextUtils.isEmpty(trim)) {
                ToastUtils.show(BaseApp.getContext(), "请选择拍摄日期");
            } else {
                if(shotPlanType==2){
                    // For plan type 2 the formatted shotDate replaces the displayed range text as
                    // the date sent to the server.
                    trim = shotDate;
                    shotcity = chooseCityEdt.getText().toString().trim();
                    if(TextUtils.isEmpty(shotcity)){
                        ToastUtils.show(BaseApp.getContext(), "请输入拍摄城市");
                        return;
                    }
                }
                // && binds tighter than ||, so this reads (type 1 and no address) or (type 3 and
                // no address); types 2, 4 and 5 pass with addressId 0.
                if(shotPlanType==1&&addressId==0||shotPlanType==3&&addressId==0){
                    ToastUtils.show(BaseApp.getContext(), "地址选择失败，请重新选择");
                }else {

                    String leavemsg = leaveMessageEt.getText().toString().trim();

                    // Empty strings fill the arguments this screen does not collect; nickname and
                    // phone are read through AppUtils.
                    RetrofitManager.getInstance().getApiService().createOrder(
                            trim,
                            "",
                            AppUtils.getNickName(BaseApp.getContext()),
                            AppUtils.getPhone(BaseApp.getContext()),
                            "",
                            orderType,
                            addressId,
                            leavemsg,
                            shotcity,
                            "",
                            shotHours,
                            personCount)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(this){
                        @Override
                        public void onNext(Object entity) {
                            handleResult((BaseResult)entity);
                        }

                        public void handleResult(BaseResult result) {
                            // The result goes to ProgressSubscriber's own onNext before this
                            // screen acts on it.
                            super.onNext(result);
                            int code = result.getCode();
                            // data is null unless the payload is a JSON object, so both branches
                            // below test one value.
                            JsonObject data = result.getData() != null && result.getData().isJsonObject()
                                    ? result.getData().getAsJsonObject() : null;
                            // A 200 with data opens the new order. A 201 with data means an
                            // earlier order still needs a photographer chosen. Any other code, or
                            // a 201 without data, does nothing more here.
                            if (code == 200) {
                                if (data == null) {
                                    Log.d("CustomActivity", "createOrderDetail onResponse: order data is null");
                                    return;
                                }

                                String orderuuid = data.get("orderId").getAsString();
                                EventBus.getDefault().postSticky(new UrlHolder(orderuuid));
                                NavigationUtils.startActivity(CustomActivity.this, NewUserOrderDetailActivity.class);
                            } else if (code == 201 && data != null) {
                                String orderId = data.get("orderId").getAsString();
                                int ordertype = data.get("orderType").getAsInt();
                                showPendingOrderDialog(orderId, ordertype);
                            }
                        }
                    });
                }
            }
        }
    }



    private void setupKeyboardListener() {

        new KeyboardWatcher(rootView)
                .addListener(new KeyboardWatcher.KeyboardListener() {
                    @Override
                    public void onKeyboardHidden() {
                        Log.d("CustomActivity", "onSoftKeyboardClosed: closecloseclosecloseclosecloseclose ");
                    }

                    @Override
                    public void onKeyboardShown(int keyboardHeightInPx) {
                        Log.d("CustomActivity", "onSoftKeyboardOpened: keyboardHeightInPx" + keyboardHeightInPx);
                        // When the keyboard appears, focus returns to the city field if it was
                        // focused last. Otherwise the scroll view jumps to the bottom and the
                        // message field takes focus, keeping it above the keyboard.
                        if (cityFocused) {
                            chooseCityEdt.requestFocus();
                        } else {
                            mCustomSv.fullScroll(ScrollView.FOCUS_DOWN);
                            leaveMessageEt.requestFocus();
                        }
                    }
                });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // A window token is shared by every view in the window, so this hides the keyboard
        // whichever field currently has focus.
        imm.hideSoftInputFromWindow(leaveMessageEt.getWindowToken(),
                0);
    }


    @Override
    public View createContentView() {
        rootView = View.inflate(this, R.layout.activity_custom, null);
        return rootView;
    }


    @Override
    public void initData() {
        leaveMessageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters of the trimmed text, the same measure the confirm check
                // compares with 50; for example, "  hi  " shows 2.
                int leaveMsgLength = leaveMessageEt.getText().toString().trim().toCharArray().length;
                mCommentNumTv.setText(String.valueOf(leaveMsgLength));
            }
        });


        // The focus listeners act only on gaining focus, so losing focus leaves cityFocused as it
        // was.
        leaveMessageEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cityFocused = false;
                }
            }
        });
        chooseCityEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cityFocused = true;
                }
            }
        });

        // Runs after the listeners above, and relies on rootView already being set by
        // createContentView.
        setupKeyboardListener();
    }


    @Override
    public void initViews() {
        // These four rows are always clickable. The address, duration and person-count rows get
        // listeners only in the branches that show them.
        chooseTypeRl.setOnClickListener(this);
        chooseTimeRl.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);

        // The address row is shown for 1, 3, 4 and 5, the city field for 2, and the package row
        // for 1 to 3. The duration row shows only for 4, the person-count row only for 5, and the
        // time-slot row for none. shotPlanType is read once here, so a later CountHolder does not
        // change the layout.
        if (shotPlanType == 1) {
            titleShotPlan.setText("订制我的生日拍");
            detailShotPlan.setVisibility(View.GONE);
            chooseAddressRl.setVisibility(View.VISIBLE);
            chooseAddressRl.setOnClickListener(this);

            chooseCityRl.setVisibility(View.GONE);
            chooseTypeRl.setVisibility(View.VISIBLE);

            schoolshotPersonnumRl.setVisibility(View.GONE);

            activeShotdurationRl.setVisibility(View.GONE);

            chooseTimeslotRl.setVisibility(View.GONE);

        } else if (shotPlanType == 2) {
            titleShotPlan.setText("制定我的拍摄计划");
            detailShotPlan.setVisibility(View.VISIBLE);
            detailShotPlan.setText("请选择您需要的套餐及拍摄地址、日期");
            detailShotPlan.setTextColor(getResources().getColor(R.color.blackthree));

            chooseAddressRl.setVisibility(View.GONE);
            chooseCityRl.setVisibility(View.VISIBLE);

            chooseOrdertypeRl.setVisibility(View.VISIBLE);

            chooseTypeRl.setVisibility(View.VISIBLE);

            schoolshotPersonnumRl.setVisibility(View.GONE);

            activeShotdurationRl.setVisibility(View.GONE);

            chooseTimeslotRl.setVisibility(View.GONE);


        } else if (shotPlanType == 3) {
            titleShotPlan.setText("制定我的拍摄计划");
            detailShotPlan.setVisibility(View.VISIBLE);
            detailShotPlan.setText("请选择您需要的套餐及拍摄地址、日期");
            detailShotPlan.setTextColor(getResources().getColor(R.color.blackthree));
            chooseAddressRl.setVisibility(View.VISIBLE);
            chooseAddressRl.setOnClickListener(this);

            chooseCityRl.setVisibility(View.GONE);
            chooseTypeRl.setVisibility(View.VISIBLE);

            schoolshotPersonnumRl.setVisibility(View.GONE);

            activeShotdurationRl.setVisibility(View.GONE);

            chooseTimeslotRl.setVisibility(View.GONE);

        } else if (shotPlanType == 4) {
            titleShotPlan.setText("制定我的拍摄计划");
            detailShotPlan.setVisibility(View.VISIBLE);
            detailShotPlan.setText("请选择您需要的套餐及拍摄地址、日期");
            detailShotPlan.setTextColor(getResources().getColor(R.color.blackthree));
            chooseAddressRl.setVisibility(View.VISIBLE);
            chooseAddressRl.setOnClickListener(this);

            chooseCityRl.setVisibility(View.GONE);
            chooseOrdertypeRl.setVisibility(View.GONE);

            chooseTypeRl.setVisibility(View.GONE);

            schoolshotPersonnumRl.setVisibility(View.GONE);

            activeShotdurationRl.setVisibility(View.VISIBLE);
            activeShotdurationRl.setOnClickListener(this);

            chooseTimeslotRl.setVisibility(View.GONE);

        } else if (shotPlanType == 5) {
            titleShotPlan.setText("订制我的校园拍");
            detailShotPlan.setVisibility(View.VISIBLE);
            detailShotPlan.setText("为保障学生安全，校园拍拍摄地点仅限校园内");
            detailShotPlan.setTextColor(getResources().getColor(R.color.officialpink_light));
            chooseAddressRl.setVisibility(View.VISIBLE);
            chooseAddressRl.setOnClickListener(this);

            chooseCityRl.setVisibility(View.GONE);
            chooseOrdertypeRl.setVisibility(View.GONE);

            chooseTypeRl.setVisibility(View.GONE);

            schoolshotPersonnumRl.setVisibility(View.VISIBLE);
            schoolshotPersonnumRl.setOnClickListener(this);

            activeShotdurationRl.setVisibility(View.GONE);

            chooseTimeslotRl.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a tap hides the keyboard once, at its start.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (clearFocusIfOutside(getCurrentFocus(), ev)) {
                hideKeyboard();
            }
        }
        // The event is always passed on, so the touched view still receives the tap even after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackIv) {
            finish();
        } else if (v == chooseTypeRl) {
            // Posts the plain Integer shotPlanType as a sticky event for TypeVpActivity to pick
            // up.
            EventBus.getDefault().postSticky(shotPlanType);
            NavigationUtils.startActivity(this, TypeVpActivity.class);
        } else if (v == activeShotdurationRl) {
            String[] strings = new String[]{
                    "1小时", "2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时", "9小时", "10小时"
            };
            showOptionDialog(strings);

        } else if (v == schoolshotPersonnumRl) {
            String[] strings = new String[]{
                    "1人（5张精修）", "2人（8张精修）", "3人（11张精修）", "4人（14张精修）", "5人（17张精修）"
            };
            showOptionDialog(strings);

        } else if (v == chooseAddressRl) {
            //选地点
            Bundle bundle = new Bundle();
            // The current orderType travels to the address screen in a type-46 sticky message; it
            // is 0 if no package has been chosen yet.
            bundle.putInt("orderType", orderType);
            Log.d("CustomActivity", "onClick: ordertype" + orderType);
            EventBus.getDefault().postSticky(EventMessage.create(46, bundle));
            NavigationUtils.startActivity(this, ChooseShotAddressActivity.class);
        } else if (v == chooseTimeRl) {
            /**选日期*/
            if (shotPlanType == 1||shotPlanType==3||shotPlanType==4||shotPlanType==5) {
                NavigationUtils.startActivity(this, CalendarActivity.class);
            } else if (shotPlanType == 2) {
                NavigationUtils.startActivity(this, CalendarListActivity.class);
            }
        } else if (v == mConfirmTv) {
            Log.d("CustomActivity", "onClick: iam clicked!!!!!!!!!!!!!!!1");
            int length = leaveMessageEt.getText().toString().trim().length();
            // Uses the same trimmed length the counter displays; over 50 shows a dialog and skips
            // submitOrder.
            if (length > 50) {
                DialogUtils.showMessageDialog(this, "请填写0～50字以内的留言");
            } else {
                submitOrder();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseTime(TitledLink link) {

        // Sets only the display text and shotDateRange, not shotDate, so plan type 2 depends on
        // the type-47 event instead.
        shotDateRange = link.title;
        mShotDateTv.setText(shotDateRange);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseSection(EventMessage message) {
        // Both this method and onEventChooseType receive every EventMessage, and each ignores the
        // other's type number.
        if (message.getType() == 47) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Bundle data = message.getData();
            Date startDate1 = new Date(data.getLong("startDate"));
            String startDate = format.format(startDate1);
            long endDate = data.getLong("endDate");
            // An endDate of 0 marks a single day, so only the start date is kept; otherwise the
            // two formatted days are joined with "|".
            if (endDate != 0) {
                String endDateTime = format.format(new Date(endDate));
                startDate = startDate + "|" + endDateTime;
            }
            shotDate = startDate;
            shotDateRange = data.getString("dateRange");
            mShotDateTv.setText(shotDateRange);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseAddress(NamedSize size) {
        mChooseAddTv.setText(size.name);

        // A size of 0 is later treated by submitOrder as no address chosen.
        addressId = size.size;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseType(EventMessage message) {
        if (message.getType() == 44) {
            Bundle chosenData = message.getData();
            String choosetype = chosenData.getString("choosetype");
            // orderType decides both the submit check and which field the option dialog fills.
            orderType = chosenData.getInt("orderType");
            mChooseTypeTv.setText(choosetype);
        }
    }

    /**
     * Sticky delivery means a CountHolder posted before this activity registered still arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserChooseType(CountHolder holder) {
        shotPlanType = holder.count;
    }

}

/*
 * Builds a shot-plan order from the user's choices: an order type, then a city and shot type or an
 * address, a date range, and a package picked on a wheel in a bottom popup. Choices arrive as
 * main-thread EventBus events. Their handlers write the views and fields that the OrderParams
 * getters later read back, and CreateOrderPresenter, built in onCreate with this activity as its
 * params source, calls those getters. orderType is the shared state behind it all: it decides
 * which rows show, which package list the wheel holds and what getShotTypeName and getTabName
 * return. Until an order type name is shown, every click other than back and the order-type row is
 * diverted to choosing one.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bus.CodeMessage;
import com.garrotia.www.bus.NamedSize;
import com.garrotia.www.bus.TextBean;
import com.garrotia.www.bus.TitledLink;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.order.create.CreateOrderPresenter;
import com.garrotia.www.order.create.OrderParams;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.KeyboardWatcher;
import com.garrotia.www.utils.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraShotPlanActivity extends BaseActivity implements View.OnClickListener, OrderParams {
    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.choose_sys_tv)
    TextView mConfirmTv;
    @BindView(R.id.choose_address_rl)
    RelativeLayout chooseAddressRl;
    @BindView(R.id.choose_time_rl)
    RelativeLayout chooseTimeRl;
    @BindView(R.id.choose_type_rl)
    RelativeLayout chooseTypeRl;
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
    /**
     * Display text of the chosen date; the getters never read this field, only the TextView it is
     * copied into.
     */
    private String shotDate;
    @BindView(R.id.next_choose_address)
    ImageView nextChooseAddress;
    @BindView(R.id.next_choose_time)
    ImageView nextChooseTime;
    @BindView(R.id.choose_city_edt)
    EditText chooseCityEdt;
    @BindView(R.id.choose_city_rl)
    RelativeLayout chooseCityRl;
    @BindView(R.id.custom_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.choose_ordertype_tv)
    TextView chooseOrdertypeTv;
    @BindView(R.id.choose_ordertype_rl)
    RelativeLayout chooseOrdertypeRl;
    @BindView(R.id.choose_benifit_rl)
    RelativeLayout mBenifitRl;//套餐布局
    @BindView(R.id.choosed_benifit_tv)
    TextView mChooseBenifitTv; //选择的套餐名
    private PopupWindow benefitPopup; //选择套餐的弹窗
    private TextView confirmBenefitTv;//确定或取消 TextView
    private WheelPicker benefitPicker;
    /**
     * Either one "yyyy-MM-dd" day or "yyyy-MM-dd|yyyy-MM-dd" for a range; null until a type-47
     * event arrives and again after resetFields.
     */
    private String dateRange;
    private int chosenAddressId; //选择的地点Id;
    private CreateOrderPresenter presenter;
    private Context context;
    private OrderParams view;
    /**
     * Stays 0 until a CodeMessage or a type-44 event sets it.
     */
    private int orderType;
    /**
     * Holds the value getDurationAt returns for the selected wheel row, and getDiscount reports
     * it; 0 means nothing chosen.
     */
    private int benefitId;
    private View rootView;
    /**
     * Supplies both the wheel's labels and the values stored in benefitId, so it must be the same
     * strategy whose data the wheel shows or the indexes will not line up.
     */
    private OrderTypeStrategy benefitData;

    @Override
    public View createContentView() {
        // Kept because initKeyboardListener watches this view, so this must have run before
        // initViews.
        rootView = View.inflate(this, R.layout.activity_camerashotplan, null);
        return rootView;
    }

    @Override
    public void initData() {

    }

    /**
     * Switches which rows are visible for the order type. Wedding photo types enter a city and a
     * shot type instead of picking an address. Suixinpai and school shot types pick an address. A
     * type matching none of these leaves visibility as it was but still resets the fields.
     */
    public void applyOrderType(int orderType) {
        if (OrderTypes.isWeddingPhotoType(orderType)) {
            chooseAddressRl.setVisibility(View.GONE);
            chooseCityRl.setVisibility(View.VISIBLE);
            chooseTypeRl.setVisibility(View.VISIBLE);
        } else if (OrderTypes.isSuixinpaiType(orderType)) {
            chooseAddressRl.setVisibility(View.VISIBLE);
            // The address row gets its click listener only here and in the school branch, not in
            // initViews, so it responds only after one of these types is applied.
            chooseAddressRl.setOnClickListener(this);
            chooseCityRl.setVisibility(View.GONE);
            chooseTypeRl.setVisibility(View.GONE);
        } else if (OrderTypes.isSchoolShotType(orderType)) {
            chooseAddressRl.setVisibility(View.VISIBLE);
            chooseAddressRl.setOnClickListener(this);
            chooseTypeRl.setVisibility(View.GONE);
            chooseCityRl.setVisibility(View.GONE);
        }
        // Runs whichever branch matched, so any change of type clears earlier choices.
        resetFields();
    }

    @Override
    public void initViews() {

        chooseOrdertypeRl.setOnClickListener(this);
        chooseTypeRl.setOnClickListener(this);
        chooseTimeRl.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
        mBenifitRl.setOnClickListener(this);
        // Loads packages for whatever orderType holds now; later type changes reload them through
        // the event handlers.
        initBenefitPopup();
        initKeyboardListener();//监听键盘状态
    }

    private void initBenefitPopup() {
        View view = View.inflate(this,R.layout.popview_benifit,null);//选择套餐的弹窗view
        benefitPicker = (WheelPicker)view.findViewById(R.id.choose_benifit_wp);//套餐滚轮
        confirmBenefitTv = (TextView)view.findViewById(R.id.confirm_to_cancel_tv);
        confirmBenefitTv.setOnClickListener(this);
        // Created only once; a later call would keep the first popup and its content.
        if (benefitPopup == null){
            benefitPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,(int) getResources().getDimension((R.dimen.x340)));
        }
        // Together with the background set below, focus lets a tap outside the popup or the back
        // key close it.
        benefitPopup.setFocusable(true);
        benefitPopup.setBackgroundDrawable(new BitmapDrawable());// 虽然背景处理是空，但是必加，否则点击外面无法取消弹窗
        benefitPopup.setAnimationStyle(R.style.PopMenuAnimation);
        loadBenefits(orderType);
    }

    private void loadBenefits(int orderType) {
        // Each load builds a fresh strategy for the given type and replaces both the wheel data
        // and the selection listener.
        benefitData = new OrderTypeFactory(orderType).getStrategy();
        benefitPicker.setData(benefitData.getBenefitCategories());
        benefitPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                String benefit = (String) o;
                mChooseBenifitTv.setText(benefit);
                // The label and the value come from the same position: picking the third row (i =
                // 2) shows that row's text and stores getDurationAt(2).
                benefitId  = benefitData.getDurationAt(i);
            }
        });
    }


    private void initKeyboardListener() {
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher(rootView);
        keyboardWatcher.addListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                Log.d("CameraShotPlanActivity", "onSoftKeyboardClosed: closecloseclosecloseclosecloseclose ");
                // The confirm button comes back once the keyboard closes, so it is never covered
                // while the city field is being typed into.
                mConfirmTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShown(int heightInPx) {
                Log.d("CameraShotPlanActivity", "onSoftKeyboardOpened: keyboardHeightInPx"+heightInPx);
                mConfirmTv.setVisibility(View.GONE);
            }
        });
    }

    private void resetFields() {
        // Suixinpai types keep the shot-type text, because getShotTypeName reads
        // chooseOrdertypeTv for them instead.
        if (!OrderTypes.isSuixinpaiType(orderType)) {
            mChooseTypeTv.setText("");
        }
        // 0 stands for no address chosen, matching the state before any NamedSize event.
        chosenAddressId = 0;
        benefitId = 0;
        mChooseBenifitTv.setText("");
        // Clearing this makes getShotTime return null until a new range is chosen.
        dateRange = null;
        mShotDateTv.setText("");
        chooseCityEdt.setText("");
        mChooseAddTv.setText("");

    }

    @Override
    public String getShotTypeName() {
        // For suixinpai types the order type name doubles as the shot type name.
        return OrderTypes.isSuixinpaiType(orderType) ? chooseOrdertypeTv.getText().toString().trim() : mChooseTypeTv.getText().toString().trim();
    }

    @Override
    public String getShotPlace() {
        return mChooseAddTv.getText().toString().trim();
    }

    @Override
    public String getShotDate() {
        // Returns the displayed text, which comes from the event's "dateRange" string or a
        // TitledLink title, not from the dateRange field.
        return mShotDateTv.getText().toString().trim();
    }

    @Override
    public String getShotCity() {
        return chooseCityEdt.getText().toString().trim();
    }

    @Override
    public String getShotTime() {
        // Returns the formatted day or range, which can differ from what getShotDate shows.
        return dateRange;
    }

    @Override
    public int getPlaceId() {
        return chosenAddressId;
    }

    @Override
    public int getDiscount() {
        return benefitId;
    }

    @Override
    public String getTabName() {
        // Empty for every order type except suixinpai types.
        return OrderTypes.isSuixinpaiType(orderType) ? chooseOrdertypeTv.getText().toString().trim() : "";
    }

    /**
     * The gate used by onClick: empty text means no order type has been chosen yet.
     */
    public String getOrderTypeName() {
        return chooseOrdertypeTv.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, not by id.
        if (v == mBackIv) {
            finish();
        } else if (v == chooseOrdertypeRl) {
            presenter.chooseOrderType(3);
        } else {
            // This check covers every remaining view, including the package row and the popup's
            // confirm text; with no order type chosen, the dialog's OK opens the order-type
            // chooser instead.
            if (TextUtils.isEmpty(getOrderTypeName())){
                DialogUtils.showPaySuccessDialog(this, "请选择拍摄类型"
                        , "确定", new
                                DialogUtils.
                                OkCallback() {
                                    @Override
                                    public void
                                    onOk() {
                                        presenter.chooseOrderType(3);
                                    }
                                });
            }else if (v == chooseTypeRl) {//选择拍摄的类型
                presenter.chooseShootType(orderType);
            }
            else if (v == chooseAddressRl) {//选择地点
                presenter.chooseShotAddress(orderType);
            }
            else if (v == chooseTimeRl) {
                presenter.chooseCalendar(orderType);
            }
            else if (v == mConfirmTv) {//提交
                // The presenter builds the order from this activity's getters, so all choices must
                // already be in the views and fields.
                presenter.createOrder(orderType);
            }else if (v == mBenifitRl ) {
                if (TextUtils.isEmpty(getOrderTypeName())){
                    presenter.chooseOrderType(3);
                }else{
                    //弹出选择套餐的栏
                    benefitPopup.showAtLocation(contentView, Gravity.BOTTOM,0,0);
                }
            }else if (v == confirmBenefitTv){
                // Only closes the popup; the selection was already stored by the wheel's listener.
                benefitPopup.dismiss();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定ButterKnife
        ButterKnife.bind(this);
        context = this;
        view = this;
        // The activity is its own OrderParams, so the presenter reads the current choices straight
        // from these getters.
        presenter = new CreateOrderPresenter(context, view);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes -1 to the shared "chooseIndex" preference whenever this screen is destroyed.
        PreferenceStore.getInstance(this).putInt("chooseIndex", -1);
    }

    //选择地址的回调方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseAddress(NamedSize namedSize) {
        mChooseAddTv.setText(namedSize.name);
        // The event's size value is stored as the address id that getPlaceId returns.
        chosenAddressId = namedSize.size;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseSection(EventMessage eventMessage) {

        // Every EventMessage reaches this handler and onEventChooseType; this one acts only on
        // type 47 and the other only on type 44.
        if (eventMessage.getType() == 47) {//选择一段时间的回调
            // Formats in the device's default time zone, so the day shown depends on where the
            // phone is set.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = new Date(eventMessage.getData().getLong("startDate"));
            long endDateLong = eventMessage.getData().getLong("endDate");
            String startDateString = format.format(startDate);
            // An end of 0 (also what getLong gives when the key is absent) is treated as a single
            // day, so dateRange then holds no bar.
            if(endDateLong != 0) {
                Date endDate = new Date(endDateLong);
                dateRange = startDateString + "|" + format.format(endDate);
            }
            else
            {
                dateRange = startDateString;

            }
            // The shown text comes from its own bundle string, separate from the dateRange value
            // built above.
            shotDate = eventMessage.getData().getString("dateRange");
            mShotDateTv.setText(shotDate);
        }
    }

    //选择日期的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseTime(TitledLink link) {
        // Changes only the displayed date; dateRange keeps its previous value, so getShotTime does
        // not follow this event.
        shotDate = link.title;
        mShotDateTv.setText(shotDate);
    }


    //服务类型的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseType(EventMessage eventMessage) {
        if (eventMessage.getType() == 44) {//选择拍摄类型
            Bundle data = eventMessage.getData();
            String typeName = data.getString("choosetype");
            // Overwrites orderType without calling applyOrderType. The benefit picker is reloaded
            // when the type changes.
            int previousType = orderType;
            orderType  = data.getInt("orderType");
            // When the new type equals the old one the chosen package is kept; the null check
            // skips reloading if this event comes before the wheel exists.
            if (orderType != previousType && benefitPicker != null) {
                benefitId = 0;
                mChooseBenifitTv.setText("");
                loadBenefits(orderType);
            }
            mChooseTypeTv.setText(typeName);
        }
    }

    /***
     * 服务类型的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventChooseType(TextBean textBean) {
        // Being sticky, this is delivered even if posted before the subscription, and removing it
        // stops it from being delivered again later.
        mChooseTypeTv.setText(textBean.text);
        EventBusUtils.removeStickyEvent(TextBean.class);
    }

    /***
     * 订单类型返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventOrderType(CodeMessage event) {
        // Assigned before applyOrderType because resetFields checks the orderType field, not the
        // argument, to decide whether to clear the shot-type text.
        orderType = event.code;
        chooseOrdertypeTv.setText(event.message);
        applyOrderType(orderType);
        // The wheel may not exist yet if this sticky event is delivered before initViews;
        // initBenefitPopup then loads packages for the type set here.
        if (benefitPicker != null){
            loadBenefits(orderType);
        }
        EventBusUtils.removeStickyEvent(CodeMessage.class);//使用完直接删除
    }


}

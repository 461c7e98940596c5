/*
 * Lets the user fill in and submit a free camera order for the order type passed in the starting
 * intent. initViews reads that type and builds an OrderTypeStrategy from it for the title and the
 * benefit list. It also shows either the place field or the city field. Row taps open picker
 * screens or the benefit popup, and the picked values come back as EventBus events that set fields
 * and labels. The confirm button checks the fields for the current type and calls createActivity.
 * A 200 code opens a dialog whose confirm posts a type 41 message and opens MyActivitiesActivity.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.garrotia.www.R;
import com.garrotia.www.bus.NamedSize;
import com.garrotia.www.bus.TitledLink;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.dialog.ReviewDialog;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CameraCreateNewActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.choose_service_type_tv)
    TextView mChooseServiceTypeTv;
    @BindView(R.id.choose_service_type_rl)
    RelativeLayout mChooseServiceTypeRl;
    @BindView(R.id.choosed_shotcity_et)
    TextView mChoosedShotcityEt;
    @BindView(R.id.choose_shotcity_rl)
    RelativeLayout mChooseShotcityRl;
    @BindView(R.id.choosed_shotdate_tv)
    TextView mChoosedShotdateTv;
    @BindView(R.id.choose_shotdate_rl)
    RelativeLayout mChooseShotdateRl;
    @BindView(R.id.choosed_benifit_tv)
    TextView mChoosedBenifitTv;
    @BindView(R.id.choose_benifit_rl)
    RelativeLayout mChooseBenifitRl;

    //wedingPhotoBenifits
    @BindArray(R.array.benifit_categary_weddingphoto)
    String[] mWedingPBenifits;
    @BindView(R.id.comfirm_create_act_tv)
    TextView mComfirmCreateActTv;
    @BindView(R.id.choose_place_name_tv)
    TextView mChoosePlaceNameTv;
    @BindView(R.id.choose_place_name_tip_tv)
    TextView mChoosePlaceTipTv;
    @BindView(R.id.create_newact_title_tv)
    TextView mCreateTitleTv;
    @BindView(R.id.choose_shot_type_tv)
    TextView mChooseTypeTipTv;

    /**
     * Created once by initMorePop and shown from the benefit row. The wheel inside it updates the
     * benefit as it scrolls.
     */
    private PopupWindow popupWindow;
    //设置滚动控件
    private WheelPicker wheelPicker;
    //按钮确认
    private TextView btn_confirm;
    /**
     * Set from the intent in initViews and overwritten by a type 44 event. It picks the validation
     * branch and the picker screens, and it is the value sent with the order.
     */
    private int orderType;

    //选拍摄计划时间
    private String mChoosedShotDate;


    /**
     * These defaults are sent as they are if no picker answers. shotInfoId stays 0, and the shoot
     * times stay 0, so parseTime yields an empty string.
     */
    private int shotInfoId = 0;
    private String chooseShotAddress;
    private long startShootTime = 0;
    private long endShootTime = 0;
    /**
     * chooseShotTime and chooseShotAddress are filled only by the TitledLink and NamedSize
     * handlers, and they are what non-wedding types submit.
     */
    private String chooseShotTime;
    /**
     * Stays 0 until the wheel reports a selection, so an untouched wheel sends 0.
     */
    private int benifitId;

    /**
     * Built once from the intent's order type. A later type 44 event changes orderType but not
     * this strategy, so the title and the benefit list keep the first type.
     */
    private OrderTypeStrategy mTypeStrategy;

    private void initMorePop() {
        // The popup view is inflated here, and its wheel and confirm label are found in it, not in
        // the activity layout.
        View morePop = View.inflate(this, R.layout.popview_benifit, null);
        wheelPicker = (WheelPicker) morePop.findViewById(R.id.choose_benifit_wp);
        wheelPicker.setData(mTypeStrategy.getBenefitCategories());//设置数据
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The strategy maps the wheel position to the benefit id sent with the order. The
                // label takes the displayed item, which must be a String.
                benifitId = mTypeStrategy.getBenefitIndex(position);
                mChoosedBenifitTv.setText((String) data);
            }
        });
        btn_confirm = (TextView) morePop.findViewById(R.id.confirm_to_cancel_tv);
        // The confirm label uses the activity's onClick. There it only dismisses the popup, since
        // the selection was already applied as the wheel moved.
        btn_confirm.setOnClickListener(this);
        if (popupWindow == null) {
            // Full width, with a height from the x340 dimension cut to whole pixels by the int
            // cast.
            popupWindow = new PopupWindow(morePop, WindowManager.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.x340));
        }
        // Focusable, so the popup takes focus and key input while shown.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
    }

    /**
     * 提交信息
     */

    private void submitCameraCreateFreeOrder() {
        // Checks run in order and stop at the first missing field with a toast. The service type
        // comes first. Wedding photo types then need a city and a formatted date. Other types
        // need a place and a time picked through events.
        String shotTime;
        String address;
        if (TextUtils.isEmpty(mChooseServiceTypeTv.getText().toString().trim())) {
            ToastUtils.showToast(this, "请选择服务套系");
            return;
        } else if (OrderTypes.isWeddingPhotoType(orderType)) {
            // parseTime returns an empty string when no start time was picked, and that trips the
            // time check below.
            shotTime = parseTime();
            address = mChoosedShotcityEt.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showToast(this, "请选择拍摄城市");
                return;
            } else if (TextUtils.isEmpty(shotTime)) {
                ToastUtils.showToast(this, "请选择拍摄时间");
                return;
            }
        } else {
            if (TextUtils.isEmpty(chooseShotAddress)) {
                ToastUtils.showToast(this, "请选择拍摄地点");
                return;
            } else if (TextUtils.isEmpty(chooseShotTime)) {
                ToastUtils.showToast(this, "请选择拍摄时间");
                return;
            }
            shotTime = chooseShotTime;
            address = chooseShotAddress;
        }
        //提交订单
        RetrofitManager.getInstance().getApiService().createActivity(AppUtils.getUserId(this), "", shotInfoId, shotTime, benifitId, orderType,address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(CameraCreateNewActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        // The super call runs ProgressSubscriber's own handling before the result
                        // is checked.
                        super.onNext(o);
                        BaseResult baseResult = (BaseResult) o;
                        // Only code 200 opens the success dialog. Any other code does nothing
                        // further in this method.
                        if (baseResult.getCode() == 200) {
                            showSuccessDialog();
                        }
                    }
                });
    }

    /**
     * Formats the picked shoot range in the default time zone. A start alone gives one yyyy-MM-dd
     * day, and a start with an end gives the two days joined by "|". No start gives an empty
     * string.
     */
    private String parseTime() {
        String pasteTime = "";
        if (startShootTime == 0) {
            return pasteTime;
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // 格式化时间
        try {
            pasteTime = df.format(startShootTime);
            // An end of 0 means a single day, so no separator is added.
            if (endShootTime != 0) {
                pasteTime = pasteTime + "|" + df.format(endShootTime);
            }
        } catch (Exception e) {
            Log.e("CreateWeddingPhotoActiv", "parseTime: ", e);
            // A formatting error falls back to the empty string, which the caller treats as no
            // time chosen.
            pasteTime = "";
        }
        return pasteTime;
    }

    private void showSuccessDialog() {
        final ReviewDialog dialog = new ReviewDialog(this);
        dialog.show();
        // On confirm the listener posts a type 41 message, which CameraNeedToKnowActivity.onEvent
        // answers by finishing. It then opens MyActivitiesActivity and closes the dialog.
        dialog.setListener(new ReviewDialog.Listener() {
            @Override
            public void onConfirm() {
                //发送一个finishAll的消息
                EventBus.getDefault().post(EventMessage.create(41, null));
                Intent intent = new Intent();
                intent.setClass(CameraCreateNewActivity.this, MyActivitiesActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_createnewact, null);
    }

    @Override
    public void initData() {
        // The confirm label starts selected, and every row uses this activity's onClick. The
        // popup's confirm label registers itself in initMorePop.
        mComfirmCreateActTv.setSelected(true);
        mChooseShotdateRl.setOnClickListener(this);
        mChooseServiceTypeRl.setOnClickListener(this);
        mChooseShotcityRl.setOnClickListener(this);
        mComfirmCreateActTv.setOnClickListener(this);
        mChooseBenifitRl.setOnClickListener(this);
        mBackRl.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        //获取当前订单类型
        orderType = getIntent().getIntExtra("orderType", 0);
        // The strategy is built from the intent's type, which is 0 if the extra is absent.
        mTypeStrategy = new OrderTypeFactory(orderType).getStrategy();
        mCreateTitleTv.setText(mTypeStrategy.getTip());
        // School shot types show the picked place name, and wedding photo and suixinpai types show
        // the city field. Any other type keeps the layout defaults.
        if (OrderTypes.isSchoolShotType(orderType)) {
            mChoosedShotcityEt.setVisibility(View.GONE);
            mChoosePlaceNameTv.setVisibility(View.VISIBLE);
            mChoosePlaceTipTv.setText(R.string.chooseplace_tip);
        } else if (OrderTypes.isWeddingPhotoType(orderType)) {
            mChoosedShotcityEt.setVisibility(View.VISIBLE);
            mChoosePlaceNameTv.setVisibility(View.GONE);
            mChoosePlaceTipTv.setText(R.string.choosecity_tip);
        } else if (OrderTypes.isSuixinpaiType(orderType)) {
            mChoosedShotcityEt.setVisibility(View.VISIBLE);
            mChoosePlaceNameTv.setVisibility(View.GONE);
            mChoosePlaceTipTv.setText(R.string.choosecity_tip);
            mChooseTypeTipTv.setText(R.string.choose_shot_type);
        }
        // The popup reads mTypeStrategy, so it is built only after the strategy exists.
        initMorePop();
    }

    @Override
    public void onClick(View v) {
        if (v == mChooseServiceTypeRl) {
            //发送一个消息去切换服务套系
            if (OrderTypes.isWeddingPhotoType(orderType)) {
                // The Integer is posted sticky so TypeVpActivity still receives it after it starts
                // and registers. The value is 2 for wedding photo types and 5 otherwise.
                EventBus.getDefault().postSticky(2);
            } else {
                EventBus.getDefault().postSticky(5);
            }
            NavigationUtils.startActivity(this, TypeVpActivity.class);
        }
        if (v == mChooseShotdateRl) {
            // Wedding photo types pick a date in CalendarListActivity, and other types use
            // CalendarActivity.
            if (OrderTypes.isWeddingPhotoType(orderType)) {
                NavigationUtils.startActivity(this, CalendarListActivity.class);
            } else {
                NavigationUtils.startActivity(this, CalendarActivity.class);
            }
        }
        if (v == btn_confirm) {
            popupWindow.dismiss();
        }
        if (v == mChooseShotcityRl) {
            // Only school shot types open the place picker. For other types this row does nothing.
            if (OrderTypes.isSchoolShotType(orderType)) {
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", orderType);
                Log.d("CreateWeddingPhotoActiv", "onClick: ordertype" + orderType);
                // The sticky type 46 message carries the order type to screens that register after
                // this post. CameraNeedToKnowActivity reads orderType from such a message.
                EventBus.getDefault().postSticky(EventMessage.create(46, bundle));
                NavigationUtils.startActivity(this, ChooseShotAddressActivity.class);
            }
        }
        if (v == mComfirmCreateActTv) {
            submitCameraCreateFreeOrder();
        }
        if (v == mChooseBenifitRl) {
            // Shown at the bottom of contentView, which is inherited from BaseActivity.
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
        if (v == mBackRl) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView and @BindArray fields through CameraCreateNewActivity$$ViewBinder
        // after the base onCreate.
        ButterKnife.bind(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventMessage message) {
        // The same EventMessage also reaches onEventChooseType, and each method acts only on its
        // own type. Type 47 carries the label and the start and end times that parseTime formats.
        if (message.getType() == 47) {
            mChoosedShotDate = message.getData().getString("dateRange");
            startShootTime = message.getData().getLong("startDate");
            endShootTime = message.getData().getLong("endDate");
            mChoosedShotdateTv.setText(mChoosedShotDate);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseTime(TitledLink chooseTime) {
        // Used as the shot time for non-wedding-photo types. The same label also shows the
        // wedding photo date range.
        chooseShotTime = chooseTime.title;
        // This shares the date label with type 47 events, so whichever arrives last is shown.
        mChoosedShotdateTv.setText(chooseShotTime);
    }

    //设置选择地址后的标签
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseAddress(NamedSize namedSize) {
        // The size field becomes the shotInfoId sent with the order. The name is both the
        // submitted address and the place label.
        shotInfoId = namedSize.size;
        chooseShotAddress = namedSize.name;
        mChoosePlaceNameTv.setText(chooseShotAddress);//set address name

    }

    //设置选择服务类型后的标签
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseType(EventMessage eventMessage) {
        if (eventMessage.getType() == 44) {
            Bundle bundle = eventMessage.getData();
            String chooseType = bundle.getString("choosetype");
            // Only orderType changes here. mTypeStrategy and the field visibility set in initViews
            // stay as they were.
            orderType = bundle.getInt("orderType");
            mChooseServiceTypeTv.setText(chooseType);
        }

    }
}

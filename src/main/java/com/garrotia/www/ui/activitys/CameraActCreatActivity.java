/*
 * A form for publishing a photo activity. The user picks a shot type and a benefit option on this
 * screen, while the address and time arrive as EventBus events from the screens the icons open.
 * Fields filled by clicks and event handlers (placeId, shotTime, shotTypeIndex, shotTypeName,
 * benefitType, orderType) are read by submitCreate, which checks the form and calls
 * createActivity. A result code of 200 opens a ReviewDialog. Its confirm posts event 41 and opens
 * MyActivitiesActivity, and this class's onEvent finishes on type 41. While the stored login flag
 * is false, every click opens PreLoginActivity instead.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bus.NamedSize;
import com.garrotia.www.bus.TitledLink;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.dialog.ReviewDialog;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*摄影活动创建页面*/
public class CameraActCreatActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.camercreatefirst_choose_time_iv)
    ImageView mChooseTimeIv;
    @BindView(R.id.cameracreatefirst_location_address_iv)
    ImageView mAddressIv;
    @BindView(R.id.camercreatefirst_time_tv)
    TextView mTimeTv;
    @BindView(R.id.cameracreatefirst_address_tv)
    TextView mAddressTv;
    @BindView(R.id.cameractcreate_next_btn)
    Button mNextBtn;
    @BindView(R.id.cameractcreatfirst_shottype_guimi_ll)
    LinearLayout mGuimiLl;
    @BindView(R.id.cameractcreatfirst_shottype_guimi_tv)
    TextView mGuimiTv;
    @BindView(R.id.cameractcreatfirst_shottype_couple_ll)
    LinearLayout mCoupleLl;
    @BindView(R.id.cameractcreatfirst_shottype_couple_tv)
    TextView mCoupleTv;
    @BindView(R.id.cameractcreatfirst_shottype_personcenter_ll)
    LinearLayout mPersonLl;
    @BindView(R.id.cameractcreatfirst_shottype_personcenter_tv)
    TextView mPersonTv;
    @BindView(R.id.cameractcreatfirst_shottype_animalpet_ll)
    LinearLayout mPetLl;
    @BindView(R.id.cameractcreatfirst_shottype_animalpet_tv)
    TextView mPetTv;
    @BindView(R.id.cameractcreatfirst_shottype_children_ll)
    LinearLayout mChildrenLl;
    @BindView(R.id.cameractcreatfirst_shottype_children_tv)
    TextView mChildrenTv;


    @BindView(R.id.nobenifit_tv)
    TextView mNoBenifitTv;
    @BindView(R.id.benifit_five_tv)
    TextView mFiveBenifitTv;
    @BindView(R.id.benifit_ten_tv)
    TextView mTenBenifitTv;
    @BindView(R.id.benifit_twenty_tv)
    TextView mTwentyBenifitTv;

    @BindArray(R.array.benifit_categary)
    String[] mBenifitSuixin;
    @BindArray(R.array.benifit_categary_fine)
    String[] mBenifitFine;

    /**
     * isLoggedIn is read in initData and refreshed in onResume.
     */
    private PreferenceStore preferences;
    private boolean isLoggedIn;

    /**
     * Stays 0 until an address arrives through the sticky type-22 event or a NamedSize event.
     */
    private int placeId;

    /**
     * Null until a TitledLink event arrives; submitCreate checks the time label, which the same
     * handler fills.
     */
    private String shotTime;

    /**
     * -1 means no shot type has been picked yet, and submitCreate refuses to send in that case.
     */
    private int shotTypeIndex = -1;//拍摄类型索引
    /**
     * The type-46 event can change this value. benefitLoader is built only once in initViews,
     * though, so a later change affects only what submitCreate sends, not the benefit labels.
     */
    private int orderType = 21;//订单类型
    /**
     * 0 is sent if no benefit option was tapped; otherwise it holds benefitLoader.getDurationAt
     * for the tapped index.
     */
    private int benefitType = 0;//显示的收益类型
    private String shotTypeName;
    private int userId;
    private OrderTypeStrategy benefitLoader;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_cameractcreat, null);
    }

    @Override
    public void initData() {
        // The preference store is kept in a field, but onResume fetches its own instance again.
        preferences = PreferenceStore.getInstance(BaseApp.getContext());
        isLoggedIn = preferences.getBoolean("loginStatus");
        userId = AppUtils.getUserId(this);
        mChooseTimeIv.setOnClickListener(this);
        mAddressIv.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);

        mGuimiLl.setOnClickListener(this);
        mCoupleLl.setOnClickListener(this);
        mPersonLl.setOnClickListener(this);
        mPetLl.setOnClickListener(this);
        mChildrenLl.setOnClickListener(this);


        mNoBenifitTv.setOnClickListener(this);
        mFiveBenifitTv.setOnClickListener(this);
        mTenBenifitTv.setOnClickListener(this);
        mTwentyBenifitTv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        mTitleTv.setText("发布活动");
        mShareIv.setVisibility(View.GONE);
        mBackIv.setOnClickListener(this);

        // The strategy's first four benefit categories become the four option labels, so its list
        // needs at least four entries. Each one is cast to CharSequence.
        benefitLoader = new OrderTypeFactory(orderType).getStrategy();
        mNoBenifitTv.setText((CharSequence) benefitLoader.getBenefitCategories().get(0));
        mFiveBenifitTv.setText((CharSequence) benefitLoader.getBenefitCategories().get(1));
        mTenBenifitTv.setText((CharSequence) benefitLoader.getBenefitCategories().get(2));
        mTwentyBenifitTv.setText((CharSequence) benefitLoader.getBenefitCategories().get(3));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the flag here means a login finished on PreLoginActivity takes effect as soon
        // as this screen returns.
        isLoggedIn = PreferenceStore.getInstance(BaseApp.getContext()).getBoolean("loginStatus");
    }

    @Override
    public void onClick(View v) {

        // The check comes before any view test, so even the back button opens the login screen
        // while logged out.
        if (!isLoggedIn) {
            NavigationUtils.startActivity(this, PreLoginActivity.class);
        } else {
            if (v == mBackIv) {
                finish();
            }

            if (v == mChooseTimeIv) {
                NavigationUtils.startActivity(this, CalendarActivity.class);
            }

            if (v == mAddressIv) {
                NavigationUtils.startActivity(this, ChooseShotAddressActivity.class);
            }

            if (v == mNextBtn) {//点击发布
                submitCreate();
            }


            if (v == mChildrenLl || v == mGuimiLl || v == mCoupleLl || v == mPetLl || v == mPersonLl) {
                updateShotTypeSelection(v);
            }

            if (v == mNoBenifitTv || v == mFiveBenifitTv || v == mTenBenifitTv || v == mTwentyBenifitTv) {
                updateBenefitSelection(v);
            }
        }
    }

    private void updateBenefitSelection(View v) {
        // Exactly one of the four options ends up selected, like a radio group.
        mNoBenifitTv.setSelected(v == mNoBenifitTv);
        mFiveBenifitTv.setSelected(v == mFiveBenifitTv);
        mTenBenifitTv.setSelected(v == mTenBenifitTv);
        mTwentyBenifitTv.setSelected(v == mTwentyBenifitTv);

        // The option's position picks the duration index: none→0, five→1, ten→2, twenty→3.
        if (v == mNoBenifitTv) {
            benefitType = benefitLoader.getDurationAt(0);
        } else if (v == mFiveBenifitTv) {
            benefitType = benefitLoader.getDurationAt(1);
        } else if (v == mTenBenifitTv) {
            benefitType = benefitLoader.getDurationAt(2);
        } else if (v == mTwentyBenifitTv) {
            benefitType = benefitLoader.getDurationAt(3);
        }
    }

    private void updateShotTypeSelection(View v) {
        // Clicks come from the LinearLayouts, but the selected look goes on their TextViews, one
        // of which is set true.
        mChildrenTv.setSelected(v == mChildrenLl);
        mGuimiTv.setSelected(v == mGuimiLl);
        mPetTv.setSelected(v == mPetLl);
        mCoupleTv.setSelected(v == mCoupleLl);
        mPersonTv.setSelected(v == mPersonLl);

        // Layouts map to indices as guimi 0, couple 1, person 2, children 3, pet 4, and the switch
        // maps each index to a name. Tapping mPetLl sets index 4 and shotTypeName from
        // R.string.animalpet.
        if (v == mChildrenLl) {
            shotTypeIndex = 3;
        } else if (v == mGuimiLl) {
            shotTypeIndex = 0;
        } else if (v == mCoupleLl) {
            shotTypeIndex = 1;
        } else if (v == mPetLl) {
            shotTypeIndex = 4;
        } else if (v == mPersonLl) {
            shotTypeIndex = 2;
        }

        switch (shotTypeIndex) {
            case 0:
                shotTypeName = getString(R.string.meishe_list_guimi);
                break;
            case 1:
                shotTypeName = getString(R.string.meishe_list_couple);
                break;
            case 2:
                shotTypeName = getString(R.string.personcenter);
                break;
            case 3:
                shotTypeName = getString(R.string.children);
                break;
            case 4:
                shotTypeName = getString(R.string.animalpet);
                break;

            default:
                break;
        }
    }

    /*新增活动要写的接口*/
    private void submitCreate() {



        // Address and time are checked through their labels, which the event handlers fill along
        // with placeId and shotTime.
        String address = mAddressTv.getText().toString().trim();
        String time = mTimeTv.getText().toString().trim();


        // Only one toast is shown, chosen in order: shot type first, then address, then time.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(time) || shotTypeIndex == -1) {
            if (shotTypeIndex == -1) {
                ToastUtils.show(this, "请选择拍摄类型");
            } else {
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.show(this, "请选择拍摄地址");
                } else if (TextUtils.isEmpty(time)) {
                    ToastUtils.show(this, "请选择拍摄时间");
                }
            }
        } else {
            // The request is subscribed on the io scheduler and observed on the main thread, so
            // handleResult can show the dialog. The last argument is always an empty string.
            RetrofitManager.getInstance().getApiService().createActivity(userId, shotTypeName, placeId
                    , shotTime, benefitType, orderType, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber(this) {

                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            handleResult((BaseResult) o);

                        }

                        public void handleResult(BaseResult result) {
                            // Only code 200 shows the dialog; any other code is ignored here.
                            if (result.getCode() == 200) {
                                showCreateSuccess();
                            }
                        }
                    });
        }
    }

    /*新建活动成功弹出评论相关dialog*/
    private void showCreateSuccess() {

        ReviewDialog reviewDialog = new ReviewDialog(this);
        reviewDialog.show();
        // The listener is attached right after show, in the same main-thread call, so it is in
        // place before any click on the dialog is handled.
        reviewDialog.setListener(new ReviewDialog.Listener() {
            @Override
            public void onConfirm() {
                // onEvent below handles type 41 by calling finish, so this form closes as
                // MyActivitiesActivity opens.
                EventBus.getDefault().post(EventMessage.create(41, null));
                Intent intent=new Intent();
                intent.setClass(CameraActCreatActivity.this,MyActivitiesActivity.class);
                startActivity(intent);
                reviewDialog.dismiss();
            }
        });


    }


    /**
     * Being sticky, this can receive the last sticky event of each type when it registers. Only
     * type 22 removes its sticky copy afterward, so that the same address is not delivered again.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage message) {
        if (message.getType() == 22) {
            Bundle bundle = message.getData();
            // The bundle carries the place id under "placeId" and its display name under
            // "placeName".
            placeId = bundle.getInt("placeId");
            String address = bundle.getString("placeName");
            mAddressTv.setText(address);
            EventBus.getDefault().removeStickyEvent(message);
        } else if (message.getType() == 41) {
            finish();
        } else if (message.getType() == 46) {
            // This replaces orderType for the next submit, but the loader and labels built from
            // the old value stay as they are.
            orderType = message.getData().getInt("orderType");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseAddress(NamedSize namedSize) {
        mAddressTv.setText(namedSize.name);
        placeId = namedSize.size;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseTime(TitledLink titledLink) {
        // title is kept as shotTime for the request, while the label shows the title and the url
        // separated by one space.
        shotTime = titledLink.title;
        String date = titledLink.url;
        mTimeTv.setText(shotTime + " " + date);
    }

}

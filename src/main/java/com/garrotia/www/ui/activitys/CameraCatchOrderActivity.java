/*
 * Shows one shooting order that a photographer can grab, either a normal order or the other kind
 * fetched from its own endpoint. From it the user can bid, cancel a bid, pick a benefit, open the
 * location on a map or chat with the customer. A sticky EventBus message chooses the path: it
 * supplies orderId, picks the detail request and the visible layout, and may mark a bid as already
 * submitted. The detail response fills price, orderType, dates and coordinates, which the picker,
 * confirm dialog and click handler read later. The start button stays disabled until a detail
 * request succeeds. Confirming calls submitBid, which posts a follow-up event and closes the
 * screen.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bus.LocationEvent;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.AbCatchOrderDetailInfo;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.CameraCatchDetailInfo;
import com.garrotia.www.bean.MemberBean;
import com.garrotia.www.bean.NormalBackInfo;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.ui.views.FlowLayout;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CameraCatchOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed from the server response. It selects the benefit strategy, and the value 8 switches
     * the confirm dialog to showing the customer name and the full price.
     */
    private int orderType;

    private List<MemberBean> memberList = new ArrayList<>();

    private PopupWindow popupWindow;

    private TextView confirmTv;

    private WheelPicker benefitPicker;

    /**
     * userId and userName come from the order detail response and are used as the chat target and
     * its display name.
     */
    private String userId;

    private String userName;

    /**
     * 标记当前竞标金额
     */
    private int discount = 0;

    /**
     * 本人是否竞拍
     */
    private boolean bidSubmitted = false;

    /**
     * Set to this activity in createContentView; the request subscribers and switchCatchButtons
     * use it.
     */
    private Context context;

    /**
     * Kept so the dialog's own decline button and a successful submitBid can both dismiss the
     * dialog that showConfirmDialog built last.
     */
    private AlertDialog orderDialog;

    /**
     * Taken from the incoming event and sent with every detail, bid and cancel request.
     */
    private String orderId;

    private String shotDate;

    private String shotTime;

    private String placeName;

    /**
     * The coordinates stay 0 until a normal detail response arrives, and onClick treats the pair
     * 0,0 as no location.
     */
    private double latitude;

    private double longitude;

    /**
     * The price in whole units. For types other than 8 the dialog shows price minus discount: a
     * price of 300 with a discount of 20 shows ￥280.
     */
    private int price;

    private List<MemberBean> bidderList = new ArrayList<>();
    @BindView(R.id.fine_catch_order_layout)
    LinearLayout mABLl;//精品撒网布局
    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.choose_benifit_rl)
    RelativeLayout mBenifitRl;
    @BindView(R.id.catch_introduce)
    TextView mCatchIntroTv;
    @BindView(R.id.choosed_benifit_tv)
    TextView mChoosedBenifitTv;
    @BindArray(R.array.benifit_categary_fine)
    String[] mFineBenifits;
    @BindView(R.id.user_leave_words_contents_tv)
    TextView mFineLeftWordsTv;
    @BindView(R.id.lastdivider_view)
    View mLastDivView;
    @BindView(R.id.user_leave_words_rl)
    RelativeLayout mLeftWordsRl;
    @BindView(R.id.normal_catch_order_layout)
    LinearLayout mNormalLl;
    @BindView(R.id.fine_contact_chanel_tv)
    TextView mOnlineContactTv;
    @BindView(R.id.readytocatch_fl)
    FlowLayout mReadyCatchFl;
    @BindView(R.id.fine_ready_catch_num_tv)
    TextView mReadyShotNumTv;
    @BindView(R.id.fine_ready_catch_camera_fl)
    FlowLayout mReadySysHeadFl;
    @BindView(R.id.readytocatch_tv)
    TextView mReadyToCatchTv;
    @BindView(R.id.catch_order_servercontent_rl)
    RelativeLayout mServerContentRl;
    @BindView(R.id.server_item_div)
    View mServerItemDiv;
    @BindView(R.id.server_items_tv)
    TextView mServerItemsTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.cameracatch_shotaddress)
    TextView mShotAddressTv;
    @BindView(R.id.fine_catch_order_tv)
    TextView mShotPersonTv;
    @BindView(R.id.shot_tabname_rl)
    RelativeLayout mShotTabNameRl;
    @BindView(R.id.cameracatch_shottabname)
    TextView mShotTabTv;
    @BindView(R.id.cameracatch_shottime)
    TextView mShotTimeTv;
    @BindView(R.id.start_to_catch_tv)
    TextView mStartCatchTv;
    @BindView(R.id.shot_name_divider_view)
    View mTabNameDiv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    /**
     * The strategy for the current order type. Its row order must match the picker data, so that
     * getDurationAt(position) maps the selected row.
     */
    private OrderTypeStrategy benefitOptions;

    /**
     * Dereferences benefitPicker, which initPopup creates, so the popup must exist before a detail
     * response is shown.
     */
    private void setupBenefitPicker(int orderType) {
        benefitOptions = new OrderTypeFactory(orderType).getStrategy();
        benefitPicker.setData(benefitOptions.getBenefitCategories());
        benefitPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {

            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                String s = (String) data;
                mChoosedBenifitTv.setText(s);
                // The selected row's duration value becomes discount. It lowers the price shown in
                // the dialog and is sent by submitBid. Until a row is picked it keeps its initial
                // 0.
                discount = benefitOptions.getDurationAt(position);
            }
        });
    }

    /**
     * Fills the other-kind layout from the getGrabAbOrderDetail response. parseInt on the basic
     * fee and on the order type throws if the server sends a non-numeric string.
     */
    private void showOrderDetail(AbCatchOrderDetailInfo.DataBean info) {

        userName = info.getUserName();
        userId = info.getUserId();

        mShotPersonTv.setText(userName);
        price = Integer.parseInt(info.getBasicFee());
        orderType = Integer.parseInt(info.getOrderType());
        List<CameraCatchDetailInfo.BidPhotographersBean> bidPhotographers = info.getBidPhotographers();
        // personnum is a format string that takes the bidder count, for example 3 bidders fill it
        // with 3.
        mReadyShotNumTv.setText(String.format(getString(R.string.personnum), bidPhotographers.size()));
        // false routes the avatars into mReadySysHeadFl, the flow layout inside this layout.
        addPhotographerViews(bidPhotographers, false);

        String introduce = info.getIntroduce();
        // An empty or null introduction hides the whole message row rather than leaving it blank.
        if (TextUtils.isEmpty(introduce)) {
            mLeftWordsRl.setVisibility(View.GONE);
        } else {
            mLeftWordsRl.setVisibility(View.VISIBLE);
            mFineLeftWordsTv.setText(introduce);
        }

    }

    /**
     * Codes 200 and 412 both render the detail and enable the start button. Any other code is
     * ignored, so the button stays disabled as set in initData.
     */
    private void handleCatchResult(BaseResult info) {
        if (info == null) {
            Log.e("CameraCatchOrderActivity", "handleSXData: getcatchorderdetail", new Throwable("info is null"));
            return;
        }
        int code = info.getCode();
        Log.d("CameraCatchOrderActivity", "handleSXData: " + info.toString());
        if (code == 200 || code == 412) {
            // The data payload is turned back into a string and parsed again with Gson into the
            // typed detail bean.
            CameraCatchDetailInfo data = GsonUtils.fromJson(info.getData().toString(), CameraCatchDetailInfo.class);

            mStartCatchTv.setSelected(true);
            mStartCatchTv.setEnabled(true);

            showCatchDetail(data);

        }


    }

    private void showCatchDetail(CameraCatchDetailInfo data) {

        // Overwrites orderType with the server's value, which the service block below and
        // setupBenefitPicker then use.
        orderType = Integer.parseInt(data.getOrderType());

        // Service items appear only for birthday shoot, wedding photo, wedding and school shot
        // types. Every other type, 26 included, hides the block and its divider.
        if (OrderTypes.isBirthShotType(orderType) || OrderTypes.isWeddingPhotoType(orderType) || OrderTypes.isWeddingType(orderType) || OrderTypes.isSchoolShotType(orderType)) {
            mServerContentRl.setVisibility(View.VISIBLE);
            mServerItemDiv.setVisibility(View.VISIBLE);
            // A service content of A|B|C becomes three lines. The pipe is escaped because
            // replaceAll takes a regular expression.
            String content = data.getServiceContent().replaceAll("\\|", "\n");//将拆分的服务项竖线连接转化成换行
            mServerItemsTv.setText(content);
        } else if (orderType == 26) {
            mServerContentRl.setVisibility(View.GONE);
            mServerItemDiv.setVisibility(View.GONE);
        } else {
            mServerContentRl.setVisibility(View.GONE);
            mServerItemDiv.setVisibility(View.GONE);
        }


        setupBenefitPicker(orderType);

        // The coordinates are parsed as doubles, so a null or malformed string throws here.
        latitude = Double.parseDouble(data.getLatitude());
        longitude = Double.parseDouble(data.getLongitude());
        shotDate = data.getShotDate();
        shotTime = data.getShotTime();
        // Without a time only the date is shown. Otherwise the date and the time are joined by a
        // middle dot.
        if (TextUtils.isEmpty(shotTime)) {
            mShotTimeTv.setText(shotDate);
        } else {
            mShotTimeTv.setText(shotDate + "·" + shotTime);
        }

        placeName = data.getPlaceName();
        mShotAddressTv.setText(placeName);
        String tabName = data.getTabName();
        // An empty tab name hides the row and its divider together, so no lone divider is left.
        if (TextUtils.isEmpty(tabName)) {
            mTabNameDiv.setVisibility(View.GONE);
            mShotTabNameRl.setVisibility(View.GONE);
        } else {
            mTabNameDiv.setVisibility(View.VISIBLE);
            mShotTabNameRl.setVisibility(View.VISIBLE);
            mShotTabTv.setText(tabName);
        }
        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // switched back on by the next line.
        mShotAddressTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        mShotAddressTv.getPaint().setAntiAlias(true);// 抗锯齿
        // The address becomes clickable only here, once a normal detail has loaded and the
        // coordinates are set.
        mShotAddressTv.setOnClickListener(this);
        String numf = getString(R.string.personnum);
        String moneyf = getString(R.string.moneynum);
        price = Integer.parseInt(data.getPrice());

        int peopleNum = data.getBidPhotographers().size();

        String format = String.format(getString(R.string.personnum), peopleNum);
        mReadyToCatchTv.setText(format);
        List<CameraCatchDetailInfo.BidPhotographersBean> bidPhotographers = data.getBidPhotographers();
        // With no bidders the flow layout is hidden. Otherwise avatars are appended to it.
        if (bidPhotographers.size() > 0) {
            mReadyCatchFl.setVisibility(View.VISIBLE);
            addPhotographerViews(bidPhotographers, true);
        } else {
            mReadyCatchFl.setVisibility(View.GONE);
        }

    }


    /**
     * 取消报名
     */
    private void cancelOrder(String orderId) {


        // Runs the cancel request on the io scheduler and delivers the result on the main thread.
        // A 200 shows the server message and closes the screen. Other codes leave the screen open
        // without a message.
        RetrofitManager.getInstance()
                .getApiService()
                .cancelBid(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(context) {

                    public void handleResult(BaseResult info) {
                        super.onNext(info);
                        if (info.getCode() == 200) {
                            ToastUtils.show(CameraCatchOrderActivity.this.context, info.getMessage());
                            finish();

                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber receives untyped objects, and each is cast to BaseResult
                        // before handling.
                        handleResult((BaseResult) o);
                    }
                });
    }


    /**
     * Each bidder gets an inflated avatar item with its tag label hidden. Views are appended to
     * the container; existing children are not removed.
     */
    private void addPhotographerViews(List<CameraCatchDetailInfo.BidPhotographersBean> beanList, boolean catchStart) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < beanList.size(); i++) {
            CameraCatchDetailInfo.BidPhotographersBean bean = beanList.get(i);

            View neededView = View.inflate(BaseApp.getContext(), R.layout.item_paying_gv, null);
            CircleImageView headCiv = (CircleImageView) neededView.findViewById(R.id.item_paying_member_iv);
            TextView tagNameTv = (TextView) neededView.findViewById(R.id.item_paying_member_type_tv);

            ImageLoadUtils.loadImage(headCiv, bean.getHeadUrl());
            tagNameTv.setVisibility(View.GONE);
            // catchStart picks the container: true for the normal layout's mReadyCatchFl, false
            // for mReadySysHeadFl.
            if (!catchStart) {
                mReadySysHeadFl.addView(neededView, lp);
            } else {
                mReadyCatchFl.addView(neededView, lp);
            }

        }
    }

    /**
     * Normal orders show mNormalLl and the other kind shows mABLl. Each branch hides the other
     * layout, so only one is visible.
     */
    private void switchCatchButtons(boolean normalCamera) {
        //普通普通订单差号与精品订单差号显示不同UI
        if (normalCamera) {
            mNormalLl.setVisibility(View.VISIBLE);
            mABLl.setVisibility(View.GONE);

            // With a bid already submitted, the start button reads as a cancel button. onClick
            // checks the same flag and calls cancelOrder instead of opening the dialog.
            if (bidSubmitted) {
                mStartCatchTv.setText(context.getString(R.string.cancel_signup));
            } else {
                mStartCatchTv.setVisibility(View.VISIBLE);
            }

        } else {

            mABLl.setVisibility(View.VISIBLE);
            mNormalLl.setVisibility(View.GONE);

        }
    }

    /**
     * Builds the benefit picker sheet. benefitPicker and confirmTv are reassigned on each call,
     * but the PopupWindow is created only when none exists yet.
     */
    private void initPopup() {
        View view = View.inflate(this, R.layout.popview_benifit, null);
        benefitPicker = (WheelPicker) view.findViewById(R.id.choose_benifit_wp);
        confirmTv = (TextView) view.findViewById(R.id.confirm_to_cancel_tv);
        confirmTv.setOnClickListener(this);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.x340));
        }
        popupWindow.setFocusable(true);
        // A non-null background, together with focusable, lets the popup close on an outside touch
        // or on the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopMenuAnimation);

    }


    /**
     * 获取抢拍精品撒网订单详情数据
     */
    private void fetchOrderDetail() {

        // The spinner dims the screen by half. Both callbacks dismiss it first, so it never stays
        // up after the request ends.
        final KProgressHUD progressHud = KProgressHUD.create(this)
                .setDimAmount(0.5f).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).show();
        RetrofitManager.getInstance()
                .getApiService()
                .getGrabAbOrderDetail(orderId)
                .enqueue(new Callback<AbCatchOrderDetailInfo>() {
                    @Override
                    public void onFailure(Call<AbCatchOrderDetailInfo> call, Throwable t) {
                        progressHud.dismiss();
                        ErrorHelper.handleError(t);
                    }

                    @Override
                    public void onResponse(Call<AbCatchOrderDetailInfo> call,
                                           Response<AbCatchOrderDetailInfo> response) {
                        progressHud.dismiss();
                        final AbCatchOrderDetailInfo info = response.body();
                        if (info == null) {
                            Log.e("CameraCatchOrderActivity", "onResponse: ", new Throwable("grabAbOrderDetail info is null"));
                            return;
                        }
                        // The code arrives as a string and is parsed. A 200 fills the layout and
                        // enables the start button. A 213 opens PreLoginActivity. Any other code
                        // shows the server message as a toast.
                        int code = Integer.parseInt(info.getCode());
                        if (code == 200) {
                            showOrderDetail(info.getData());
                            mStartCatchTv.setSelected(true);
                            mStartCatchTv.setEnabled(true);

                        } else if (code == 213) {
                            NavigationUtils.startActivity(CameraCatchOrderActivity.this, PreLoginActivity.class);

                        } else {

                            ToastUtils.show(CameraCatchOrderActivity.this, info.getMessage());

                        }
                        Log.d("CameraCatchOrderActivity", "grabAbOrderDetail onResponse() returned: " + info.getCode() + info.getMessage());
                    }
                });
    }

    /**
     * 获得普通订单详情数据
     */
    private void fetchCatchDetail() {

        // Uses the same io-to-main threading as cancelOrder and passes the result to
        // handleCatchResult.
        RetrofitManager.getInstance()
                .getApiService()
                .getBidDetail(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(context) {

                    public void handleResult(BaseResult info) {

                        handleCatchResult(info);

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }
                });


    }

    /**
     * Builds a new confirm dialog on each call and stores it in orderDialog for later dismissal.
     */
    private void showConfirmDialog() {
        View view = View.inflate(this, R.layout.dialog_cameracatchorder, null);
        TextView title_tv = (TextView) view.findViewById(R.id.addre_tv_qiangd);
        TextView price_tv = (TextView) view.findViewById(R.id.price_tv_qiangd);
        TextView peonum_tv = (TextView) view.findViewById(R.id.qiangd_ongoing_num_tv);
        TextView date_tv = (TextView) view.findViewById(R.id.date_tv_qiangdan);
        TextView agreeTv = (TextView) view.findViewById(R.id.agree_tv_qiangd);
        Button dontButton = (Button) view.findViewById(R.id.think_warning_qiangd);
        Button locateButton = (Button) view.findViewById(R.id.now_warning_confirm);


        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent3 = new Intent(CameraCatchOrderActivity.this, ServerKnowActivity.class);
                intent3.putExtra("sys_service", true);
                startActivity(intent3);

            }
        });

        dontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDialog != null) {
                    orderDialog.dismiss();
                }
            }
        });

        // The confirm button only starts the request. The dialog stays open until submitBid
        // succeeds and dismisses it.
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CameraCatchOrderActivity", "onClick: 竞拍了");

                submitBid();
            }
        });


        // Type 8 shows the order label, the full price and the customer name. Other types show the
        // place, price minus discount, the people tag and the date line.
        if (orderType == 8) {
            title_tv.setText(R.string.aborder);
            price_tv.setText("￥" + String.valueOf(price));
            peonum_tv.setVisibility(View.GONE);
            date_tv.setText(userName);
        } else {
            peonum_tv.setVisibility(View.VISIBLE);
            title_tv.setText(placeName);
            price_tv.setText("￥" + String.valueOf(price - discount));
            String personTag = getString(R.string.person_qiangdan);
            peonum_tv.setText(personTag);
            if (TextUtils.isEmpty(shotTime)) {
                date_tv.setText(getString(R.string.time_qiangdan) + shotDate);
            } else {
                date_tv.setText(getString(R.string.time_qiangdan) + shotDate + "·" + shotTime);
            }
        }
        orderDialog = new AlertDialog.Builder(CameraCatchOrderActivity.this)
                .setView(view).create();

        orderDialog.show();
    }

    /**
     * 竞标
     */
    private void submitBid() {

        Log.d("CameraCatchOrderActivity", "goToBid: orderId:" + orderId + "------discount:" + discount);

        // discount is the value chosen in the picker, or 0 if no row was picked.
        RetrofitManager.getInstance().getApiService().bidOrder(orderId, discount).enqueue(new Callback<NormalBackInfo>() {
            @Override
            public void onFailure(Call<NormalBackInfo> call, Throwable t) {
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {
                NormalBackInfo info = response.body();
                if (info == null) {
                    Log.e("CameraCatchOrderActivity", "onResponse: ", new Throwable("info is null"));
                    return;
                }
                if (info.code == 200) {

                    // orderDialog is the dialog built by showConfirmDialog, whose confirm button
                    // started this request.
                    orderDialog.dismiss();

                    Bundle bundle = new Bundle();
                    bundle.putInt("orderType", orderType);
                    // Event type 49 carries orderType in its bundle to subscribers of the default
                    // bus.
                    EventBus.getDefault().post(EventMessage.create(49, bundle));

                    //弹框提示竞标成功
                    DialogUtils.showPaySuccessDialog(CameraCatchOrderActivity.this, "竞标成功", "确认", new DialogUtils.OkCallback() {
                        @Override
                        public void onOk() {
                            finish();
                        }
                    });


                } else if (info.code == 213) {
                    NavigationUtils.startActivity(CameraCatchOrderActivity.this, PreLoginActivity.class);
                } else {
                    // Failure messages are shown as toasts on the application context.
                    ToastUtils.show(BaseApp.getContext(), info.message);
                }
                Log.d("CameraCatchOrderActivity", "onResponse() returned: " + info.code + info.message);

            }
        });

    }


    @Override
    public View createContentView() {
        // context is assigned here, before any request or button code reads it.
        context = this;
        return View.inflate(this, R.layout.activity_cameracatchorder, null);
    }

    @Override
    public void initData() {

        // The start button begins unselected and disabled. Only a successful detail response
        // enables it, so no bid can be confirmed before the price and order type are known.
        mStartCatchTv.setOnClickListener(this);
        mStartCatchTv.setSelected(false);
        mStartCatchTv.setEnabled(false);
        mBackIv.setOnClickListener(this);
        mOnlineContactTv.setOnClickListener(this);
        mBenifitRl.setOnClickListener(this);
    }

    @Override
    public void initViews() {

        mShareIv.setVisibility(View.GONE);
        mTitleTv.setText("抢单详情");

        // Preparing the popup here creates benefitPicker, which setupBenefitPicker later fills.
        initPopup();
    }


    @Override
    public void onClick(View v) {

        // Clicks are dispatched by view identity. confirmTv belongs to the popup, not to the
        // activity layout.
        if (v == mBackIv) {
            finish();
        } else if(v==mStartCatchTv){
            if(bidSubmitted){  //取消报名
                cancelOrder(orderId);

            }else{
                showConfirmDialog();

            }
        }else if(v==mShotAddressTv){
            // Both coordinates at 0 count as no location, and nothing opens. Otherwise the sticky
            // LocationEvent is posted before MapActivity starts, so that screen can receive it
            // once it registers.
            if(latitude!=0||longitude!=0){
                EventBus.getDefault().postSticky(new LocationEvent(placeName,latitude,longitude,0));
                NavigationUtils.startActivity(this, MapActivity.class);

            }
        } else if(v==mOnlineContactTv){
            RongIM.getInstance().startPrivateChat(this, String.valueOf(userId), userName);

        }else if(v==mBenifitRl){

            // The sheet opens at the bottom of the content view. The picker listener already
            // applies the chosen value, so confirmTv only dismisses the sheet.
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        }else if(v==confirmTv){
            popupWindow.dismiss();
        }

    }

    /**
     * Sticky delivery on the main thread means an event posted before this activity registered is
     * still delivered. Type 20 loads a normal order, 36 loads the other kind, and 42 loads a
     * normal order whose bid is already submitted.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage event) {

        if (event.getType() == 20) {
            orderId = event.getData().getString("orderId");
            fetchCatchDetail();
            switchCatchButtons(true);
        } else if (event.getType() == 36) {
            orderId = event.getData().getString("orderId");

            fetchOrderDetail();
            switchCatchButtons(false);

        } else if (event.getType() == 42) {

            orderId = event.getData().getString("orderId");

            // The flag is set before switchCatchButtons, so the start button shows the cancel
            // text.
            bidSubmitted = true;
            switchCatchButtons(true);

            fetchCatchDetail();

        }
    }
}

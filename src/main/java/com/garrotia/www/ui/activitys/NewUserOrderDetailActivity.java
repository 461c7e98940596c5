/*
 * Shows one photo order to its customer and lets them act on it. An order id from the intent or a
 * sticky UrlHolder event feeds requestOrderDetail, whose result handleOrderInfo stores in
 * orderData, orderType and orderStatus before choosing a header by type and a state view by
 * status. The show* methods only toggle and fill shared bound views, so the last call touching a
 * view decides what appears. Bottom-button taps are routed by orderStatus and leftBottom taps by
 * its label, into cancelling, choosing a cameraman, adding photos, paying or reviewing. Applicants
 * live in cameramanList behind CameramanAdapter, and pushed applicants are appended there.
 */
package com.garrotia.www.ui.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter.CameramanAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import com.garrotia.www.bus.CountHolder;
import com.garrotia.www.bus.ItemInfo;
import com.garrotia.www.bus.OrderImagesInfo;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.bus.ValueHolder;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.ChooseSysBean;
import com.garrotia.www.bean.NormalBackInfo;
import com.garrotia.www.bean.UserOrderDetailBean;
import com.garrotia.www.manager.MLinearLayoutManager;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.ui.views.MGridView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.ImageUtils;
import com.garrotia.www.utils.MainActivityLauncher;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class NewUserOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.point_gif_userorder)
    ImageView pointGifUserorder;
    @BindView(R.id.m_rl_wait_cameraman)
    RelativeLayout mRlWaitCameraman;
    @BindView(R.id.m_tv_choose_timer)
    TextView mTvChooseTimer;
    @BindView(R.id.num_userorderdetail)
    TextView numUserorderdetail;
    @BindView(R.id.m_ll_choose_cameraman)
    LinearLayout mLlChooseCameraman;
    @BindView(R.id.piece_orderdetail)
    TextView pieceOrderdetail;
    @BindView(R.id.num_orderdetail)
    TextView numOrderdetail;
    @BindView(R.id.m_ll_gallery_jingxiu)
    LinearLayout mLlGalleryJingxiu;
    @BindView(R.id.money_userordetail)
    TextView moneyUserordetail;
    @BindView(R.id.maybe_userordetail)
    TextView maybeUserordetail;
    @BindView(R.id.info_user_orderdetail)
    TextView infoUserOrderdetail;
    @BindView(R.id.theme_user_orderdetail)
    TextView themeUserOrderdetail;
    @BindView(R.id.time_user_orderdetail)
    TextView timeUserOrderdetail;
    @BindView(R.id.add_user_orderdetail)
    TextView addUserOrderdetail;
    @BindView(R.id.sysPho_user_orderdetail)
    CircleImageView sysPhoUserOrderdetail;
    @BindView(R.id.sys_name_user_orderdetail)
    TextView sysNameUserOrderdetail;
    @BindView(R.id.addpic_user_orderdetail)
    TextView addpicUserOrderdetail;
    @BindView(R.id.m_ll_order_group)
    LinearLayout mLlOrderGroup;
    @BindView(R.id.m_tv_orderid)
    TextView mTvOrderid;
    @BindView(R.id.m_tv_creattime)
    TextView mTvCreattime;
    @BindView(R.id.m_rl_addpic_group)
    RelativeLayout mRlAddpicGroup;
    @BindView(R.id.m_ll_cameramans_list)
    LinearLayout mLlCameramanList;
    @BindView(R.id.m_tv_top_text)
    TextView mTvTopText;
    @BindView(R.id.m_rv_jingxiu_gallery)
    RecyclerView mRvJingxiuGallery;
    @BindView(R.id.sys_name_rl_orderdetail)
    RelativeLayout sysNameRl;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.cancel_act_userorder)
    TextView cancelAct;

    @BindView(R.id.person_userorderdetail)
    TextView personUserorderdetail;
    @BindView(R.id.public_phone_tv)
    TextView publicPhoneTv;
    @BindView(R.id.line1_tv)
    TextView line1Tv;
    @BindView(R.id.theme_rl)
    RelativeLayout themeRl;
    @BindView(R.id.shottime_rl)
    RelativeLayout shottimeRl;
    @BindView(R.id.shotadd_rl)
    RelativeLayout shotaddRl;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.to_jingbiao)
    TextView toJingbiao;
    @BindView(R.id.sys_reply)
    TextView sysReply;
    @BindView(R.id.user_ci_userorder)
    CircleImageView userPho;
    @BindView(R.id.useName_tv_userorder)
    TextView useNameTvUserorder;
    @BindView(R.id.star_rb_userorder)
    RatingBar starRbUserorder;
    @BindView(R.id.name_ll_userorder)
    RelativeLayout nameLlUserorder;
    @BindView(R.id.text_userorder)
    TextView textUserorder;
    @BindView(R.id.img_gv_userorder)
    MGridView imgGvUserorder;
    @BindView(R.id.imgs_ll_userorder)
    LinearLayout imgsLlUserorder;
    @BindView(R.id.pingjia_ll_userorder)
    LinearLayout pingjia;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.yet_sys_rl)
    RelativeLayout yetSysRl;
    @BindView(R.id.order_detail_title)
    LinearLayout orderDetailTitle;
    @BindView(R.id.hadpay_rl)
    RelativeLayout hadpayRl;
    @BindView(R.id.wait_sys_tv_wedding)
    TextView waitSysTvWedding;
    @BindView(R.id.m_tv_bottom_button)
    TextView mTvBottomButton;
    @BindView(R.id.left_bottom)
    TextView leftBottom;
    @BindView(R.id.camera_bid_rv)
    RecyclerView mCameraBidRv;
    /**
     * Created in initViews and dismissed by the cancel and choose-cameraman callbacks;
     * requestOrderDetail uses its own separate HUD.
     */
    private KProgressHUD progressHud;
    /**
     * Filled by onEventOrderInfo or, when still empty in initData, from the "orderId" intent
     * extra; every request and outgoing event uses it.
     */
    private String orderId;
    /**
     * Written by the countdown as "mm:ss" and by the header methods as a full timestamp, so
     * whichever ran last leaves its text here.
     */
    private String createTimeText;
    /**
     * Both are parsed from server strings in handleOrderInfo. orderStatus starts at -1, which
     * matches no case in onBottomButtonClick and fails the countdown check, so the bottom button
     * does nothing before the first response; orderType starts at 0.
     */
    private int orderType, orderStatus = -1;
    private List<UserOrderDetailBean.DataBean.AcceptableListBean> acceptableList;
    /**
     * Passed to CameramanAdapter at construction; this class refills it with clear and addAll
     * before notifyDataSetChanged, and row selection reads it by adapter position, so its order
     * must match what the adapter shows.
     */
    private List<UserOrderDetailBean.DataBean.AcceptableListBean> cameramanList;
    private CameramanAdapter cameramanAdapter;
    /**
     * Set together in onItemSelected and cleared together when the selected row is tapped again;
     * in statuses 0 and 1 the bottom button acts only while selectedCameraman is non-null.
     */
    private UserOrderDetailBean.DataBean.AcceptableListBean selectedCameraman;
    private ImageView selectedView;
    /**
     * Filled from getDefaultTruingCount right before goToAddPic sends it on in ItemInfo.
     */
    private String retouchCount;
    /**
     * Kept from the detail response so the type-8 review hand-off can pass the order's images
     * along.
     */
    private List<UserOrderDetailBean.DataBean.OrderImgBean> orderImgs;
    /**
     * Created on the thread that constructs the activity, so posted runnables run on that thread's
     * looper; the countdown reposts itself through it.
     */
    private Handler handler = new Handler();
    private boolean flagP = false;
    /**
     * Null until the first successful detail response; the countdown, the contact dialog,
     * bottom-button handling and push handling all read it.
     */
    private UserOrderDetailBean.DataBean orderData;
    /**
     * Latest choose-photographer reply; on success it is posted sticky before the payment screen
     * opens.
     */
    private ChooseSysBean chooseSysInfo;
    /**
     * Set in onDestroy so that a countdown tick still queued stops at its check instead of
     * touching views.
     */
    private boolean destroyed = false;

    // Refreshes the auto-cancel countdown once per second while the order still waits for a cameraman
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Wrapping the work in runOnUiThread keeps the view updates on the UI thread whichever
            // thread runs the outer runnable.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only statuses 0 and 1 count down, and types 8 and 26 never do; when this
                    // check fails nothing is reposted, so the countdown ends for good.
                    if ((orderStatus == 1 || orderStatus == 0) && !destroyed && orderType != 8 && orderType != 26) {
                        // The deadline is createTime plus 3,600,000 ms. Example: if now is
                        // createTime + 3,475,000 ms, remaining is 125,000 ms, which formats as
                        // "02:05". getCreateTime must be a decimal string or Long.valueOf throws.
                        long remaining = Long.valueOf(orderData.getCreateTime()) + 3600000L - System.currentTimeMillis();
                        // Once the deadline passes, the runnable posts nothing more and the last
                        // text stays on screen.
                        if (remaining < 0L) {
                            handler.removeCallbacks(this);
                        } else {
                            Date date = new Date(remaining);
                            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                            // Formatting the remaining milliseconds as a UTC date turns them into
                            // a plain duration unaffected by the device's offset; minutes wrap at
                            // 60, so only spans under an hour read correctly.
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            createTimeText = format.format(date);
                            // Both branches show the same text; only the colours differ, pink with
                            // white text once applicants exist and a grey background with dark
                            // text before.
                            if (orderData.getAcceptableList() != null && orderData.getAcceptableList().size() != 0) {
                                mTvChooseTimer.setBackgroundColor(BaseApp.getContext().getResources().getColor(R.color.officialpink_light));
                                mTvChooseTimer.setTextColor(BaseApp.getContext().getResources().getColor(R.color.allwhite));
                                mTvChooseTimer.setText("若无摄影师报名，该订单将会在" + createTimeText + "后自动取消");
                            } else {
                                mTvChooseTimer.setBackgroundColor(BaseApp.getContext().getResources().getColor(R.color.officalbg));
                                mTvChooseTimer.setTextColor(BaseApp.getContext().getResources().getColor(R.color.blacksix));
                                mTvChooseTimer.setText("若无摄影师报名，该订单将会在" + createTimeText + "后自动取消");
                            }
                            AppUtils.logInfo("" + remaining);
                            // Reposting this inner runnable every 1000 ms is what drives the
                            // ticks.
                            handler.postDelayed(this, 1000L);
                        }
                    }
                }
            });
        }
    };

    @Override
    public View createContentView() {
        // The layout must contain every id the generated binder requires, or binding fails when it
        // looks them up.
        return View.inflate(this, R.layout.activity_user_orderdetail, null);
    }

    /**
     * Prepares the applicant list and its selection handling. An orderId already set by
     * onEventOrderInfo is kept; otherwise the intent extra is read, and with neither the method
     * returns before the RecyclerView and adapter are set up.
     */
    @Override
    public void initData() {
        acceptableList = new ArrayList<>();
        cameramanList = new ArrayList<>();
        if (TextUtils.isEmpty(orderId)) {
            orderId = getIntent().getStringExtra("orderId");
            if (TextUtils.isEmpty(orderId)) {
                Log.e("NewUserOrderDetailActiv", "initData: ", new Throwable("orderId is null"));
                return;
            }
        }
        // Applicant rows are laid out vertically in mCameraBidRv through cameramanAdapter, each
        // row inflated from item_lv_user_orderdetail.
        mCameraBidRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cameramanAdapter = new CameramanAdapter(this, R.layout.item_lv_user_orderdetail, cameramanList);
        mCameraBidRv.setItemAnimator(new DefaultItemAnimator());
        mCameraBidRv.setAdapter(cameramanAdapter);
        cameramanAdapter.setOnItemSelectListener(new CameramanAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, ImageView view) {
                // The bottom button is made visible first on every tap, in both the select and
                // deselect paths.
                mTvBottomButton.setVisibility(View.VISIBLE);
                if (selectedView != null) {
                    selectedView.setSelected(false);
                    if (selectedView == view) {
                        selectedCameraman = null;
                        selectedView = null;
                        leftBottom.setVisibility(View.VISIBLE);
                        leftBottom.setText("取消订单");
                        mTvBottomButton.setVisibility(View.VISIBLE);
                        mTvBottomButton.setBackgroundColor(Color.parseColor("#e2e2e2"));
                        mTvBottomButton.setText("选择一位摄影师");
                        return;
                    }
                }
                selectedView = view;
                view.setSelected(true);
                // position indexes cameramanList, which must still hold the rows the adapter
                // showed when the tap happened.
                selectedCameraman = cameramanList.get(position);

                mTvBottomButton.setBackgroundColor(getResources().getColor(R.color.officialpink_light));
                // Both branches set the same labels, so the type makes no difference to the result
                // here.
                if (OrderTypes.isWeddingPhotoType(orderType)) {
                    leftBottom.setVisibility(View.VISIBLE);
                    leftBottom.setText("取消订单");
                    mTvBottomButton.setText("就选他了");
                } else {
                    leftBottom.setVisibility(View.VISIBLE);
                    leftBottom.setText("取消订单");
                    mTvBottomButton.setText("就选他了");
                }
            }
        });
    }

    @Override
    public void initViews() {
        // All clickable views share this activity's onClick, which tells them apart by reference;
        // the wait banner starts visible until handleOrderInfo resets it.
        progressHud = KProgressHUD.create(this);
        back.setOnClickListener(this);
        cancelAct.setOnClickListener(this);
        mTvBottomButton.setOnClickListener(this);
        publicPhoneTv.setOnClickListener(this);
        toJingbiao.setOnClickListener(this);
        cancelOrder.setOnClickListener(this);
        leftBottom.setOnClickListener(this);
        mRlWaitCameraman.setVisibility(View.VISIBLE);
    }

    /**
     * Only the positive button sends the cancel request; the negative button just closes the
     * dialog.
     */
    public void showCancelConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewUserOrderDetailActivity.this);
        builder.setTitle("提示");
        builder.setMessage("你确定要取消订单吗?\n退款将在3-7个工作日原路返回您的下单账户").setTitle("提示").
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrderRequest();
            }
        }).create().show();
    }

    /**
     * Hides the title and the customer-service link; setTitleTexts only sets their text, so after
     * this call only the header methods make them visible again.
     */
    private void hideTitleRow() {
        titleCenter.setVisibility(View.GONE);
        publicPhoneTv.setVisibility(View.GONE);
    }
    private void setTitleTexts() {
        titleCenter.setText("订单详情");
        publicPhoneTv.setText("联系客服");
    }

    /**
     * Shows progressHud while the cancel call runs. A null body shows the HTTP message, code 200
     * shows the server message and closes this screen, 213 opens PreLoginActivity, and any other
     * code shows the server message in a dialog; a network failure goes to ErrorHelper.
     */
    private void cancelOrderRequest() {
        progressHud.show();
        RetrofitManager.getInstance().getApiService().cancelOrder(orderId, AppUtils.getUserId(NewUserOrderDetailActivity.this)).enqueue(new Callback<NormalBackInfo>() {
            @Override
            public void onFailure(Call<NormalBackInfo> call, Throwable throwable) {
                progressHud.dismiss();
                Log.d("取消订单", throwable.toString());
                ErrorHelper.handleError(throwable);
            }

            @Override
            public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {
                progressHud.dismiss();
                NormalBackInfo info = response.body();
                if (info == null) {
                    ToastUtils.showToast(NewUserOrderDetailActivity.this, "" + response.message());
                } else {
                    if (info.code == 200) {
                        ToastUtils.showToast(NewUserOrderDetailActivity.this,
                                info.message);
                        finish();
                    } else if (info.code == 213) {
                        NavigationUtils.startActivity(NewUserOrderDetailActivity.this, PreLoginActivity.class);
                    } else {
                        DialogUtils.showMessageDialog(NewUserOrderDetailActivity.this, info.message);
                    }
                }
            }
        });
    }

    /**
     * Item 0 opens a RongIM private chat with the service user and item 1 a call dialog with that
     * user's phone. It is reached only through leftBottom labelled "联系摄影师", which handleOrderInfo
     * sets after orderData is assigned.
     */
    public void showContactChoiceDialog() {
        new AlertDialog.Builder(this).setTitle("选择联系方式").setItems(new String[]{"在线聊天", "拨打电话"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {//在线聊天
                    // Parsing and re-printing normalises the id, so "042" becomes "42"; a
                    // non-numeric id throws NumberFormatException.
                    int id = Integer.parseInt(orderData.getServiceUserId());
                    String userName = orderData.getServiceUserName();
                    RongIM.getInstance().startPrivateChat(NewUserOrderDetailActivity.this, String.valueOf(id), userName);
                } else if (which == 1) {
                    String serviceUserPhone = orderData.getServiceUserPhone();
                    DialogUtils.showCallDialog(NewUserOrderDetailActivity.this, serviceUserPhone);
                }
            }
        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Besides the default back handling, it posts EventMessage type 58 and opens the main activity
     * with argument 1, the same steps as the back arrow in onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        EventBus.getDefault().post(EventMessage.create(58, null));
        MainActivityLauncher.startMainActivity(this, 1);
    }

    /**
     * Views are matched by reference. leftBottom is dispatched on its current label, so the
     * strings compared here must stay identical to those set in the state methods; any other label
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == back) {
            finish();
            EventBus.getDefault().post(EventMessage.create(58, null));
            MainActivityLauncher.startMainActivity(this, 1);
        } else if (v == cancelAct) {
            showCancelConfirmDialog();
        } else if (v == mTvBottomButton) {
            onBottomButtonClick();
        } else if (v == publicPhoneTv) {
            DialogUtils.showContactDialog(this);
        } else if (v == cancelOrder) {
            showCancelConfirmDialog();
        } else if (v == toJingbiao) {
            // The order id travels as the "orderId" extra to NewHelpMeChooseActivity.
            Intent intent = new Intent(NewUserOrderDetailActivity.this, NewHelpMeChooseActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else if (v == leftBottom) {
            if (leftBottom.getText().equals("取消订单")) {
                showCancelConfirmDialog();
            } else if (leftBottom.getText().equals("联系摄影师")) {
                showContactChoiceDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Each call creates and dismisses its own spinner HUD. A network failure or an empty body
     * replaces the whole content view with null_view, after which the bound views are no longer on
     * screen.
     */
    private void requestOrderDetail(String orderId) {
        KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        hud.show();
        int userId = AppUtils.getUserId(this);
        RetrofitManager.getInstance().getApiService().getOrderDetail(orderId, userId)
                .enqueue(new Callback<UserOrderDetailBean>() {
                    @Override
                    public void onFailure(Call<UserOrderDetailBean> call, Throwable t) {
                        ErrorHelper.handleError(t);
                        AppUtils.logInfo(t.toString());
                        hud.dismiss();
                        setContentView(R.layout.null_view);
                    }

                    @Override
                    public void onResponse(Call<UserOrderDetailBean> call, Response<UserOrderDetailBean> response) {
                        hud.dismiss();
                        UserOrderDetailBean userOrderDetailBean = response.body();
                        if (userOrderDetailBean == null) {
                            Log.e("NewUserOrderDetailActiv", "onResponse: ", new Throwable("userOrderDetailCall info is null"));
                            setContentView(R.layout.null_view);
                        } else {
                            // The code arrives as a string and a non-numeric value throws here;
                            // 200 feeds handleOrderInfo, 213 opens PreLoginActivity and anything
                            // else shows the server message.
                            int code = Integer.parseInt(userOrderDetailBean.getCode());
                            if (code == 200) {
                                UserOrderDetailBean.DataBean data = userOrderDetailBean.getData();
                                orderImgs = data.getOrderImg();
                                handleOrderInfo(data);
                                // The sticky UrlHolder that started this fetch is removed only
                                // after a 200, so on any other outcome it stays sticky.
                                EventBusUtils.removeStickyEvent(UrlHolder.class);
                            } else if (code == 213) {
                                NavigationUtils.startActivity(NewUserOrderDetailActivity.this, PreLoginActivity.class);
                            } else {
                                DialogUtils.showMessageDialog(NewUserOrderDetailActivity.this, userOrderDetailBean.getMessage());
                            }
                            Log.d("NewUserOrderDetailActiv", "userOrderDetailCall onResponse() returned: "
                                    + userOrderDetailBean.getCode() + userOrderDetailBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Type and status must both be numeric strings, or parseInt throws before any view changes.
     */
    private void handleOrderInfo(UserOrderDetailBean.DataBean data) {
        orderData = data;
        orderType = Integer.parseInt(data.getOrderType());
        orderStatus = Integer.parseInt(data.getOrderStatus());
        // Emptying cameramanList first is what keeps showCameramanList's addAll from repeating
        // rows on a refresh.
        if (cameramanList.size() > 0) {
            cameramanList.clear();
        }
        // When the new list is non-empty, notifying is left to showCameramanList, which adds the
        // rows and then notifies.
        if(data.getAcceptableList()==null||data.getAcceptableList().size()==0){
            cameramanAdapter.notifyDataSetChanged();
        }

        Log.d("NewUserOrderDetailActiv", "handleOrderInfo: CameraManList.size()===" + cameramanList.size());

        // Hide the main sections first
        hideAllSections();

        // Show basic order info (header)
        if (data.getOrderId() != null) {
            // Types 21 and 5 always get the plain header, type 8 gets the deposit header, wedding
            // photo types get the paid header, and all other types get the plain header.
            if (orderType != 21 && orderType != 5) {
                if (orderType == 8) {
                    showDepositState(data);
                } else if (OrderTypes.isWeddingPhotoType(orderType)) {
                    showPaidOrderInfo(data);
                } else {
                    showOrderHeader(data);
                }
            } else {
                showOrderHeader(data);
            }
        }

        // Handle different states
        switch (orderStatus) {
            // Status 0: type 21, school shot types, the listed types and any type that is neither
            // wedding photo nor wedding get showWaitingCameramanState; the remaining wedding photo
            // and wedding types get showCameramanSelectedState. Example: a wedding photo type in
            // status 0 lands on the view with both bottom buttons hidden.
            case 0:
                if (orderType == 21 || OrderTypes.isSchoolShotType(orderType)) {
                    showWaitingCameramanState(data);
                } else if (orderType == 31 || orderType == 32 || orderType == 33 || orderType == 35 || orderType == 39 || orderType == 26) {
                    showWaitingCameramanState(data);
                } else if (OrderTypes.isWeddingPhotoType(orderType) || OrderTypes.isWeddingType(orderType)) {
                    showCameramanSelectedState(data);
                } else {
                    showWaitingCameramanState(data);
                }
                break;
            // Status 1: types 21 and 5 get the waiting view, birthday shoot types get the selected
            // view only when they are also a wedding photo or wedding type, and every other type
            // goes to showWaitingNoCameramanState.
            case 1:
                if (orderType == 21 || orderType == 5) {
                    showWaitingCameramanState(data);
                } else if (OrderTypes.isBirthShotType(orderType)) {
                    if (OrderTypes.isWeddingPhotoType(orderType) || OrderTypes.isWeddingType(orderType)) {
                        showCameramanSelectedState(data);
                    } else {
                        showWaitingCameramanState(data);
                    }
                } else {
                    showWaitingNoCameramanState(data);
                }
                break;
            // Statuses 2 to 5 share one preamble, the detail title row, leftBottom labelled
            // "联系摄影师" and the price block; only type 8 gets its own state view, while types 21 and
            // 5 take the same method as every other type.
            case 2:
                orderDetailTitle.setVisibility(View.VISIBLE);
                leftBottom.setVisibility(View.VISIBLE);
                leftBottom.setText("联系摄影师");
                showOrderPriceInfo(data);
                if (orderType == 21 || orderType == 5) {
                    showWaitingShootState();
                } else if (orderType == 8) {
                    showShootingState(data);
                } else {
                    showWaitingShootState();
                }
                break;
            case 3:
                leftBottom.setVisibility(View.VISIBLE);
                leftBottom.setText("联系摄影师");
                orderDetailTitle.setVisibility(View.VISIBLE);
                showOrderPriceInfo(data);
                if (orderType == 21 || orderType == 5) {
                    showRetouchWaitState();
                } else if (orderType == 8) {
                    showPayRemainState(data);
                } else {
                    showRetouchWaitState();
                }
                break;
            case 4:
                leftBottom.setVisibility(View.VISIBLE);
                leftBottom.setText("联系摄影师");
                orderDetailTitle.setVisibility(View.VISIBLE);
                showOrderPriceInfo(data);
                if (orderType == 21 || orderType == 5) {
                    showConfirmReviewState(data);
                } else if (orderType == 8) {
                    showServiceState(data);
                } else {
                    showConfirmReviewState(data);
                }
                break;
            case 5: // 已完成
                leftBottom.setVisibility(View.VISIBLE);
                leftBottom.setText("联系摄影师");
                orderDetailTitle.setVisibility(View.VISIBLE);
                showOrderPriceInfo(data);
                if (orderType == 21 || orderType == 5) {
                    showReviewedState(data, data.getOrderReviews(), data.getOrderReviewsImgs());
                } else if (orderType == 8) {
                    showPaidCompletedState(data, data.getOrderReviews(), data.getOrderReviewsImgs());
                } else {
                    showReviewedState(data, data.getOrderReviews(), data.getOrderReviewsImgs());
                }
                break;
            // Status 6 skips showOrderPriceInfo, so the price block keeps whatever the header
            // wrote.
            case 6:
                leftBottom.setVisibility(View.VISIBLE);
                leftBottom.setText("联系摄影师");
                showRetouchPendingState(data);
                break;
            case 10: // 已取消
                showCancelledState();
                break;
            // Any other status leaves just the header and the four sections hidden above.
            default:
                break;
        }
    }

    /**
     * Resets the four sections that state methods show selectively, so each state starts with them
     * hidden.
     */
    private void hideAllSections() {
        mRlWaitCameraman.setVisibility(View.GONE);
        mRlAddpicGroup.setVisibility(View.GONE);
        mLlChooseCameraman.setVisibility(View.GONE);
        mLlGalleryJingxiu.setVisibility(View.GONE);
    }

    /**
     * Plain header for most types. In statuses 0 and 1 the paid row is hidden and the cameraman
     * row left as it is; otherwise the price block is filled, the cameraman's name and avatar are
     * shown and the cancel link is hidden. getOrderStatus is parsed again here and must be
     * numeric.
     */
    private void showOrderHeader(UserOrderDetailBean.DataBean data) {
        // Show order header section
        back.setVisibility(View.VISIBLE);
        titleCenter.setVisibility(View.VISIBLE);
        publicPhoneTv.setVisibility(View.VISIBLE);
        orderDetailTitle.setVisibility(View.GONE);

        if (Integer.parseInt(data.getOrderStatus()) == 0 || 1 == Integer.parseInt(data.getOrderStatus())) {
            hadpayRl.setVisibility(View.GONE);
        } else {
            showOrderPriceInfo(data);
        }

        // Order basic info
        infoUserOrderdetail.setText(data.getUserName() + " • " + data.getUserPhone());
        themeRl.setVisibility(View.VISIBLE);
        themeUserOrderdetail.setText(data.getTabName());
        shottimeRl.setVisibility(View.VISIBLE);
        // With a shot time the text is the date, a bullet and the time; with an empty or null time
        // only the date appears.
        if (!TextUtils.isEmpty(data.getShotTime())) {
            timeUserOrderdetail.setText(data.getShotDate() + " • " + data.getShotTime());
        } else {
            timeUserOrderdetail.setText(data.getShotDate());
        }
        shotaddRl.setVisibility(View.VISIBLE);
        addUserOrderdetail.setText(data.getPlaceName());

        if (Integer.parseInt(data.getOrderStatus()) != 0 && 1 != Integer.parseInt(data.getOrderStatus())) {
            sysNameRl.setVisibility(View.VISIBLE);
            sysNameUserOrderdetail.setText(data.getServiceUserName());
            ImageLoadUtils.loadImage(sysPhoUserOrderdetail, data.getServiceUserHeadUrl());

            cancelOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the top banner for the cancelled notice and hides both bottom buttons, so no bottom
     * action can run from this view.
     */
    private void showCancelledState() {
        mRlWaitCameraman.setVisibility(View.VISIBLE);
        mTvTopText.setText("订单已取消");
        sysNameRl.setVisibility(View.GONE);
        leftBottom.setVisibility(View.GONE);
        mTvBottomButton.setVisibility(View.GONE);
    }


    /**
     * Used for status 1 when the type is neither 21/5 nor a birthday shoot type. Unlike
     * showWaitingCameramanState, it paints the bottom button grey and does not hide the timer or
     * the applicant views before deciding.
     */
    private void showWaitingNoCameramanState(UserOrderDetailBean.DataBean data) {
        // 等待摄影师报名
        setTitleTexts();

        mRlWaitCameraman.setVisibility(View.VISIBLE);
        mTvTopText.setText("等待摄影师报名");
        pingjia.setVisibility(View.GONE);
        waitSysTvWedding.setVisibility(View.GONE);
        mLlOrderGroup.setVisibility(View.VISIBLE);
        cancelOrder.setVisibility(View.VISIBLE);
        sysNameRl.setVisibility(View.GONE);

        leftBottom.setVisibility(View.VISIBLE);
        leftBottom.setText("取消订单");
        mTvBottomButton.setVisibility(View.VISIBLE);

        mTvBottomButton.setBackgroundColor(Color.parseColor("#e2e2e2"));
        mTvBottomButton.setText("选择一位摄影师");

        // Check if there are cameraman applicants

        if (data.getAcceptableList() != null && data.getAcceptableList().size() != 0) {
            // showCameramanList appends to cameramanList, relying on handleOrderInfo having
            // emptied it first.
            showCameramanList(data);
        } else {
            showWaitingReportState();
        }
    }
    /**
     * Waiting view for statuses 0 and 1. It first hides the timer, the applicant container, the
     * RecyclerView, toJingbiao and the extra cancel link; showCameramanList turns the applicant
     * views back on when applicants exist, otherwise showWaitingReportState sets the banner text.
     * The bottom button's background is left as it was.
     */
    private void showWaitingCameramanState(UserOrderDetailBean.DataBean data) {
        // 等待摄影师报名
        setTitleTexts();

        mRlWaitCameraman.setVisibility(View.VISIBLE);
        mTvTopText.setText("等待摄影师报名");
        pingjia.setVisibility(View.GONE);
        mLlChooseCameraman.setVisibility(View.VISIBLE);
        waitSysTvWedding.setVisibility(View.GONE);
        mTvChooseTimer.setVisibility(View.GONE);
        yetSysRl.setVisibility(View.GONE);
        mLlCameramanList.setVisibility(View.GONE);
        mCameraBidRv.setVisibility(View.GONE);
        toJingbiao.setVisibility(View.GONE);
        cancelAct.setVisibility(View.GONE);
        mLlOrderGroup.setVisibility(View.VISIBLE);
        cancelOrder.setVisibility(View.VISIBLE);
        sysNameRl.setVisibility(View.GONE);

        leftBottom.setVisibility(View.VISIBLE);
        leftBottom.setText("取消订单");
        mTvBottomButton.setVisibility(View.VISIBLE);

        mTvBottomButton.setText("选择一位摄影师");

        // Check if there are cameraman applicants

        if (data.getAcceptableList() != null && data.getAcceptableList().size() != 0) {
            showCameramanList(data);
        } else {
            showWaitingReportState();
        }
    }

    /**
     * Wedding photo and wedding types in status 0 or 1. Both bottom buttons are hidden, so no
     * selection can be confirmed from this view. The applicant count is written here only in the
     * empty branch; otherwise showCameramanList writes it.
     */
    private void showCameramanSelectedState(UserOrderDetailBean.DataBean data) {
        hideTitleRow();
        mRlWaitCameraman.setVisibility(View.GONE);
        pingjia.setVisibility(View.GONE);
        mLlOrderGroup.setVisibility(View.GONE);
        mLlChooseCameraman.setVisibility(View.VISIBLE);
        waitSysTvWedding.setVisibility(View.VISIBLE);
        cancelOrder.setVisibility(View.VISIBLE);
        sysNameRl.setVisibility(View.GONE);
        leftBottom.setVisibility(View.GONE);
        mTvBottomButton.setVisibility(View.GONE);

        // Show list of applying cameramen
        if (data.getAcceptableList() != null && data.getAcceptableList().size() != 0) {
           mLlCameramanList.setVisibility(View.VISIBLE);
            // showCameramanList runs right after and sets mCameraBidRv visible again, so the
            // applicant rows end up shown.
            mCameraBidRv.setVisibility(View.GONE);
           waitSysTvWedding.setText("选择一位摄影师");
            showCameramanList(data);
        } else {
           waitSysTvWedding.setText("等待摄影师报名");
            // In this branch the list is null or empty, so the count always reads "0".
            numUserorderdetail.setText(""+(data.getAcceptableList() == null ? 0 : data.getAcceptableList().size()));
            mLlCameramanList.setVisibility(View.GONE);
            mCameraBidRv.setVisibility(View.GONE);

        }
    }

    /**
     * Type 8 in status 2. The shot time and address rows set by the header are hidden, the
     * cameraman row shown, and the button reads "支付全款" on grey; onBottomButtonClick has no case
     * for status 2, so a tap does nothing.
     */
    private void showShootingState(UserOrderDetailBean.DataBean data) {
        setTitleTexts();
        // Show shooting in progress state
        pingjia.setVisibility(View.GONE);
        mLlOrderGroup.setVisibility(View.VISIBLE);
        shottimeRl.setVisibility(View.GONE);
        shotaddRl.setVisibility(View.GONE);

        mRlWaitCameraman.setVisibility(View.VISIBLE);
        mTvTopText.setText("等待拍摄");

        sysNameUserOrderdetail.setVisibility(View.VISIBLE);
        mTvBottomButton.setVisibility(View.VISIBLE);

        mTvBottomButton.setText("支付全款");

        mTvBottomButton.setBackgroundColor(Color.parseColor("#e2e2e2"));
        sysNameRl.setVisibility(View.VISIBLE);

        sysNameUserOrderdetail.setText(data.getServiceUserName());
        ImageLoadUtils.loadImage(sysPhoUserOrderdetail, data.getServiceUserHeadUrl());
    }

    /**
     * Label by type: birthday shoot and activity shot types get confirm-and-review, wedding photo
     * types add-and-pay, wedding types pay-in-full, and the rest a string resource. The button is
     * grey in every case, and onBottomButtonClick has no branch for status 2.
     */
    private void showWaitingShootState() {
        setTitleTexts();
        // 等待拍摄
        pingjia.setVisibility(View.GONE);
        mLlOrderGroup.setVisibility(View.VISIBLE);
        mRlWaitCameraman.setVisibility(View.VISIBLE);
        mTvTopText.setText("等待拍摄");
        mTvBottomButton.setVisibility(View.VISIBLE);
        if (OrderTypes.isBirthShotType(orderType) || OrderTypes.isActivityShotType(orderType)) {
            mTvBottomButton.setText("确认并评价");
        } else {
            if (OrderTypes.isWeddingPhotoType(orderType)) {
                mTvBottomButton.setText("加片并支付全款");
            } else if(OrderTypes.isWeddingType(orderType)){
                mTvBottomButton.setText("支付全款");
            } else {
                mTvBottomButton.setText(R.string.shot_over_to_add);
            }

        }
        sysNameUserOrderdetail.setVisibility(View.VISIBLE);

        mTvBottomButton.setBackgroundColor(Color.parseColor("#e2e2e2"));

    }

    /**
     * Status 5 for every type except 8. Shows the retouched gallery, the image count and the
     * review block, with a grey "已完成" button that onBottomButtonClick ignores.
     */
    private void showReviewedState(UserOrderDetailBean.DataBean data,
                                   List<UserOrderDetailBean.DataBean.OrderReviewsBean> orderReviews,
                                   List<UserOrderDetailBean.DataBean.OrderReviewsImgsBean> orderReviewsImgs) {
        setTitleTexts();
        pingjia.setVisibility(View.VISIBLE);

        mLlOrderGroup.setVisibility(View.VISIBLE);
        mLlGalleryJingxiu.setVisibility(View.VISIBLE);
        numOrderdetail.setText("" + data.getImgNum());
        mTvBottomButton.setVisibility(View.VISIBLE);
        // Short-circuit evaluation means getAddSheetCount is parsed only for types outside the
        // birthday shoot, wedding and activity shot groups. Example: a wedding photo type with
        // count "2" shows the row as "2张", while count "0" hides it.
        if (OrderTypes.isBirthShotType(orderType) || OrderTypes.isWeddingType(orderType) || OrderTypes.isActivityShotType(orderType) || Integer.parseInt(orderData.getAddSheetCount()) == 0) {
            mRlAddpicGroup.setVisibility(View.GONE);
        } else {
            mRlAddpicGroup.setVisibility(View.VISIBLE);
            addpicUserOrderdetail.setText(orderData.getAddSheetCount() + "张");
        }

        mTvBottomButton.setText("已完成");
        mTvBottomButton.setBackgroundColor(Color.parseColor("#e2e2e2"));

        // A new layout manager and OrderImageAdapter are attached on every call, so a refresh
        // rebuilds the gallery from the latest getOrderImg list.
        mRvJingxiuGallery.setLayoutManager(new MLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvJingxiuGallery.setAdapter(new OrderImageAdapter(data.getOrderImg()));

        showReviewContent(data, orderReviews, orderReviewsImgs);
    }

    /**
     * Type 8 in status 5. Unlike showReviewedState, the add-photos row is shown for any count, so
     * "0" appears as "0张", and the count is not parsed.
     */
    private void showPaidCompletedState(UserOrderDetailBean.DataBean data,
                                        List<UserOrderDetailBean.DataBean.OrderReviewsBean> orderReviews,
                                        List<UserOrderDetailBean.DataBean.OrderReviewsImgsBean> orderReviewsImgs) {
        setTitleTexts();
        pingjia.setVisibility(View.VISIBLE);
        mLlOrderGroup.setVisibility(View.VISIBLE);
        mLlGalleryJingxiu.setVisibility(View.VISIBLE);
        numOrderdetail.setText("" + data.getImgNum());
        mTvBottomButton.setVisibility(View.VISIBLE);
        mRlAddpicGroup.setVisibility(View.VISIBLE);
        addpicUserOrderdetail.setText(orderData.getAddSheetCount() + "张");
        mTvBottomButton.setText("已完成");
        line1Tv.setText("已付款");
        mTvBottomButton.setBackgroundColor(Color.parseColor("#e2e2e2"));
        mRvJingxiuGallery.setLayoutManager(new MLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvJingxiuGallery.setAdapter(new OrderImageAdapter(data.getOrderImg()));
        showReviewContent(data, orderReviews, orderReviewsImgs);
    }


    /**
     * Status 4 for every type except 8. The red "确认并评价" button pairs with case 4 of
     * onBottomButtonClick, which opens UserCommentActivity; the add-photos rule is the same as in
     * showReviewedState.
     */
    private void showConfirmReviewState(UserOrderDetailBean.DataBean data) {
        setTitleTexts();
        pingjia.setVisibility(View.GONE);
        mLlOrderGroup.setVisibility(View.VISIBLE);
        mLlGalleryJingxiu.setVisibility(View.VISIBLE);
        mTvBottomButton.setVisibility(View.VISIBLE);
        if (OrderTypes.isBirthShotType(orderType) || OrderTypes.isWeddingType(orderType) || OrderTypes.isActivityShotType(orderType) || Integer.parseInt(orderData.getAddSheetCount()) == 0) {
            mRlAddpicGroup.setVisibility(View.GONE);
        } else {
            mRlAddpicGroup.setVisibility(View.VISIBLE);
            addpicUserOrderdetail.setText(orderData.getAddSheetCount() + "张");
        }

        mTvBottomButton.setText("确认并评价");
        line1Tv.setText("已付款");
        numOrderdetail.setText("" + data.getImgNum());

        mTvBottomButton.setBackgroundColor(Color.parseColor("#ff5858"));

        mRvJingxiuGallery.setLayoutManager(new MLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvJingxiuGallery.setAdapter(new OrderImageAdapter(data.getOrderImg()));
    }


    /**
     * Fills the review block from the first review, and shows a second review as the cameraman's
     * reply only when exactly two exist. With no reviews nothing changes. The star string must be
     * numeric; a value of 0 hides the block, while the reply check below runs whatever the star
     * value.
     */
    private void showReviewContent(UserOrderDetailBean.DataBean dataBean, List<UserOrderDetailBean.DataBean.OrderReviewsBean> beans, List<UserOrderDetailBean.DataBean.OrderReviewsImgsBean> orderReviewsImgsBean) {
        if (beans.size() > 0) {
            UserOrderDetailBean.DataBean.OrderReviewsBean orderReviewsBean = beans.get(0);
            // The avatar comes from the signed-in user's stored head URL, not from the order.
            ImageLoadUtils.loadImage(userPho, AppUtils.getHeadUrl(this));
            useNameTvUserorder.setText(dataBean.getUserName());
            int star = Integer.parseInt(orderReviewsBean.getStar());
            if (star != 0) {
                pingjia.setVisibility(View.VISIBLE);
                starRbUserorder.setRating(star);
                if (TextUtils.isEmpty(orderReviewsBean.getContent())) {
                    textUserorder.setVisibility(View.GONE);
                } else {
                    textUserorder.setVisibility(View.VISIBLE);
                    textUserorder.setText(orderReviewsBean.getContent());
                }
                // The size check uses the parameter while the loop reads
                // dataBean.getOrderReviewsImgs(); both callers pass that same list, so the two
                // agree.
                if (orderReviewsImgsBean.size() == 0) {
                    imgGvUserorder.setVisibility(View.GONE);
                } else {
                    imgGvUserorder.setVisibility(View.VISIBLE);
                    List<String> imageUrls = new ArrayList<>();
                    for (int i = 0; i < dataBean.getOrderReviewsImgs().size(); i++) {
                        imageUrls.add(dataBean.getOrderReviewsImgs().get(i).getReviewsImg());
                    }
                    imgGvUserorder.setAdapter(new StringImageAdapter(imageUrls));
                    imgGvUserorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intentImage = new Intent(NewUserOrderDetailActivity.this, AlbumVpActivity.class);
                            // The relative image paths and the tapped index go to AlbumVpActivity.
                            intentImage.putStringArrayListExtra("album_images", (ArrayList) imageUrls);
                            intentImage.putExtra("album_pos", position);
                            startActivity(intentImage);
                        }
                    });
                }
            } else {
                pingjia.setVisibility(View.GONE);
            }
            // Example: one review or three reviews hide the reply; two reviews whose second
            // content is empty leave sysReply's visibility as it was.
            if (beans.size() == 2) {
                String content = beans.get(1).getContent();
                if (!TextUtils.isEmpty(content)) {
                    sysReply.setVisibility(View.VISIBLE);
                    sysReply.setText("摄影师回复：" + content);
                    applyBlueSpan(sysReply);
                }
            } else {
                sysReply.setVisibility(View.GONE);
            }
        }
    }

    /**
     * getCreateTime must be epoch milliseconds as a decimal string. It is shown in the device's
     * default time zone and also overwrites createTimeText, which the countdown shares. The amount
     * is shown as "￥" plus the cash pay, while the type-8 and wedding photo headers use a "元"
     * suffix.
     */
    private void showOrderPriceInfo(UserOrderDetailBean.DataBean data) {
        mTvOrderid.setText(data.getOrderId());
        Date date = new Date(Long.valueOf(data.getCreateTime()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        createTimeText = sdf.format(date);
        mTvCreattime.setText("下单时间 " + createTimeText);
        line1Tv.setText("已付款");
        data.getAddSheetPrice();
        data.getWalletPay();
        moneyUserordetail.setText("￥" + data.getCashPay());
        maybeUserordetail.setText("");
    }

    /**
     * Header for type 8. Labels the amount "订金" with a "元" suffix, hides the shot time, address
     * and cameraman rows and the cancel link; the time text is still joined with a bullet even
     * when the shot time is empty.
     */
    private void showDepositState(UserOrderDetailBean.DataBean data) {
        back.setVisibility(View.VISIBLE);
        titleCenter.setVisibility(View.VISIBLE);
        publicPhoneTv.setVisibility(View.VISIBLE);
        mTvOrderid.setText(data.getOrderId());
        waitSysTvWedding.setVisibility(View.GONE);
        Date date = new Date(Long.valueOf(data.getCreateTime()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        createTimeText = sdf.format(date);
        mTvCreattime.setText("下单时间 " + createTimeText);
        line1Tv.setText("订金");
        // Example: cash pay "500" shows as "500元" here, but in statuses 2 to 5 showOrderPriceInfo
        // runs afterwards and rewrites it as "￥500".
        moneyUserordetail.setText(data.getCashPay() + "元");
        maybeUserordetail.setText("");
        themeRl.setVisibility(View.VISIBLE);
        themeUserOrderdetail.setText(data.getTabName());
        shottimeRl.setVisibility(View.GONE);
        shotaddRl.setVisibility(View.GONE);
        sysNameRl.setVisibility(View.GONE);

        infoUserOrderdetail.setText(data.getUserName() + " • " + data.getUserPhone());
        timeUserOrderdetail.setText(data.getShotDate() + " • " + data.getShotTime());
        cancelOrder.setVisibility(View.GONE);
    }


    /**
     * Status 6. getIsAddSheet is parsed before the type check, so it must be numeric for every
     * type. Without the add-photos flag and a wedding photo type, the row keeps the GONE set by
     * hideAllSections.
     */
    private void showRetouchPendingState(UserOrderDetailBean.DataBean data) {
        // 等待精修
        setTitleTexts();
        pingjia.setVisibility(View.GONE);
        mLlOrderGroup.setVisibility(View.VISIBLE);
        mRlWaitCameraman.setVisibility(View.VISIBLE);
        mTvTopText.setText("等待摄影师上传精修");
        mTvBottomButton.setVisibility(View.VISIBLE);
        line1Tv.setText("已付款");
        // The grey "确认并评价" button does nothing on tap, since onBottomButtonClick has no case for
        // status 6.
        mTvBottomButton.setText("确认并评价");
        sysNameUserOrderdetail.setVisibility(View.VISIBLE);
        mTvBottomButton.setBackgroundColor(Color.parseColor("#e2e2e2"));
        sysNameRl.setVisibility(View.VISIBLE);
        sysNameUserOrderdetail.setText(data.getServiceUserName());
        ImageLoadUtils.loadImage(sysPhoUserOrderdetail, data.getServiceUserHeadUrl());
        if (Integer.parseInt(orderData.getIsAddSheet()) != 0 && OrderTypes.isWeddingPhotoType(orderType)) {
            mRlAddpicGroup.setVisibility(View.VISIBLE);
            addpicUserOrderdetail.setText(orderData.getAddSheetCount() + "张");
        }
    }

    /**
     * Wedding photo type header. The cameraman row shows only when both head URL and name are
     * non-null.
     * Shot time is not appended to the date here.
     */
    private void showPaidOrderInfo(UserOrderDetailBean.DataBean data) {
        back.setVisibility(View.VISIBLE);
        titleCenter.setVisibility(View.VISIBLE);
        publicPhoneTv.setVisibility(View.VISIBLE);
        mTvOrderid.setText(data.getOrderId());
        Date date = new Date(Long.valueOf(data.getCreateTime()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        createTimeText = sdf.format(date);
        mTvCreattime.setText("下单时间 " + createTimeText);
        line1Tv.setText("已付款");
        // For wedding photo types in statuses 2 to 5, showOrderPriceInfo runs later and replaces
        // this text with "￥" plus the cash pay.
        moneyUserordetail.setText(data.getCashPay() + "元");
        maybeUserordetail.setText("");

        infoUserOrderdetail.setText(data.getUserName() + " • " + data.getUserPhone());
        themeRl.setVisibility(View.VISIBLE);
        themeUserOrderdetail.setText(data.getTabName());
        shottimeRl.setVisibility(View.VISIBLE);
        timeUserOrderdetail.setText(data.getShotDate());
        shotaddRl.setVisibility(View.VISIBLE);
        addUserOrderdetail.setText(data.getPlaceName());
        if (data.getServiceUserHeadUrl() != null && data.getServiceUserName() != null) {
            sysNameRl.setVisibility(View.VISIBLE);
            sysNameUserOrderdetail.setText(data.getServiceUserName());
            ImageLoadUtils.loadImage(sysPhoUserOrderdetail, data.getServiceUserHeadUrl());
        } else {
            sysNameRl.setVisibility(View.GONE);
        }
        cancelOrder.setVisibility(View.GONE);
    }

    /**
     * Only rewrites the banner from the wait_user_order string resource and shows it; the callers
     * decide the other sections.
     */
    private void showWaitingReportState() {
        // 等待摄影师报名
        mRlWaitCameraman.setVisibility(View.VISIBLE);
        mTvTopText.setText(getString(R.string.wait_user_order));

    }

    /**
     * Type 8 in status 4. handleOrderInfo has already run showOrderPriceInfo, so this replaces its
     * amount: cash pay "300" first reads "￥300", then "300元". The red button leads to
     * UserCommentActivity with the order's images.
     */
    private void showServiceState(UserOrderDetailBean.DataBean data) {
        setTitleTexts();
        pingjia.setVisibility(View.GONE);
        mLlOrderGroup.setVisibility(View.VISIBLE);
        mLlGalleryJingxiu.setVisibility(View.VISIBLE);
        mTvBottomButton.setVisibility(View.VISIBLE);

        mTvBottomButton.setText("确认并评价");

        moneyUserordetail.setText(data.getCashPay() + "元");
        numOrderdetail.setText("" + data.getImgNum());

        mTvBottomButton.setBackgroundColor(Color.parseColor("#ff5858"));

        sysNameRl.setVisibility(View.VISIBLE);
        sysNameUserOrderdetail.setText(data.getServiceUserName());
        ImageLoadUtils.loadImage(sysPhoUserOrderdetail, data.getServiceUserHeadUrl());

        mRvJingxiuGallery.setLayoutManager(new MLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvJingxiuGallery.setAdapter(new OrderImageAdapter(data.getOrderImg()));
    }

    /**
     * Type 8 in status 3. The red "支付全款" button maps to case 3 of onBottomButtonClick, which opens
     * RestPayActivity for type 8; the wait banner is hidden.
     */
    private void showPayRemainState(UserOrderDetailBean.DataBean data) {
        setTitleTexts();
        pingjia.setVisibility(View.GONE);
        mLlOrderGroup.setVisibility(View.VISIBLE);
        mTvBottomButton.setVisibility(View.VISIBLE);

        mTvBottomButton.setText("支付全款");

        mTvBottomButton.setBackgroundColor(Color.parseColor("#ff5858"));

        mRlWaitCameraman.setVisibility(View.GONE);
        sysNameRl.setVisibility(View.VISIBLE);
        sysNameUserOrderdetail.setText(data.getServiceUserName());
        ImageLoadUtils.loadImage(sysPhoUserOrderdetail, data.getServiceUserHeadUrl());
    }

    /**
     * Fills the applicant view from order.getAcceptableList(), which every caller has checked is
     * non-empty. The child views of mLlCameramanList are removed while the rows themselves come
     * from mCameraBidRv; the title row, the order group and the wait banner are hidden.
     */
    private void showCameramanList(UserOrderDetailBean.DataBean order) {
        hideTitleRow();
        mLlOrderGroup.setVisibility(View.GONE);
        mLlCameramanList.removeAllViews();

        yetSysRl.setVisibility(View.VISIBLE);
        mLlCameramanList.setVisibility(View.VISIBLE);
        mCameraBidRv.setVisibility(View.VISIBLE);
        cancelAct.setVisibility(View.GONE);
        // Appends rather than replaces, so the list must have been emptied by handleOrderInfo
        // beforehand or rows repeat.
        cameramanList.addAll(order.getAcceptableList());
        cameramanAdapter.notifyDataSetChanged();

        mLlChooseCameraman.setVisibility(View.VISIBLE);
        cancelOrder.setVisibility(View.VISIBLE);

        // Both branches hide the same two views.
        if (OrderTypes.isSuixinpaiType(orderType)) {
            toJingbiao.setVisibility(View.GONE);
            mTvChooseTimer.setVisibility(View.GONE);
        } else {
            toJingbiao.setVisibility(View.GONE);
            mTvChooseTimer.setVisibility(View.GONE);
        }

        mRlWaitCameraman.setVisibility(View.GONE);


        // Example: three applicants show "3".
        numUserorderdetail.setText(""+order.getAcceptableList().size());
    }

    /**
     * Status 3 for every type except 8. Both getAddSheetCount and getIsAddSheet must be numeric.
     * Example: isAddSheet "0", a wedding photo type and count "3" hide the banner, label the button
     * "加片并支付全款" and show "3张". The add-photos row depends only on the count.
     */
    private void showRetouchWaitState() {
        setTitleTexts();
        pingjia.setVisibility(View.GONE);
        mLlOrderGroup.setVisibility(View.VISIBLE);
        mTvBottomButton.setVisibility(View.VISIBLE);
        mRlWaitCameraman.setVisibility(View.VISIBLE);
        mTvTopText.setText("等待摄影师上传精修");
        // Parsed before the branches, so a non-numeric count throws before the button label is
        // set.
        int addSheetCount = Integer.parseInt(orderData.getAddSheetCount());
        // Example: a birthday shoot type that is not a wedding type, with isAddSheet "0", fails
        // this test and the wedding test, so the banner stays and the button reads "确认并评价" on
        // grey.
        if (Integer.parseInt(orderData.getIsAddSheet()) == 0 && !OrderTypes.isBirthShotType(orderType) && !OrderTypes.isWeddingType(orderType)) {
            if (OrderTypes.isWeddingPhotoType(orderType)) {
                mRlWaitCameraman.setVisibility(View.GONE);
                mTvBottomButton.setText("加片并支付全款");
            } else {
                mRlWaitCameraman.setVisibility(View.GONE);
                mTvBottomButton.setText("加片");
            }
        } else if(OrderTypes.isWeddingType(orderType)){
            mRlWaitCameraman.setVisibility(View.GONE);
            mTvBottomButton.setText("支付全款");
        }
        else{
            mTvBottomButton.setText("确认并评价");
            mTvBottomButton.setBackgroundColor(Color.parseColor("#e2e2e2"));
        }
        if (addSheetCount == 0) {
            mRlAddpicGroup.setVisibility(View.GONE);
        } else {
            mRlAddpicGroup.setVisibility(View.VISIBLE);
            addpicUserOrderdetail.setText(orderData.getAddSheetCount() + "张");
        }
    }

    /**
     * Routes by orderStatus rather than by the button's label. Statuses 2, 5, 6, 10 and the
     * initial -1 fall to default and do nothing.
     */
    private void onBottomButtonClick() {
        switch (orderStatus) {
            case 0:
                // Without a selected applicant the tap is ignored, which matches the grey prompt
                // shown until a row is picked.
                if (selectedCameraman != null) {
                    chooseCameramanAndPay();
                }
                break;
            case 1:
                if (selectedCameraman != null) {
                    loadChosenCameraman();
                }
                break;
            case 3:
                // getIsAddSheet is parsed first in the condition, so it must be numeric even for
                // type 8; every branch other than type 8 ends in goToAddPic.
                retouchCount = orderData.getDefaultTruingCount();
                if (Integer.parseInt(orderData.getIsAddSheet()) == 0 && orderType == 2) {
                    goToAddPic();
                } else if (orderType == 8) {
                    goToRestPay();
                } else if (Integer.parseInt(orderData.getIsAddSheet()) == 0 && orderType == 5) {
                    goToAddPic();
                } else {
                    goToAddPic();
                }
                break;
            case 4:
                // Each branch posts a sticky OrderImagesInfo, opens UserCommentActivity and closes
                // this screen; only type 8 includes orderImgs, the others pass null.
                if(orderType==21|| orderType==5){
                    EventBus.getDefault().postSticky(new OrderImagesInfo(orderId, 0, true, null));
                    NavigationUtils.startActivity(this, UserCommentActivity.class);
                    finish();
                }else if (orderType == 8) {
                    EventBus.getDefault().postSticky(new OrderImagesInfo(orderId, 0, true, orderImgs));
                    NavigationUtils.startActivity(this, UserCommentActivity.class);
                    finish();
                }else{
                    EventBus.getDefault().postSticky(new OrderImagesInfo(orderId, 0, true, null));
                    NavigationUtils.startActivity(this, UserCommentActivity.class);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Choice for status 1. The photographer id must be numeric. On 200 the status is set to 2 and
     * the order fetched again, and handleOrderInfo then replaces orderStatus with the server's
     * value; 213 opens PreLoginActivity and other codes show the message.
     */
    private void loadChosenCameraman() {
        RetrofitManager.getInstance().getApiService().choosePhotographer(orderId, Integer.parseInt(selectedCameraman.getPhotographerId()), "").enqueue(new Callback<ChooseSysBean>() {
            @Override
            public void onFailure(Call<ChooseSysBean> call, Throwable t) {
                progressHud.dismiss();
                Log.d("选择摄影师", t.toString());
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<ChooseSysBean> call, Response<ChooseSysBean> response) {
                progressHud.dismiss();
                chooseSysInfo = response.body();
                if (chooseSysInfo == null) {
                    Log.e("NewUserOrderDetailActiv", "onResponse: ", new Throwable("info is null"));
                } else {
                    int code = Integer.parseInt(chooseSysInfo.getCode());
                    if (code == 200) { // 选择摄影师成功，刷新订单详情
                        orderStatus = 2;
                        requestOrderDetail(orderId);
                    } else if(code == 213){
                        NavigationUtils.startActivity(NewUserOrderDetailActivity.this, PreLoginActivity.class);
                    } else{
                        DialogUtils.showMessageDialog(NewUserOrderDetailActivity.this,chooseSysInfo.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Choice for status 0. On 200 three sticky events are posted, the reply, the order id as a
     * plain String and a CountHolder with the type, before OldPaymentActivity opens; other codes
     * are handled as in loadChosenCameraman.
     */
    private void chooseCameramanAndPay() {
        RetrofitManager.getInstance().getApiService().choosePhotographer(orderId, Integer.parseInt(selectedCameraman.getPhotographerId()), "").enqueue(new Callback<ChooseSysBean>() {
            @Override
            public void onFailure(Call<ChooseSysBean> call, Throwable t) {
                progressHud.dismiss();
                Log.d("选择摄影师", t.toString());
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<ChooseSysBean> call, Response<ChooseSysBean> response) {
                progressHud.dismiss();
                chooseSysInfo = response.body();
                if (chooseSysInfo == null) {
                    Log.e("NewUserOrderDetailActiv", "onResponse: ", new Throwable("info is null"));
                } else {
                    int code = Integer.parseInt(chooseSysInfo.getCode());
                    if (code == 200) { // 选择摄影师成功，进入支付页
                        EventBus.getDefault().postSticky(chooseSysInfo);
                        EventBus.getDefault().postSticky(orderId);
                        EventBus.getDefault().postSticky(new CountHolder(orderType));
                        NavigationUtils.startActivity(NewUserOrderDetailActivity.this, OldPaymentActivity.class);
                    } else if(code == 213){
                        NavigationUtils.startActivity(NewUserOrderDetailActivity.this, PreLoginActivity.class);
                    } else{
                        DialogUtils.showMessageDialog(NewUserOrderDetailActivity.this,chooseSysInfo.getMessage());
                    }
                }
            }
        });
    }

    /**
     * retouchCount must have been set just before, as case 3 of onBottomButtonClick does; the
     * add-photos screen gets id, type and count in one sticky ItemInfo.
     */
    private void goToAddPic() {
        // Go to add picture activity with order info
        EventBus.getDefault().postSticky(new ItemInfo(orderId, orderType, retouchCount));
        NavigationUtils.startActivity(this, AddPicActivity.class);
    }

    /**
     * Passes the order id and a restMoney extra of 1 to RestPayActivity and closes this screen.
     */
    private void goToRestPay() {
        Intent intent = new Intent(this, RestPayActivity.class);
        intent.putExtra("restMoney",1);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }


    /**
     * Colours the first six characters, which is exactly the "摄影师回复：" prefix that
     * showReviewContent writes; the span needs the trimmed text to hold at least six characters,
     * and the prefix plus non-empty content always does.
     */
    private void applyBlueSpan(TextView tv) {
        String replyGlod = tv.getText().toString().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(replyGlod);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.button_blue));
        builder.setSpan(redSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }





    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        // Only type 19 messages are handled; their bundle carries a pushed applicant for
        // handleNewSysPush.
        if (msg.getType() == 19) {
            Bundle data = msg.getData();
            handleNewSysPush(data);
            Log.d("NewUserOrderDetailActiv", "onEvent: 插入了");
            Log.d("NewUserOrderDetailActiv", "handleOrderInfo: CameraManList.size()===" + cameramanList.size());

        }
    }

    /**
     * Ignored until the first detail response has set orderData, and outside status 0 and 1. The
     * bundle key holds the applicant as JSON. The adapter row, the count and orderData's list
     * change only when the applicant's orderId matches this order.
     */
    private void handleNewSysPush(Bundle data) {
        if(orderData!=null){
            if (orderStatus == 1 || orderStatus == 0) {
                hideTitleRow();
                yetSysRl.setVisibility(View.VISIBLE);
                mLlCameramanList.setVisibility(View.VISIBLE);
                mCameraBidRv.setVisibility(View.VISIBLE);
                if (orderType == 1) {
                    toJingbiao.setVisibility(View.GONE);
                } else {
                    toJingbiao.setVisibility(View.GONE);
                }
                cancelAct.setVisibility(View.GONE);
                String jsonp = data.getString("new_sys_jpush_data");
                Gson gson = new Gson();
                UserOrderDetailBean.DataBean.AcceptableListBean acceptableListBean = gson.fromJson(jsonp, UserOrderDetailBean.DataBean.AcceptableListBean.class);
                Log.d("NewUserOrderDetailActiv", "insertNewSys: " + jsonp);

                if (acceptableListBean.getOrderId().equals(orderId)) {
                    // Inserting at the current size appends the applicant after the existing rows.
                    cameramanAdapter.insertItem(cameramanList.size(),acceptableListBean);
                    // Only the first applicant of an order that had none switches the page from
                    // the waiting banner to the chooser.
                    if (orderData.getAcceptableList() == null || orderData.getAcceptableList().size() == 0) {
                        mLlChooseCameraman.setVisibility(View.VISIBLE);
                        mLlOrderGroup.setVisibility(View.GONE);
                        if(orderType==8){
                            mTvChooseTimer.setVisibility(View.GONE);
                        }
                        mRlWaitCameraman.setVisibility(View.GONE);
                    }
                    // Adding to orderData's list keeps later pushes and the countdown colouring in
                    // step; when that list is null it stays null, so every later push also takes
                    // the first-applicant branch.
                    if (orderData.getAcceptableList() != null) {
                        orderData.getAcceptableList().add(acceptableListBean);
                    }
                    numUserorderdetail.setText(""+cameramanList.size());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Removes queued countdown ticks and sets destroyed so the countdown's check stops any tick
     * that still runs.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(countdownRunnable);
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Being sticky, a UrlHolder posted before this screen registers is still delivered; setting
     * orderId here makes initData keep it instead of reading the intent extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventOrderInfo(UrlHolder msg) {
        orderId = msg.url;
        requestOrderDetail(orderId);
    }

    /**
     * Shows one of two notice dialogs, value 1 versus any other value, then removes the sticky
     * event so it appears once instead of on every registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventFirst(ValueHolder msg) {
        int value = msg.getValue();
        Log.d("NewUserOrderDetailActiv", "onEventFirst() returned: FirstToOrderEvent" + value);
        if (value == 1) {
            DialogUtils.showNoticeDialog(this, "请等待摄影师报名", "最多会有五位摄影师报名您的活动，请耐心等待", "我知道啦",null);
        } else {
            DialogUtils.showPaySuccessDialog(this, "摄影师马上就会来报名您的活动啦，请在此页面耐心等待\n", "我知道啦",null);
        }
        EventBus.getDefault().removeStickyEvent(msg);
    }

    /**
     * Grid adapter for the review photos. Each getView builds a new square ImageView of x224 and
     * loads the path prefixed with a fixed image host and sized through ImageUtils.buildSizedUrl,
     * with a placeholder; convertView is not reused.
     */
    public class StringImageAdapter extends BaseAdapter {
        List<String> urls;

        public StringImageAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(NewUserOrderDetailActivity.this);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    (int) getResources().getDimension(R.dimen.x224),
                    (int) getResources().getDimension(R.dimen.x224)
            ));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String imgUrl = ImageUtils.buildSizedUrl(NewUserOrderDetailActivity.this, "http://images.photo-orders.example/" + urls.get(position), R.dimen.x224, R.dimen.x224);
            ImageManager.getInstance().load(NewUserOrderDetailActivity.this, new ImageOptions.Builder()
                    .setUrl(imgUrl).setImageView(imageView).setPlaceholder(R.mipmap.mp_zhanwei)
                    .build());
            return imageView;
        }
    }

    /**
     * Horizontal gallery adapter for the order's retouched images; a null list counts as zero
     * items.
     */
    public class OrderImageAdapter extends RecyclerView.Adapter {
        private List<UserOrderDetailBean.DataBean.OrderImgBean> images;

        public OrderImageAdapter(List<UserOrderDetailBean.DataBean.OrderImgBean> images) {
            this.images = images;
        }

        /**
         * Each cell is a square of x250 with right padding of x20, which spaces the cells apart in
         * the horizontal row.
         */
        public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(NewUserOrderDetailActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) getResources().getDimension(R.dimen.x250),
                    (int) getResources().getDimension(R.dimen.x250)
            ));
            imageView.setPadding(0, 0, (int) getResources().getDimension(R.dimen.x20), 0);
            return new ImageViewHolder(imageView);
        }

        /**
         * The load URL is the fixed image host plus the relative path, while a tap hands
         * AlbumVpActivity the relative paths alone with the tapped position.
         */
        public void bindImage(ImageViewHolder holder, int position) {
            ImageManager.getInstance().load(NewUserOrderDetailActivity.this, new ImageOptions.Builder()
                    .setImageView(holder.imageView).setUrl("http://images.photo-orders.example/" + images.get(position).getImgUrl())
                    .build());
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Intent intent = new Intent(NewUserOrderDetailActivity.this, AlbumVpActivity.class);
                    List<String> imgs = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        imgs.add(images.get(i).getImgUrl());
                    }
                    intent.putStringArrayListExtra("album_images", (ArrayList<String>) imgs);
                    intent.putExtra("album_pos", position);

                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images==null?0:images.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImage((ImageViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageHolder(parent, viewType);
        }

        /**
         * The holder's view must be an ImageView, since the constructor casts itemView.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }
}

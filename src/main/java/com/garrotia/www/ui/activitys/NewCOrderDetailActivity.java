/*
 * Shows the detail of one order from the photographer's side and drives the order's next status
 * action. The order id comes either from a sticky UrlHolder event or from the "orderId" intent
 * extra read in initData. loadOrderDetail fetches the detail through Retrofit, stores it in
 * orderData and orderType, then calls initViews and bindOrderDetail to fill the screen.
 * bindOrderDetail builds an OrderTypeStrategy from the order type. setupBottomButton then uses it
 * to label the bottom button and route its click to arrival confirmation, retouched-image upload,
 * comment reply, a payment reminder or a notice. Handlers that read orderData rely on a successful
 * load having set it.
 */
package com.garrotia.www.ui.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.CommentImageItem;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.MemberBean;
import com.garrotia.www.bean.NewCorderDetailBean;
import com.garrotia.www.bus.LocationEvent;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.dialog.AddPicDialog;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.ui.views.MGridView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.KeyboardWatcher;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.UIUtils;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is also the OnClickListener for its fixed views; onClick tells them apart by
 * comparing view references.
 */
public class NewCOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.order_number_tv)
    TextView mOrderIdTv;
    @BindView(R.id.order_create_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.username_orderdetail)
    TextView mUserNameTv;
    @BindView(R.id.userphone_orderdetail)
    TextView userPhone;
    @BindView(R.id.theme_user_orderdetail)
    TextView mShotTypeTv;
    @BindView(R.id.time_user_orderdetail)
    TextView mShotTimeTv;
    @BindView(R.id.add_user_orderdetail)
    TextView mShotAddressTv;
    @BindView(R.id.jingx_num_orderdetail)
    TextView jingxNum;
    @BindView(R.id.base_user_orderdetail)
    TextView baseFee;
    @BindView(R.id.addmoney_user_orderdetail)
    TextView addMoney;
    @BindView(R.id.jifen_user_orderdetail)
    TextView jifenUser;
    @BindView(R.id.public_phone_tv)
    TextView mPublicPhoneTv;
    @BindView(R.id.order_needtoknow_iv)
    ImageView mQuestionIv;

    @BindView(R.id.pingjia_rl)
    RelativeLayout mCommentRl;
    @BindView(R.id.pingjia_name)
    TextView mCommentUserNameTv;
    @BindView(R.id.pingjia_star_rb)
    RatingBar mCommentStarRb;
    @BindView(R.id.pingjia_content_tv)
    TextView mCommentContentTv;
    @BindView(R.id.pingjia_time_tv)
    TextView mCommentTimeTv;
    @BindView(R.id.pingjia_img_gv)
    MGridView mCommentImgGv;
    @BindView(R.id.pingjia_photo_ci)
    CircleImageView mCommentPhotoCi;
    @BindView(R.id.bottom_tv)
    TextView bottomTv;
    @BindView(R.id.sysreply_divider)
    View mSysReplyDivider;
    @BindView(R.id.sysreply_content_tv)
    TextView mReplyContentTv;
    @BindView(R.id.sys_input_reply_rl)
    RelativeLayout mReplyRl;
    @BindView(R.id.input_reply_content_et)
    EditText mReplyContentEt;
    @BindView(R.id.reply_bottom_line)
    View mReplyBtomLine;
    @BindView(R.id.sys_reply_comment_tv)
    TextView mCommentTv;
    @BindView(R.id.order_detail_sv)
    ScrollView mOrderDetailSv;
    @BindView(R.id.rootview_fl)
    FrameLayout mRootView;


    @BindView(R.id.contactperson_rl)
    RelativeLayout mContactPersonRl;
    @BindView(R.id.shotaddress_rl)
    RelativeLayout mShotAddressRl;
    @BindView(R.id.shottabname_rl)
    RelativeLayout mShotTabnameRl;
    @BindView(R.id.shottime_rl)
    RelativeLayout mShotTimeRl;
    @BindView(R.id.jingxiu_rl)
    RelativeLayout mJingxiuRl;
    @BindView(R.id.upload_video_reward_tv)
    TextView mUploadRewardTv;
    @BindView(R.id.user_leave_words_rl)
    RelativeLayout mUserLeftWordsRl;
    @BindView(R.id.user_leave_words_contents_tv)
    TextView mLeftWordContentTv;
    /**
     * Resource label placed before the discount amount in bindOrderDetail.
     */
    @BindString(R.string.sys_discount)
    String mSysDiscount;
    @BindView(R.id.camera_discount_orderdetail)
    TextView mSysDiscountTv;

    /**
     * Full-size image URLs handed to the album viewer. The list is cleared and refilled on each
     * bind so its positions match the grid.
     */
    private ArrayList<String> reviewImageUrls = new ArrayList<>();//评论图片集合
    /**
     * Trimmed text of the reply box, refreshed after every edit.
     */
    private String replyContent;
    /**
     * Null until the first response with code 200; the address and phone click handlers read it.
     */
    private NewCorderDetailBean.DataBean orderData;

    /**
     * Parsed from the order data on each successful load and 0 before that. The value 8 hides the
     * shot address, shot time and retouch rows and the add-sheet fee.
     */
    private int orderType;
    /**
     * Created at most once, by listenKeyboard.
     */
    private KeyboardWatcher keyboardWatcher;
    private String orderId;
    private List<MemberBean> memberList = new ArrayList<>();
    /**
     * Replaced on every bindOrderDetail. setupBottomButton and its click listener read it, so it
     * must be set before the button is configured.
     */
    private OrderTypeStrategy statusHelper;// 订单状态

    @Override
    public View createContentView() {
        // Inflated without a parent, so the root's layout parameters come from whatever container
        // the base class adds it to.
        return View.inflate(this, R.layout.activity_camera_orderdetail, null);
    }

    @Override
    public void initData() {
        //点击事件
        mBackIv.setOnClickListener(this);
        mPublicPhoneTv.setOnClickListener(this);
        mQuestionIv.setOnClickListener(this);
        mCommentTv.setOnClickListener(this);
        mReplyContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty. mCommentTv is enabled and
                // selected together, and hideKeyboardAndScroll later reads the selected state to
                // decide whether the reply row stays visible.
                replyContent = mReplyContentEt.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent)) {
                    mCommentTv.setEnabled(true);
                    mCommentTv.setSelected(true);
                } else {
                    mCommentTv.setEnabled(false);
                    mCommentTv.setSelected(false);
                }
            }
        });
        //获取界面初始化需要用到的数据
        if (TextUtils.isEmpty(orderId)) {
            orderId = getIntent().getStringExtra("orderId");
            if (TextUtils.isEmpty(orderId)) {
                // Without an id the failure is only logged, no request is made, and the views keep
                // their layout defaults.
                Log.e("NewCOrderDetailActivity", "initData: ", new Throwable("orderId is null"));
            } else {
                loadOrderDetail(orderId);
            }
        }

    }

    /**
     * Also called after each successful load, once orderType holds the parsed type. The first call
     * here sees 0 and shows all three rows.
     */
    @Override
    public void initViews() {
        mShotAddressTv.setOnClickListener(this);
        userPhone.setOnClickListener(this);

        if (orderType == 8) {
            mShotAddressRl.setVisibility(View.GONE);
            mShotTimeRl.setVisibility(View.GONE);
            mJingxiuRl.setVisibility(View.GONE);
        } else {
            mShotAddressRl.setVisibility(View.VISIBLE);
            mShotTimeRl.setVisibility(View.VISIBLE);
            mJingxiuRl.setVisibility(View.VISIBLE);
        }
    }

    // 为EditText和外部可点击部件事件分发而覆写
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is checked. super is always called afterwards, so the
        // touch still reaches its target view after the keyboard is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (clearFocusIfOutside(v, event)) {
                hideKeyboardAndScroll();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackIv) {
            finish();
        } else if (v == userPhone) {
            // Two-item chooser: index 0 opens a private chat with the customer and index 1 shows a
            // call dialog for the customer's phone.
            new AlertDialog.Builder(this).setTitle("选择联系方式")
                    .setItems(new String[]{"在线聊天", "拨打电话"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                // The customer's user id goes through Integer.parseInt and back to
                                // a string, so it must be numeric or a NumberFormatException is
                                // thrown.
                                int conversationType = Integer.parseInt(orderData.getUserId());
                                String userName = orderData.getUserName();
                                RongIM.getInstance().startPrivateChat(NewCOrderDetailActivity.this, String.valueOf(conversationType), userName);
                            } else if (which == 1) {
                                String phoneNumber = orderData.getUserPhone();
                                DialogUtils.showCallDialog(NewCOrderDetailActivity.this, phoneNumber);
                            }

                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } else if (v == mPublicPhoneTv) {
            DialogUtils.showContactDialog(this);
        } else if (v == mQuestionIv) {
            NavigationUtils.startActivity(this, NeedKnowActivity.class);
        } else if (v == mShotAddressTv) {
            // Coordinates arrive as strings on the order data.
            String latitude = orderData.getLatitude();
            String longitude = orderData.getLongitude();

            // Either coordinate being non-empty and not "0" is enough to open the map. Both are
            // then parsed with Double.parseDouble, and an empty one is taken as 0.
            if ((!TextUtils.isEmpty(latitude) && !TextUtils.equals(latitude, "0"))
                    || (!TextUtils.isEmpty(longitude) && !TextUtils.equals(longitude, "0"))) {
                // Example: latitude "31.2" with longitude "" posts (31.2, 0), while "0" and ""
                // posts nothing. The event is sticky so MapActivity, started on the next line, can
                // still receive it after it subscribes.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new LocationEvent(orderData.getPlaceName(),
                        TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude),
                        TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude), 0));
                NavigationUtils.startActivity(this, MapActivity.class);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate; until this line every @BindView field is null.
        ButterKnife.bind(this);
    }

    // receives the order id as a sticky event
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventOrderInfo(UrlHolder urlHolder) {
        // The event's url field carries the order id. It is shown at once, before the detail
        // arrives. A successful load removes the sticky UrlHolder so it is not delivered again.
        orderId = urlHolder.url;
        mOrderIdTv.setText(orderId);
        loadOrderDetail(orderId);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventbusC(EventMessage eventMessage) {
        // Only message type 45 triggers a reload, and only once an order id is known.
        if (eventMessage.getType() == 45
                && !TextUtils.isEmpty(orderId)) {
            loadOrderDetail(orderId);
        }
    }

    /**
     * UploadJingXiuActivity gets the image count, order id and order type as extras.
     */
    private void openUploadJingXiu(NewCorderDetailBean.DataBean bean, int imgNum) {
        Intent intent = new Intent(NewCOrderDetailActivity.this, UploadJingXiuActivity.class);
        intent.putExtra("jingxiunum", imgNum);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        startActivity(intent);
    }

    private void startUploadWithConfirm(final int imgNum, final NewCorderDetailBean.DataBean bean) {
        // A count of exactly 8 asks for confirmation through AddPicDialog first. Confirm dismisses
        // the dialog and opens the upload, while waiting only dismisses it. Any other count opens
        // the upload directly.
        if (imgNum == 8) {
            final AddPicDialog dialog = new AddPicDialog(NewCOrderDetailActivity.this);
            dialog.show();
            dialog.setListener(new AddPicDialog.OnAddPicListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    openUploadJingXiu(bean, imgNum);
                }

                @Override
                public void onWaiting() {
                    dialog.dismiss();
                }
            });
        } else {
            openUploadJingXiu(bean, imgNum);
        }
    }

    /**
     * Colours the first six characters and makes the text respond to link taps. The six characters
     * cover the six-character reply label that bindReviews puts in front of the content. The text
     * must be at least six characters long for setSpan to accept the range.
     */
    private void highlightReplyPrefix(TextView view) {
        String original = view.getText().toString().trim();
        SpannableStringBuilder ssb = new SpannableStringBuilder(original);
        // highlight prefix
        final int prefixLength = 6;
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button_blue)),
                0, prefixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ssb);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * The strategy is built from the order type before setupBottomButton runs, because the
     * button's text, enabled state and click routing all come from it.
     */
    private void bindOrderDetail(NewCorderDetailBean.DataBean orderData) {
        /** 初始化订单状态表*/
        statusHelper = new OrderTypeFactory(Integer.parseInt(orderData.getOrderType())).getStrategy();
        // 底部按钮状态
        setupBottomButton(orderData);
        //折扣
        mSysDiscountTv.setText(mSysDiscount + " " + orderData.getDiscount() + "元");

        // 拍摄类型
        mShotTypeTv.setText(orderData.getTabName());

        //评价
        if (orderData.getOrderReviews().size() > 0) {
            // The review panel shows only when at least one review exists, which is also the
            // precondition of bindReviews.
            mCommentRl.setVisibility(View.VISIBLE);
            bindReviews(orderData);
        } else {
            mCommentRl.setVisibility(View.GONE);
        }

        //拍摄时间
        String shotTime = orderData.getShotTime();
        if (!TextUtils.isEmpty(shotTime)) {
            // With a time the text reads as date, a middle dot, then time; without one it is the
            // date alone.
            mShotTimeTv.setText(orderData.getShotDate() + " · " + shotTime);
        } else {
            mShotTimeTv.setText(orderData.getShotDate());
        }

        // 拍摄地点
        mShotAddressTv.setText(orderData.getPlaceName());
        // setFlags replaces the paint's flags with the underline flag alone, marking the address
        // as tappable; onClick opens the map from it.
        mShotAddressTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 下单时间
        String createTimeStr = orderData.getCreateTime();
        // The creation time is taken as epoch milliseconds because Date(long) expects them. An
        // empty value gives 0 and an empty date string.
        long createTime = TextUtils.isEmpty(createTimeStr) ? 0 : Long.parseLong(createTimeStr);
        // 时间戳转日期
        String dates = TextUtils.isEmpty(createTimeStr) ? ""
                : new SimpleDateFormat("yy.MM.dd HH:mm:ss").format(new Date(createTime));
        // For type 8 the time label is written only when a creation time exists, and the add-sheet
        // fee is hidden. Other types always write the label, possibly with an empty date, and show
        // the fee.
        if (orderType == 8) {
            if (!TextUtils.isEmpty(createTimeStr)) {
                orderTimeTv.setText("接单时间 " + dates);
                addMoney.setVisibility(View.GONE);
            }
        } else {
            orderTimeTv.setText("接单时间 " + dates);
            addMoney.setVisibility(View.VISIBLE);
            addMoney.setText("加片费：" + orderData.getAddSheetFee() + "元");
        }

        // The trailing separator lets the phone number, underlined as a tap target, read as a
        // continuation of the name.
        mUserNameTv.setText(orderData.getUserName() + " · ");
        userPhone.setText(orderData.getUserPhone());
        userPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        jingxNum.setText(orderData.getImgNum() + "张");
        baseFee.setText("基础酬劳：" + orderData.getBasicFee() + "元");

        String reward = orderData.getReward();
        // An empty reward is shown as 0 points.
        if (TextUtils.isEmpty(reward)) {
            jifenUser.setText("上传时间：" + 0 + "积分");
        } else {
            jifenUser.setText("上传时间：" + reward + "积分");
        }

        //留言
        String leftMessage = orderData.getIntroduce();
        // The message panel is hidden when the customer left no message.
        if (TextUtils.isEmpty(leftMessage)) {
            mUserLeftWordsRl.setVisibility(View.GONE);
        } else {
            mUserLeftWordsRl.setVisibility(View.VISIBLE);
            mLeftWordContentTv.setText(leftMessage);
        }
    }

    /**
     * Shows a dimmed indeterminate spinner and sends the request asynchronously. Retrofit delivers
     * both callbacks on the main thread on Android, so they touch views directly, and each path
     * dismisses the spinner.
     */
    private void loadOrderDetail(String orderId) {
        final KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        hud.show();

        RetrofitManager.getInstance().getApiService().getPhotographerOrderDetail(orderId
                , AppUtils.getUserId(this)).enqueue(new Callback<NewCorderDetailBean>() {
            @Override
            public void onFailure(Call<NewCorderDetailBean> call, Throwable t) {
                ErrorHelper.handleError(t);
                hud.dismiss();
            }

            @Override
            public void onResponse(Call<NewCorderDetailBean> call, Response<NewCorderDetailBean> response) {
                // body() is null when the HTTP response was not successful or had no content; that
                // case is only logged.
                NewCorderDetailBean info = response.body();
                hud.dismiss();
                if (info == null) {
                    Log.e("NewCOrderDetailActivity", "onResponse: ", new Throwable("info is null"));
                } else {
                    if (info.getCode() == 200) {
                        orderData = info.getData();
                        // orderType must be parsed before initViews, which reads it to show or
                        // hide the rows.
                        orderType = Integer.parseInt(orderData.getOrderType());
                        initViews();
                        bindOrderDetail(orderData);
                        // Clearing the sticky event after success means a later registration does
                        // not replay this order id.
                        EventBusUtils.removeStickyEvent(UrlHolder.class);
                    } else if (info.getCode() == 213) {
                        // Code 213 sends the user to the pre-login screen; any other non-200 code
                        // shows the server message in a dialog.
                        NavigationUtils.startActivity(NewCOrderDetailActivity.this, PreLoginActivity.class);
                    } else {
                        DialogUtils.showFinishDialog(NewCOrderDetailActivity.this, info.getMessage());
                    }
                    Log.d("NewCOrderDetailActivity", "onResponse() returned: " + info.getMessage());
                }
            }
        });
    }

    /**
     * Reports whether the focused view is an EditText and the touch lies outside its on-screen
     * rectangle; it does not change focus itself. Example: a box at left 0, top 800, size 1080x100
     * with a touch at y 950 returns true. The comparisons are strict, so a touch exactly on an
     * edge also counts as outside.
     */
    private boolean clearFocusIfOutside(View v, MotionEvent event) {
        boolean focusChanged = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                // 点击的不是输入框区域
                focusChanged = true;
            }
        }
        return focusChanged;// true when touched outside the input
    }

    /**
     * Entry 0 of the reviews is the customer's review. Entry 1, when present, is the
     * photographer's reply, and further entries are not shown. The caller guarantees at least one
     * entry.
     */
    private void bindReviews(NewCorderDetailBean.DataBean orderData) {
        List<NewCorderDetailBean.DataBean.OrderReviewsBean> orderReviews = orderData.getOrderReviews();
        // sys reply
        if (orderReviews.size() > 1) {
            mSysReplyDivider.setVisibility(View.VISIBLE);
            mReplyContentTv.setVisibility(View.VISIBLE);
            // Once a reply exists the bottom action button is hidden, overriding the visibility
            // setupBottomButton gave it.
            bottomTv.setVisibility(View.GONE);
            NewCorderDetailBean.DataBean.OrderReviewsBean reviewsBean = orderReviews.get(1);
            mReplyContentTv.setText("摄影师回复：" + reviewsBean.getContent());
            highlightReplyPrefix(mReplyContentTv);
        } else {
            mSysReplyDivider.setVisibility(View.GONE);
            mReplyContentTv.setVisibility(View.GONE);
        }

        NewCorderDetailBean.DataBean.OrderReviewsBean reviewsBean = orderReviews.get(0);
        mCommentContentTv.setText(reviewsBean.getContent());
        mCommentUserNameTv.setText(orderData.getUserName());
        mCommentStarRb.setRating(reviewsBean.getStar());
        ImageLoadUtils.loadImage(mCommentPhotoCi, orderData.getUserHeadUrl());
        // The review's creation time is formatted by UIUtils.formatDateTime rather than the
        // pattern used for the order time.
        mCommentTimeTv.setText(UIUtils.formatDateTime(reviewsBean.getCreateTime()));

        List<NewCorderDetailBean.DataBean.OrderReviewsImgsBean> orderReviewsImgs = orderData.getOrderReviewsImgs();
        if (orderReviewsImgs.size() > 0) {
            int size = orderReviewsImgs.size();
            if (size > 0) {
                mCommentImgGv.setVisibility(View.VISIBLE);
                // avoid duplicates when the detail is reloaded
                reviewImageUrls.clear();
                for (int i = 0; i < size; i++) {
                    mCommentImgGv.setAdapter(new OrderImageAdapter(orderReviewsImgs));
                    NewCorderDetailBean.DataBean.OrderReviewsImgsBean reviewsImgsBean = orderReviewsImgs.get(i);
                    String imgUrl = reviewsImgsBean.getReviewsImg();
                    reviewImageUrls.add(imgUrl);
                }
                // A tap opens the album viewer on the full URL list at the tapped position; this
                // relies on the list order matching the adapter's items.
                mCommentImgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(NewCOrderDetailActivity.this, AlbumVpActivity.class);
                        intent.putStringArrayListExtra("album_images", reviewImageUrls);
                        intent.putExtra("album_pos", position);
                        startActivity(intent);
                    }
                });
            } else {
                mCommentImgGv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Grid adapter whose item views are built by CommentImageItem from each review image bean.
     */
    private class OrderImageAdapter extends BaseListAdapter<NewCorderDetailBean.DataBean.OrderReviewsImgsBean> {

        public OrderImageAdapter(List<NewCorderDetailBean.DataBean.OrderReviewsImgsBean> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new CommentImageItem();
        }
    }

    /**
     * Calls the startShot endpoint on the io scheduler and handles the result on the main thread.
     * On code 200 the screen closes, and other codes leave it open. Both the arrival dialog and
     * the payment reminder dialog end here.
     */
    private void completeOrder(String orderId) {
        RetrofitManager.getInstance().getApiService().startShot(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    public void handleResult(BaseResult baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.getCode() == 200) {
                            // finish activity after task complete
                            finish();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // onNext receives an untyped value and casts it to BaseResult before
                        // handling.
                        handleResult((BaseResult) o);
                    }
                });
    }

    /**
     * The image count and order status arrive as strings and must be numeric, or Integer.parseInt
     * throws before the button is set up. Status 5 hides the upload reward text. The button's text
     * and its enabled and selected state all come from the strategy for the current status.
     */
    private void setupBottomButton(final NewCorderDetailBean.DataBean bean) {
        final int imgNum = Integer.parseInt(bean.getImgNum());
        final int orderStatus = Integer.parseInt(bean.getOrderStatus());
        if (orderStatus == 5) {
            mUploadRewardTv.setVisibility(View.GONE);
        }
        bottomTv.setVisibility(View.VISIBLE);
        bottomTv.setText(statusHelper.getStatusText(orderStatus));
        bottomTv.setSelected(statusHelper.isStatusEnabled(orderStatus));
        bottomTv.setEnabled(statusHelper.isStatusEnabled(orderStatus));
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strategy maps the status to an action index from 1 to 6. Any other index
                // leaves the click without effect.
                int benefitIndex = statusHelper.getBenefitIndex(orderStatus);
                switch (benefitIndex) {
                    case 1:/** 到达 完成*/
                        showArriveDialog(bean);
                        return;
                    case 2:/** 整理精修图 上传*/
                        startUploadWithConfirm(imgNum, bean);
                        return;
                    case 3:/** 整理精修图 补回*/
                        openUploadJingXiu(bean, imgNum);
                        return;
                    case 4:
                        openReplyComment();
                        return;
                    case 5:
                        showRemindPayDialog(bean);
                        return;
                    case 6:
                        DialogUtils.showNoticeDialog(NewCOrderDetailActivity.this,
                                getString(R.string.remind_user_topayrest), "", "确定", null);
                        return;
                }
            }
        });
    }

    /**
     * ReplyCommentActivity receives only the order id.
     */
    private void openReplyComment() {
        Intent intent = new Intent(NewCOrderDetailActivity.this, ReplyCommentActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    /**
     * Only the right-hand button acts: it calls completeOrder with the order's id. The left-hand
     * button just closes the dialog.
     */
    private void showRemindPayDialog(final NewCorderDetailBean.DataBean bean) {
        // 提醒用户付款
        DialogUtils.showConfirmDialog(NewCOrderDetailActivity.this,
                "提醒", "拍摄已结束，请提醒用户付款~",
                "没拍完", "拍完了", new DialogUtils.DualChoiceCallback() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        completeOrder(bean.getOrderId());
                    }
                });
    }

    /**
     * Installs the keyboard watcher on mRootView once; later calls return early. When the keyboard
     * opens, the detail scrolls to the bottom and the reply box takes focus.
     */
    private void listenKeyboard() {
        // keyboard observer
        if (keyboardWatcher != null) {
            return;
        }
        keyboardWatcher = new KeyboardWatcher(mRootView);
        keyboardWatcher.addListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeightInPx) {
                Log.d("NewCOrderDetailActivity", "onSoftKeyboardOpened: keyboardHeightInPx" + keyboardHeightInPx);
                int replyHeight = (int) getResources().getDimension(R.dimen.x100);
                int width = getWindow().getDecorView().getRootView().getWidth();
                mOrderDetailSv.fullScroll(ScrollView.FOCUS_DOWN);
                mReplyContentEt.setFocusable(true);
                mReplyContentEt.setFocusableInTouchMode(true);
                mReplyContentEt.requestFocus();
            }

            @Override
            public void onKeyboardHidden() {

            }
        });
    }

    /**
     * Same confirmation pattern as the payment reminder: the right-hand button calls
     * completeOrder, the left-hand one does nothing.
     */
    private void showArriveDialog(final NewCorderDetailBean.DataBean bean) {
        DialogUtils.showConfirmDialog(this, "提醒", "确认客人到达拍摄地点再点哦~",
                "还没到", "到了", new DialogUtils.DualChoiceCallback() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        completeOrder(bean.getOrderId());
                    }
                });
    }

    private void hideKeyboardAndScroll() {
        // The watcher is installed lazily here, on the first outside touch while the reply box has
        // focus.
        listenKeyboard();
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mReplyContentEt.getWindowToken(), 0);
        mOrderDetailSv.fullScroll(ScrollView.FOCUS_DOWN);
        // The reply row stays visible while it holds non-empty text. Otherwise INVISIBLE hides it
        // but keeps its space, so the layout below does not shift.
        if (!mCommentTv.isSelected()) {
            mReplyRl.setVisibility(View.INVISIBLE);
        }
    }
}

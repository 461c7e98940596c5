/*
 * Shows the detail screen for one shoot activity: a list header with a banner, photographer and
 * sponsor cards, shoot time and place, and service items; below it a pull-up paged list of past
 * album entries; then a price bar, a share popup and the join entry point. initViews builds the
 * header and list, then initData reads the activity id and requests the detail. When the detail
 * arrives, bindActivityDetail fills the header, seeds the album list and computes prices in
 * updatePriceViews. Pull-up loads further album pages for serviceUserId until the server reports
 * none left. Joining branches on orderType and activityType and passes data to the next screen as
 * sticky EventBus events posted before navigating.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.ActivityDetailInfo;
import com.garrotia.www.bean.AlbumBackInfo;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.QueryActivityTimeIdInfo;
import com.garrotia.www.bean.UserJoinInfo;
import com.garrotia.www.bus.ActivityTimeQuery;
import com.garrotia.www.bus.LocationEvent;
import com.garrotia.www.bus.OrderInfoEvent;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.bus.UserJoinTimeEvent;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.adapter2.OldActivityItem;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ShareUtils;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.UIUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewActDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fields from here through noBenifitPriceTv are filled by NewActDetailActivity$$ViewBinder.
     * The other view fields are looked up by hand in initViews from the inflated header.
     */
    @BindView(R.id.suixinshoted_lv)
    PullToRefreshListView suiXinShotedLv;
    @BindView(R.id.actdetail_join_tv)
    TextView mJoinTv;
    @BindView(R.id.share_new_actdetail)
    ImageView mShareIv;
    @BindView(R.id.attention_new_actdetail)
    ImageView mTipIv;
    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.newact_title_rl)
    RelativeLayout mTitleRl;
    @BindView(R.id.bottom_join_rl)
    RelativeLayout mBottomRl;
    @BindView(R.id.joinprice_tv)
    TextView mPriceTv;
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
    /**
     * Format string that takes the total price as an int argument. It is shown alone when the user
     * has neither a coupon nor member status.
     */
    @BindString(R.string.actdetailpricestr)
    String noBenifitPriceTv;

    /**
     * Taken from the isNeedBottom extra, which defaults to true. Together with the loginCamera
     * preference it decides whether the join bar shows.
     */
    private boolean needBottom;
    private ConvenientBanner banner;
    private AlbumAdapter2 albumAdapter;
    private RelativeLayout sponsorInfoLayout;
    private TextView serviceNameTv;
    private CircleImageView serviceAvatar;
    private TextView serviceLevelTv;
    private TextView serviceShotNumTv;
    private TextView starNumTv;
    private TextView tabNameTv;
    private TextView shotTimeTv;
    private TextView shotAddressTv;
    private TextView sponsorNameTv;
    private TextView sponsorShotNumTv;
    private CircleImageView sponsorAvatar;
    private LinearLayout passActLayout;
    private LinearLayout serviceItemLayout;
    /**
     * Backing list of albumAdapter. Both the detail response and later pages append to it, so each
     * append is followed by notifyDataSetChanged.
     */
    private List<AlbumBackInfo> albumList = new ArrayList<>();
    private String shotDate;
    private int activityType;
    private View headView;
    private ListView listView;
    private String placeName;
    private String serviceContent;
    /**
     * serviceContent split on the bar character. shareActivity reads index 1 for suixinpai types
     * and index 2 for school-shot types.
     */
    private String[] serviceItemArray;
    private String serviceUserName;
    private String userName;
    private String cityName;
    private String tabName;
    private String placeId;
    private int orderType;
    private PopupWindow sharePopup;
    /**
     * Starts at 2 because the first album items arrive inside the activity detail. It is
     * incremented only after a non-empty page.
     */
    private int pageIndex = 2;
    /**
     * Set true by an empty album in the detail, by the server's last-page flag, by an empty page
     * or by code 300. While true, pull-up sends no request.
     */
    private boolean hasNoMore = false;
    /**
     * Banner image names that the banner host prefix is added to. Entry 0 also supplies the share
     * thumbnail.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Both coordinates stay 0 unless the detail supplies both. Zero for both makes the address
     * click do nothing.
     */
    private double latitude;
    private double longitude;
    private ImageView levelIv;
    private String serviceUserId;
    private long activityId;
    /**
     * Set only by the type-24 event in onEvent. It is false when initViews reads it.
     */
    private boolean joined = false;
    /**
     * discount is the coupon amount as text, where empty or "0" means no coupon. totalPrice and
     * vipDiscount are parsed ints. realPrice is derived in updatePriceViews.
     */
    private String discount;
    private int totalPrice;
    private int vipDiscount;
    private int realPrice;
    private OrderTypeStrategy orderViewFactory;

    /**
     * Adapter for the past-album list. Every row gets an OldActivityItem built with false.
     */
    private class AlbumAdapter2 extends BaseListAdapter<AlbumBackInfo> {

        public AlbumAdapter2(List<AlbumBackInfo> items) {
            super(items);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new OldActivityItem(NewActDetailActivity.this, false);
        }

    }

    /**
     * Banner page holder for ConvenientBanner. Each holder owns one ImageView and reloads it for
     * whichever page it is bound to.
     */
    public class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Banner data is an image name, not a full URL, so it is prefixed with the image host
            // base before loading. A placeholder shows until the image arrives.
            ImageManager.getInstance().load(NewActDetailActivity.this, new ImageOptions.Builder().setImageView(imageView).setUrl("http://image.photo-app.example/" + data).setPlaceholder(R.mipmap.mp_zhanwei).build());
        }
    }

    /**
     * Expects initViews to have run first, because shotAddressTv, serviceAvatar and listView are
     * assigned only there; calling this earlier throws NullPointerException.
     */
    @Override
    public void initData() {
        // Defaults to 0 when the extra is missing. The detail request is still sent with that id.
        activityId = getIntent().getLongExtra("userJoin_activityInfo", 0L);

        mJoinTv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        shotAddressTv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mTipIv.setOnClickListener(this);
        serviceAvatar.setOnClickListener(this);

        // The detail callback is delivered on the main thread, so it cannot run until this method
        // returns. By then albumAdapter is set for bindActivityDetail.
        toMegabytes(activityId);
        albumAdapter = new AlbumAdapter2(albumList);
        listView.setAdapter(albumAdapter);

        // Pull stays disabled until bindActivityDetail finds album items and switches to
        // PULL_FROM_END.
        suiXinShotedLv.setMode(PullToRefreshBase.Mode.DISABLED);
        suiXinShotedLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With nothing left to load, the pull indicator is closed through AsyncRun without
                // sending a request, and a no-more toast is shown.
                if (hasNoMore) {

                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            suiXinShotedLv.onRefreshComplete();
                        }
                    });

                    ToastUtils.showToast(NewActDetailActivity.this, "没有更多啦");
                } else {
                    // Requests the current pageIndex. Because the index advances only on a
                    // non-empty page, a failed request asks for the same page again next time.
                    loadPage(serviceUserId, pageIndex);
                }
            }
        });

    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_newact_detail, null);
    }

    /**
     * Appends the detail's image names to imageUrls. If there are none, one placeholder name is
     * added so the banner and the share thumbnail always have an entry at index 0 after binding.
     */
    private void initBanner(ActivityDetailInfo activityDetailInfo) {
        imageUrls.addAll(activityDetailInfo.getImgs());
        if (imageUrls.size() == 0) {
            imageUrls.add("vp1_zhanwei.png");
        }
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        }, imageUrls);
        // Lets the user swipe pages in addition to the auto-turning started in initViews.
        banner.setManualPageable(true);
    }

    /**
     * Fetches one album page for the given service user on the io scheduler and handles it on the
     * main thread.
     */
    private void loadPage(final String serviceUserId, int pageNo) {
        RetrofitManager.getInstance().getApiService().getAlbumByUserId(serviceUserId, pageNo)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        handleListData(result);
                    }

                    @Override
                    public void onCompleted() {
                        // Both completion and error close the pull indicator, so a failed page
                        // does not leave the list stuck refreshing.
                        suiXinShotedLv.onRefreshComplete();
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        suiXinShotedLv.onRefreshComplete();
                        super.onError(e);
                    }
                });
    }

    /**
     * hasNoMore first takes the server's last-page flag and is then forced true by an empty page
     * or code 300. For example, code 200 with 10 items appends them and moves pageIndex from 2 to
     * 3, while code 200 with an empty list sets hasNoMore and shows a toast. Any other code
     * changes nothing.
     */
    private void handleListData(BaseResult result) {

        Log.d("NewActivityDetailActivi", "handleListData: " + result.toString());
        int code = result.getCode();
        hasNoMore = result.isLastPage();
        if (code == 200) {
            List<AlbumBackInfo> list = GsonUtils.fromJsonList(result.getData().toString(), AlbumBackInfo.class);
            if (list.size() > 0) {
                albumList.addAll(list);
                albumAdapter.notifyDataSetChanged();
                pageIndex++;
            } else {
                hasNoMore = true;
                ToastUtils.showToast(NewActDetailActivity.this, "没有更多啦");
            }
        } else if (code == 300) {
            hasNoMore = true;
            ToastUtils.showToast(NewActDetailActivity.this, "没有更多啦");
        }
    }

    /**
     * Inflates the list header and looks up its views by hand, since the binder only covers views
     * in the activity layout. It also builds the share popup and decides whether the bottom join
     * bar shows.
     */
    @Override
    public void initViews() {
        headView = View.inflate(this, R.layout.head_new_activitydetail, null);
        banner = (ConvenientBanner) headView
                .findViewById(R.id.jingh_new_actdetail);
        serviceNameTv = (TextView) headView
                .findViewById(R.id.sysname_newactdetail);
        serviceLevelTv = (TextView) headView
                .findViewById(R.id.level_newactdetail);
        serviceShotNumTv = (TextView) headView
                .findViewById(R.id.num_new_actdetail);
        levelIv = (ImageView) headView.findViewById(R.id.level_iv_actdetail);
        // Turns the banner every 2700 ms. Its pages are supplied later by initBanner.
        banner.startTurning(2700L);
        starNumTv = (TextView) headView.findViewById(R.id.starnum_new_actdetail);
        tabNameTv = (TextView) headView.findViewById(R.id.newact_detail_tabname_tv);
        shotTimeTv = (TextView) headView.findViewById(R.id.newact_detail_shottime_tv);
        shotAddressTv = (TextView) headView.findViewById(R.id.newact_detail_shotaddress_tv);
        sponsorNameTv = (TextView) headView.findViewById(R.id.actsponsor_name_tv);
        sponsorShotNumTv = (TextView) headView.findViewById(R.id.actsponsor_shot_num_tv);
        serviceAvatar = (CircleImageView) headView.findViewById(R.id.service_photo_ci);
        sponsorAvatar = (CircleImageView) headView.findViewById(R.id.actsponsor_photo_ci);
        passActLayout = (LinearLayout) headView.findViewById(R.id.actdetail_passact_ll);
        serviceItemLayout = (LinearLayout) headView.findViewById(R.id.service_item_ll);
        sponsorInfoLayout = (RelativeLayout) headView.findViewById(R.id.actsponsor_info_rl);

        if (joined) {
            mJoinTv.setSelected(false);
            mJoinTv.setClickable(false);
        } else {
            mJoinTv.setSelected(true);
            mJoinTv.setClickable(true);
        }

        initSharePopup();

        // The header is added before initData sets the adapter, which is the order ListView
        // expects for header views.
        listView = suiXinShotedLv.getRefreshableView();
        listView.addHeaderView(headView);
        needBottom = getIntent().getBooleanExtra("isNeedBottom", true);
        boolean loginCamera = PreferenceStore.getInstance(this).getBoolean("loginCamera");
        // The bar shows only when the caller asked for it (true by default) and the loginCamera
        // preference is false.
        if (needBottom && !loginCamera) {
            setBottomBarVisible(true);
        } else {
            setBottomBarVisible(false);
        }
    }

    /**
     * Code 200 means the join order was created. Its info is posted as a sticky OrderInfoEvent
     * before UserJoinPaymentActivity opens, so that screen can receive it when it registers. Code
     * 201 shows the pending-order dialog with the returned order id. Other codes do nothing.
     */
    private void handleUserJoinResult(BaseResult result) {

        int code = result.getCode();
        UserJoinInfo userJoinInfo = new Gson().fromJson(result.getData()
                .toString(), UserJoinInfo.class);
        if (code == 200) {
            EventBus.getDefault().postSticky(
                    new OrderInfoEvent(userJoinInfo,
                            userJoinInfo.getPlaceName(), "", "", activityId));
            NavigationUtils.startActivity(this, UserJoinPaymentActivity.class);
        } else if (result.getCode() == 201) {

            // parseInt throws NumberFormatException if the returned order type is not decimal
            // digits.
            showUndispatchedOrderDialog(userJoinInfo.getOrderId(), Integer.parseInt(userJoinInfo.getOrderType()));
        }

    }

    /**
     * Builds a title, link, thumbnail and description from the fields set in bindActivityDetail,
     * shares them to the given platform and closes the popup. The title suffix and description
     * tail depend on orderType; an order type that matches none of the three checks leaves both
     * empty.
     */
    private void shareActivity(String platform) {
        String shareTitleTail = "";
        String shareDescTail = "";

        if (OrderTypes.isSuixinpaiType(orderType)) {
            shareDescTail = serviceItemArray[1];
            shareTitleTail = "随心拍";
        } else if (OrderTypes.isWeddingPhotoType(orderType)) {
            shareTitleTail = "婚纱拍";
        } else if (OrderTypes.isSchoolShotType(orderType)) {
            shareDescTail = serviceItemArray[2];
            shareTitleTail = "校园拍";
        }

        // For activityType 1 the text leads with the photographer, city and place. Other types
        // lead with the sponsoring user, place and tab name.
        if (activityType == 1) {
            ShareUtils.getInstance().share(this, platform, serviceUserName
                            + "豁出去拍" + shareTitleTail, H5UrlBuilder.buildUrl("" + activityId, 3),
                    "http://image.photo-app.example/" + imageUrls.get(0), cityName
                            + "最好的摄影师" + serviceUserName + "在" + placeName
                            + "发起了“" + shareTitleTail + "”" + shareDescTail
                            + "大优惠活动！");
            sharePopup.dismiss();
        } else {
            // The fixed default thumbnail is used only when imageUrls is empty, which is the case
            // before the detail has been bound.
            if (imageUrls.size() > 0) {
                ShareUtils.getInstance().share(this, platform, "邀请你来拍" + shareTitleTail, H5UrlBuilder.buildUrl("" + activityId, 3),
                        "http://image.photo-app.example/" + imageUrls.get(0), userName + "发起了“" + placeName
                                + "”" + tabName + shareDescTail
                                + "大优惠活动！");
                sharePopup.dismiss();
            } else {
                ShareUtils.getInstance().share(this, platform, "邀请你来拍" + shareTitleTail, H5UrlBuilder.buildUrl("" + activityId, 3),
                        "http://cdn.photo-app.example/userjoindetaildefault.png",
                        userName + "发起了“" + placeName
                                + "”" + tabName + shareDescTail
                                + "大优惠活动！");
                sharePopup.dismiss();
            }
        }
    }

    /**
     * Showing the bar also adds the footer_corderlist view under the list. Hiding it adds nothing.
     */
    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            mBottomRl.setVisibility(View.VISIBLE);
            listView.addFooterView(View.inflate(this,
                    R.layout.footer_corderlist, null));
        } else {
            mBottomRl.setVisibility(View.GONE);
        }
    }

    /**
     * The close button and the three platform buttons report to this activity's onClick, which
     * tells them apart by view id. The height comes from the x340 dimension. A background drawable
     * is set on the focusable popup so it can be dismissed by touches outside it.
     */
    private void initSharePopup() {
        View shareView = View.inflate(this, R.layout.popview_share, null);
        View close = shareView.findViewById(R.id.share_pop_close);
        View moments = shareView.findViewById(R.id.share_pyq);
        View wechat = shareView.findViewById(R.id.share_wechat);
        View qq = shareView.findViewById(R.id.share_qq);
        close.setOnClickListener(this);
        moments.setOnClickListener(this);
        wechat.setOnClickListener(this);
        qq.setOnClickListener(this);
        sharePopup = new PopupWindow(shareView, WindowManager.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.x340));
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.PopMenuAnimation);
    }

    /**
     * Sticky subscription delivered on the main thread. A type-24 message marks the activity as
     * joined and disables the join button. The sticky EventMessage is then removed so it is not
     * delivered again.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.getType() == 24) {
            joined = true;
            if (joined) {
                mJoinTv.setSelected(false);
                mJoinTv.setEnabled(false);
            } else {
                mJoinTv.setSelected(true);
                mJoinTv.setEnabled(true);
            }
            EventBusUtils.removeStickyEvent(EventMessage.class);

        }
    }

    /**
     * The checks on fields do not return, so a click runs every matching branch and then reaches
     * the id switch, which handles the buttons inside the share popup.
     */
    @Override
    public void onClick(View v) {
        if (v == mJoinTv) {
            onJoinClicked();
        }
        if (v == mShareIv) {
            // The popup is anchored to the bottom of contentView, which comes from BaseActivity.
            sharePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
        if (v == shotAddressTv) {
            // Both coordinates at zero means the detail gave no location, so the map does not
            // open.
            if (latitude == 0 && longitude == 0) {
                return;
            }
            // The location is posted sticky before MapActivity starts, so the new screen can read
            // it when it registers.
            EventBus.getDefault().postSticky(
                    new LocationEvent(placeName, latitude, longitude, 0));
            NavigationUtils.startActivity(this, MapActivity.class);

        }
        if (v == serviceAvatar) {
            Intent intent = new Intent(NewActDetailActivity.this,
                    NewSysmainActivity.class);
            // Appending an empty string passes serviceUserId as a String extra; a null id becomes
            // the text "null".
            intent.putExtra("pId", serviceUserId + "");
            startActivity(intent);
        }
        if (v == mBackIv) {
            finish();
        }
        if (v == mTipIv) {
            startActivity(new Intent(this, NewActDetailTipActivity.class));
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
        switch (v.getId()) {
            case R.id.share_pyq:
                shareActivity(WechatMoments.NAME);
                break;
            case R.id.share_wechat:
                shareActivity(Wechat.NAME);
                break;
            case R.id.share_qq:
                shareActivity(QQ.NAME);
                break;
            case R.id.share_pop_close:
                sharePopup.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Requests the activity's detail off the main thread. On code 200 it parses the detail, keeps
     * shotDate and serviceUserId for the join flow and album paging, and binds the detail to the
     * screen. Other codes leave the header unfilled.
     */
    private void toMegabytes(long activityId) {
        RetrofitManager.getInstance().getApiService().getActivityDetail(activityId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        if (result.getCode() == 200) {
                            ActivityDetailInfo activityDetailInfo = new Gson().fromJson(result.getData().toString(),
                                    ActivityDetailInfo.class);
                            shotDate = activityDetailInfo.getShotDate();
                            serviceUserId = activityDetailInfo.getServiceUserId();
                            bindActivityDetail(activityDetailInfo);
                        }
                    }
                });

    }

    /**
     * Tells the user that a pending order blocks a new one. Confirming posts the order id as a
     * sticky UrlHolder and opens NewUserOrderDetailActivity.
     */
    private void showUndispatchedOrderDialog(final String orderId, int typeCode) {
        String contentText = "您当前还有未挑选摄影师的订单等待处理，暂无法重新下单";
        String okText = "去选摄影师";

        DialogUtils.showPaySuccessDialog(this, contentText, okText, new DialogUtils.OkCallback() {
            @Override
            public void onOk() {
                EventBus.getDefault().postSticky(new UrlHolder(orderId));
                NavigationUtils.startActivity(NewActDetailActivity.this, NewUserOrderDetailActivity.class);
            }
        });
    }

    /**
     * Fills the header, album list and price bar from the detail and stores the values that
     * sharing, paging and joining read later. Counts, activity type, prices and order type are
     * parsed with Integer.parseInt, so a non-numeric field throws NumberFormatException and stops
     * the binding at that point.
     */
    private void bindActivityDetail(ActivityDetailInfo activityDetailInfo) {

        String latStr = activityDetailInfo.getLatitude();
        String lngStr = activityDetailInfo.getLongitude();
        // Coordinates are parsed only when both strings are present. Otherwise latitude and
        // longitude keep their earlier values, which start at 0.
        if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lngStr)) {
            latitude = Double.parseDouble(latStr);
            longitude = Double.parseDouble(lngStr);
        }
        placeId = activityDetailInfo.getPlaceId();
        initBanner(activityDetailInfo);
        serviceUserName = activityDetailInfo.getServiceUserName();
        cityName = activityDetailInfo.getCityName();
        serviceNameTv.setText(serviceUserName);
        serviceLevelTv.setText(activityDetailInfo.getServiceUserLevelName()
                + "摄影师");
        String haveShotText = getString(R.string.haveshot);
        serviceShotNumTv.setText(String.format(haveShotText, Integer.parseInt(activityDetailInfo.getServiceUserShotNum())));
        String starNumText = getString(R.string.starnumstr);
        starNumTv.setText(String.format(starNumText, Integer.parseInt(activityDetailInfo.getStarNum())));
        ImageLoadUtils.loadImage(serviceAvatar, activityDetailInfo.getServiceUserHeadUrl());
        tabName = activityDetailInfo.getTabName();
        tabNameTv.setText(tabName);
        shotTimeTv.setText(activityDetailInfo.getShotDate());
        placeName = activityDetailInfo.getPlaceName();
        shotAddressTv.setText(placeName);
        // Underlines and anti-aliases the address text; tapping it opens the map in onClick.
        shotAddressTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        shotAddressTv.getPaint().setAntiAlias(true);
        activityType = Integer.parseInt(activityDetailInfo.getMjActivityType());
        // Each of the four level names picks its icon and text colour. Any other name leaves the
        // layout's defaults.
        if (activityDetailInfo.getServiceUserLevelName().equals("钻级")) {
            levelIv.setImageResource(R.mipmap.new_no0pic);
            serviceLevelTv.setTextColor(getResources().getColor(
                    R.color.new_no0));
        } else if (activityDetailInfo.getServiceUserLevelName().equals("金级")) {
            levelIv.setImageResource(R.mipmap.new_no1pic);
            serviceLevelTv.setTextColor(getResources().getColor(
                    R.color.new_no1));
        } else if (activityDetailInfo.getServiceUserLevelName().equals("银级")) {
            levelIv.setImageResource(R.mipmap.new_no2pic);
            serviceLevelTv.setTextColor(getResources().getColor(
                    R.color.new_no2));
        } else if (activityDetailInfo.getServiceUserLevelName().equals("铜级")) {
            levelIv.setImageResource(R.mipmap.new_no3pic);
            serviceLevelTv.setTextColor(getResources().getColor(
                    R.color.new_no3));
        }

        // Activity type 1 hides the sponsor card. Other types show it and store userName for the
        // share text.
        if (activityType == 1) {
            sponsorInfoLayout.setVisibility(View.GONE);
        } else {
            sponsorInfoLayout.setVisibility(View.VISIBLE);
            userName = activityDetailInfo.getUserName();
            sponsorNameTv.setText(userName);
            String userHaveShotText = getString(R.string.userhaveshotnum);
            sponsorShotNumTv.setText(String.format(userHaveShotText, Integer.parseInt(activityDetailInfo.getUserShotNum())));
            ImageLoadUtils.loadImage(sponsorAvatar, activityDetailInfo.getUserHeadUrl());
        }

        List<AlbumBackInfo> list = activityDetailInfo.getAlbum();
        // A non-empty album shows the past-works section and enables pull-up paging. An empty
        // album hides the section and sets hasNoMore, so pull-up sends no request.
        if (list.size() > 0) {
            passActLayout.setVisibility(View.VISIBLE);
            albumList.addAll(list);
            albumAdapter.notifyDataSetChanged();
            suiXinShotedLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            passActLayout.setVisibility(View.GONE);
            hasNoMore = true;
        }

        discount = activityDetailInfo.getDiscount();
        vipDiscount = Integer.parseInt(activityDetailInfo.getVipDiscount());
        orderType = Integer.parseInt(activityDetailInfo.getOrderType());
        // The strategy chosen for this orderType builds the service description view. A null view
        // adds nothing to the layout.
        orderViewFactory = new OrderTypeFactory(orderType).getStrategy();
        totalPrice = Integer.parseInt(activityDetailInfo.getTotalPrice());

        View view = orderViewFactory.createDescView(activityDetailInfo);
        serviceContent = activityDetailInfo.getDetailServiceContent();
        // split takes a regular expression, so the bar is escaped. For example, "a|b|c" gives
        // three entries.
        serviceItemArray = serviceContent.split("\\|");

        if (view != null) {
            serviceItemLayout.addView(view);
        }
        // Runs last because it reads discount, vipDiscount and totalPrice, which are set just
        // above.
        updatePriceViews();
    }

    /**
     * Chooses between a plain price line and the benefit block from the coupon text and the member
     * flag, where isChief above 0 means a member. In the benefit block the real price is the total
     * minus any coupon and member reduction, with the total shown struck through.
     */
    private void updatePriceViews() {

        // 享受权益 (discount-->优惠券 || vipDiscount-->会员减免)
        int isChief = AppUtils.getIsChiefUser(this);
        // No coupon: a member sees the total minus vipDiscount, and anyone else sees only the
        // formatted total. For example, a total of 300 with a member reduction of 20 shows 280 to
        // a member.
        if (TextUtils.isEmpty(discount) || TextUtils.equals(discount, "0")) {

            if (isChief > 0) { // 会员
                mPriceTv.setVisibility(View.GONE);
                mHaveBenifitRl.setVisibility(View.VISIBLE);
                mRealPriceTv.setText(String.valueOf(totalPrice - vipDiscount));
                mNoOriginalPriceTv.setText(String.valueOf(totalPrice));
                UIUtils.setCrossBackground(mOriginalPriceRl); // 添加"总价"的删除线背景
                mVipBenifitTv.setText(
                        String.format(getString(R.string.vipbenifitstr), vipDiscount
                        )
                );
                mCameraBenifitTv.setVisibility(View.GONE);
            } else { // 普通用户
                mPriceTv.setVisibility(View.VISIBLE);
                mPriceTv.setText(String.format(noBenifitPriceTv, totalPrice));
                mHaveBenifitRl.setVisibility(View.GONE);
            }
        } else { // 有优惠券时

            mPriceTv.setVisibility(View.GONE);
            mHaveBenifitRl.setVisibility(View.VISIBLE);
            mNoOriginalPriceTv.setText(String.valueOf(totalPrice));
            UIUtils.setCrossBackground(mOriginalPriceRl); // 添加"总价"的删除线背景

            // discount is non-empty and not "0" here; parseInt throws for text that is not an
            // integer.
            int discountValue = Integer.parseInt(discount);
            if (isChief > 0) { // 会员 (享受总价-优惠券-会员优惠权益)

                // For example, a total of 300 with a coupon of 50 and a member reduction of 20
                // gives 230.
                realPrice = totalPrice - discountValue - vipDiscount;
                mRealPriceTv.setText(String.valueOf(realPrice));
                mVipBenifitTv.setText(
                        String.format(getString(R.string.vipbenifitstr), vipDiscount
                        )
                );
                mCameraBenifitTv.setText(
                        String.format(getString(R.string.camerabenifitstr), discountValue
                        )
                );
            } else {// 普通用户 (享受总价-优惠券)

                mVipBenifitTv.setVisibility(View.GONE);

                // The same example without member status gives 300 - 50 = 250.
                realPrice = totalPrice - discountValue;
                mRealPriceTv.setText(String.valueOf(realPrice));
                mCameraBenifitTv.setText(
                        String.format(getString(R.string.camerabenifitstr), discountValue
                        )
                );
            }
        }
    }

    /**
     * When not logged in, it opens the pre-login screen. When logged in, it branches on orderType:
     * suixinpai types fetch time ids first, type 26 depends on activityType, and wedding and
     * school types join directly. Any other type does nothing. serviceContent travels in a Bundle
     * inside a sticky type-51 EventMessage for the flows that need it.
     */
    private void onJoinClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("serviceItems", serviceContent);
        if (PreferenceStore.getInstance(this).getBoolean("loginStatus")) {

            if (OrderTypes.isSuixinpaiType(orderType)) {
                EventBus.getDefault().postSticky(EventMessage.create(51, bundle));
                requestFlowInfo();

            } else if (orderType == 26) {

                // Order type 26 is only reached when isSuixinpaiType is false for it, because the
                // suixinpai branch is checked first.
                if (activityType == 1) {
                    requestJoin();
                } else {
                    EventBus.getDefault().postSticky(EventMessage.create(51, bundle));
                    // The shoot date, prices and order type are posted with no time ids before the
                    // fine-flow screen opens.
                    EventBus.getDefault().postSticky(new UserJoinTimeEvent(shotDate, null, activityId, totalPrice, discount, vipDiscount, orderType));
                    NavigationUtils.startActivity(this, JoinUserFineFlowActivity.class);
                }

            } else if (OrderTypes.isWeddingPhotoType(orderType)) {
                requestJoin();
            } else if (OrderTypes.isSchoolShotType(orderType)) {
                requestJoin();
            }

        } else {
            NavigationUtils.startActivity(this, PreLoginActivity.class);
        }
    }

    /**
     * Fetches the activity's time ids with a ProgressSubscriber. handleBackData then picks the
     * next screen.
     */
    private void requestFlowInfo() {
        RetrofitManager.getInstance().getApiService()
                .getTimeId(activityId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResult>(this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        handleBackData(result);

                    }
                });
    }

    /**
     * Only code 200 proceeds. activityType 1 posts an ActivityTimeQuery and opens the camera flow;
     * other types post a UserJoinTimeEvent and open the user flow. Each event is sticky and posted
     * before navigating.
     */
    private void handleBackData(BaseResult result) {
        Log.d("NewActivityDetailActivi", "handleBackData: " + result.toString());
        if (result.getCode() == 200) {
            List<QueryActivityTimeIdInfo> ids = GsonUtils.fromJsonList(result.getData().toString(), QueryActivityTimeIdInfo.class);

            if (activityType == 1) {
                EventBus.getDefault().postSticky(new ActivityTimeQuery(tabName, activityId, shotDate, ids, totalPrice,discount,vipDiscount,orderType));
                NavigationUtils.startActivity(this, JoinCameraSXFlowActivity.class);
            } else {
                EventBus.getDefault().postSticky(new UserJoinTimeEvent(shotDate, ids, activityId, totalPrice,discount,vipDiscount,orderType));
                NavigationUtils.startActivity(this, JoinUserSXFlowActivity.class);
            }

        }
    }

    /**
     * Creates a join order for this activity, sending only the id and tabName with the other
     * arguments empty. The response goes to handleUserJoinResult.
     */
    private void requestJoin() {
        RetrofitManager.getInstance().getApiService()
                .joinOrder(activityId, "", tabName, "", "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResult>(this) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        handleUserJoinResult(result);

                    }
                });

    }
}

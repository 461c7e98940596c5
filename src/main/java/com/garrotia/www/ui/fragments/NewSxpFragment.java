/*
 * Shows a city-based screen: a header with price and service details and a horizontal card strip,
 * above a pull-to-refresh list of past entries. initViews builds the list and header and, when a
 * location result is stored, starts a refresh. EventBus messages restart the refresh, hide the
 * locating panel, or store the title that initData splits into activityId and the price text. Each
 * refresh or load-more calls requestSxpPage, and handleResult parses the response to fill the
 * header and add to the two lists behind the adapters. page and lastPage carry the paging state
 * between these calls.
 */
package com.garrotia.www.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter.ItemSpaceDecoration;
import com.garrotia.www.adapter.ActivityCardAdapter;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.ActivitysBean;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.OrderAcceptableInfo;
import com.garrotia.www.bean.RestOldBean;
import com.garrotia.www.bean.SxpHomeInfo;
import com.garrotia.www.bus.CodeMessage;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.adapter2.OldActHolder;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.activitys.ShotPlanActivity;
import com.garrotia.www.ui.views.GifView;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.NavigationUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewSxpFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        View.OnTouchListener, PullToRefreshBase.OnRefreshListener2 {
    private static final String TAG = "NewSxpFragment";
    @BindView(R.id.showlocal_tv_new_sxp)
    TextView mLocalShow;
    @BindView(R.id.location_ll_new_sxp)
    LinearLayout mLocation;
    @BindView(R.id.locationing_rl)
    RelativeLayout mLocationDisplayRl;
    @BindView(R.id.waiting_gif)
    GifView mWaitingGfIv;
    @BindView(R.id.i_want_shot_tv)
    TextView wantShotTv;
    @BindView(R.id.refresh_lv)
    PullToRefreshListView refreshLv;
    private List<OrderAcceptableInfo.DataBean> orderList = new ArrayList<>();
    private int counter = 0;
    /**
     * Next page number to request; pull-down and some events reset it to 1, and it grows only when
     * a response brings past entries.
     */
    private int page = 1;
    private long refreshInterval = 1000 * 60 * 60;
    private boolean dataLoaded = false;
    private View headerView;
    private RecyclerView recyclerView;
    private LinearLayout titleLayout;
    private View dividerView;
    private ViewPager helpPager;
    private LinearLayout helpLayout;
    private ActivityCardAdapter mjAdapter;
    private TextView fragmentTitleTv;
    /**
     * Read once in initViews; it picks the button text and the branch that startShotFlow takes.
     */
    private boolean cameraLoggedIn;
    private String cityId;
    private ListView listView;
    private PastActivityAdapter pastAdapter;
    /**
     * handleResult changes these lists in place and then notifies the adapters built on them.
     */
    private List<ActivitysBean> mjActivitys;
    private List<RestOldBean.DataBean> pastActivitys;
    /**
     * Taken from the second '|' part of the title; it is sent with the page request, the readme
     * link and the sticky message in startShotFlow.
     */
    private String activityId;
    /**
     * The header's service content split on '|', kept so the readme click can reuse part 2.
     */
    private String[] serviceParts;
    private TextView priceTv;
    private TextView hourTv;
    private TextView truingPicTv;
    private TextView addPicTv;
    private TextView readmeTv;
    private String priceText;
    private String serviceContent;
    private String title;

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_new_sxp, null);
    }

    @Override
    public void initData() {
        // readmeTv and fragmentTitleTv are created by initHeader, so this needs initViews to have
        // run first.
        wantShotTv.setOnClickListener(this);
        readmeTv.setOnClickListener(this);
        readmeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // The title needs at least one '|': for '99|abc' the split gives activityId 'abc' and
        // priceText '99元abc'.
        if (!TextUtils.isEmpty(title)) {
            String[] ss = title.split("\\|");
            activityId = ss[1];
            priceText = ss[0] + "元" + ss[1];
            fragmentTitleTv.setText(priceText);
        }
    }

    @Override
    public void initViews() {
        cameraLoggedIn = PreferenceStore.getInstance(context).getBoolean("loginCamera");
        if (cameraLoggedIn) {
            wantShotTv.setText(R.string.sponsor_shot);
        }
        Log.d(TAG, "initUI: i was created!!!!!!");
        mLocation.setOnClickListener(this);
        mjActivitys = new ArrayList<>();
        pastActivitys = new ArrayList<>();
        // A stored value of 0 keeps the list hidden behind the locating panel until an event shows
        // it; any other value loads the list at once.
        if (PreferenceStore.getInstance(context).getInt("systemLocationSuccess") == 0) {
            refreshLv.setVisibility(View.GONE);
            mLocationDisplayRl.setVisibility(View.VISIBLE);
        } else {
            refreshLv.setVisibility(View.VISIBLE);
            mLocationDisplayRl.setVisibility(View.GONE);
            showCityName();
            startRefresh();
        }
        pastAdapter = new PastActivityAdapter(pastActivitys);
        refreshLv.setOnRefreshListener(this);
        // BOTH turns on pull-down (onPullDownToRefresh, page 1) and pull-up (onPullUpToRefresh,
        // the next page).
        refreshLv.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshLv.getRefreshableView();
        listView.setAdapter(pastAdapter);
        // Creates the header views that initData, handleResult and showHeaderInfo write to.
        initHeader();
        setRefreshLabels();
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    public void initHeader() {
        headerView = View.inflate(context, R.layout.header_user_sxp, null);
        listView.addHeaderView(headerView);
        titleLayout = (LinearLayout) headerView.findViewById(R.id.title1_new_sxp);
        recyclerView = (RecyclerView) headerView.findViewById(R.id.pager_new_sxp);
        priceTv = (TextView) headerView.findViewById(R.id.priceTv);
        hourTv = (TextView) headerView.findViewById(R.id.hour_tv);
        truingPicTv = (TextView) headerView.findViewById(R.id.truing_pic_tv);
        addPicTv = (TextView) headerView.findViewById(R.id.addpic_tv);
        readmeTv = (TextView) headerView.findViewById(R.id.readme_tv);
        fragmentTitleTv = (TextView) headerView.findViewById(R.id.fragment_title_tv);
        dividerView = headerView.findViewById(R.id.view1_new_sxp);
        helpLayout = (LinearLayout) headerView.findViewById(R.id.helpme_ll);
        helpPager = (ViewPager) headerView.findViewById(R.id.helpme_choose_vp);
        getView().setOnTouchListener(this);
        mjAdapter = new ActivityCardAdapter(context, mjActivitys);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mjAdapter);
        recyclerView.addItemDecoration(new ItemSpaceDecoration(context, 0));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Only a user drag sets this, so the idle state that follows the snap's own
            // smoothScrollBy does not start another snap.
            private boolean scrolled = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolled = true;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!scrolled) {
                        return;
                    }
                    scrolled = false;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    Log.d(TAG, "onScrollStateChanged: firstPos = " + firstPos + "    lastPos = " + lastPos);
                    int width = AppUtils.getScreenWidth((Activity) context);
                    View firstView = layoutManager.findViewByPosition(firstPos);
                    if (null != firstView) {
                        // Snaps so that one card is centred. With a width of 1080 and an 800-wide
                        // first card ending at 600: 610 > 540, so dis = 1080 - 140 - 600 = 340,
                        // and scrolling by -340 moves its right edge to 940, which centres it.
                        if (firstView.getRight() + 10 > width / 2) {
                            int dis = width - (width - firstView.getWidth()) / 2 - firstView.getRight();
                            NewSxpFragment.this.recyclerView.smoothScrollBy(-dis, 0);
                        } else {
                            // The first card is mostly off screen, so the next card is centred
                            // instead. With the first card's right edge at 400 and an 800-wide
                            // second card, dist = 400 - 140 = 260, which moves a card starting at
                            // 400 to 140.
                            firstPos++;
                            View secondView = layoutManager.findViewByPosition(firstPos);
                            if (null != secondView) {
                                int dist = firstView.getRight() - (width - secondView.getWidth()) / 2;
                                NewSxpFragment.this.recyclerView.smoothScrollBy(dist, 0);
                            }
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });//无缝滚动
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, because one listener serves all three of them.
        if (v == mLocation) {
            Intent intent = new Intent(context, CityPickerActivity.class);
            intent.putExtra("type", "user");
            this.startActivity(intent);
        } else if (v == wantShotTv) {
            startShotFlow();
        } else if (v == readmeTv) {
            // Needs showHeaderInfo to have filled serviceParts. With priceText '99元abc' and part 2
            // '10', the text is '99元abc。10。'; part 2 is left out when the content has fewer than
            // three parts.
            String string = priceText + "。" + (serviceParts.length > 2 ? serviceParts[2] : "") + "。";
            NavigationUtils.openWebPage(context, H5UrlBuilder.buildUrl(activityId, 9), "示例" + activityId + "的秘密", string, 3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sticky, so the last posted message of this type is delivered as soon as the fragment
     * registers, not only messages posted later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage message) {
        // Type 29 shows the list that initViews hid and reloads from page 1.
        if (message.getType() == 29) {
            refreshLv.setVisibility(View.VISIBLE);
            mLocationDisplayRl.setVisibility(View.GONE);
            startRefresh();
            showCityName();
            page = 1;
            Log.d(TAG, "onEvent:LocationSuccuss11111 ");
        } else if (message.getType() == 1) {
            Log.d(TAG, "onEvent: CityEvent222222" + this.toString());
            showCityName();
            startRefresh();
        } else if (message.getType() == 35) {
            refreshLv.onRefreshComplete();
            refreshLv.setVisibility(View.VISIBLE);
            mLocationDisplayRl.setVisibility(View.GONE);
            showCityName();
            ToastUtils.showLong(context, "定位失败,请手动定位");
        } else if (message.getType() == 48) {
            int position = message.getData().getInt("position");
            // Only position 0 starts a reload; other positions are ignored.
            if (position == 0) {
                startRefresh();
                showCityName();
                page = 1;
            }
        } else if (message.getType() == 46) {
            // Only stored here; initData is the one place that parses it.
            title = message.getData().getString("title");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting page makes handleResult treat the response as a fresh first page.
        page = 1;
        requestSxpPage(page);
        Log.d(TAG, "onPullDownToRefresh: >>>>>>start to refresh>>>>>");
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        // The completion is run through AsyncRun instead of being called directly inside the
        // refresh callback.
        if (lastPage) {
            ToastUtils.showShort(context, "没有更多啦");
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    refreshView.onRefreshComplete();
                }
            });
        } else {
            requestSxpPage(page);
        }
    }

    /**
     * Set from the response on code 200 and forced to true on code 300; only pull-up reads it.
     */
    private boolean lastPage;

    private void requestSxpPage(final int pageNum) {
        // Read again for each request. With no city stored, no request is made and only the
        // refresh indicator is ended.
        cityId = PreferenceStore.getInstance(context).getString("ucityId");
        if (TextUtils.isEmpty(cityId)) {
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    refreshLv.onRefreshComplete();
                }
            });
        } else {
            Log.d(TAG, "requestNewSxpInfo: cityId:" + cityId);

            // The call runs on the io scheduler, and results come back on the main thread, where
            // the views are changed.
            RetrofitManager.getInstance().getApiService().getSuixinpaiHome(cityId, pageNum, activityId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NoProgressSubscriber() {
                public void onResult(BaseResult result) {
                    super.onNext(result);
                    handleResult(result, pageNum);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Both completion and error stop the indicator, so it stops whatever the
                    // outcome.
                    refreshLv.onRefreshComplete();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    refreshLv.onRefreshComplete();
                }

                @Override
                public void onNext(Object o) {
                    // Each emitted item is cast to BaseResult and handled with the page number
                    // captured for this request.
                    onResult((BaseResult) o);
                }
            });
        }
    }

    private void handleResult(BaseResult result, int pageIndex) {
        // The header is filled from the payload before the code is checked; an answer without
        // data (the end-of-list code may come so) leaves it as it is.
        SxpHomeInfo info = GsonUtils.fromJson(String.valueOf(result.getData()), SxpHomeInfo.class);
        if (info != null) showHeaderInfo(info);
        readmeTv.setVisibility(View.VISIBLE);
        // Only code 200 changes the lists. Code 300 marks the end, and any other code leaves the
        // lists and lastPage as they are.
        if (result.getCode() == 200) {
            lastPage = result.isLastPage();
            // 刷新
            if (pageIndex == 1) {
                // A first page replaces everything: both lists are emptied and the adapters
                // notified before the new data is added.
                if (mjActivitys.size() > 0 || pastActivitys.size() > 0) {
                    mjActivitys.clear();
                    pastActivitys.clear();
                    mjAdapter.notifyDataSetChanged();
                    pastAdapter.notifyDataSetChanged();
                }
                List<ActivitysBean> mjData = info.getMjActivitys();
                int size = mjData.size();
                // An empty card list hides the strip, its title and the divider together.
                if (size == 0) {
                    titleLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    mjActivitys.addAll(info.getMjActivitys());
                    mjAdapter.notifyDataSetChanged();
                }
                List<RestOldBean.DataBean> pastData = info.getPastActivitys();
                if (pastData.size() != 0) {
                    pastActivitys.addAll(info.getPastActivitys());
                    pastAdapter.notifyDataSetChanged();
                    // page moves on only when past entries came back. After a full first load page
                    // is 2, so the next pull-up asks for page 2 and, on success, sets page to 3.
                    page++;
                }
            } else {// 加载
                // An empty later page leaves page unchanged, so the next pull-up asks for the same
                // page again.
                if (info.getPastActivitys().size() == 0) {
                    ToastUtils.showShort(context, "没有更多啦");
                } else {
                    pastActivitys.addAll(info.getPastActivitys());
                    pastAdapter.notifyDataSetChanged();
                    page++;
                }
            }
        } else if (result.getCode() == 300) {
            lastPage = true;
        }
    }

    /**
     * Returning false leaves every touch on the fragment's root view to the other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private void showHeaderInfo(SxpHomeInfo info) {
        serviceContent = info.getFirstImageServiceContent();
        // Content 'a|2h|10|5' fills hour '2h', truing '10' and add '5'. Part 0 is not shown; the
        // price comes from priceText instead.
        serviceParts = serviceContent.split("\\|");
        try {
            priceTv.setText(priceText);
            hourTv.setText(serviceParts[1]);
            truingPicTv.setText(serviceParts[2]);
            addPicTv.setText(serviceParts[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRefresh() {
        // With the mode set to pull-from-start, the refresh that setRefreshing starts is reported
        // to onPullDownToRefresh, which loads page 1.
        refreshLv.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLv.setRefreshing();  // 开始下拉事件
    }

    private void startShotFlow() {
        if (!PreferenceStore.getInstance(context).getBoolean("loginStatus")) {
            NavigationUtils.startActivity(context, PreLoginActivity.class);
        } else {
            // Posted as sticky, so it stays available to subscribers that register afterwards.
            EventBus.getDefault().postSticky(new CodeMessage(21, activityId));
            if (cameraLoggedIn) {
                new OrderTypeFactory(21).getStrategy().reset();
            } else {
                NavigationUtils.startActivity(context, ShotPlanActivity.class);
            }
        }
    }

    private void showCityName() {
        String ucityName = PreferenceStore.getInstance(context).getString("ucityName");
        // An empty stored name shows the failure text instead of a blank.
        if (TextUtils.isEmpty(ucityName)) {
            mLocalShow.setText("定位失败");
        } else {
            mLocalShow.setText(ucityName);
        }
    }

    private void setRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // The label holds the time of this call; no later refresh in this class updates it.
        String label = DateUtils.formatDateTime(context.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout startLabels = refreshLv
                .getLoadingLayoutProxy();
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示
        startLabels.setLastUpdatedLabel(label);
    }

    /**
     * Rows for past entries, each drawn by an OldActHolder.
     */
    class PastActivityAdapter extends BaseListAdapter<RestOldBean.DataBean> {
        public PastActivityAdapter(List<RestOldBean.DataBean> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new OldActHolder(context);
        }
    }
}

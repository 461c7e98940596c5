/*
 * Shows a city's wedding photo page: a pull-to-refresh list of past works under a header that
 * holds service details, a horizontal strip of activities and a readme link. A refresh can start
 * from a pull, from triggerRefresh or from a location, city or tab event. It calls
 * getWeddingPhotoData, which requests one page for the stored city id on an IO thread and passes
 * the answer to showPhotoData on the main thread. showPhotoData fills the header and refills the
 * shared activitys and pastWorks lists that the two adapters read in place, then advances
 * pageIndex for the next pull-up. initData relies on initViews having run first, since readmeTv
 * and the other header views are only assigned in initHeaderView.
 */
package com.garrotia.www.ui.fragments;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter.ItemSpaceDecoration;
import com.garrotia.www.adapter.WeddingPhotoShowAdapter;
import com.garrotia.www.adapter2.SuixinPaiHolder;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.SuixinPaiInfo;
import com.garrotia.www.bean.WeddingPhotoInfo;
import com.garrotia.www.bus.CodeMessage;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.activitys.ShotPlanActivity;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class WeddingPhotoFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.weddingveil_refresh_lv)
    PullToRefreshListView mRefreshLv;
    @BindView(R.id.make_shot_plan_ll)
    LinearLayout mMakePlanLl;
    @BindView(R.id.i_want_shot_tv)
    TextView mWantShotTv;
    LinearLayout serviceItemLl;

    /**
     * Reread from preferences on every request, so it holds the city id of the latest one.
     */
    private String cityId;

    /**
     * Set from each 200 answer and forced true by a 300 answer; while true, a pull-up ends at once
     * without a request.
     */
    private boolean isLastPage;


    private TextView titleNewFineTv;
    private RecyclerView newFinePager;

    /**
     * Both adapters read pastWorks and activitys directly, so those lists are changed in place and
     * never replaced.
     */
    private PastWorkAdapter pastWorkAdapter;
    private WeddingPhotoShowAdapter showAdapter;

    /**
     * Read once in initViews; it picks the button text and the branch a click on mMakePlanLl
     * takes.
     */
    private boolean loginCamera;

    private TextView readmeTv;
    /**
     * Stored by a type 46 event; initData joins its first two '|'-separated parts into titleText.
     */
    private String title;
    private TextView titleTv;
    /**
     * Stays null unless title was set before initData ran; the readme click puts it at the front
     * of the page name.
     */
    private String titleText;

    /**
     * Page the next pull-up asks for. A pull-down resets it to 1 and each 200 answer adds one, so
     * after pages 1 and 2 it is 3.
     */
    private int pageIndex = 1;
    private List<SuixinPaiInfo> pastWorks = new ArrayList<>();
    private List<WeddingPhotoInfo.ActivitysBeanX> activitys = new ArrayList<>();

    /**
     * Passed to every SuixinPaiHolder the past-work adapter creates.
     */
    private int photoType = 91;

    private TextView priceTv;
    private TextView hourTv;
    private TextView truingTv;
    private TextView clothTv;

    /**
     * Every '|' part of the last parsed service content. It stays null until an answer with
     * parsable data arrives.
     */
    private String[] serviceContents;

    private void getWeddingPhotoData(final int page) {
        cityId = PreferenceStore.getInstance(context).getString("ucityId");
        // With no stored city id nothing is requested, and the refresh already running is ended
        // here so the list leaves its refreshing state.
        if (TextUtils.isEmpty(cityId)) {
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    mRefreshLv.onRefreshComplete();
                }
            });
        } else {
            Log.d("WeddingPhotoFragment", "getWeddingPhotoData: cityId:" + cityId);
            (RetrofitManager.getInstance().getApiService().listWeddingPhotoHome(cityId, page)).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            // page here is the value captured for this request, not the current
                            // pageIndex, so a reset during the call does not change how the answer
                            // is applied.
                            handleResult((BaseResult) o);
                        }

                        public void handleResult(BaseResult result) {
                            super.onNext(result);
                            showPhotoData(result, page);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // The refresh ends on both completion and error.
                            mRefreshLv.onRefreshComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mRefreshLv.onRefreshComplete();
                        }
                    });
        }

    }

    /**
     * Code 200 updates isLastPage, the activity strip (page 1 only) and the past works, then
     * advances pageIndex. Code 300 only marks the last page. Any other code changes neither list.
     */
    private void showPhotoData(BaseResult result, int page) {
        Log.d("WeddingPhotoFragment", "getWeddingPhotoData: " + result.toString());
        // An answer without data (the end-of-list code may come so) leaves the header as it is.
        WeddingPhotoInfo weddingPhotoInfo = GsonUtils.fromJson(String.valueOf(result.getData()), WeddingPhotoInfo.class);
        if (weddingPhotoInfo != null) showServiceContent(weddingPhotoInfo);
        // The readme link is shown once any answer arrives, whatever its code.
        readmeTv.setVisibility(View.VISIBLE);
        switch (result.getCode()) {
            case 200:
                isLastPage = result.isLastPage();
                List<WeddingPhotoInfo.ActivitysBeanX> activitys1 = weddingPhotoInfo.getActivitys();
                // Activities are taken only from page 1, so later pages leave the strip as it is.
                // An empty page 1 hides the strip and its title but keeps the old items in
                // activitys.
                if (page == 1) {
                    if (activitys1.size() > 0) {
                        titleNewFineTv.setVisibility(View.VISIBLE);
                        newFinePager.setVisibility(View.VISIBLE);
                        if (activitys.size() > 0) {
                            activitys.clear();
                        }
                        activitys.addAll(activitys1);
                        showAdapter.notifyDataSetChanged();
                    } else {
                        titleNewFineTv.setVisibility(View.GONE);
                        newFinePager.setVisibility(View.GONE);
                    }
                }
                //往期作品
                List<SuixinPaiInfo> suixinPaiInfos = weddingPhotoInfo.getWeddingPhotoPastWork();
                // A non-empty page 1 replaces the past works and a later page appends; 10 works
                // and then 10 more give 20 rows.
                if (suixinPaiInfos.size() > 0) {
                    //存在数据
                    if (page == 1 && pastWorks.size() > 0) {
                        pastWorks.clear();
                    }
                    pastWorks.addAll(suixinPaiInfos);
                    pastWorkAdapter.notifyDataSetChanged();
                } else if (page == 1) {
                    // An empty first page clears, so a new city shows no works of the last one.
                    pastWorks.clear();
                    pastWorkAdapter.notifyDataSetChanged();
                }
                // pageIndex advances on every 200 answer, even one that brought no past works.
                pageIndex++;
                break;
            case 300:
                //已加载全部
                isLastPage = true;
                break;
        }
    }

    /**
     * Splits the content on '|' and shows the first four parts in the price, hour, truing and
     * cloth views. With fewer parts, the index error is caught after the earlier views are set, so
     * 'a|b' sets only price and hour. serviceContents keeps all parts for the readme click.
     */
    private void showServiceContent(WeddingPhotoInfo weddingPhotoInfo) {
        String firstImageServiceContent = weddingPhotoInfo.getFirstImageServiceContent();
        String[] s = firstImageServiceContent.split("\\|");
        serviceContents = s;
        try {
            priceTv.setText(s[0]);
            hourTv.setText(s[1]);
            truingTv.setText(s[2]);
            clothTv.setText(s[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switching to pull-from-start before setRefreshing makes the refresh run as a pull-down,
     * whose listener resets pageIndex to 1 and loads that page.
     */
    private void triggerRefresh() {
        mRefreshLv.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshLv.setRefreshing();
    }

    /**
     * Inflates the header, keeps its views in fields and adds it above the past-work rows. It then
     * sets up the horizontal activity strip with a listener that snaps an item to the centre when
     * a drag ends.
     */
    private void initHeaderView() {
        View header = View.inflate(context, R.layout.header_weddingphotofragment, null);

        priceTv = (TextView) header.findViewById(R.id.wedding_photo_price_tv);
        hourTv = (TextView) header.findViewById(R.id.weddingphoto_hour_tv);
        truingTv = (TextView) header.findViewById(R.id.weddingphoto_truing_tv);
        clothTv = (TextView) header.findViewById(R.id.weddingphoto_cloth_tv);

        readmeTv = (TextView) header.findViewById(R.id.readme_tv);
        titleTv = (TextView) header.findViewById(R.id.fragment_title_tv);
        serviceItemLl = (LinearLayout) header.findViewById(R.id.fine_home_service_item_ll);
        titleNewFineTv = (TextView) header.findViewById(R.id.title1_new_fine_tv);
        newFinePager = (RecyclerView) header.findViewById(R.id.pager_new_fine);
        mRefreshLv.getRefreshableView().addHeaderView(header);

        //new fine
        showAdapter = new WeddingPhotoShowAdapter(context, activitys);
        newFinePager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // showAdapter reads activitys directly, so showPhotoData refills that list and then calls
        // notifyDataSetChanged.
        newFinePager.setAdapter(showAdapter);
        newFinePager.addItemDecoration(new ItemSpaceDecoration(context, 0));
        newFinePager.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isDragging = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 1 is the dragging state and 0 the idle state. Only an idle that follows a
                // user drag snaps. The smoothScrollBy issued here ends in idle without a drag, so
                // it does not snap again.
                if (newState == 1) {
                    isDragging = true;
                }
                if (newState == 0) {
                    if (!isDragging) {
                        return;
                    }
                    isDragging = false;
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPos = manager.findFirstVisibleItemPosition();
                    int lastPos = manager.findLastVisibleItemPosition();
                    Log.d("WeddingPhotoFragment", "onScrollStateChanged: firstPos = " + firstPos + "    lastPos = " + lastPos);
                    //滚动完毕
                    int screenWidth = AppUtils.getScreenWidth((Activity) context);
                    View FirstView = manager.findViewByPosition(firstPos);
                    if (FirstView != null) {
                        // If more than about half of the first item still shows, that item is
                        // centred. For a 1080 px screen and an 800 px item whose right edge is at
                        // 700, the centred right edge is 1080 - 140 = 940, so i is 240 and the
                        // strip scrolls back by 240.
                        if (FirstView.getRight() + 10 > screenWidth / 2) {
                            int i = screenWidth - ((screenWidth - FirstView.getWidth()) / 2) - FirstView.getRight();
                            newFinePager.smoothScrollBy(-i, 0);
                        } else {
                            // Otherwise the next item is centred. With the first item's right edge
                            // at 300 and the next item 800 px wide, the centred left margin is
                            // 140, so j is 160 and the strip scrolls forward by 160.
                            View lastView = manager.findViewByPosition(firstPos + 1);
                            if (lastView != null) {
                                int j = FirstView.getRight() - ((screenWidth - lastView.getWidth()) / 2);
                                newFinePager.smoothScrollBy(j, 0);
                            }
                        }
                    }

                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_weddingphoto, null);
    }

    /**
     * Wires the readme link and the past-work list. It starts a refresh at once only if the stored
     * systemLocationSuccess value is non-zero; otherwise the first load waits for one of the
     * events handled in onEvent.
     */
    @Override
    public void initData() {
        readmeTv.setOnClickListener(this);
        readmeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        pastWorkAdapter = new PastWorkAdapter(pastWorks);
        mRefreshLv.setAdapter(pastWorkAdapter);
        mRefreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from page 1.
                pageIndex = 1;
                getWeddingPhotoData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page a pull-up only shows a toast and ends the refresh, making no
                // request.
                if (isLastPage) {
                    ToastUtils.show(context, "");
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLv.onRefreshComplete();
                        }
                    });

                } else {
                    getWeddingPhotoData(pageIndex);
                }
            }
        });
        //定位成功后刷新
        if (PreferenceStore.getInstance(context).getInt("systemLocationSuccess") != 0) {
            triggerRefresh();
        }
        // Joins the first two '|'-separated parts of the title, so 'a|b' becomes 'ab'.
        if (!TextUtils.isEmpty(title)) {
            String[] split = title.split("\\|");
            titleText = split[0] + "" + split[1];
            titleTv.setText(titleText);
        }
    }

    @Override
    public void initViews() {
        // loginCamera is read only here, so a later change to the preference takes effect only
        // when the views are initialised again.
        loginCamera = PreferenceStore.getInstance(context).getBoolean("loginCamera");
        if (loginCamera) {
            mWantShotTv.setText(R.string.sponsor_shot);
        }
        mMakePlanLl.setOnClickListener(this);
        initHeaderView();
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (mMakePlanLl == v) {
            //判断是否已经登录
            if (!PreferenceStore.getInstance(context).getBoolean("loginStatus")) {
                NavigationUtils.startActivity(context, PreLoginActivity.class);
            } else if (loginCamera) {
                new OrderTypeFactory(92).getStrategy().reset();
            } else {
                // The message is posted sticky before ShotPlanActivity starts, so that activity
                // still receives it if it registers afterwards.
                EventBus.getDefault().postSticky(new CodeMessage(91, ""));
                NavigationUtils.startActivity(context, ShotPlanActivity.class);
            }
        } else if (v == readmeTv) {
            // The page name is titleText followed by the third service part when there is one.
            String name = titleText + "" + (serviceContents.length > 2 ? serviceContents[2] : "") + "";
            String productUrl = H5UrlBuilder.buildUrl("", 9);
            NavigationUtils.openWebPage(context, productUrl, "", name, 3);
        }
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered when it does.
     * Types 29, 1, and 48 with position 4 start a refresh. Type 35 shows a location error. Type 46
     * only stores the title, which takes effect if it arrives before initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage event) {
        if (event.getType() == 29) {
            // 定位成功
            triggerRefresh();
            pageIndex = 1;
            Log.d("WeddingPhotoFragment", "onEvent:LocationSuccuss11111 ");
        } else if (event.getType() == 1) {
            Log.d("WeddingPhotoFragment", "onEvent: CityEvent222222" + this.toString());
            triggerRefresh();
        } else if (event.getType() == 35) {
            ToastUtils.showError(context, "定位失败,请手动定位");
        } else if (event.getType() == 48) {
            if (event.getData().getInt("position") == 4) {
                triggerRefresh();
                pageIndex = 1;
            }
        } else if (event.getType() == 46) {
            title = event.getData().getString("title");
        }
    }

    /**
     * List rows for past works, each built by a SuixinPaiHolder with photoType; it reads pastWorks
     * in place.
     */
    private class PastWorkAdapter extends BaseListAdapter<SuixinPaiInfo> {

        public PastWorkAdapter(List<SuixinPaiInfo> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new SuixinPaiHolder(context, photoType);
        }
    }


}

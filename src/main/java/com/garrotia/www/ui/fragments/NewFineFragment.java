/*
 * Shows a pull-to-refresh list of past works for the city id kept in preferences, above a header
 * with an activity card strip and four service-item labels. A pull-down, some location or page
 * events, or the startup check in initData start a refresh; the pull-down listener sets page to 1
 * and calls requestFineList, while a pull-up asks for the current page unless lastPage is set.
 * Each answer goes through handleFineHomeResult, which replaces both lists on page 1, appends on
 * later pages and advances page. The header views come from initHeader and the list adapter from
 * initData, and both must exist before the first answer arrives.
 */
package com.garrotia.www.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.garrotia.www.adapter.ActivityCardAdapter;
import com.garrotia.www.adapter.ItemSpaceDecoration;
import com.garrotia.www.adapter2.SuixinPaiHolder;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.ActivitysBean;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.FineHomeInfo;
import com.garrotia.www.bean.SuixinPaiInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.activitys.SponsorFineFlowActivity;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewFineFragment extends BaseFragment implements View.OnClickListener {
    // 是否是最后一页的结果
    private boolean lastPage;
    /**
     * The four BindView fields are filled by the generated binder and nulled again when it
     * unbinds.
     */
    @BindView(R.id.location_ll_new_sxp)
    LinearLayout mLocation;
    @BindView(R.id.showlocal_tv_new_sxp)
    TextView mLocationTv;
    @BindView(R.id.shot_refresh_lv)
    PullToRefreshListView mRefreshLv;
    @BindView(R.id.rightnow_shot_tv)
    TextView mRightNowShotTv;
    // 定位后的城市ID
    private String cityId;
    private ActivityCardAdapter activityAdapter;
    private RecyclerView pagerRv;
    private TextView title1Tv;
    private SuixinPaiAdapter suixinPaiAdapter;
    private TextView shotedOrderTv;
    LinearLayout serviceItemLayout;
    /**
     * Next page to request: reset to 1 on pull-down and on event types 29 and 48, and incremented
     * after every code 200 answer, even one with an empty list.
     */
    private int page = 1;
    /**
     * Both lists are owned here and handed to their adapters; they are only cleared and refilled,
     * never replaced, so each adapter shows the change after notifyDataSetChanged.
     */
    private List<SuixinPaiInfo> suixinPaiList = new ArrayList<>();
    private List<ActivitysBean> activitysList = new ArrayList<>();
    /**
     * Passed to every row holder the list adapter creates; it is not sent with the request.
     */
    private int pageSize = 26;
    private TextView priceTv;
    private TextView hourTv;
    private TextView truingPicTv;
    private TextView makeupTv;
    // 分割的服务项内容
    private String serviceItems;

    /**
     * 此界面不用管是否登录
     */
    private void requestFineList(final int pageNo) {
        // Read again on each request, so a newly stored city applies to the next refresh. With no
        // city no request is sent, but the spinner still has to be closed or it would stay open;
        // that is done through AsyncRun instead of inline.
        cityId = PreferenceStore.getInstance(context).getString("ucityId");
        if (TextUtils.isEmpty(cityId)) {
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    mRefreshLv.onRefreshComplete();
                }
            });
            return;
        }
        Log.d("NewFineFragment", "requestNewSxpInfo: cityId:" + cityId);
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks below may touch views. The spinner is closed on completion and on error alike.
        RetrofitManager.getInstance().getApiService().listEssenceHome(cityId, pageNo)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    public void onResult(BaseResult result) {
                        super.onNext(result);
                        handleFineHomeResult(result, pageNo);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mRefreshLv.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLv.onRefreshComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to BaseResult and sent through onResult, which
                        // passes it to the base onNext before handling it.
                        onResult((BaseResult) o);
                    }
                });
    }

    /**
     * Example: a pull-up with page 3 gets code 200 and 10 past works; they are appended to
     * suixinPaiList, lastPage takes the answer's flag and page becomes 4. Code 300 only sets
     * lastPage and leaves page and both lists as they were; any other code changes nothing but the
     * service labels.
     */
    private void handleFineHomeResult(BaseResult result, int pageNo) {
        Log.d("NewFineFragment", "getFineHome: " + result.toString());
        // An answer without data (the end-of-list code may come so) leaves the header as it is.
        FineHomeInfo info = GsonUtils.fromJson(String.valueOf(result.getData()), FineHomeInfo.class);
        //处理图片服务项
        if (info != null) showServiceItems(info);

        int code = result.getCode();
        //没有更多数据
        if (code == 300) {
            lastPage = true;
        } else if (code == 200) {
            List<ActivitysBean> activitys = info.getActivitys();
            lastPage = result.isLastPage();
            // The activity strip is only updated from page 1; later pages ignore their activitys.
            // An empty strip hides its title and the RecyclerView but leaves the old items in
            // activitysList.
            if (pageNo == 1) {
                if (activitys.size() > 0) {
                    title1Tv.setVisibility(View.VISIBLE);
                    pagerRv.setVisibility(View.VISIBLE);
                    if (activitysList.size() > 0) {
                        activitysList.clear();
                    }
                    activitysList.addAll(activitys);
                    activityAdapter.notifyDataSetChanged();
                } else {
                    title1Tv.setVisibility(View.GONE);
                    pagerRv.setVisibility(View.GONE);
                }
            }
            List<SuixinPaiInfo> essencePastWork = info.getEssencePastWork();
            // An empty later page leaves the list and the header label untouched, and an empty
            // page 1 clears them; page still advances below.
            if (essencePastWork.size() > 0) {
                if (pageNo == 1) {
                    shotedOrderTv.setVisibility(View.VISIBLE);
                    if (suixinPaiList.size() > 0) {
                        suixinPaiList.clear();
                    }
                }
                suixinPaiList.addAll(essencePastWork);
                suixinPaiAdapter.notifyDataSetChanged();
            } else if (pageNo == 1) {
                shotedOrderTv.setVisibility(View.GONE);
                suixinPaiList.clear();
                suixinPaiAdapter.notifyDataSetChanged();
            }
            // Advancing here, even after an empty page, means the next pull-up asks for the page
            // after the one just received.
            page++;
        }

    }

    /**
     * Splits on a literal '|'; the escape is needed because split takes a regex, where a bare | is
     * an alternation. The labels are filled in the order price, hour, truing picture, makeup; with
     * "a|b|c" the first three are set and the index error on the fourth is caught, leaving
     * makeupTv as it was. serviceItems keeps the whole unsplit string for onClick.
     */
    private void showServiceItems(FineHomeInfo info) {
        // 条目分割符'|'
        serviceItems = info.getFirstImageServiceContent();
        String[] parts = serviceItems.split("\\|");
        try {
            priceTv.setText(parts[0]);
            hourTv.setText(parts[1]);
            truingPicTv.setText(parts[2]);
            makeupTv.setText(parts[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新数据
     */
    private void triggerRefresh() {
        // The mode is set before setRefreshing so the refresh starts from the top of the list.
        mRefreshLv.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshLv.setRefreshing();
    }

    @Override
    public void onClick(View v) {
        // Not logged in: open the login screen. Logged in: post the unsplit service string as a
        // sticky type 51 event, so SponsorFineFlowActivity can still receive it after it starts
        // and registers, then open that activity.
        if (mRightNowShotTv == v) {
            if (!PreferenceStore.getInstance(context).getBoolean("loginStatus")) {
                NavigationUtils.startActivity(context, PreLoginActivity.class);
            } else {// 发送服务项信息
                Bundle bundle = new Bundle();
                bundle.putString("serviceItems", serviceItems);
                EventBus.getDefault().postSticky(EventMessage.create(51, bundle));
                NavigationUtils.startActivity(context, SponsorFineFlowActivity.class);
            }
        }
        if (v == mLocation) {
            // The type extra "user" is passed to the city picker.
            Intent intent = new Intent(context, CityPickerActivity.class);
            intent.putExtra("type", "user");
            startActivity(intent);
        }
    }

    //根据定位情况显示文字，并手动刷新
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage eventMessage) {
        // Sticky, so the latest event of each type posted before this fragment registered is still
        // delivered on registration. Types 29 and 48 also set page to 1; type 1 refreshes without
        // it; type 35 only updates the label and shows a toast. Type 48 carries the page index
        // NewShotFragment selected, and 3 is this fragment's index in that pager's list, so paging
        // to it refreshes the list.
        if (eventMessage.getType() == 29) {
            //定位成功
            triggerRefresh();
            //获取城市信息更新文字
            updateLocationText();
            page = 1;
            Log.d("NewFineFragment", "onEvent:LocationSuccuss11111 ");

        } else if (eventMessage.getType() == 1) {
            Log.d("NewFineFragment", "onEvent: CityEvent222222" + this.toString());
            updateLocationText();
            triggerRefresh();

        } else if (eventMessage.getType() == 35) {
            updateLocationText();
            ToastUtils.showLong(context, "定位失败,请手动定位");
        } else if (eventMessage.getType() == 48) {
            if (eventMessage.getData().getInt("position") == 3) {
                triggerRefresh();
                updateLocationText();
                page = 1;
            }
        }
    }

    /**
     * Builds the header once, attaches it to the inner ListView and wires the horizontal activity
     * strip to activitysList.
     */
    private void initHeader() {
        View headerView = View.inflate(context, R.layout.header_fineshotfragment, null);
        shotedOrderTv = (TextView) headerView.findViewById(R.id.new_shoted_order_tv);
        serviceItemLayout = (LinearLayout) headerView.findViewById(R.id.fine_home_service_item_ll);
        title1Tv = (TextView) headerView.findViewById(R.id.title1_new_fine_tv);
        priceTv = (TextView) headerView.findViewById(R.id.price_tv);
        hourTv = (TextView) headerView.findViewById(R.id.hour_tv);
        truingPicTv = (TextView) headerView.findViewById(R.id.truing_pic_tv);
        makeupTv = (TextView) headerView.findViewById(R.id.makeup_tv);

        pagerRv = (RecyclerView) headerView.findViewById(R.id.pager_new_fine);
        mRefreshLv.getRefreshableView().addHeaderView(headerView);
        activityAdapter = new ActivityCardAdapter(context, activitysList);
        pagerRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        pagerRv.setAdapter(activityAdapter);

        pagerRv.addItemDecoration(new ItemSpaceDecoration(context, 0));
        // After a user drag ends, snaps the strip so one card is centred. The flag is set only by
        // dragging, so the idle state reached after the snap's own smoothScrollBy does not snap
        // again.
        pagerRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean scrolledByUser = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolledByUser = true;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!scrolledByUser) return;
                    scrolledByUser = false;
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //获取第一个可见Item位置
                    int firstVisableItem = llm.findFirstVisibleItemPosition();
                    //获取最后一个可见Item位置
                    int lastVisableItem = llm.findLastVisibleItemPosition();

                    Log.d("NewFineFragment", "onScrollStateChanged: firstPos = " + firstVisableItem + "    lastPos = " +
                            lastVisableItem);
                    int screenWidth = AppUtils.getScreenWidth((Activity) context);

                    View view = llm.findViewByPosition(firstVisableItem);
                    if (view != null) {
                        //第一个不完全显示，再滑回去，当剩余部分大于半边的时候，滑回去，小于半边的时候让其继续滑出屏幕
                        //第一个不完全显示，再滑出屏幕，当露出部分大于半边的时候，滑出去，小于半边的时候让其继续滑回屏幕
                        if (view.getRight() + 10 > screenWidth / 2) {
                            int i = screenWidth - (screenWidth - view.getWidth()) / 2 - view.getRight();
                            pagerRv.smoothScrollBy(-i, 0);
                        } else {
                            int i = view.getRight() - (screenWidth - llm.findViewByPosition(firstVisableItem + 1).getWidth()) / 2;
                            pagerRv.smoothScrollBy(i, 0);
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }


    /**
     * Uses the same preferences store as requestFineList, but reads the city name key rather than
     * the id.
     */
    private void updateLocationText() {
        String cityName = PreferenceStore.getInstance(context).getString("ucityName");
        if (TextUtils.isEmpty(cityName)) {
            mLocationTv.setText("定位失败");
        } else {
            mLocationTv.setText(cityName);
        }
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_birthshot, null);
    }

    @Override
    public void initData() {
        // The list adapter and pull listeners are set here; a refresh starts at once only when the
        // stored systemLocationSuccess value is nonzero, otherwise the list waits for a location
        // event.
        mRightNowShotTv.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        suixinPaiAdapter = new SuixinPaiAdapter(suixinPaiList);
        mRefreshLv.setAdapter(suixinPaiAdapter);
        mRefreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestFineList(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With lastPage set a pull-up only shows a toast and closes the spinner. A
                // pull-down does not clear lastPage; only a later code 200 answer whose flag is
                // false does.
                if (lastPage) {
                    ToastUtils.showShort(context, "没有更多啦");
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLv.onRefreshComplete();
                        }
                    });
                } else {
                    requestFineList(page);
                }
            }
        });

        //根据定位成功情况决定是否刷新
        if (PreferenceStore.getInstance(context).getInt("systemLocationSuccess") != 0) {
            updateLocationText();
            triggerRefresh();
        }


    }

    @Override
    public void initViews() {
        initHeader();
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * List adapter over suixinPaiList; every row holder it creates gets the context and pageSize.
     */
    private class SuixinPaiAdapter extends BaseListAdapter<SuixinPaiInfo> {
        public SuixinPaiAdapter(List<SuixinPaiInfo> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new SuixinPaiHolder(context, pageSize);
        }
    }
}

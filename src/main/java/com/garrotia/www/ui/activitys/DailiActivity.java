/*
 * Lists agent records from the listMyAgents call in a pull-to-refresh list, under a header line
 * that gives an agent count against a target count. A pull down resets pageIndex to 1 and fetches
 * the counts first; only a 200 answer there fills the header and goes on to load page 1. Each
 * successful page call appends its rows to dataList, which the adapter shares, and advances
 * pageIndex, so a pull up fetches the next page until the server flags the last one. Code 213
 * opens the pre-login screen and other codes toast the server message.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.AgentItem;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.AgentCountInfo;
import com.garrotia.www.bean.DailiBean;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 代理页面
 */
public class DailiActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.refresh_daili)
    PullToRefreshListView refreshListView;
    private Context context;
    /**
     * Next page to request. A pull down sets it to 1, and each successful page adds one, so after
     * page 1 loads it holds 2.
     */
    private int pageIndex;
    private ListView listView;
    private View headerView;
    private TextView headerText;
    private DailiAdapter adapter;
    /**
     * Server's last-page flag from the most recent successful page; a pull up checks it before
     * asking for more.
     */
    private boolean lastPage;
    /**
     * Backing list the adapter displays. appendData mutates this same instance, so replacing it
     * after the adapter is built would leave the adapter showing the old list.
     */
    private List<DailiBean.DataBean> dataList = new ArrayList<>();

    /**
     * Ends the refresh indicator first in both callbacks. The parameter only chooses the requested
     * page. On 200 the rows are appended before the field pageIndex grows, because appendData
     * reads the field to decide whether to clear: on a pull down the field is 1, old rows are
     * dropped, page 1 is added, and then the field becomes 2.
     */
    private void loadPage(int pageIndex) {
        RetrofitManager.getInstance().getApiService().listMyAgents(pageIndex).enqueue(new Callback<DailiBean>() {
                    @Override
                    public void onResponse(Call<DailiBean> call, Response<DailiBean> response) {
                        refreshListView.onRefreshComplete();
                        DailiBean body = response.body();
                        if (body == null) {
                            Log.e("DailiActivity", "onResponse: ", new Throwable("MyAgentInfo is null"));
                            return;
                        }
                        // parseInt needs a numeric code string; any other value throws
                        // NumberFormatException.
                        int code = Integer.parseInt(body.getCode());
                        if (code == 200) {
                            lastPage = body.isLastPage();
                            appendData(body);
                            DailiActivity.this.pageIndex += 1;
                        } else if (code == 213) {
                            // 跳转到登录页面
                            NavigationUtils.startActivity(DailiActivity.this, PreLoginActivity.class);
                        } else {
                            ToastUtils.show(DailiActivity.this, body.getMessage());
                        }
                        Log.d("DailiActivity", "getMyAgent return:" + body.getCode() + body.getMessage());
                    }

                    @Override
                    public void onFailure(Call<DailiBean> call, Throwable t) {
                        refreshListView.onRefreshComplete();
                        ErrorHelper.handleError(t);
                    }
                }
        );
    }

    /**
     * Fills the header from R.string.dailips with two integers, the agent count and then the
     * target count, both parsed from strings.
     */
    private void showAgentCount(AgentCountInfo info) {
        headerText.setText(String.format(getString(R.string.dailips), Integer.parseInt(info.getData().getAgentCount()), Integer.parseInt(info.getData().getAgentTargetAgentCount())));
    }

    /**
     * Clears first only while the field pageIndex is still 1, so page 1 replaces earlier rows and
     * later pages are appended. It then tells the adapter to redraw.
     */
    private void appendData(DailiBean myAgentInfo) {
        if (this.pageIndex == 1) {
            dataList.clear();
        }
        dataList.addAll(myAgentInfo.getData());
        adapter.notifyDataSetChanged();
    }

    /**
     * First step of a pull down. On success it leaves the refresh indicator running and hands over
     * to loadPage, which ends it. Every other path, including a null body, ends the indicator here
     * because no page load follows.
     */
    private void loadAgentCount() {
        RetrofitManager.getInstance().getApiService().getMyAgent().enqueue(new Callback<AgentCountInfo>() {
                    @Override
                    public void onResponse(Call<AgentCountInfo> call, Response<AgentCountInfo> response) {
                        AgentCountInfo info = response.body();
                        if (info == null) {
                            refreshListView.onRefreshComplete();
                            Log.e("DailiActivity", "onResponse: ", new Throwable("agentcountinfo is null"));
                            return;
                        }
                        int code = Integer.parseInt(info.getCode());
                        if (code == 200) {
                            showAgentCount(info);
                            loadPage(pageIndex);
                        } else if (code == 213) {
                            refreshListView.onRefreshComplete();
                            // 跳转到登录页面
                            NavigationUtils.startActivity(DailiActivity.this, PreLoginActivity.class);
                        } else {
                            refreshListView.onRefreshComplete();
                            ToastUtils.show(DailiActivity.this, info.getMessage());
                        }
                        Log.d("DailiActivity", "getAgentCount return:" + info.getCode() + "  " + info.getMessage());
                    }

                    @Override
                    public void onFailure(Call<AgentCountInfo> call, Throwable t) {
                        refreshListView.onRefreshComplete();
                        ErrorHelper.handleError(t);
                    }
                }
        );
    }

    @Override
    public View createContentView() {
        // Kept for DailiAdapter rows and the refresh label, which both need a Context, so this
        // must run before either uses it.
        context = this;
        return View.inflate(this, R.layout.activity_daili, null);
    }

    @Override
    public void initData() {
        // The adapter wraps whatever dataList instance exists at this moment; later appends reach
        // the screen through notifyDataSetChanged.
        adapter = new DailiAdapter(dataList);
        listView.setAdapter(adapter);
        initRefreshLabels();
        // 监听刷新状态
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pageIndex = 1;
                loadAgentCount();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Past the last page nothing is requested. The indicator is ended through
                // AsyncRun.run instead of inline inside this listener.
                if (lastPage) {
                    ToastUtils.show(DailiActivity.this, "没有更多啦");
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            refreshListView.onRefreshComplete();
                        }
                    });
                } else {
                    loadPage(pageIndex);
                }
            }
        });
        // With the mode set to PULL_FROM_START, the refresh started on the next line counts as a
        // pull down, which the listener handles by resetting pageIndex to 1 and loading the
        // counts.
        refreshListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setRefreshing();

    }

    /**
     * 设置下拉刷新的文字
     */
    private void initRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        //设置刷新时的文字
        String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);

        ILoadingLayout proxy = refreshListView.getLoadingLayoutProxy();
        proxy.setPullLabel("你可劲拉，拉...");
        proxy.setRefreshingLabel("好嘞，正在刷新...");
        proxy.setReleaseLabel("你敢放，我就敢刷新...");
        proxy.setLastUpdatedLabel(label);
    }

    @Override
    public void initViews() {
        backIv.setOnClickListener(this);

        // This list replaces the field initializer's. The adapter built in initData must wrap this
        // instance, so initData has to run after initViews.
        dataList = new ArrayList<>();
        initHeader();
    }

    private void initHeader() {
        // The header goes into the inner ListView, so it scrolls with the rows, and item positions
        // in that list are shifted by one.
        listView = refreshListView.getRefreshableView();
        headerView = View.inflate(this, R.layout.header_daili, null);
        headerText = (TextView) headerView.findViewById(R.id.agent_detail_tv);
        // Before Android 4.4, addHeaderView only works when called before setAdapter, which
        // initData calls.
        listView.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Row views are AgentItem instances built with context, so context must already be set when
     * the list first draws.
     */
    private class DailiAdapter extends BaseListAdapter<DailiBean.DataBean> {
        public DailiAdapter(List<DailiBean.DataBean> dataList) {
            super(dataList);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new AgentItem(context);
        }
    }
}

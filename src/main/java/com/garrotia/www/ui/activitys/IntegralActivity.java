/*
 * Shows the user's points history in a pull-to-refresh list that loads pages from the server.
 * initViews wires the list to an adapter over dataList and sets up both pull directions: pull-down
 * and onResume reload from page 1, and pull-up asks for the next page unless lastPage is set.
 * Every request goes through loadIntegral, whose success path passes the body to showIntegral,
 * which replaces or extends dataList and updates the points total. The page field is shared state,
 * moved before each request and read again when the response arrives.
 */
package com.garrotia.www.ui.activitys;

import android.app.Dialog;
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
import com.garrotia.www.adapter.IntegralAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.IntegralBean;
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
 * 积分明细 实体类IntegralBean
 */
public class IntegralActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回键
     */
    @BindView(R.id.back)
    ImageView backIv;
    /**
     * 积分规则
     */
    @BindView(R.id.integral_rule)
    TextView integralRule;

    /**
     * PTR刷新
     */
    @BindView(R.id.integral_lv)
    PullToRefreshListView refreshListView;

    @BindView(R.id.num_integral)
    TextView numIntegral;

    /**
     * Set from each non-empty response; while it is true, pull-up shows a message instead of
     * sending a request.
     */
    private boolean lastPage;

    private IntegralAdapter adapter;
    /**
     * Pull-down and resume request page 1. The field holds 0 until then.
     */
    private int page;
    /**
     * The same list object is passed to the adapter's constructor, and showIntegral changes it in
     * place before notifying the adapter.
     */
    private List<IntegralBean.DataBean> dataList;

    private Context context;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_integral, null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        context = this;
        backIv.setOnClickListener(this);
        integralRule.setOnClickListener(this);
        dataList = new ArrayList<>();
        adapter = new IntegralAdapter(this, dataList);
        refreshListView.setAdapter(adapter);
        // BOTH enables pull-down (reload page 1) and pull-up (next page) through the
        // OnRefreshListener2 below.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullLabels();
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadIntegral(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The widget is already in its refreshing state from the gesture, so it still has
                // to be completed even though no request is sent.
                if (lastPage) {
                    ToastUtils.show(context, "没有更多数据啦");
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            refreshListView.onRefreshComplete();
                        }
                    });
                    return;
                }
                // Incremented before the request; a failed request rolls it back.
                page++;
                loadIntegral(page);

            }
        });


    }

    /**
     * PullToRefresh下拉刷新
     */
    private void setPullLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // The last-updated label holds the time the labels were set in initViews, not the time of
        // any later refresh.
        String label = DateUtils.formatDateTime
                (context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout proxy = refreshListView.getLoadingLayoutProxy();
        proxy.setPullLabel("你可劲拉，拉...");
        proxy.setRefreshingLabel("好嘞，正在刷新...");
        proxy.setReleaseLabel("你敢放，我就敢刷新...");
        proxy.setLastUpdatedLabel(label);
    }

    /**
     * 获取积分明细
     */
    private void loadIntegral(final int pageIndex) {

        RetrofitManager.getInstance().getApiService().getPhotographerLevelStream(pageIndex).enqueue(new Callback<IntegralBean>() {
            @Override
            public void onFailure(Call<IntegralBean> call, Throwable t) {
                refreshListView.onRefreshComplete();
                // Rolls back the increment from pull-up: a failed page 3 leaves page at 2, so the
                // next pull-up asks for 3 again; a failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                ErrorHelper.handleError(t);

            }

            @Override
            public void onResponse(Call<IntegralBean> call, Response<IntegralBean> response) {
                IntegralBean body = response.body();
                refreshListView.onRefreshComplete();
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        showIntegral(body);
                    }
                    // Code 213 opens PreLoginActivity; any code other than 200 or 213 is dropped
                    // without a message.
                    if (response.body().getCode() == 213) {
                        NavigationUtils.startActivity(IntegralActivity.this, PreLoginActivity.class);
                    }
                }

            }
        });

    }

    /**
     * 通知adapter更新数据
     */
    private void showIntegral(IntegralBean body) {
        // An empty or missing first page hides the whole list; an empty page leaves lastPage and
        // dataList unchanged.
        if (body.getData() == null || body.getData().size() == 0) {
            if (page == 1) {
                refreshListView.setVisibility(View.GONE);
            }
        } else {
            lastPage = body.isLastPage();
            // Page 1 replaces the list and later pages append; for example, page 2 with 10 rows on
            // top of page 1's 10 leaves dataList holding 20.
            if (page == 1) {
                dataList.clear();
            }
            // Undoes a GONE set by an earlier empty first page.
            refreshListView.setVisibility(View.VISIBLE);
            dataList.addAll(body.getData());
            adapter.notifyDataSetChanged();
            // The total shown comes from the first row of the page just received, so each page
            // overwrites it.
            numIntegral.setText( "" + body.getData().get(0).getMyLevel() + "积分");
        }
    }


    private Dialog dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回上一页
            case R.id.back:
                finish();
                break;
            //积分规则
            case R.id.integral_rule:
                NavigationUtils.startActivity(this, NeedKnowActivity.class);
                break;
            case R.id.iknow_btn_dialog:
                dialog.dismiss();
                break;
        }
    }

    @Override
    protected void onResume() {

        // On every resume this forces pull-from-start mode and the refreshing state, then reloads
        // from page 1, which replaces the list.
        refreshListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // setRefreshing(true) shows the header spinner before the request; loadIntegral's
        // callbacks end it with onRefreshComplete.
        refreshListView.setRefreshing(true);
        page = 1;
        loadIntegral(page);
        super.onResume();
    }
}

/*
 * Lists the user's income and withdrawal records page by page in a pull-to-refresh list, with the
 * totals shown above it. requestIncomeDetail sends a page number. IncomeCallback ends the refresh
 * animation and, on a "200" code, passes the result to showIncomeDetail, which replaces or appends
 * rows and advances pageIndex. RefreshListener resets pageIndex to 1 on pull down, asks for
 * pageIndex on pull up, and uses lastPage to stop pull up.
 */
package com.garrotia.www.ui.activitys;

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
import com.garrotia.www.adapter.IncomeDetailAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.IncomeDetailBean;
import com.garrotia.www.bean.RedPacketHomeInfo;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收入详情
 */
public class IncomeDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView backIv;

    @BindView(R.id.refresh_income_detail)
    PullToRefreshListView refreshListView;

    @BindView(R.id.in_out_money)
    TextView inOutMoney;

    private IncomeDetailAdapter adapter;
    private List<RedPacketHomeInfo.DetailBean> details;
    /**
     * Next page to request, starting at 1, and raised after each non-empty page. After page 1
     * loads it is 2, so pull up asks for page 2.
     */
    int pageIndex = 1;
    /**
     * Taken from the latest non-empty page; while it is true, pull up only shows a toast.
     */
    boolean lastPage;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_income_detail, null);
    }

    @Override
    public void initData() {
        // The first load asks for page 1.
        requestIncomeDetail(pageIndex);
    }

    @Override
    public void initViews() {
        backIv.setOnClickListener(this);
        // details is the adapter's row list; showIncomeDetail clears and appends to this same
        // instance.
        details = new ArrayList<>();
        adapter = new IncomeDetailAdapter(this, details);
        refreshListView.setAdapter(adapter);
        // BOTH enables pull down and pull up, which map to the two methods of RefreshListener.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        initRefreshLabels();
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        initEmptyView();
    }

    private void initEmptyView() {
    }

    private void requestIncomeDetail(int pageIndex) {
        RetrofitManager.getInstance().getApiService().getIncomeDetail(pageIndex).enqueue(new IncomeCallback(this));
    }

    private void initRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // The last-updated label is fixed to the moment the labels are set, with the date and time
        // abbreviated.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout proxy = refreshListView.getLoadingLayoutProxy();
        proxy.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        proxy.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        proxy.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示
        proxy.setLastUpdatedLabel(label);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * An empty first page hides the whole list. Page 1 replaces the rows, later pages append, and
     * lastPage updates only on non-empty pages.
     */
    private void showIncomeDetail(IncomeDetailBean detailBean) {
        if (detailBean.getData() != null) {
            // Totals update whenever data is present, even when its detail list is empty.
            inOutMoney.setText("收入" + detailBean.getData().getTotalEarnMoney() + "元 · 提现" + detailBean.getData().getTotalWithDrawMoney() + "元");
        }
        // On a later page, null data or an empty list changes nothing, so the rows already shown
        // stay.
        if (detailBean.getData() == null || detailBean.getData().getDetail().size() == 0) {
            if (pageIndex == 1) {
                refreshListView.setVisibility(View.GONE);
            }
        } else {
            lastPage = detailBean.isLastPage();
            if (pageIndex == 1) {
                details.clear();
            }
            // Shows the list again after an earlier empty first page hid it.
            refreshListView.setVisibility(View.VISIBLE);
            details.addAll(detailBean.getData().getDetail());
            adapter.notifyDataSetChanged();
            pageIndex++;

        }
    }


    /**
     * Shows a received page and ends the refresh either way.
     */
    private static class IncomeCallback implements Callback<IncomeDetailBean> {
        private final IncomeDetailActivity activity;

        IncomeCallback(IncomeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<IncomeDetailBean> call, Response<IncomeDetailBean> response) {
            // The refresh ends before anything else, so the indicator stops on every response.
            activity.refreshListView.onRefreshComplete();
            IncomeDetailBean bean = response.body();
            // This bean's code is compared as the string "200".
            if (bean != null && "200".equals(bean.getCode())) {
                activity.showIncomeDetail(bean);
            } else {
                ToastUtils.show(activity, bean == null ? "加载失败" : bean.getMessage());
            }
        }

        @Override
        public void onFailure(Call<IncomeDetailBean> call, Throwable t) {
            activity.refreshListView.onRefreshComplete();
            ToastUtils.show(activity, "网络异常，请稍后重试");
        }
    }

    /**
     * Pull down reloads from page 1; pull up loads the next page unless the last one is shown.
     */
    private static class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private final IncomeDetailActivity activity;

        RefreshListener(IncomeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Resetting to 1 makes showIncomeDetail clear the rows when the answer arrives.
            activity.pageIndex = 1;
            activity.requestIncomeDetail(activity.pageIndex);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (activity.lastPage) {
                ToastUtils.show(activity, "没有更多数据啦");
                // onRefreshComplete is posted, so it runs on a later pass of the message queue
                // after this refresh callback returns.
                refreshView.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.refreshListView.onRefreshComplete();
                    }
                });
            } else {
                // Uses pageIndex as it stands, which the last shown page already advanced to the
                // next page number.
                activity.requestIncomeDetail(activity.pageIndex);
            }
        }
    }
}

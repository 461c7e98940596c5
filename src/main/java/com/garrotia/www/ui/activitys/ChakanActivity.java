/*
 * Shows a paged list of wallet transactions in a pull-to-refresh list. initViews sets up an empty
 * list shared with the adapter, and initData requests page 1. A pull-down resets to page 1, and a
 * pull-up moves on to the next page. A successful response with code 200 replaces the list on page
 * 1 and appends on later pages. page is the state shared by the refresh handlers and the network
 * callback.
 */
package com.garrotia.www.ui.activitys;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter.JiaoyiAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.JiaoyiBean;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChakanActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.back_iv)
    RelativeLayout backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.list_lv_chankanmore)
    PullToRefreshListView mListView;
    /**
     * One-based number of the page to request next; sent as a string.
     */
    private int page = 1;
    /**
     * The same list object the adapter was given, so changing it in place and notifying the
     * adapter is enough to redraw.
     */
    private List<JiaoyiBean.DataBean.TransactionsBean> transactions;
    private JiaoyiAdapter adapter;


    @Override
    public void onClick(View v) {
        // Only the back control is handled; other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }


    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_chakanmore, null);
    }

    @Override
    public void initData() {
        loadTransactions();
    }

    @Override
    public void initViews() {
        backIv.setOnClickListener(this);
        titleTv.setText("交易记录");
        shareIv.setVisibility(View.INVISIBLE);
        shareIv.setVisibility(View.INVISIBLE);
        transactions = new ArrayList<>();
        adapter = new JiaoyiAdapter(this, transactions);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(this);
        //仅支持下拉刷新
        mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    //请求网络
    private void loadTransactions() {
        // The request is asynchronous; the callbacks below update the list and page once it
        // completes.
        RetrofitManager.getInstance().getApiService().getWalletDetail(page + "").enqueue(new Callback<JiaoyiBean>() {
            @Override
            public void onResponse(Call<JiaoyiBean> call, Response<JiaoyiBean> response) {
                // Called in both callbacks so the refresh indicator stops whether or not data
                // arrived.
                mListView.onRefreshComplete();
                // A null body or any code other than 200 leaves the list and page as they were.
                if (null != response.body() && response.body().getCode() == 200) {
                    appendTransactions(response.body());
                }
            }

            @Override
            public void onFailure(Call<JiaoyiBean> call, Throwable t) {
                mListView.onRefreshComplete();
                // Undoes the increment from a pull-up, so if page 3 fails page goes back to 2 and
                // the next pull-up asks for 3 again.
                page--;
                ErrorHelper.handleError(t);
            }
        });
    }

    //把获取的数据加载到页面上
    private void appendTransactions(JiaoyiBean jiaoyiBean) {
        if (jiaoyiBean.getData() != null && jiaoyiBean.getData().getTransactions() != null) {
            // Page 1 means a fresh load, so earlier rows are dropped before the new ones are
            // added.
            if (page == 1) {
                transactions.clear();
            }
            transactions.addAll(jiaoyiBean.getData().getTransactions());
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        setRefreshLabels();
        page = 1;
        loadTransactions();
    }


    //设置下拉刷新和下拉加载更多正在刷新时文本的内容
    private void setRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // The current time, with date and abbreviated names, becomes the "last updated" text shown
        // under the pull header.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy();
        // The labels are set again on each pull-down, so the timestamp follows the latest refresh.
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示
        startLabels.setLastUpdatedLabel(label);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advanced before the request; onFailure steps it back if the load fails.
        page++;
        loadTransactions();
    }


}

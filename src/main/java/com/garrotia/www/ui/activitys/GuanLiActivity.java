/*
 * Shows a pull-to-refresh list of items fetched from the API, with a header line that gives the
 * item count and the sum of their work counts. Both pull directions call loadGuanliList. Its
 * callback clears and refills dataList, which the adapter shares, and then rewrites the header.
 * Pulling up makes no request once the last response set lastPage. onResume puts the list into the
 * refreshing state from the top edge each time the screen comes back. The callback uses adapter,
 * uploadNumTv and titleFormat, so initViews must run before any response arrives.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.GuanliItemHolder;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.GuanliListInfo;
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

public class GuanLiActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.upload_other)
    RelativeLayout mAddTypeRl;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.type_lv_guanli)
            PullToRefreshListView refreshListView;

    /**
     * Set from each successful response. When it is true, a pull up shows a toast and ends the
     * refresh instead of sending a request.
     */
    private boolean lastPage;
    private ListView listView;
    /**
     * The adapter holds this same list instance. It is therefore cleared and refilled in place and
     * never reassigned, and notifyDataSetChanged makes the ListView read it again.
     */
    private List<GuanliListInfo.DataBean> dataList = new ArrayList<>();
    private TextView uploadNumTv;
    /**
     * Format string with two integer slots, filled with the item count and the total work count.
     * initViews first fills it with 0 and 0.
     */
    private String titleFormat;
    /**
     * Set in createContentView so that the inner adapter can pass it to each new GuanliItemHolder.
     */
    private Context context;

    @Override
    public View createContentView() {
        context = this;
        return View.inflate(this, R.layout.activity_guanli, null);
    }

    @Override
    public void initData() {
        mAddTypeRl.setOnClickListener(this);
        setRefreshLabels();
        listView = refreshListView.getRefreshableView();
    }

    private GuanliListAdapter adapter;

    /**
     * Adapter over dataList. Every row view holder it needs is a new GuanliItemHolder built with
     * the activity context.
     */
    class GuanliListAdapter extends BaseListAdapter<GuanliListInfo.DataBean> {

        public GuanliListAdapter(List<GuanliListInfo.DataBean> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new GuanliItemHolder(context);
        }
    }


    @Override
    public void initViews() {
        listView = refreshListView.getRefreshableView();
        View headerView = View.inflate(this, R.layout.header_guanli, null);
        // The header is added before setAdapter, which older Android versions require for a header
        // to appear.
        listView.addHeaderView(headerView);

        mBackRl.setOnClickListener(this);
        adapter = new GuanliListAdapter(dataList);
        refreshListView.setOnRefreshListener(this);
        listView.setAdapter(adapter);

        uploadNumTv = (TextView) headerView.findViewById(R.id.upload_num);
        titleFormat = getString(R.string.guanlititlestr);
        uploadNumTv.setText(String.format(titleFormat, 0, 0));
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent, but they compare against different views, so at most one
        // of them matches.
        if (v == mAddTypeRl) {
            NavigationUtils.startActivity(this, UploadNewtypeActivity.class);
        }
        if (v == mBackRl) {
            finish();
        }

    }


    /**
     * Requests the whole list asynchronously. No page parameter is sent, so both pull directions
     * replace the list rather than append to it. Each callback path ends the refresh animation.
     */
    private void loadGuanliList() {

        Call<GuanliListInfo> listInfoCall = RetrofitManager.getInstance().getApiService().getServableTabs();
        listInfoCall.enqueue(new Callback<GuanliListInfo>() {
            @Override
            public void onFailure(Call<GuanliListInfo> call, Throwable throwable) {

                ErrorHelper.handleError(throwable);
                // The refresh also ends on failure, so the loading header does not keep spinning
                // after a network error.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(Call<GuanliListInfo> call, Response<GuanliListInfo> response) {

                // The refresh ends before the body is checked, so a null body or an error code
                // still stops the spinner.
                refreshListView.onRefreshComplete();
                GuanliListInfo info = response.body();
                // Retrofit gives a null body for non-2xx responses. The response is then only
                // logged, and the list and header keep their previous values.
                if (info == null) {
                    Log.e("GuanLiActivity", "onResponse: ", new Throwable("info is null"));
                } else {
                    // Code 200 replaces the data, 213 opens the login screen and closes this one,
                    // and any other code shows the server message as a toast.
                    if (info.getCode() == 200) {
                        lastPage = info.isLastPage();
                        if (dataList.size() > 0)
                            dataList.clear();
                        dataList.addAll(info.getData());
                        adapter.notifyDataSetChanged();

                        // Example: three items with work counts 2, 0 and 5 produce header numbers
                        // 3 and 7.
                        int workNum = 0;
                        for (int i = 0; i < info.getData().size(); i++) {
                            workNum = workNum + info.getData().get(i).getWorkNum();
                        }
                        uploadNumTv.setText(String.format(titleFormat, info.getData().size(), workNum));

                    } else if (info.getCode() == 213) {
                        NavigationUtils.startActivity(GuanLiActivity.this, PreLoginActivity.class);
                        GuanLiActivity.this.finish();
                    } else {
                        ToastUtils.showToast(GuanLiActivity.this, info.getMessage());
                    }

                    Log.d("GuanLiActivity", "onResponse() returned: " + info.getCode() + info.getMessage());
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadGuanliList();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // On the last page the refresh is ended through AsyncRun instead of being called inline in
        // this listener, and no request is sent.
        if (lastPage) {
            ToastUtils.showToast(BaseApp.getContext(), "没有更多数据啦");
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            });
            return;
        } else
            loadGuanliList();

    }

    /**
     * Sets the pull, refreshing and release texts of the loading layout. It stamps the
     * last-updated label with the current date and time, abbreviated. The label is computed only
     * when this method runs from initData, so it keeps showing that moment.
     */
    private void setRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout headerLayout = refreshListView.getLoadingLayoutProxy();
        headerLayout.setPullLabel("你可劲拉，拉...");
        headerLayout.setRefreshingLabel("好嘞，正在刷新...");
        headerLayout.setReleaseLabel("你敢放，我就敢刷新...");
        headerLayout.setLastUpdatedLabel(label);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from UploadNewtypeActivity. It forces the
        // start-edge mode and shows the refreshing state.
        refreshListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setRefreshing();  // 显示正在加载

    }
}

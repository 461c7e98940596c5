/*
 * Shows a paged list for the city saved in preferences, inside a pull-to-refresh list. initViews
 * gives the adapter the same dataList that appendData later fills, and each load sends the current
 * page number with 20 rows per page. Pull-down resets page to 2 and pull-up raises it before
 * loading. The callback lowers it again when a load fails or brings no rows, so the counter tracks
 * the last page that actually loaded. Page 2 is the first page here: loading it replaces the rows,
 * and any later page appends.
 */
package com.garrotia.www.ui.activitys;

import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter.OldListAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.NewMeiJInfo;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewMeiJActivity extends BaseActivity
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private String cityId;
    /**
     * The adapter holds this list by reference, so rows are changed here and then announced with
     * notifyDataSetChanged.
     */
    private List<NewMeiJInfo.DataBean> dataList = new ArrayList<>();
    private OldListAdapter listAdapter;
    /**
     * A rollback never takes it below 2. Example: a pull-up at 2 asks for 3, and if that fails or
     * is empty the callback sets it back to 2.
     */
    private int page = 2;
    private int pageSize = 20;

    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.test)
    PullToRefreshListView mListView;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    /**
     * 加载数据
     */
    private void loadData() {
        // The city id is read again on every load and must be a decimal string, because
        // Integer.parseInt throws on null or non-numeric text.
        cityId = PreferenceStore.getInstance(this).getString("cityId");
        RetrofitManager.getInstance()
                .getApiService()
                .listPastMeiJ(Integer.parseInt(cityId), pageSize, page)
                .enqueue(new Callback<NewMeiJInfo>() {
                    @Override
                    public void onFailure(Call<NewMeiJInfo> call, Throwable throwable) {
                        // The spinner is stopped first so it ends on every outcome. The counter is
                        // then rolled back so the next pull-up asks for the same page.
                        mListView.onRefreshComplete();
                        if (page > 2) {
                            page--;
                        }
                        ErrorHelper.handleError(throwable);
                    }

                    @Override
                    public void onResponse(Call<NewMeiJInfo> call, Response<NewMeiJInfo> response) {
                        // Retrofit gives a null body for unsuccessful HTTP responses, and that
                        // case is treated like a failure.
                        NewMeiJInfo info = response.body();
                        mListView.onRefreshComplete();
                        if (info == null) {
                            Log.e("NewMeiJActivity", "onResponse: ", new Throwable("info is null"));
                            if (page > 2) {
                                page--;
                            }
                            return;
                        }
                        // Any code other than 200 rolls back here. A 200 with no rows is rolled
                        // back inside appendData instead, so no path lowers the counter twice.
                        if (info.getCode() != 200 && page > 2) {
                            page--;
                        }
                        // Code 200 appends rows, 213 sends the user to PreLoginActivity, and any
                        // other code shows the server's message in a dialog.
                        if (info.getCode() == 200) {
                            appendData(response.body());
                        } else if (info.getCode() == 213) {
                            NavigationUtils.startActivity(NewMeiJActivity.this, PreLoginActivity.class);
                        } else {
                            DialogUtils.showMessageDialog(NewMeiJActivity.this, info.getMessage());
                        }
                        Log.d("NewMeiJActivity", "onResponse() returned: " + info.getMessage());
                    }
                });
    }

    /**
     * 配置刷新控件的label
     */
    private void initRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        String label =
                DateUtils.formatDateTime(
                        getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy();
        startLabels.setPullLabel("你可劲拉，拉...");
        startLabels.setRefreshingLabel("好嘞，正在刷新...");
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");
        startLabels.setLastUpdatedLabel(label);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_oldlist, null);
    }

    /**
     * Null or empty data only rolls the counter back. A refresh that returns no rows therefore
     * leaves the old rows on screen.
     */
    public void appendData(NewMeiJInfo info) {
        if (info.getData() == null) {
            if (page > 2) {
                page--;
            }
            return;
        }
        if (info.getData().size() == 0) {
            if (page > 2) {
                page--;
            }
            return;
        }
        // Page 2 means a fresh first page, so the old rows are dropped before the new ones are
        // added.
        if (page == 2) {
            dataList.clear();
        }
        dataList.addAll(info.getData());

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initViews() {
        mTitleTv.setText(getString(R.string.beautifullandscape));
        mShareIv.setVisibility(View.GONE);
        mBackIv.setOnClickListener(this);
        listAdapter = new OldListAdapter(this, dataList);
        mListView.setAdapter(listAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackIv) {
            finish();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initRefreshLabels();
        page = 2;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before the request so loadData asks for the next page. The callbacks
        // undo this if nothing arrives.
        page++;
        loadData();
    }
}

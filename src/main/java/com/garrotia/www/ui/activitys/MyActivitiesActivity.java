/*
 * Loads the user's activity list from the API one page at a time into a pull-to-refresh list.
 * pageIndex and lastPage are the paging state shared by the refresh listener and the network
 * callback. onResume starts a pull-down refresh, which resets pageIndex to 1. Each successful page
 * with rows appends them and advances pageIndex. Pull-up then either requests that next page or,
 * once lastPage is set, only ends the refresh. The create button posts an event and opens
 * MainActivity.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.ActivityItem;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.ServerActivitiesInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's activities page by page with pull-to-refresh. An empty list or code 300
 * replaces the list with the "no activity" layout and its create button.
 */
public class MyActivitiesActivity extends BaseActivity {

    @BindView(R.id.myactivity_plv)
    PullToRefreshListView mListView;
    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.create_act_tv)
    TextView mActTv;
    @BindView(R.id.no_activity_ll)
    RelativeLayout mNoActivityLl;
    @BindView(R.id.title_line)
    View titleLine;
    @BindView(R.id.toQd_icreate_act)
    TextView toQdIcreateAct;

    private ActivityListAdapter adapter;
    private Context context;
    /**
     * Next page to request. A pull-down sets it to 1, and it is incremented only after a page that
     * returned rows, so an empty page is asked for again on the next pull-up.
     */
    private int pageIndex;
    /**
     * Taken from the latest code-200 reply. While true, pull-up shows a toast instead of
     * requesting.
     */
    private boolean lastPage;
    /**
     * Backing list handed to the adapter; it is cleared and appended in place, and the adapter is
     * told through notifyDataSetChanged.
     */
    private List<ServerActivitiesInfo.DataBean> activityData = new ArrayList<>();

    @Override
    public View createContentView() {
        // Kept for the toast and for the context passed to each ActivityItem.
        context = this;
        return View.inflate(this, R.layout.activity_myactivities, null);
    }

    @Override
    public void initData() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ActivityListAdapter(activityData);
        mListView.setAdapter(adapter);

        // The labels are set once, so the last-updated text shows the time initData ran.
        setRefreshLabels();

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starting again at page 1 makes the response handler clear activityData before
                // adding rows.
                pageIndex = 1;
                loadActivities(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (lastPage) {
                    ToastUtils.show(context, "没有更多数据啦");
                    // No request runs in this branch, so the refresh has to be ended here or the
                    // footer would keep showing its refreshing state.
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    });
                } else {
                    loadActivities(pageIndex);
                }
            }
        });
    }

    /**
     * Requests the page held in pageIndex. Retrofit delivers Android callbacks on the main thread,
     * so views are updated directly in them.
     */
    private void loadActivities(int page) {
        RetrofitManager.getInstance().getApiService().listServerActivities(pageIndex)
                .enqueue(new Callback<ServerActivitiesInfo>() {
                    @Override
                    public void onFailure(Call<ServerActivitiesInfo> call, Throwable t) {
                        ErrorHelper.handleError(t);
                        // Failure also ends the refresh. pageIndex and the list stay as they were,
                        // so the next pull retries the same page.
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(Call<ServerActivitiesInfo> call, Response<ServerActivitiesInfo> response) {
                        // Ended before any checks, so every reply, including one with a null body,
                        // stops the refreshing state.
                        mListView.onRefreshComplete();
                        if (response.body() != null) {
                            ServerActivitiesInfo info = response.body();
                            if (info.getCode() == 200) {
                                // lastPage changes only on code 200 replies; other codes leave the
                                // previous value.
                                lastPage = info.isLastPage();
                                // Clearing here, after the reply arrives, keeps the old rows
                                // visible while a pull-down is in progress.
                                if (pageIndex == 1) {
                                    activityData.clear();
                                }
                                List<ServerActivitiesInfo.DataBean> dataBeen = info.getData();
                                // Example: with pageIndex 2 and a reply of 10 rows, the rows are
                                // appended and pageIndex becomes 3. An empty reply leaves
                                // pageIndex at 2 and the shown rows unchanged.
                                if (dataBeen.size() > 0) {
                                    mListView.setVisibility(View.VISIBLE);
                                    mNoActivityLl.setVisibility(View.GONE);
                                    toQdIcreateAct.setVisibility(View.GONE);
                                    activityData.addAll(dataBeen);
                                    adapter.notifyDataSetChanged();
                                    pageIndex++;
                                } else if (activityData.isEmpty()) {
                                    // An empty page with no rows loaded switches to the
                                    // empty-state layout.
                                    mListView.setVisibility(View.GONE);
                                    mNoActivityLl.setVisibility(View.VISIBLE);
                                    toQdIcreateAct.setVisibility(View.VISIBLE);
                                }
                            } else if (info.getCode() == 213) {
                                // Code 213 opens PreLoginActivity and leaves the list and paging
                                // state untouched.
                                NavigationUtils.startActivity(MyActivitiesActivity.this, PreLoginActivity.class);
                            } else if (info.getCode() == 300) {
                                mListView.setVisibility(View.GONE);
                                mNoActivityLl.setVisibility(View.VISIBLE);
                                toQdIcreateAct.setVisibility(View.VISIBLE);
                            } else {
                                DialogUtils.showMessageDialog(MyActivitiesActivity.this, info.getMessage());
                            }
                            Log.d("MyActivitiesActivity", "onResponse() returned: " + info.getCode() + info.getMessage());
                        } else {
                            Log.e("MyActivitiesActivity", "onResponse: ", new Throwable("info is null"));
                        }
                    }
                });
    }

    @Override
    public void initViews() {
        // Hides the shared title bar's title, share icon and divider for this screen.
        mTitleTv.setVisibility(View.GONE);
        mShareIv.setVisibility(View.GONE);
        titleLine.setVisibility(View.GONE);
    }

    /**
     * Sets the pull-to-refresh header texts; the last-updated label is the current date and time
     * with abbreviated month and weekday names.
     */
    private void setRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        String label =
                DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        ILoadingLayout proxy = mListView.getLoadingLayoutProxy();
        proxy.setPullLabel("你可劲拉，拉...");
        proxy.setRefreshingLabel("好嘞，正在刷新...");
        proxy.setReleaseLabel("你敢放，我就敢刷新...");
        proxy.setLastUpdatedLabel(label);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pull-from-start mode makes the library dispatch the refresh started next to
        // onPullDownToRefresh, so page 1 is reloaded every time the screen resumes, including on
        // first show.
        mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing(true);
    }

    /**
     * The event is not sticky, so only subscribers already registered when it is posted receive
     * type 12.
     */
    @OnClick(R.id.toQd_icreate_act)
    public void onClick() {
        /*创建活动*/
        EventBus.getDefault().post(new EventMessage(12, null));
        NavigationUtils.startActivity(MyActivitiesActivity.this, MainActivity.class);
    }

    /**
     * Each row's view holder is a new ActivityItem built with the activity as its context.
     */
    private class ActivityListAdapter extends BaseListAdapter<ServerActivitiesInfo.DataBean> {

        public ActivityListAdapter(List<ServerActivitiesInfo.DataBean> adapterData) {
            super(adapterData);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new ActivityItem(MyActivitiesActivity.this.context);
        }
    }
}

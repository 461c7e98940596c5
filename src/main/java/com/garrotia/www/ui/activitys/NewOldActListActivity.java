/*
 * Lists past activities for one place and loads further pages on pull-up. The place id comes from
 * a sticky YearBean event, and loadData asks for the current page with it. A 200 response copies
 * the place and city names, then showData appends the rows and advances the page. The last
 * non-null body stays in info and the last-page flag in lastPage, and the click handlers and the
 * pull-up check read them later. Clicks open a detail screen for a row, a map for the place, or a
 * sponsor flow, passing data by intent extras or sticky events.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.PastOldActHolder;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.NewOldActListInfo;
import com.garrotia.www.bus.LocationEvent;
import com.garrotia.www.bus.YearBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewOldActListActivity extends BaseActivity implements View.OnClickListener {
    private PastListAdapter adapter;
    /**
     * Set in createContentView and read by initViews and by every new view holder, so
     * createContentView must run before them.
     */
    private Context mContext;
    /**
     * Read once from the loginCamera preference. It picks both the button text and what a tap on
     * that button does.
     */
    private boolean hasCamera;
    private NewOldActListInfo info;
    private boolean isFirstLoad = true;
    /**
     * Copied from each successful response. While it is true, pull-up shows a toast instead of
     * sending a request.
     */
    private boolean lastPage;
    /**
     * Assigned in initViews, so initViews must run before the first load in initData.
     */
    private ApiService mApi;
    private int pageSize = 21;
    /**
     * The adapter holds this same list, so rows are added here and then announced.
     */
    private List<NewOldActListInfo.DataBean.PastListBean> pastLists = new ArrayList();
    private String cityName;
    private String placeName;
    // set from a sticky event
    private int placeId;
    /**
     * Always the next page to request, because showData raises it only after a page arrives.
     * Example: page 1 loads and it becomes 2, and a failed request leaves it at 2 for the retry.
     */
    private int page = 1;

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.oldact_lv)
    PullToRefreshListView mPullLv;
    @BindView(R.id.needtoknow_tv)
    TextView localTv;
    @BindView(R.id.here_old)
    TextView mShotHereTv;

    private void initRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        String label = DateUtils.formatDateTime(this,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout startLabels = mPullLv.getLoadingLayoutProxy();
        startLabels.setPullLabel("你可劲拉，拉...");
        startLabels.setRefreshingLabel("好嘞，正在刷新...");
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");
        startLabels.setLastUpdatedLabel(label);
    }

    private void loadData() {
        // pageSize is not sent; only the page and the place id are. placeId is 0 if no YearBean
        // event has set it yet.
        mApi.listPastMjActivities(page, placeId)
                .enqueue(new Callback<NewOldActListInfo>() {
                    @Override
                    public void onResponse(Call<NewOldActListInfo> call, Response<NewOldActListInfo> response) {
                        // info keeps the last non-null body, and the click
                        // handlers read info.getData() later.
                        NewOldActListInfo body = response.body();
                        // The refresh ends before any check, so the spinner stops on every
                        // outcome.
                        mPullLv.onRefreshComplete();
                        if (body == null) {
                            Log.e("OldActActivity", "onResponse: ", new Throwable("info is null"));
                            return;
                        }
                        info = body;
                        // The names are stored before showData so that holders created for the new
                        // rows receive them.
                        if (info.getCode() == 200) {
                            NewOldActListInfo.DataBean data = info.getData();
                            placeName = data.getPlaceName();
                            cityName = data.getCityName();
                            showData(info);
                        } else if (info.getCode() == 213) {
                            NavigationUtils.startActivity(NewOldActListActivity.this, PreLoginActivity.class);
                        } else {
                            DialogUtils.showMessageDialog(NewOldActListActivity.this, info.getMessage());
                        }
                        Log.d("OldActActivity", "onResponse() returned: " + info.getMessage());
                    }

                    @Override
                    public void onFailure(Call<NewOldActListInfo> call, Throwable t) {
                        // The page counter is left unchanged on failure, so the next pull-up
                        // requests the same page again.
                        mPullLv.onRefreshComplete();
                        ErrorHelper.handleError(t);
                    }
                });
    }

    private void startEventActivity() {
    }

    @Override
    public View createContentView() {
        mContext = this;
        return View.inflate(this, R.layout.activity_old, null);
    }

    /**
     * Clearing happens only while page is 1, which is only before the first success because
     * nothing resets it. The title is set again from the place name on every page.
     */
    public void showData(NewOldActListInfo info) {
        lastPage = info.isLastPage();
        if (page == 1) {
            pastLists.clear();
        }

        mTitleTv.setText(info.getData().getPlaceName());
        pastLists.addAll(info.getData().getPastList());
        adapter.notifyDataSetChanged();
        page++;
    }

    @Override
    public void initData() {
        mBackIv.setOnClickListener(this);
        mShotHereTv.setOnClickListener(this);
        adapter = new PastListAdapter(pastLists);
        // Only the pull-from-end gesture is enabled, which matches the empty pull-down handler
        // below.
        mPullLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullLv.setAdapter(adapter);
        initRefreshLabels();
        loadData();
        mPullLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // At the last page no request is sent. The toast shows, and the refresh is ended
                // through AsyncRun rather than inline.
                if (lastPage) {
                    ToastUtils.showToast(BaseApp.getContext(), "没有更多数据啦");
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mPullLv.onRefreshComplete();
                        }
                    });
                } else {
                    loadData();
                }
            }
        });
        mPullLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("OldActActivity", "onItemClick: " + position);
                // info is always set when rows exist, because rows come only from a response that
                // was first stored there.
                NewOldActListInfo.DataBean data = info.getData();
                // Row positions run one ahead of pastLists indexes: position 1 is the first item.
                NewOldActListInfo.DataBean.PastListBean pastBean = pastLists.get(position - 1);
                Intent intent = new Intent(NewOldActListActivity.this, OldChildActivity.class);
                intent.putExtra("pastBean", pastBean);
                intent.putExtra("dataBean", data);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViews() {
        mApi = RetrofitManager.getInstance().getApiService();
        mBackIv.setVisibility(View.VISIBLE);
        mShareIv.setVisibility(View.GONE);
        localTv.setVisibility(View.VISIBLE);
        localTv.setText("位置");
        localTv.setTextColor(mContext.getResources().getColor(R.color.officialpink_light));
        localTv.setOnClickListener(this);

        hasCamera = PreferenceStore.getInstance(this).getBoolean("loginCamera");
        if (hasCamera) {
            mShotHereTv.setText("在这里发起活动");
        } else {
            mShotHereTv.setText("在这里拍摄");
        }
    }


    @Override
    public void onClick(View v) {
        if (v == mBackIv) {
            finish();
        }
        // Ignored until a response has arrived. The event is posted sticky so MapActivity gets the
        // place name, latitude and longitude even though it subscribes after this post.
        if (v == localTv && info != null) {
            EventBus.getDefault().postSticky(new LocationEvent(info.getData().getPlaceName(), info.getData().getLatitude(),
                    info.getData().getLongitude(), 0));
            NavigationUtils.startActivity(this, MapActivity.class);
        }
        if (v == mShotHereTv) {
            if (hasCamera) {
                startEventActivity();
            } else {
                // Without the camera flag, the place id and name are packed into a bundle and
                // posted as a sticky EventMessage with code 22 before SponsorSXFlowActivity
                // starts.
                Bundle bundle = new Bundle();
                bundle.putInt("placeId", placeId);
                bundle.putString("placeName", placeName);
                EventMessage message = EventMessage.create(22, bundle);
                EventBus.getDefault().postSticky(message);
                NavigationUtils.startActivity(this, SponsorSXFlowActivity.class);
            }
        }
    }

    /**
     * Because the subscription is sticky, the last posted YearBean is delivered on registration as
     * well as on later posts, always on the main thread. Its year field is used as the place id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserPastInfo(YearBean bean) {
        placeId = bean.year;
    }

    /**
     * An inner class, so each holder it creates can read the activity's context and the names as
     * they are at creation time.
     */
    class PastListAdapter extends BaseListAdapter<NewOldActListInfo.DataBean.PastListBean> {
        public PastListAdapter(List<NewOldActListInfo.DataBean.PastListBean> data) {
            super(data);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new PastOldActHolder(mContext, placeName, cityName);
        }
    }
}

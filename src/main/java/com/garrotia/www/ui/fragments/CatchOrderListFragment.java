/*
 * Lists orders near the user's chosen city in a pull-to-refresh list, sortable by date, distance
 * or price. A header holds a no-orders notice and a link to a rules page. onCreate makes the
 * CatchOrderPresenter; onCreateView then binds views, builds the list and header, wires clicks and
 * registers for events. initList must run before bindListeners, which adds the header to the
 * ListView that initList fetched. A pull-down resets paging, reads city and coordinates from
 * preferences and asks the presenter to refresh. The presenter reports back through onResultLoaded
 * and onRequestFinished.
 */
package com.garrotia.www.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.CatchOrderItem;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.QueryCatchOrderInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.order.catchorder.CatchOrderCallback;
import com.garrotia.www.order.catchorder.CatchOrderPresenter;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.NeedKnowActivity;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.NavigationUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatchOrderListFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, OnRefreshListener2,
        CatchOrderCallback {

    private Context context;

    private ApiService apiService;
    private PreferenceStore prefs;

    @BindView(R.id.camerasuixin_ll)
    PullToRefreshListView refreshListView;
    @BindView(R.id.locationing_rl)
    RelativeLayout mLocationingRl;
    @BindView(R.id.show_location_city_tv)
    TextView mOnlyShowLocaTv;
    @BindView(R.id.only_location_ll)
    LinearLayout mOnlyLocationLl;
    @BindView(R.id.date_item_tv)
    TextView mDateSortTv;
    @BindView(R.id.distance_item_tv)
    TextView mDistanceSortTv;
    @BindView(R.id.price_item_tv)
    TextView mPriceSortTv;

    @BindString(R.string.how_many_order)
    String mOrderCount;
    private View rootView;

    /**
     * Next page to request. It is reset to 1 on pull-down, advanced after each code 200 result and
     * passed to the presenter each time it changes.
     */
    private int pageIndex = 1;
    private boolean lastPage;

    private boolean locationReady = false;

    private double latitude;
    private double longitude;
    private List<QueryCatchOrderInfo> orderList = new ArrayList<>();
    private CatchOrderAdapter adapter;

    private String cityId;

    private ListView listView;

    private int requestCode = 21;

    private View headerView;

    private RelativeLayout noOrderLayout;
    private TextView newTitleTv;
    private CatchOrderPresenter presenter;

    /**
     * Selects only the label passed in and deselects the other two. A view that is none of the
     * three deselects all.
     */
    private void highlightSort(TextView view) {
        mDateSortTv.setSelected(view == mDateSortTv);
        mDistanceSortTv.setSelected(view == mDistanceSortTv);
        mPriceSortTv.setSelected(view == mPriceSortTv);
    }

    /**
     * Every result sets serviceSendLocation and empties the list first, so only the newest page is
     * shown. Code 200 with items hides the no-orders notice, shows the items and advances the
     * page: for example, after page 1 loads, pageIndex becomes 2. Code 200 with no items leaves
     * the notice as it was. Code 300 shows the notice over an empty list; other codes only clear.
     */
    private void processResult(BaseResult result) {
        prefs.putBoolean("serviceSendLocation", true);
        if (orderList.size() > 0) {
            orderList.clear();
            adapter.notifyDataSetChanged();
        }
        lastPage = result.isLastPage();
        int code = result.getCode();
        if (code == 200) {
            List<QueryCatchOrderInfo> datas = GsonUtils.fromJsonList(result.getData().toString(), QueryCatchOrderInfo.class);
            if (datas.size() > 0) {
                noOrderLayout.setVisibility(View.GONE);
                orderList.addAll(datas);
                adapter.notifyDataSetChanged();
            }

            pageIndex++;
            presenter.setPage(pageIndex);

        } else if (code == 300) {
            adapter.notifyDataSetChanged();
            noOrderLayout.setVisibility(View.VISIBLE);
        }

    }

    private void loadByCity() {
        cityId = prefs.getString("ucityId");
        String latitudestr = prefs.getString("ulatitude");
        String longitudestr = prefs.getString("ulongitude");

        Log.d("CatchOrderListFragment", "initNetKey: cityID :" + cityId);

        // All three saved values must be non-empty. A non-numeric coordinate makes parseDouble
        // throw NumberFormatException.
        if (!(TextUtils.isEmpty(cityId) || TextUtils.isEmpty(latitudestr) || TextUtils.isEmpty(longitudestr))) {
            locationReady = true;
            latitude = Double.parseDouble(latitudestr);
            longitude = Double.parseDouble(longitudestr);
            presenter.setLocation(cityId, latitude, longitude);
            presenter.refresh();
        } else {
            Log.e("CatchOrderListFragment", "initNetKey: ", new Throwable("city is null"));
            // Without a city or coordinates no request is made, so the refresh indicator is
            // stopped here instead of by onRequestFinished.
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            });
        }

    }

    /**
     * Shared by sort clicks, events, onUnfollowed and initList. It updates the city label and puts
     * the list into the refreshing state from the top.
     */
    private void refreshList() {
        updateCityName();
        refreshListView.setmCurrentMode(Mode.PULL_FROM_START);
        refreshListView.setRefreshing();
    }

    private void updateCityName() {
        String cityName = PreferenceStore.getInstance(context)
                .getString("ucityName");
        // An empty saved name shows a location-failed message instead of a city.
        if (TextUtils.isEmpty(cityName)) {
            mOnlyShowLocaTv.setText("定位失败");
        } else {
            if (mOnlyShowLocaTv != null) {
                mOnlyShowLocaTv.setText(cityName);
            }
        }
    }

    private void setupLoadingLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // Computed once from the current time in initList, so the label keeps that moment.
        String lastUpdated = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout loadingLayout = refreshListView.getLoadingLayoutProxy();
        loadingLayout.setPullLabel("你可劲拉，拉...");
        loadingLayout.setRefreshingLabel("好嘞，正在刷新...");
        loadingLayout.setReleaseLabel("你敢放，我就敢刷新...");
        loadingLayout.setLastUpdatedLabel(lastUpdated);
    }

    @Override
    public void onUnfollowed() {
        refreshList();
    }

    @Override
    public void onResultLoaded(BaseResult data) {
        processResult(data);
    }

    @Override
    public void onRequestFinished() {
        try {
            // Any exception from stopping the indicator is printed and swallowed, so it does not
            // propagate into the presenter's callback.
            refreshListView.onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch unconsumed.
        return false;
    }

    public void initList() {
        adapter = new CatchOrderAdapter(orderList);
        setupLoadingLabels();
        refreshListView.setOnRefreshListener(this);
        refreshListView.setMode(Mode.PULL_FROM_START);
        //这里实际上返回的是一个ListView
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        // A saved systemLocationSuccess of 0 shows the locating panel in place of the list and
        // skips the first refresh. An event of type 29 or 35 later swaps them back.
        if (PreferenceStore.getInstance(context).getInt("systemLocationSuccess") == 0) {
            refreshListView.setVisibility(View.GONE);
            mLocationingRl.setVisibility(View.VISIBLE);
        } else {
            refreshListView.setVisibility(View.VISIBLE);
            mLocationingRl.setVisibility(View.GONE);
            refreshList();
        }

        initHeader();
    }

    public void initHeader() {
        headerView = View.inflate(context, R.layout.header_camerasxp, null);
        LinearLayout mtoCN = (LinearLayout) headerView.findViewById(R.id.to_camera_needknow_ll);
        // processResult toggles this notice, so results are shown only after initHeader has run.
        noOrderLayout = (RelativeLayout) headerView.findViewById(R.id.no_order_show_rl);
        TextView mtoSys = (TextView) headerView.findViewById(R.id.sys_rule_tv);
        newTitleTv = (TextView) headerView.findViewById(R.id.title_new_sxp);
        mtoSys.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mtoCN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startActivity(context, NeedKnowActivity.class);
            }
        });
    }

    public void bindListeners() {
        //其实本质就是在ListView当中增加头布局
        listView.addHeaderView(headerView);
        mOnlyLocationLl.setOnClickListener(this);
        mDateSortTv.setOnClickListener(this);
        mDistanceSortTv.setOnClickListener(this);
        mPriceSortTv.setOnClickListener(this);
        // The starting keyword is createTime, which no sort label sets, so no label is highlighted
        // until one is tapped.
        presenter.setKeyword("createTime");
    }

    @Override
    public void onClick(View view) {
        // The branches are separate ifs, but a view matches at most one of them. The location row
        // opens the city picker with type camera.
        if (view == mOnlyLocationLl) {
            Intent pickerIntent = new Intent(context,
                    CityPickerActivity.class);
            pickerIntent.putExtra("type", "camera");
            startActivity(pickerIntent);
        }
        // Each sort label highlights itself, sets the presenter keyword and starts a refresh.
        if (view == mDateSortTv) {
            highlightSort(mDateSortTv);
            presenter.setKeyword("shotDate");
            refreshList();
        }
        if (view == mDistanceSortTv) {
            highlightSort(mDistanceSortTv);
            presenter.setKeyword("distance");
            refreshList();
        }
        if (view == mPriceSortTv) {
            highlightSort(mPriceSortTv);
            presenter.setKeyword("price");
            refreshList();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Created here because bindListeners and every row holder use the presenter during
        // onCreateView.
        presenter = new CatchOrderPresenter(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // prefs is set before initList, since a refresh started there reads it in loadByCity.
        prefs = PreferenceStore.getInstance(BaseApp.getContext());
        apiService = RetrofitManager.getInstance().getApiService();
        rootView = View.inflate(context, R.layout.fragment_catch_order_list, null);
        ButterKnife.bind(this, rootView);
        initList();
        bindListeners();
        // Registered after the views are bound, so a sticky event delivered at once finds them
        // ready. It is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage event) {
        // Types 29 and 35 both replace the locating panel with the list; 29 then refreshes, while
        // 35 only updates the city label and shows a manual-location toast.
        if (event.getType() == 29) {
            refreshListView.setVisibility(View.VISIBLE);
            mLocationingRl.setVisibility(View.GONE);
            refreshList();
        } else if (event.getType() == 1) {
            // Types 1 and 49 refresh with the current city and sort.
            refreshList();
        } else if (event.getType() == 35) {
            refreshListView.setVisibility(View.VISIBLE);
            mLocationingRl.setVisibility(View.GONE);
            updateCityName();
            ToastUtils.showToast(context, "定位失败,请手动定位");
        } else if (event.getType() == 50) {
            event.getData().getInt("position");
        } else if (event.getType() == 49) {
            refreshList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets the page on both the fragment and the presenter and empties the list before
        // loading, so a new sort or city starts from page 1.
        pageIndex = 1;
        presenter.setPage(pageIndex);
        if (orderList.size() > 0) {
            orderList.clear();
            adapter.notifyDataSetChanged();
        }
        loadByCity();
        Log.d("CatchOrderListFragment", "onPullDownToRefresh: >>>>>>>>camerafragment start to refreshing");
    }

    /**
     * The list mode is PULL_FROM_START, so no pull-up load is offered.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each return to view runs a full refresh through onUnfollowed.
        if (!hidden) {
            onUnfollowed();
        }
    }

    /**
     * Backed by orderList itself, so clearing or filling that list and calling
     * notifyDataSetChanged updates the rows. Each row holder gets the same presenter as this
     * fragment.
     */
    private class CatchOrderAdapter extends BaseListAdapter<QueryCatchOrderInfo> {

        public CatchOrderAdapter(List<QueryCatchOrderInfo> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new CatchOrderItem(presenter);
        }
    }

}

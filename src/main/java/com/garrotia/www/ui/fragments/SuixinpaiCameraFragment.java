/*
 * Shows a pull-to-refresh list of orders for the cached city, under a header ViewPager of
 * acceptable orders whose selected card shows a one-hour countdown. A pull-down, started by the
 * user, by onResume or by certain events, resets paging and runs a chain of requests:
 * restoreLocation reads the cached city and coordinates, loadHelpMe fills the header,
 * uploadLocation posts the coordinates, and only then loadOrders fetches page 1. A pull-up fetches
 * later pages directly. Orders are appended to orderList, which QueryCatchOrderAdapter shares, and
 * noMoreData stops further pull-ups until the next pull-down. The countdown ticks through handler
 * message 20 once a second until formatCountdown reports the end.
 */
package com.garrotia.www.ui.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter.HomeHelpMeChooseAdapter;
import com.garrotia.www.adapter.QueryCatchOrderAdapter;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bean.LaunchActivityInfo;
import com.garrotia.www.bean.OrderAcceptableInfo;
import com.garrotia.www.bean.QueryCatchOrderInfo;
import com.garrotia.www.dialog.OnlineServiceDialog;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.utils.ActivityUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.UserUtils;
import com.qiniu.android.utils.AsyncRun;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshListener2 so pull-down and pull-up arrive in separate callbacks, matching
 * the BOTH mode set in initViews.
 */
public class SuixinpaiCameraFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.camerasuixin_ll)
    PullToRefreshListView refreshListView;
    @BindView(R.id.create_tv_active)
    TextView mCreatAct;//创建活动
    @BindView(R.id.showlocal_camerasxp)
    TextView mLocalTv;
    @BindView(R.id.locationing_rl)
    RelativeLayout mLocationingRl;
    @BindView(R.id.location_ll_camerasxp)
    LinearLayout mLocation;//定位
    @BindView(R.id.service_camerasxp)
    TextView mService;//客服
    private View contentView;
    private View headerView;
    private ListView listView;
    LinearLayout helpMeLayout;
    private ViewPager helpMeViewPager;
    HomeHelpMeChooseAdapter helpMeAdapter;
    TextView placeNameTv;
    /**
     * HomeHelpMeChooseAdapter is given this same list, so it is cleared and refilled in place and
     * the adapter is then notified.
     */
    List<OrderAcceptableInfo.DataBean> helpMeList = new ArrayList<>();
    /**
     * Typed as Object: it holds QueryCatchOrderInfo rows and, once the data runs out, one blank
     * QueryCatchOrderInfo at the end. QueryCatchOrderAdapter shares the list.
     */
    List<Object> orderList = new ArrayList<>();
    QueryCatchOrderAdapter orderAdapter;
    /**
     * Page last requested, starting at 1; reset on pull-down and advanced before each pull-up
     * request.
     */
    int page = 1;
    // 记录网络位置坐标
    private double latitude;
    private double longitude;
    private int cityId;
    private boolean locationReady = false;
    /**
     * Set when the server returns no orders or code 300. It blocks pull-up loading until the next
     * pull-down clears it.
     */
    boolean noMoreData;
    /**
     * Creation time of the selected header item, in epoch milliseconds, since formatCountdown
     * subtracts System.currentTimeMillis from it.
     */
    long createTime;
    /**
     * Set by formatCountdown when the remaining time reaches zero, which stops the message-20
     * loop. selectHelpMe clears it.
     */
    boolean activityEnded = false;
    // 活动倒计时时长
    private long countdownMillis = 60 * 60 * 1000;
    PreferenceStore preferences;
    private ApiService apiService;
    String cityName;

    @Override
    public View createView() {
        // preferences and apiService are kept for the location and header requests. loadOrders and
        // createActivity fetch the service again themselves.
        preferences = PreferenceStore.getInstance(BaseApp.getAppContext());
        apiService = RetrofitManager.getInstance().getApiService();
        contentView = View.inflate(context, R.layout.fragment_camerasuixinpai, null);
        return contentView;
    }

    @Override
    public void initData() {
        // Uses listView and headerView, which initViews and initHeader assign, so initViews must
        // have run first. Adding the header here puts the acceptable-orders pager above the order
        // rows.
        listView.addHeaderView(headerView);
        mLocation.setOnClickListener(this);
        mService.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        mCreatAct.setOnClickListener(this);
        orderAdapter = new QueryCatchOrderAdapter(context, orderList);
        initRefreshLabels();
        // 设置刷新
        refreshListView.setOnRefreshListener(this);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // listView is taken from the refresh view so the adapter and, later, the header view go on
        // the inner ListView.
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(orderAdapter);
        // A stored systemLocationSuccess of 0 hides the list and shows the locating panel until an
        // event of type 29 or 35 reveals the list. Any other value shows the list and starts a
        // refresh at once.
        if (PreferenceStore.getInstance(context).getInt("systemLocationSuccess") == 0) {
            refreshListView.setVisibility(View.GONE);
            mLocationingRl.setVisibility(View.VISIBLE);
        } else {
            refreshListView.setVisibility(View.VISIBLE);
            mLocationingRl.setVisibility(View.GONE);
            showLocalCity();
            // Setting PULL_FROM_START before setRefreshing makes this programmatic refresh go
            // through onPullDownToRefresh, so paging restarts at page 1 rather than taking the
            // pull-up path that BOTH mode also allows.
            refreshListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.setRefreshing();
        }

        initHeader();
    }
    /**
     * Requests one page of 10 orders for cityId, sent as a string. Both outcomes end the refresh
     * indicator first. A failed call only logs, and page stays at the value a pull-up already
     * advanced it to.
     */
    private void loadOrders(int page) {
        RetrofitManager.getInstance().getApiService().queryCatchOrder("" + cityId, page, 10)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        refreshListView.onRefreshComplete();
                        Log.e("SuixinpaiCameraFragment", "onResponse:queryCatchOrder ", t);
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        refreshListView.onRefreshComplete();
                        handleOrderData(response);
                    }
                });
    }

    /**
     * Dispatches on the body's integer code. 200 with rows appends them. 200 with no rows, and
     * 300, both mark the end by setting noMoreData and appending one blank QueryCatchOrderInfo.
     * 213 opens PreLoginActivity, and any other code toasts the body's message. A missing body is
     * only logged and the list is left as it was.
     */
    private void handleOrderData(Response<JsonObject> response) {
            JsonObject info = response.body();
            Log.d("SuixinpaiCameraFragment", "handleOrderData: info " + info);
            if (info == null || info.isJsonNull()) {
                Log.e("SuixinpaiCameraFragment", "onResponse:queryCatchOrder ", new Throwable("info is null"));
            } else {
                int code = info.get("code").getAsInt();
                if (code == 200) {
                    List<QueryCatchOrderInfo> orders = GsonUtils.fromJsonList(info.get("data").toString(), QueryCatchOrderInfo.class);
                    if (orders.size() > 0) {
                        orderList.addAll(orders);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        noMoreData = true;
                        // The blank item becomes the last element the adapter receives. The next
                        // pull-down's clear removes it along with the rows.
                        orderList.add(new QueryCatchOrderInfo());
                        orderAdapter.notifyDataSetChanged();
                    }
                } else if (code == 213) {
                    ActivityUtils.startActivity(getActivity(),
                            PreLoginActivity.class);
                } else if (code == 300) {
                    noMoreData = true;
                    orderList.add(new QueryCatchOrderInfo());
                    orderAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(context,
                            info.get("message").getAsString());
                }
            }
    }
    //从sp缓存读取位置信息，齐全时直接请求
    private void restoreLocation() {
        // City id and both coordinates are stored as strings. All three must be non-empty to
        // request anything, and they must parse as numbers, or parseDouble or parseInt throws
        // NumberFormatException.
        String name = preferences.getString("ucityId");
        String lat = preferences.getString("ulatitude");
        String lon = preferences.getString("ulongitude");
        Log.d("SuixinpaiCameraFragment", "initNetKey: cityID :" + cityId);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(lat) ||
                TextUtils.isEmpty(lon)) {
            Log.e("SuixinpaiCameraFragment", "initNetKey: ", new Throwable("city is null"));
            // With no cached location nothing is requested, so the refresh indicator has to be
            // ended here instead of in a request callback.
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            });
        } else {
            locationReady = true;
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lon);
            cityId = Integer.parseInt(name);
            // Starts the request chain: loadHelpMe, then uploadLocation, then loadOrders(page)
            // with page already reset to 1.
            loadHelpMe();
        }
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == mCreatAct) {
            createActivity();
        }
        if (view == mLocation) {
            Intent intent = new Intent(context, CityPickerActivity.class);
            intent.putExtra("type", "camera");
            startActivity(intent);
        }
        if (view == mService) {
            final OnlineServiceDialog alertDialogOnline = new OnlineServiceDialog(getContext());
            alertDialogOnline.show();
            alertDialogOnline.setOnSubmitClick(new OnlineServiceDialog.onSubmitClick() {
                @Override
                public void onSubmitClick() {
                    alertDialogOnline.dismiss();
                }
            });
        }
    }

    /**
     * Sticky, so an event posted before this fragment registers is still delivered when it
     * registers. Type 29 reveals the list, starts a refresh and then removes the sticky copy so it
     * is not delivered again. Type 1 refreshes the city label and the list. Type 35 reveals the
     * list without loading and toasts that location failed and the city should be chosen by hand.
     * Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage message) {
        if (message.getType() == 29) {
            refreshListView.setVisibility(View.VISIBLE);
            mLocationingRl.setVisibility(View.GONE);
            showLocalCity();
            refreshListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.setRefreshing();
            EventBus.getDefault().removeStickyEvent(message);
        } else if (message.getType() == 1) {
            showLocalCity();
            refreshListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.setRefreshing();
        } else if (message.getType() == 35) {
            refreshListView.setVisibility(View.VISIBLE);
            mLocationingRl.setVisibility(View.GONE);
            showLocalCity();
            ToastUtils.showLong(context, "定位失败,请手动定位");
        }
    }

    /**
     * Shows ucityName from preferences, or 定位失败 when it is empty.
     */
    private void showLocalCity() {
        String city = PreferenceStore.getInstance(context).getString("ucityName");
        if (TextUtils.isEmpty(city)) {
            mLocalTv.setText("定位失败");
        } else {
            if (mLocalTv != null) {
                mLocalTv.setText(city);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showLocalCity();
        refreshListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setRefreshing();
    }

    @Override
    public void onDestroyView() {
        // Removing pending message 20 ends the countdown loop so it no longer updates placeNameTv
        // after the view is gone.
        handler.removeMessages(20);
        super.onDestroyView();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets paging before reloading: page 1, noMoreData cleared, and any rows, including the
        // end placeholder, removed so the new first page is not appended to old data.
        page = 1;
        noMoreData = false;
        if (orderList.size() > 0) {
            orderList.clear();
            orderAdapter.notifyDataSetChanged();
        }
        restoreLocation();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // At the end of the data no request is made. The indicator is ended through AsyncRun and a
        // toast says there is nothing more.
        if (noMoreData) {
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            });
            ToastUtils.show(BaseApp.getAppContext(), "没有更多数据啦");
        } else {
            // Example: after a pull-down loaded page 1, the first pull-up requests page 2 and the
            // next requests page 3.
            page++;
            loadOrders(page);
        }
    }
    /**
     * Each message 20 redraws placeNameTv as the city name plus the remaining time. It then
     * removes any other queued 20 before scheduling the next one a second later, so repeated
     * sendEmptyMessage(20) calls from selectHelpMe or loadHelpMe never build up parallel tickers.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 刷新倒计时，活动结束后停止
                case 20:
                    if (placeNameTv != null) {
                        placeNameTv.setText(cityName + " " + formatCountdown(createTime));
                    }
                    removeMessages(20);
                    if (!activityEnded) {
                        sendEmptyMessageDelayed(20, 1000);
                    }
                    break;
            }
        }
    };
    private String formatCountdown(long createTime) {
        // Remaining time is countdownMillis + createTime - now. Example: an item created 10
        // minutes ago gives 3,600,000 - 600,000 = 3,000,000 ms, formatted as 50:00.
        long endTime = countdownMillis + createTime - System.currentTimeMillis();

        String result;
        // At zero or below, activityEnded is set, which stops the handler loop, and 活动已结束 is shown
        // in place of a time.
        if (endTime <= 0) {
            activityEnded = true;
            result = "活动已结束";
        } else {
            Date minuteTime = new Date(endTime);
            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            // Formatting the duration as a UTC date keeps the device's time-zone offset out of the
            // minutes and seconds.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            result = format.format(minuteTime);
        }

        return result;
    }

    /**
     * Builds the header holding the acceptable-orders ViewPager and binds it to helpMeList. The
     * page margin of 20 is in pixels. Selecting a page passes its position to selectHelpMe.
     */
    public void initHeader() {
        headerView = View.inflate(context, R.layout.header_camerasxp, null);
        helpMeLayout = (LinearLayout) headerView.findViewById(R.id.helpme_ll);
        helpMeViewPager = (ViewPager) headerView.findViewById(R.id.helpme_choose_vp);
        helpMeAdapter = new HomeHelpMeChooseAdapter(context, helpMeList);
        helpMeViewPager.setPageMargin(20);
        helpMeViewPager.setAdapter(helpMeAdapter);
        helpMeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectHelpMe(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Moves the countdown to the item at position. It clears activityEnded so the loop can run
     * again, finds that page's place_name_tv through the view tagged with the position, loads
     * createTime and cityName, and sends message 20 to redraw at once.
     */
    final void selectHelpMe(int position) {
        activityEnded = false;
        placeNameTv = (TextView) helpMeViewPager.findViewWithTag(position)
                .findViewById(R.id.place_name_tv);
        OrderAcceptableInfo.DataBean info
                = helpMeList.get(position);
        createTime = info.getCreateTime();
        cityName = info.getCityName();
        handler.sendEmptyMessage(20);
    }
    /**
     * Fetches acceptable orders for the header. Every outcome (failure, empty body or any code)
     * ends by calling uploadLocation, so the order list still loads. The header is hidden in every
     * case except a 200 with at least one item.
     */
    private void loadHelpMe() {
        apiService.getAcceptableOrders()
                .enqueue(new Callback<OrderAcceptableInfo>() {
                    @Override
                    public void onFailure(Call<OrderAcceptableInfo> call, Throwable t) {
                        Log.e("MeFragment", "onFailure:main ", t);
                        helpMeLayout.setVisibility(View.GONE);
                        uploadLocation();
                    }

                    @Override
                    public void onResponse(Call<OrderAcceptableInfo> call, Response<OrderAcceptableInfo> response) {
                        OrderAcceptableInfo info = response.body();
                        if (info == null) {
                            helpMeLayout.setVisibility(View.GONE);
                            uploadLocation();
                            return;
                        }
                        if (info.getCode() == 200) {
                            List<OrderAcceptableInfo.DataBean> dataBeen = info.getData();
                            if (dataBeen.size() > 0) {
                                // New items replace the contents of helpMeList. The first item then
                                // starts the countdown, just as selectHelpMe(0) would.
                                helpMeList.clear();
                                helpMeList.addAll(dataBeen);
                                helpMeAdapter.notifyDataSetChanged();
                                // findViewWithTag(0) runs right after notifyDataSetChanged, so the
                                // page for position 0 must already be attached and tagged with the
                                // Integer 0.
                                placeNameTv = (TextView) helpMeViewPager.findViewWithTag(0)
                                        .findViewById(R.id.place_name_tv);
                                OrderAcceptableInfo.DataBean info1
                                        = helpMeList.get(0);
                                createTime = info1.getCreateTime();
                                cityName = info1.getCityName();
                                handler.sendEmptyMessage(20);

                            } else {
                                helpMeLayout.setVisibility(View.GONE);
                            }
                        } else if (info.getCode() == 213) {
                            ActivityUtils.startActivity(getActivity(),
                                    PreLoginActivity.class);
                            helpMeLayout.setVisibility(View.GONE);
                        } else {
                            ToastUtils.show(context,
                                    info.getMessage());
                            helpMeLayout.setVisibility(View.GONE);
                        }
                        uploadLocation();
                    }
                });
    }

    /**
     * Posts cityId and the coordinates restoreLocation parsed, then loads the current page of
     * orders whether the upload succeeded or not.
     */
    final void uploadLocation() {
        apiService.uploadLocation(cityId, latitude, longitude)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.e("SuixinpaiCameraFragment", "onFailure:uploadLocation ", t);
                        loadOrders(page);
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadOrders(page);
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so the touch is never consumed here.
        return false;
    }

    /**
     * Sends the user's JSON to launchActivity. Success here is code 0, unlike the 200 used by the
     * order and header requests. 213 opens PreLoginActivity and other codes toast the server
     * message. A failed call only logs, and a missing body is ignored.
     */
    private void createActivity() {
        RetrofitManager.getInstance().getApiService().launchActivity(UserUtils.getUserJson(getContext())).enqueue(new Callback<LaunchActivityInfo>() {
            @Override
            public void onFailure(Call<LaunchActivityInfo> call, Throwable t) {
                Log.e("继续约", "onFailure: ", t);
            }

            @Override
            public void onResponse(Call<LaunchActivityInfo> call, Response<LaunchActivityInfo> response) {
                if (null == response || null == response.body()) {
                    return;
                }
                if (response.body().getCode() == 0) {
                    ToastUtils.show(context, "约拍成功");
                } else if (response.body().getCode() == 213) {
                    ActivityUtils.startActivity(getActivity(),
                            PreLoginActivity.class);
                } else {
                    ToastUtils.show(BaseApp.getAppContext(), response.body().getMessage());
                }

            }
        });
    }

    /**
     * 初始刷新labels
     */

    private void initRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // The last-updated label is stamped once, with the abbreviated current date and time, when
        // the labels are set up.
        String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout iLoadingLayout = refreshListView.getLoadingLayoutProxy();
        iLoadingLayout.setPullLabel("你可劲拉，拉...");
        iLoadingLayout.setRefreshingLabel(
                "好嘞，正在刷新...");
        iLoadingLayout.setReleaseLabel(
                "你敢放，我就敢刷新...");
        iLoadingLayout.setLastUpdatedLabel(label);
    }
}

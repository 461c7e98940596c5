/*
 * Shows the signed-in user's orders in a pull-to-refresh list, with a header of total order and
 * photo counts and an empty-state panel. Every reload goes through the list's refresh listener.
 * Pulling down resets pageIndex to 1 and fetches the summary and the first page together; pulling
 * up fetches the next page alone. handleOrderPage merges each page into orderList, which the
 * adapter shares, then advances pageIndex and records lastPage. Resuming, unhiding and type-3
 * EventBus messages restart the pull-down refresh. A type-18 message first cancels the order it
 * names.
 */
package com.garrotia.www.ui.fragments;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.UserOrderListHolder;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.CameraOrderListTop;
import com.garrotia.www.bean.NewUserOrderListInfo;
import com.garrotia.www.bean.NormalBackInfo;
import com.garrotia.www.bean.TwoBackResult;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

public class UserOrderListFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.orderlist_lv)
    PullToRefreshListView mListView;

    @BindView(R.id.user_no_order_tv)
    TextView mUserTipTv;
    @BindView(R.id.user_no_order_ll)
    LinearLayout mNoOrderLl;
    @BindView(R.id.tip_qiangd_tv)
    TextView mTipQiangdTv;
    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.num_order_userorderlist)
    TextView numOrderList;
    @BindView(R.id.num_pic_userorderlist)
    TextView numPicList;
    @BindView(R.id.order_list_title_tv)
    TextView mOrderListTv;

    private OrderListAdapter adapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 on pull-down, and is incremented only
     * after a page with code 200 is applied.
     */
    private int pageIndex = 1;
    /**
     * Taken from the latest list response whatever its code. While it is true, pull-up shows a
     * toast instead of making a request.
     */
    private boolean lastPage;

    /**
     * The same list object is handed to the adapter, so mutating it and calling
     * notifyDataSetChanged is how the rows update.
     */
    private List<NewUserOrderListInfo> orderList = new ArrayList<>();

    @Override
    public View createView() {
        return View.inflate(context, R.layout.activity_new_userorderlist, null);
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        mBackIv.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        mBackIv.setOnClickListener(this);
        setupRefreshLabels();

        mTipQiangdTv.setText(createHintSpan());
        // LinkMovementMethod lets the ClickableSpan in the hint text receive taps; without it the
        // link does not respond.
        mTipQiangdTv.setMovementMethod(LinkMovementMethod.getInstance());

        adapter = new OrderListAdapter(orderList);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                loadOrders(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page no request will end the refresh, so the indicator has to be
                // closed here.
                if (lastPage) {
                    ToastUtils.showToast(context, "没有更多数据啦");
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    });
                } else {
                    loadOrders(pageIndex);
                }
            }
        });
        // Pull-from-start mode is set before setRefreshing so that the initial load follows the
        // pull-down path, which starts at page 1.
        mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing();
    }

    /**
     * The parameter shadows the field, so this method and the ones it calls use the page number
     * passed in, not the field.
     */
    private void loadOrders(int pageIndex) {
        PreferenceStore sp = PreferenceStore.getInstance(context);
        boolean loginStatus = sp.getBoolean("loginStatus");
        // When logged out, no request is made. The indicator is closed and the title becomes a
        // login link.
        if (!loginStatus) {
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            });
            showLoginPrompt();
        } else {
            mOrderListTv.setText(context.getString(R.string.orderlist));
            // Disabling the title keeps the login listener attached by showLoginPrompt from firing
            // once the user is logged in.
            mOrderListTv.setEnabled(false);
            //已登录，订单列表
            int id = AppUtils.getUserId(context);
            // Page 1 also needs the header counts, so it goes through the zipped summary request.
            // Later pages fetch only the list.
            if (pageIndex == 1) {
                loadOrderSummary(id, pageIndex);
            } else {
                fetchOrderPage(id, pageIndex);
            }
        }
    }

    private void fetchOrderPage(int id, final int pageIndex) {
        RetrofitManager.getInstance().getApiService().listUserOrders(Integer.valueOf(id), pageIndex)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    // Called from onNext with the cast item. The base subscriber handles it first,
                    // then the page is merged using the page number captured when the request was
                    // made.
                    public void handleResult(BaseResult result) {
                        super.onNext(result);
                        handleOrderPage(pageIndex, result);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion and error both close the refresh indicator, so it stops after
                        // either outcome.
                        mListView.onRefreshComplete();
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListView.onRefreshComplete();
                        super.onError(e);
                    }

                    // The raw subscriber delivers untyped items
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }
                });
    }

    /**
     * Example: a pull-down loads page 1, clears orderList, appends the rows and moves pageIndex to
     * 2. A pull-up then requests page 2, appends without clearing and moves pageIndex to 3. A 300
     * code swaps to the empty panel without touching the list or pageIndex. Any other code changes
     * only lastPage.
     */
    private void handleOrderPage(int pageIndex, BaseResult result) {
        lastPage = result.isLastPage();
        if (result.getCode() == 200) {
            // The string form of the data payload is parsed by Gson as a JSON list of order items.
            String data = result.getData().toString();
            List<NewUserOrderListInfo> list = GsonUtils.fromJsonList(data, NewUserOrderListInfo.class);
            mListView.setVisibility(View.VISIBLE);
            mNoOrderLl.setVisibility(View.GONE);
            if (pageIndex == 1) {
                orderList.clear();
            }
            orderList.addAll(list);
            adapter.notifyDataSetChanged();

            this.pageIndex++;
        } else if (result.getCode() == 300) {
            mNoOrderLl.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * Only result1, the summary response, is read here. Its data is parsed into the order and
     * photo counts shown in the header.
     */
    private void showOrderStats(TwoBackResult result) {
        String data1 = result.result1.getData().toString();
        CameraOrderListTop top = GsonUtils.fromJson(data1, CameraOrderListTop.class);
        numOrderList.setText("您总计拍摄过"+top.getOrderCount()+"单");
        numPicList.setText(top.getPhotoCount()+"张照片");
    }

    /**
     * Sends cancelOrder through Retrofit's enqueue rather than Rx. On code 200 the list reloads
     * through the pull-down path, on 213 the login screen opens, and any other code shows the
     * server message in a dialog.
     */
    private void updateOrderStatus(String orderId, int userid) {
        RetrofitManager.getInstance().getApiService().cancelOrder(orderId, userid)
                .enqueue(new Callback<NormalBackInfo>() {
                    @Override
                    public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {
                        NormalBackInfo info = response.body();
                        // Retrofit gives a null body for unsuccessful responses. That case is only
                        // logged and the UI does not change.
                        if (info == null) {
                            Log.e("UserOrderListActivity", "onResponse: ", new Throwable("info is null"));
                            return;
                        }
                        if (info.code == 200) {
                            //刷新
                            mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            mListView.setRefreshing();
                        } else if (info.code == 213) {
                            NavigationUtils.startActivity(context, PreLoginActivity.class);
                        } else {
                            DialogUtils.showMessageDialog(getActivity(), info.message);
                        }
                        Log.d("UserOrderListActivity", "onResponse() returned: " + info.code + info.message);
                    }

                    @Override
                    public void onFailure(Call<NormalBackInfo> call, Throwable t) {
                        ErrorHelper.handleError(t);
                    }
                });
    }

    private void loadOrderSummary(int id, final int pageIndex) {
        // zip emits once both requests have answered, pairing the summary and the page-1 list in
        // one TwoBackResult. If either request fails, onError runs and neither result is applied.
        rx.Observable.zip(
                RetrofitManager.getInstance().getApiService().getOrderSummary(),
                RetrofitManager.getInstance().getApiService().listUserOrders(Integer.valueOf(id), pageIndex),
                new Func2<BaseResult, BaseResult, TwoBackResult>() {
                    @Override
                    public TwoBackResult call(BaseResult result, BaseResult result2) {
                        return new TwoBackResult(result, result2);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    public void handleResult(TwoBackResult result) {
                        super.onNext(result);
                        // The header updates only on code 200, but the list result is handled
                        // whatever the summary returned.
                        if (result.result1.getCode() == 200) {
                            showOrderStats(result);
                        }
                        handleOrderPage(pageIndex, result.result2);
                    }

                    @Override
                    public void onCompleted() {
                        mListView.onRefreshComplete();
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListView.onRefreshComplete();
                        super.onError(e);
                    }

                    // The raw subscriber delivers untyped items
                    @Override
                    public void onNext(Object o) {
                        handleResult((TwoBackResult) o);
                    }
                });
    }

    /**
     * Turns the title into a tappable login link. loadOrders undoes this on a logged-in load by
     * resetting the text and disabling the view.
     */
    private void showLoginPrompt() {
        mOrderListTv.setText("点击登录");
        mOrderListTv.setEnabled(true);
        mOrderListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startActivity(getActivity(), PreLoginActivity.class);
            }
        });
    }

    private void setupRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // The last-updated label is fixed when this runs during initData and is not refreshed on
        // later pulls.
        String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy();
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示
        startLabels.setLastUpdatedLabel(label);
    }

    /**
     * Rows are built by UserOrderListHolder over the same list object that handleOrderPage fills.
     */
    private class OrderListAdapter extends BaseListAdapter<NewUserOrderListInfo> {

        public OrderListAdapter(List<NewUserOrderListInfo> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new UserOrderListHolder(context);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // A type-18 message carries an order id under the key "id", which is sent with the current
        // user id. A type-3 message just reloads from page 1.
        if (message.getType() == 18) {
            final String orderId = message.getData().getString("id");
            updateOrderStatus(orderId, AppUtils.getUserId(context));
        } else if (message.getType() == 3) {
            mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mListView.setRefreshing();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is shown again after being hidden gets no onResume, so becoming visible
        // again triggers its own reload here.
        if (!hidden) {
            mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mListView.setRefreshing();
        }
    }

    @Override
    public void onResume() {
        // Every resume restarts the pull-down refresh, so the list and the counts reload from page
        // 1 each time the fragment returns.
        mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing();
        super.onResume();
    }

    private SpannableString createHintSpan() {
        // Tapping the link switches MainActivity to its first tab. The cast requires the fragment
        // to be hosted by MainActivity.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selectTab(0);
            }
        };
        SpannableString spanText = new SpannableString(getString(R.string.gotoxiad));
        // The range is start-inclusive and end-exclusive, so only the characters at indices 2 and
        // 3 are clickable. The resource text must be at least four characters long, or setSpan
        // throws.
        spanText.setSpan(new ListenerSpan(listener), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Wraps a plain click listener as a span so the hint's link can reuse it, and draws that range
     * in the accent colour with an underline.
     */
    class ListenerSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint drawState) {
            drawState.setColor(getResources().getColor(R.color.colorAccent));
            drawState.setUnderlineText(true);
        }
    }
}

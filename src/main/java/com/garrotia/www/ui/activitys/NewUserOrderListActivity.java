/*
 * Shows the logged-in user's orders in a pull-to-refresh list, one page at a time. Every refresh
 * goes through loadPage. Page 1 zips a summary request with the order request and fills the two
 * count labels, while later pages fetch orders only. Both paths end in showOrders, which replaces
 * or extends orderInfos (the list given to the adapter) and advances page. lastPage, taken from
 * each response, stops further pull-up loads. onResume starts a refresh from the top, and an event
 * of type 18 cancels an order and then refreshes the same way.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.garrotia.www.base.BaseActivity;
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

/**
 * 用户订单列表页
 */

public class NewUserOrderListActivity extends BaseActivity implements View.OnClickListener {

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

    private Context context;
    /**
     * Handed to the adapter in initViews. showOrders clears and fills it in place rather than
     * replacing it, then notifies the adapter.
     */
    private List<NewUserOrderListInfo> orderInfos = new ArrayList<>();
    private OrderListAdapter adapter;
    /**
     * Set from the latest order response whatever its code. While true, pull-up only shows a toast
     * and ends the refresh.
     */
    private boolean lastPage;
    /**
     * Next page to request. It is reset to 1 on pull-down and incremented by showOrders after each
     * successful page, so once page 1 has loaded, a pull-up asks for page 2.
     */
    private int page = 1;

    @Override
    public View createContentView() {
        context = this;
        return View.inflate(this, R.layout.activity_new_userorderlist, null);
    }

    @Override
    public void initViews() {
        mBackIv.setOnClickListener(this);
        // The labels go on the list's loading layout, so the list must already be bound when this
        // runs.
        setupRefreshLabels();
        mTipQiangdTv.setText(buildGotoSpan());
        mTipQiangdTv.setMovementMethod(LinkMovementMethod.getInstance());
        adapter = new OrderListAdapter(orderInfos);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always starts over at page 1, which also refetches the summary counts
                // and makes showOrders drop the old rows.
                page = 1;
                loadPage(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (lastPage) {
                    ToastUtils.toastShow(NewUserOrderListActivity.this, "没有更多数据啦");
                    // The refresh is ended through AsyncRun rather than inside this callback.
                    // Without this call the list would stay in its refreshing state, because no
                    // request is made.
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    });
                } else {
                    loadPage(page);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Without the loginStatus flag, the refresh is ended and the login screen is opened, and no
     * request is sent. Otherwise page 1 and later pages take separate request paths.
     */
    private void loadPage(final int pageNum) {
        //判断是否需要重新登录
        if (!PreferenceStore.getInstance(context).getBoolean("loginStatus")) {
            mListView.onRefreshComplete();
            NavigationUtils.startActivity(context, PreLoginActivity.class);
        } else {
            int userId = AppUtils.getUserId(context);
            //第一页同时获取统计和订单
            if (pageNum == 1) {
                loadOrdersAndCount(userId, pageNum);
            } else {
                showDownloadProgress(userId, pageNum);
            }
        }
    }

    /**
     * Both requests run on the io scheduler, and results come back on the main thread, where the
     * views are touched.
     */
    private void loadOrdersAndCount(int userId, final int pageNum) {
        rx.Observable<BaseResult> obs1 = RetrofitManager.getInstance().getApiService().getOrderSummary();
        rx.Observable<BaseResult> obs2 = RetrofitManager.getInstance().getApiService().listUserOrders(Integer.valueOf(userId), pageNum);
        // zip waits for both responses and emits one TwoBackResult pairing them. If either request
        // fails, the stream goes to onError and neither result is shown.
        rx.Observable.zip(obs1, obs2, new Func2<BaseResult, BaseResult, TwoBackResult>() {
            @Override
            public TwoBackResult call(BaseResult baseResult, BaseResult baseResult2) {
                return new TwoBackResult(baseResult, baseResult2);
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<TwoBackResult>() {
                    @Override
                    public void onNext(TwoBackResult twoBackResult) {
                        super.onNext(twoBackResult);
                        // A summary with any other code leaves the count labels as they were, but
                        // the orders are still shown.
                        if (twoBackResult.result1.getCode() == 200) {
                            showCounts(twoBackResult);
                        }
                        showOrders(pageNum, twoBackResult.result2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh is ended on both error and completion, so a failed request
                        // does not leave the list refreshing.
                        mListView.onRefreshComplete();
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        mListView.onRefreshComplete();
                        super.onCompleted();
                    }
                });

    }

    //先显示统计，再显示订单
    private void showCounts(TwoBackResult twoBackResult) {
        // Reparses the summary from its toString form. For example, an orderCount of 3 gives
        // 您总计拍摄过3单 and a photoCount of 40 gives 40张照片.
        CameraOrderListTop countsInfo = GsonUtils.fromJson(twoBackResult.result1.getData().toString(), CameraOrderListTop.class);
        numOrderList.setText("您总计拍摄过" + countsInfo.getOrderCount() + "单");
        numPicList.setText(countsInfo.getPhotoCount() + "张照片");
    }

    /**
     * Used for pages after the first: it fetches the orders without the summary and uses the same
     * refresh-ending handlers as the page-1 path.
     */
    private void showDownloadProgress(int userId, final int pageNum) {
        rx.Observable<BaseResult> call = RetrofitManager.getInstance().getApiService().listUserOrders(Integer.valueOf(userId), pageNum);
        call.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        showOrders(pageNum, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListView.onRefreshComplete();
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        mListView.onRefreshComplete();
                        super.onCompleted();
                    }
                });
    }

    private void showOrders(int pageNum, BaseResult result) {
        // Read before the code check, so a response with any code updates lastPage.
        lastPage = result.isLastPage();
        if (result.getCode() == 200) {
            List<NewUserOrderListInfo> newInfos = GsonUtils.fromJsonList(result.getData().toString(), NewUserOrderListInfo.class);
            mListView.setVisibility(View.VISIBLE);
            mNoOrderLl.setVisibility(View.GONE);
            // Page 1 replaces the rows and later pages append. For example, after pages 1 and 2 of
            // 10 rows each, a pull-down leaves only the 10 rows of the new page 1.
            if (pageNum == 1) {
                orderInfos.clear();
            }
            orderInfos.addAll(newInfos);
            adapter.notifyDataSetChanged();
            // Only a code-200 page advances the counter, so a page that fails is requested again
            // on the next pull-up.
            page++;
        } else if (result.getCode() == 300) {
            mNoOrderLl.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

    }

    private void setupRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // The last-updated label is built once from the current time, at view setup, with date and
        // time abbreviated.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout startLabels = mListView
                .getLoadingLayoutProxy();
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示
        startLabels.setLastUpdatedLabel(label);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here starts MainActivity. Only the back icon also finishes this
        // activity first.
        if (v == mBackIv) {
            finish();
        }
        NavigationUtils.startActivity(this, MainActivity.class);
    }

    @Subscribe
    @Override
    public void onEvent(EventMessage message) {
        // Only type 18 is handled: it reads the order id from the message data and cancels that
        // order for the current user.
        switch (message.getType()) {
            case 18:
                updateOrder(message.getData().getString("id"), AppUtils.getUserId(this));
                break;
        }
    }

    /**
     * Uses a plain Retrofit callback instead of the Rx path. Code 200 refreshes from the top,
     * reloading page 1 and the counts. Code 213 opens the login screen, and any other code shows
     * the server's message in a dialog.
     */
    private void updateOrder(String orderid, int userId) {
        RetrofitManager.getInstance().getApiService()
                .cancelOrder(orderid, userId).enqueue(new Callback<NormalBackInfo>() {
            @Override
            public void onFailure(Call<NormalBackInfo> call, Throwable t) {
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {
                NormalBackInfo body = response.body();
                // A null body, as Retrofit gives for an unsuccessful HTTP response, is only
                // logged.
                if (body == null) {
                    Log.e("UserOrderListActivity", "onResponse: ", new Throwable("info is null"));
                } else {
                    if (body.code == 200) {
                        mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        mListView.setRefreshing();
                    } else if (body.code == 213) {
                        NavigationUtils.startActivity(NewUserOrderListActivity.this, PreLoginActivity.class);
                    } else {
                        DialogUtils.showMessageDialog(NewUserOrderListActivity.this, body.message);
                    }
                    Log.d("UserOrderListActivity", "onResponse() returned: " + body.code + body.message);
                }

            }
        });
    }

    /**
     * Rows are drawn by UserOrderListHolder, with a new holder created on each call using the
     * activity context.
     */
    private class OrderListAdapter extends BaseListAdapter<NewUserOrderListInfo> {

        public OrderListAdapter(List<NewUserOrderListInfo> data) {
            super(data);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            UserOrderListHolder newUserOrderListHolder = new UserOrderListHolder(context);
            return newUserOrderListHolder;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes back, so orders changed elsewhere show up
        // without a manual pull.
        mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing();
    }

    private SpannableString buildGotoSpan() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                NavigationUtils.startActivity(NewUserOrderListActivity.this, MainActivity.class);
                finish();
            }
        };
        SpannableString builder = new SpannableString(getString(R.string.gotoxiad));
        // Only the characters at indices 2 and 3 are clickable. The string must be at least 4
        // characters long, or setSpan throws. A click opens MainActivity and finishes this screen.
        builder.setSpan(new ClickSpan(listener), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    class ClickSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the span in colorAccent with an underline so that it reads as a link.
            ds.setColor(getResources().getColor(R.color.colorAccent));
            ds.setUnderlineText(true);
        }
    }
}

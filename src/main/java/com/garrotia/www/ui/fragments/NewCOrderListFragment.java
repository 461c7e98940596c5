/*
 * Shows one tab of the user's order list as a pull-to-refresh list that loads pages from the
 * server; the tab is chosen by the string given to newInstance. That string picks which API call
 * loadPage makes, which tip and footer updateFooter shows, and it is passed to each row holder.
 * Pull-down resets pageIndex to 1 and reloads, while pull-up requests pageIndex until the server
 * flags the last page. handleResult fills the orders list that the adapter reads, advances
 * pageIndex, and swaps in the empty-state layout when the first page is empty. Row taps post a
 * sticky EventBus event and open a detail or capture screen.
 */
package com.garrotia.www.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.COrderListHolder;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.NewCOrderListInfo;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.CameraCatchOrderActivity;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.NewCOrderDetailActivity;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class NewCOrderListFragment extends Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.fragment_corderlist_lv)
    PullToRefreshListView mListView;
    @BindView(R.id.corderlist_no_order_ll)
    LinearLayout mWaitShotDefaultLl;
    @BindView(R.id.comment_tip_tv)
    TextView mCommentTipTv;
    @BindView(R.id.tip_qiangd_tv)
    TextView mQiangdTv;

    private OrderListAdapter adapter;

    //页码
    private int pageIndex = 1;
    /**
     * Shared with the adapter by reference. handleResult changes it in place and then notifies, so
     * replacing the object would leave the adapter showing the old list.
     */
    private List<NewCOrderListInfo> orders = new ArrayList<>();
    /**
     * Default used when no arguments bundle is set; onCreate overwrites it from the "arguments"
     * key.
     */
    private String tabType = "待录用";
    private Context context;
    /**
     * Set from each successful response and checked by pull-up before it requests another page.
     */
    private boolean lastPage;
    /**
     * Created only for tabs that show a footer; the else branch of updateFooter removes it if it
     * exists.
     */
    private View footerView;

    /**
     * Stores the tab string under "arguments", the key onCreate reads back.
     */
    public static NewCOrderListFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("arguments", str);
        NewCOrderListFragment fragment = new NewCOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Registered here and unregistered in onDestroy, so onEvent receives messages for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabType = bundle.getString("arguments");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_corderlist, null);
        // Must run before updateFooter and setupList, which both use the bound view fields.
        ButterKnife.bind(this, view);
        updateFooter();
        setupList();
        return view;
    }

    /**
     * 根据不同状态显示或隐藏页脚
     */
    public void updateFooter() {
        ListView refreshableView = mListView.getRefreshableView();
        // The three tab values checked here show a tip and add a footer below the rows. Any other
        // value, including the default "待录用", hides the tip.
        if (TextUtils.equals(tabType, "待评价")) {
            mCommentTipTv.setVisibility(View.VISIBLE);
            mCommentTipTv.setText(getString(R.string.sysorderlisttip));
            footerView = View.inflate(context, R.layout.footer_corderlist, null);
            refreshableView.addFooterView(footerView);
        } else if (TextUtils.equals(tabType, "待拍摄") || TextUtils.equals(tabType, "待上传")) {
            mCommentTipTv.setVisibility(View.VISIBLE);
            mCommentTipTv.setText(getString(R.string.waitshottip));
            footerView = View.inflate(context, R.layout.footer_corderlist, null);
            refreshableView.addFooterView(footerView);
        } else if (TextUtils.equals(tabType, "已完成")) {
            mCommentTipTv.setVisibility(View.VISIBLE);
            mCommentTipTv.setText(getString(R.string.havefinished));
            footerView = View.inflate(context, R.layout.footer_corderlist, null);
            refreshableView.addFooterView(footerView);
        } else {
            mCommentTipTv.setVisibility(View.GONE);
            if (footerView != null) {
                refreshableView.removeFooterView(footerView);
            }
        }
        //设置刷新提示文字
        updateRefreshLabels();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadPage(int index) {
        // No request is made while the stored user id is 0.
        if (AppUtils.getUserId(context) == 0) {
            return;
        }
        rx.Observable<BaseResult> observable;
        // Only "待录用" passes a page size (20). Unknown tab values fall back to the same call as
        // "待拍摄".
        switch (tabType) {
            case "待录用":
                observable = RetrofitManager.getInstance().getApiService().listMyBids(index, 20);
                break;
            case "待拍摄":
                observable = RetrofitManager.getInstance().getApiService().listToBePhotographedOrders(index);
                break;
            case "待上传":
                observable = RetrofitManager.getInstance().getApiService().listToBeUploadOrders(index);
                break;
            case "待评价":
                observable = RetrofitManager.getInstance().getApiService().listToBeCommentOrders(index);
                break;
            case "已完成":
                observable = RetrofitManager.getInstance().getApiService().listDoneOrders(index);
                break;
            default:
                observable = RetrofitManager.getInstance().getApiService().listToBePhotographedOrders(index);
                break;
        }
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // handleResult touches views. Both completion and error end the refresh animation.
        observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult t) {
                        super.onNext(t);
                        handleResult(t);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mListView.onRefreshComplete();
                    }
                });
    }

    private void handleResult(BaseResult t) {
        int code = t.getCode();
        // Code 200 means orders came back and 300 means none. Any other code leaves the list and
        // pageIndex unchanged.
        if (code == 200) {
            String data = t.getData().toString();
            List<NewCOrderListInfo> newOrders = GsonUtils.fromJsonList(data, NewCOrderListInfo.class);
            //判断是否是最后一页
            lastPage = t.isLastPage();
            // On page 1 the old rows are dropped before appending, so a refresh replaces them
            // instead of adding duplicates. Example: 5 rows are shown, pull-down reloads page 1
            // and gets 20 orders, so the list ends with 20 rows and pageIndex becomes 2.
            if (pageIndex == 1 && orders.size() > 0) {
                orders.clear();
            }
            orders.addAll(newOrders);
            //更新页面
            adapter.notifyDataSetChanged();
            mWaitShotDefaultLl.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            //页码++
            pageIndex++;
        } else if (code == 300) {
            // An empty first page swaps the list for the empty-state layout. It stays there until
            // an EventMessage of type 10 arrives or a later load returns orders.
            if (pageIndex == 1) {
                //重刷，清空数据
                orders.clear();
                adapter.notifyDataSetChanged();
                //加载不到数据，显示默认空界面
                mWaitShotDefaultLl.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                // On later pages code 300 only shows a toast, and pageIndex is not advanced.
                ToastUtils.show(context, "没有更多啦");
            }
        }
    }

    private void updateRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // The last-updated label takes the current time once, when updateFooter runs, not on each
        // pull.
        String showTime = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout iLoadingLayout = mListView.getLoadingLayoutProxy();
        iLoadingLayout.setPullLabel("你可劲拉，拉...");
        iLoadingLayout.setRefreshingLabel("好嘞，正在刷新...");
        iLoadingLayout.setReleaseLabel("你敢放，我就敢刷新...");
        iLoadingLayout.setLastUpdatedLabel(showTime);
    }

    /**
     * The whole tip text is one clickable span. A tap posts an EventMessage of type 12 and opens
     * MainActivity.
     */
    private SpannableString buildNoOrderText() {
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessage(12, null));
                NavigationUtils.startActivity(getActivity(), MainActivity.class);
            }
        };
        String noOrderTip = getString(R.string.no_order);
        SpannableString spannableString = new SpannableString(noOrderTip);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickListener.onClick(widget);
            }
        }, 0, noOrderTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void setupList() {
        mQiangdTv.setText(buildNoOrderText());
        // LinkMovementMethod is what makes the ClickableSpan respond to taps in the TextView.
        mQiangdTv.setMovementMethod(LinkMovementMethod.getInstance());
        adapter = new OrderListAdapter(orders);
        mListView.setAdapter(adapter);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //重刷新页码
                pageIndex = 1;
                loadPage(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When the previous response flagged the last page, no request is sent.
                // onRefreshComplete is posted through AsyncRun instead of being called inline, so
                // the pull-up spinner still stops.
                if (lastPage) {
                    ToastUtils.show(getActivity(), "没有更多数据啦");
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    });
                    return;
                }
                loadPage(pageIndex);
            }
        });
        // Puts the list into refreshing from the top edge, the side whose listener resets
        // pageIndex to 1.
        mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击的不是footer
        if (position != orders.size() + 1) {
            NewCOrderListInfo info = orders.get(position - 1);
            String orderId = info.getOrderId();
            int orderType = Integer.parseInt(info.getOrderType());
            // Tabs other than "待录用" post the order id as a sticky UrlHolder and open
            // NewCOrderDetailActivity. "待录用" posts a sticky EventMessage of type 42 with the id in
            // a bundle and opens CameraCatchOrderActivity. Sticky events stay available to
            // subscribers that register after the new screen starts.
            if (!TextUtils.equals(tabType, "待录用")) {
                //第二个参数放需要打开的界面
                EventBus.getDefault().postSticky(new UrlHolder(orderId));
                NavigationUtils.startActivity(context, NewCOrderDetailActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                EventBus.getDefault().postSticky(EventMessage.create(42, bundle));
                NavigationUtils.startActivity(context, CameraCatchOrderActivity.class);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes again on every resume, so coming back from another screen reloads the list
        // from the top.
        mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        // Type 10 brings the list back from the empty-state layout and starts a refresh; other
        // types are ignored.
        if (eventMessage.getType() == 10) {
            mWaitShotDefaultLl.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mListView.setRefreshing();
        }
    }

    /**
     * Each row holder gets the current tabType and mListView along with the context.
     */
    private class OrderListAdapter extends BaseListAdapter<NewCOrderListInfo> {

        public OrderListAdapter(List<NewCOrderListInfo> orders) {
            super(orders);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new COrderListHolder(context, mListView, tabType);
        }
    }
}

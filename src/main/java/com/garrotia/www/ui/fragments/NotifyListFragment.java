/*
 * Shows the user's push messages in a paged pull-to-refresh list, below a header row that marks a
 * pending system message. Resuming, pulling down or an event of type 13 starts a refresh from the
 * top. That refresh goes through loadNotifyList, which checks the stored login flag and then
 * fetches a page off the main thread. handleListResult replaces or appends rows in items, advances
 * page and records lastPage, which gates pull-up loading. Tapping a row marks it read and opens
 * its screen, tapping the header opens the system message screen, and long-pressing a read row
 * offers deletion; read and delete calls lower the stored pushMsgCount.
 */
package com.garrotia.www.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.NotifyListHolder;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.NormalBackInfo;
import com.garrotia.www.bean.PushMessageListInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.activitys.SystemMessageActivity;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.PushUtils;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推送列表
 */
public class NotifyListFragment extends BaseFragment {


    @BindView(R.id.notify_lv)
    PullToRefreshListView mListView;
    @BindView(R.id.notify_default_tv)
    TextView mDefaultTv;
    /**
     * Built over items; every change to items in this class is followed by notifyDataSetChanged.
     */
    private NotifyAdapter adapter;
    /**
     * Message rows in display order; the row at index i sits at list position i + 2, because the
     * click handlers treat position 1 as the header.
     */
    private List<PushMessageListInfo.ListBean> items = new ArrayList<>();
    /**
     * Taken from each successful page result; while true, pulling up only shows a toast and ends
     * the refresh.
     */
    private boolean lastPage;
    /**
     * Next page to request: reset to 1 on pull down and advanced after every 200 response, even an
     * empty one; e.g. after pages 1 and 2 have loaded it is 3.
     */
    private int page = 1;
    private View headerView;
    /**
     * Icon in the header, shown while the latest successful result carried a system message.
     */
    private ImageView systemTipView;
    /**
     * From the latest successful result; when null, a header tap opens the system message screen
     * without hiding the icon or posting the sticky event.
     */
    private PushMessageListInfo.SystemMessageBean systemMessage;
    /**
     * Set once the pre-login screen has been opened and never cleared in this class.
     */
    private boolean loginPrompted;


    /**
     * Reports a message as read; the outcome is handled in the callback when the call finishes. A
     * 200 posts an event of type 14 and lowers the stored count by one. A 213 opens the pre-login
     * screen, and any other code shows its message in a dialog. A missing body is only logged.
     */
    private void markAsRead(int id) {

        RetrofitManager.getInstance().getApiService().markPushMessageRead(id)

                .enqueue(new Callback<NormalBackInfo>() {
                    @Override
                    public void onFailure(Call<NormalBackInfo> call, Throwable t) {
                        ErrorHelper.handleError(t);

                    }

                    @Override
                    public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {
                        NormalBackInfo info = response.body();
                        if (info == null) {
                            Log.e("NotifyListFragment", "onResponse: ",
                                    new Throwable("info is null"));
                            return;
                        }
                        if (info.code == 200) {
                            EventBus.getDefault().post(EventMessage.create(14, null));
                            decrementPushCount();
                        } else if (info.code == 213) {
                            NavigationUtils.startActivity(getActivity(), PreLoginActivity.class);
                        } else {
                            DialogUtils.showFinishDialog(getActivity(), info.message);
                        }
                        Log.d("NotifyListFragment",
                                "onResponse() returned: " + info.code + info.message);
                    }
                });

    }

    /**
     * Deletes a message on the server. On 200 it removes the matching row from items and refreshes
     * the list, and any other code shows the server message in a dialog. A missing body is only
     * logged.
     */
    private void deleteMessage(final int messageId, final int position) {
        RetrofitManager.getInstance()
                .getApiService()
                .deletePushMessage((long) messageId)
                .enqueue(new Callback<NormalBackInfo>() {
                    @Override
                    public void onFailure(Call<NormalBackInfo> call, Throwable t) {
                        ErrorHelper.handleError(t);
                    }

                    @Override
                    public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {
                        NormalBackInfo info = response.body();
                        if (info == null) {
                            Log.e("NotifyListFragment", "onResponse: ",
                                    new Throwable("info is null"));
                            return;
                        }

                        if (info.code == 200) {
                            // The row is found by id, since indexes shift when the list changes.
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getId() == messageId) {
                                    // Only an unread row still counts toward the stored count
                                    // and the badge; a read one was counted down when read.
                                    if (items.get(i).getIsRead() == 0) {
                                        decrementPushCount();
                                        EventBus.getDefault().post(EventMessage.create(11, null));
                                    }
                                    items.remove(i);
                                    break;
                                }
                            }
                            // Runs even when no row matched, which leaves the list as it was.
                            adapter.notifyDataSetChanged();
                        } else {
                            DialogUtils.showMessageDialog(getActivity(), info.message);
                        }
                        Log.d("NotifyListFragment",
                                "onResponse() returned: " + info.code + info.message);
                    }
                });
    }

    /**
     * Applies one page response. On 200 it parses the data as PushMessageListInfo, shows or hides
     * the header icon, and for a non-empty list clears items first only on page 1 before
     * appending. An empty page 1 switches to the empty-state text, while an empty later page
     * changes nothing visible. A 300 also shows the empty state, and other codes change nothing.
     */
    private void handleListResult(BaseResult result, int pageNum) {
        if (result.getCode() == 200) {
            lastPage = result.isLastPage();
            PushMessageListInfo pushMessageListInfo =
                    GsonUtils.fromJson(result.getData().toString(), PushMessageListInfo.class);
            systemMessage = pushMessageListInfo.getSystemMessage();
            if (systemMessage != null) {
                systemTipView.setVisibility(View.VISIBLE);
            } else {
                systemTipView.setVisibility(View.GONE);
            }
            List<PushMessageListInfo.ListBean> list = pushMessageListInfo.getList();
            if (list.size() > 0) {
                // Example: page 1 with 10 rows replaces whatever was shown; then page 2 with 10
                // more leaves 20 rows.
                if (pageNum == 1) {
                    if (items.size() > 0) {
                        items.clear();
                    }
                }
                items.addAll(list);
                adapter.notifyDataSetChanged();
                mListView.setVisibility(View.VISIBLE);
                mDefaultTv.setVisibility(View.GONE);
            } else if (pageNum == 1) {
                mListView.setVisibility(View.GONE);
                mDefaultTv.setVisibility(View.VISIBLE);
            }
            // Advanced only on 200, so after any other code the next pull up asks for the same
            // page again.
            page++;
        } else if (result.getCode() == 300) {
            mListView.setVisibility(View.GONE);
            mDefaultTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the page pageNum. Without the stored loginStatus flag it ends the refresh and returns.
     * Otherwise it subscribes on an IO thread and observes on the main thread, so handleListResult
     * and its view changes run on the main thread. The refresh indicator is ended on both
     * completion and error.
     */
    private void loadNotifyList(final int pageNum) {
        if (!PreferenceStore.getInstance(context)
                .getBoolean("loginStatus")) {
            // Opened once: every resume reloads, and coming back from it must not reopen it.
            if (!loginPrompted) {
                loginPrompted = true;
                NavigationUtils.startActivity(context, PreLoginActivity.class);
            }
            Log.d("NotifyListFragment", "getNotifyListData: 未登录 ");
            // No request is made on this path, so the refresh started by the pull has to be ended
            // here or the indicator keeps running.
            AsyncRun.run(new Runnable() {

                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            });
            return;
        }
        RetrofitManager.getInstance()
                .getApiService().listPushMessages(pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {

                    // Reached from onNext, which casts each emitted object to BaseResult; pageNum
                    // is the page captured for this request, so a late response is still applied
                    // as that page.
                    public void handleResult(BaseResult result) {
                        super.onNext(result);
                        handleListResult(result, pageNum);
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

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);

                    }
                });
    }

    /**
     * Reads the stored pushMsgCount and writes it back one lower; e.g. 3 becomes 2.
     */
    private void decrementPushCount() {

        int pushMsgCount = PreferenceStore.getInstance(context)
                .getInt("pushMsgCount");
        PreferenceStore.getInstance(context)
                .putInt("pushMsgCount", pushMsgCount - 1);
    }



    /**
     * Sets the pull, refreshing and release texts and puts the current date and time, abbreviated,
     * in the last-updated label. Since initData is the only caller, that label keeps the time the
     * list was set up.
     */
    private void setRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        String label = DateUtils.formatDateTime(context.getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout loadingLayoutProxy = mListView.getLoadingLayoutProxy();
        loadingLayoutProxy.setPullLabel("你可劲拉，拉...");
        loadingLayoutProxy.setRefreshingLabel("好嘞，正在刷新...");
        loadingLayoutProxy.setReleaseLabel("你敢放，我就敢刷新...");
        loadingLayoutProxy.setLastUpdatedLabel(label);
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_notifylist, null);
    }

    /**
     * Adds headerView before setting the adapter, as older ListView versions require, then
     * installs the refresh, click and long-click listeners. headerView comes from initViews, so
     * initViews must have run first.
     */
    @Override
    public void initData() {
        adapter = new NotifyAdapter(items);
        ListView lv = mListView.getRefreshableView();
        lv.addHeaderView(headerView);
        lv.setAdapter(adapter);
        setRefreshLabels();
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadNotifyList(page);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Once the last page is known, pulling up makes no request and only ends the
                // refresh.
                if (lastPage) {
                    ToastUtils.showToast(getActivity(), "没有更多数据啦");
                    AsyncRun.run(new Runnable() {

                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    });
                } else {
                    loadNotifyList(page);
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is handled as the header and rows begin at 2, so position p maps to
                // items[p - 2]; e.g. position 3 is items[1].
                if (position == 1) {
                    if (systemMessage == null) {
                        Log.d("NotifyListFragment", "onItemClick() returned: systemMessage is 空");
                        NavigationUtils.startActivity(context, SystemMessageActivity.class);
                        return;
                    }
                    systemTipView.setVisibility(View.GONE);
                    // The type-25 event is posted sticky, so EventBus keeps it and the opened
                    // screen can still receive it if it registers after the post.
                    EventBus.getDefault()
                            .postSticky(EventMessage.create(25, null));
                    NavigationUtils.startActivity(context, SystemMessageActivity.class);
                } else {
                    PushMessageListInfo.ListBean listBean = items.get(position - 2);
                    String messageType = listBean.getMessageType();
                    // Rows with no type, or of type system, do nothing when tapped.
                    if (TextUtils.isEmpty(messageType) || messageType.equals("system")) {
                        Log.d("NotifyListFragment",
                                "onItemClick: messageType is system/空 position:" + position);
                        return;
                    }
                    String orderId = listBean.getOrderId();
                    if (TextUtils.isEmpty(messageType)) {
                        Log.e("NotifyListFragment", "onItemClick: ",
                                new Throwable("content`s id/type is empty"));
                        return;
                    }
                    // Only unread rows are reported as read; the screen for the type opens either
                    // way, without waiting for that call.
                    if (listBean
                            .getIsRead() == 0) {
                        markAsRead(listBean.getId());
                    }
                    PushUtils.goActivity(messageType, orderId, context, false);
                    Log.d("NotifyListFragment",
                            "onItemClick: contentType :" + messageType + "+ contentId:" + orderId);
                }
                Log.d("NotifyListFragment", "onItemClick() returned: position:" + position);
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                           final long id) {
                // Long presses on position 1 or lower are not handled.
                if (position > 1) {
                    final int index = position - 2;
                    final PushMessageListInfo.ListBean listBean = items.get(index);
                    // Unread rows cannot be deleted; returning false leaves the long press
                    // unconsumed.
                    if (listBean
                            .getIsRead() == 0) {
                        Log.d("NotifyListFragment", "onItemLongClick() returned: isRead is false");
                        return false;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setItems(new String[]{"删除消息"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteMessage(listBean.getId(), index);
                        }
                    });
                    builder.create().show();
                    Log.d("NotifyListFragment",
                            "onItemLongClick() returned: position" + position);
                    // Returning true consumes the long press, so no click is delivered for it as
                    // well.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Creates headerView and its tip icon; initData and handleListResult both use them, so this
     * must run before either.
     */
    @Override
    public void initViews() {
        mDefaultTv.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        headerView = View.inflate(context,
                R.layout.header_notifylistfragment,
                null);
        systemTipView = (ImageView) headerView.findViewById(R.id.system_tip_iv);
    }

    /**
     * True because onEvent below subscribes to EventMessage.
     */
    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Sticky, so a type-13 event posted before this fragment registers still starts a refresh from
     * the top once it does.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage event) {
        if (event.getType() == 13) {
            mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mListView.setRefreshing();
        }
    }

    /**
     * Each resume starts a refresh from the top, so the list goes through loadNotifyList and its
     * login check every time the fragment comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing();
    }

    /**
     * Supplies a NotifyListHolder for each row of the list passed in.
     */
    private class NotifyAdapter extends BaseListAdapter<PushMessageListInfo.ListBean> {

        public NotifyAdapter(List<PushMessageListInfo.ListBean> data) {
            super(data);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new NotifyListHolder();
        }
    }

}

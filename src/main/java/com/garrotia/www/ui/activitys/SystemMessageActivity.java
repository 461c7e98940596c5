/*
 * Shows the system message list page by page with pull-to-refresh and keeps the unread push count
 * in step. Pull-down resets pageNum to 1 and pull-up asks for the next page; each code-200
 * response appends to messages, redraws the adapter and advances pageNum. A sticky event of type
 * 25 sets pendingRefresh, after which a successful load marks the messages read and then refetches
 * the push message count, which is posted as a sticky CodeBean and stored in preferences.
 */
package com.garrotia.www.ui.activitys;

import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.SystemMsgHolder;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.NormalBackInfo;
import com.garrotia.www.bean.PushMessageListInfo;
import com.garrotia.www.bean.SystemMsgInfo;
import com.garrotia.www.bus.CodeBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;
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

public class SystemMessageActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.system_lv)
    PullToRefreshListView mListView;
    @BindView(R.id.default_tv)
    TextView mDefaultTv;

    private MessageAdapter adapter;
    /**
     * Next page to request; starts at 1 and moves up by one after each successful load.
     */
    private int pageNum = 1;
    /**
     * Taken from each successful response; when true, pull-up only shows a toast and ends the
     * refresh.
     */
    private boolean isLastPage;
    private List<SystemMsgInfo.DataBean> messages = new ArrayList<>();
    /**
     * Set by onEvent and not cleared in this class, so once set every later successful load
     * repeats the mark-read request.
     */
    private boolean pendingRefresh = false;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_systemmessage, null);
    }

    @Override
    public void initData() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setRefreshLabels();
        adapter = new MessageAdapter(messages);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting pageNum makes the response clear the old list before appending page 1.
                pageNum = 1;
                loadMessages(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isLastPage) {
                    ToastUtils.showToast(SystemMessageActivity.this, "没有更多数据啦");
                    // No request is made on the last page, so the refreshing state is ended here
                    // through AsyncRun.
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    });
                } else {
                    loadMessages(pageNum);
                }
            }
        });
        // Starts in pull-from-start mode and enters the refreshing state as soon as the screen is
        // set up.
        mListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setRefreshing();
    }

    @Override
    public void initViews() {
        mTitleTv.setText("消息");
        mShareIv.setVisibility(View.GONE);
    }

    /**
     * The parameter only picks the page to request; the response handler reads and advances the
     * field, not this value.
     */
    private void loadMessages(int pageNum) {
        RetrofitManager.getInstance().getApiService().listSystemMessages(pageNum).enqueue(new Callback<SystemMsgInfo>() {
            @Override
            public void onFailure(Call<SystemMsgInfo> call, Throwable t) {
                // Both handlers end the refresh first so the indicator stops whatever the outcome.
                mListView.onRefreshComplete();
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<SystemMsgInfo> call, Response<SystemMsgInfo> response) {
                mListView.onRefreshComplete();
                // A missing body is only logged; the list, pageNum and isLastPage stay as they
                // were.
                SystemMsgInfo info = response.body();
                if (info == null) {
                    Log.e("SystemMessageActivity", "onResponse: ", new Throwable("info is null"));
                } else {
                    if (info.getCode() == 200) {
                        mDefaultTv.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        isLastPage = info.isLastPage();
                        List<SystemMsgInfo.DataBean> data = info.getData();
                        // Worked example: after a pull-down pageNum is 1, so the list is cleared,
                        // page 1 is appended and pageNum becomes 2; a pull-up then appends page 2
                        // and pageNum becomes 3.
                        if (SystemMessageActivity.this.pageNum == 1 && messages.size() > 0) {
                            messages.clear();
                        }
                        messages.addAll(data);
                        adapter.notifyDataSetChanged();
                        SystemMessageActivity.this.pageNum++;

                        if (pendingRefresh){
                            checkMessageStatus();
                        }

                    } else if (info.getCode() == 213) {
                        // Other codes: 213 opens PreLoginActivity, 300 hides the list behind the
                        // default text, and anything else is shown in a finish dialog; none of
                        // them changes pageNum.
                        NavigationUtils.startActivity(SystemMessageActivity.this, PreLoginActivity.class);
                    } else if (info.getCode() == 300) {
                        mDefaultTv.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        DialogUtils.showFinishDialog(SystemMessageActivity.this, info.getMessage());
                    }
                    Log.d("SystemMessageActivity", "onResponse() returned: " + info.code + info.getMessage());
                }
            }
        });
    }

    private void checkMessageStatus() {
        RetrofitManager.getInstance().getApiService().markSystemMessagesRead().enqueue(new Callback<NormalBackInfo>() {
            @Override
            public void onFailure(Call<NormalBackInfo> call, Throwable t) {
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {
                NormalBackInfo info = response.body();
                if (info == null){
                    Log.e("SystemMessageActivity", "onResponse: ",new Throwable("info is null") );
                } else {
                    // Only a code-200 read mark refreshes the push count, so a failed mark leaves
                    // the stored count unchanged.
                    if (info.code == 200){
                        fetchPushCount();
                    }
                    Log.d("SystemMessageActivity", "onResponse() returned: " + info.code + info.message);
                }
            }
        });
    }
    /**
     *  同步消息条数
     */
    private void fetchPushCount() {
        RetrofitManager.getInstance().getApiService().listPushMessages(1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        BaseResult result = (BaseResult) obj;
                        super.onNext(result);
                        if (result.getCode() == 200) {
                            // The data part is turned back into text with toString and parsed as
                            // PushMessageListInfo; only page 1 is requested, and its count is the
                            // value used.
                            PushMessageListInfo mMessageListInfo = GsonUtils.fromJson(result.getData().toString(), PushMessageListInfo.class);
                            int count = mMessageListInfo.getCount();

                            // Posting sticky lets subscribers that register later still receive
                            // the new count, and the same value is saved under pushMsgCount.
                            EventBus.getDefault().postSticky(new CodeBean(count));

                            PreferenceStore.getInstance(SystemMessageActivity.this).putInt("pushMsgCount",count);

                        }
                    }
                });

    }
    /**
     * Binds each message through SystemMsgHolder over the shared messages list, so changes to that
     * list show after notifyDataSetChanged.
     */
    private class MessageAdapter extends BaseListAdapter<SystemMsgInfo.DataBean> {

        public MessageAdapter(List<SystemMsgInfo.DataBean> data) {
            super(data);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new SystemMsgHolder();
        }
    }

    private void setRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // The last-updated label is set to the current date and time, abbreviated, and is not
        // refreshed after each load.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout start = mListView.getLoadingLayoutProxy();
        start.setPullLabel("你可劲拉，拉...");
        start.setRefreshingLabel("好嘞，正在刷新...");
        start.setReleaseLabel("你敢放，我就敢刷新...");
        start.setLastUpdatedLabel(label);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage event) {
        // Only type 25 is acted on; removing the sticky copy keeps it from being delivered again
        // to a later subscriber, so one event arms pendingRefresh once.
        if (event.getType() == 25) {
            pendingRefresh = true;
           EventBus.getDefault().removeStickyEvent(event);
        }
    }
}

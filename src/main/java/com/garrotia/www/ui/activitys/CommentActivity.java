/*
 * Shows a paged list of reviews for one service with pull-down refresh and pull-up loading, and
 * lets the user reply to a review from an input row. The service id arrives as a sticky StatusBean
 * event, which starts the first refresh; each refresh or load goes through loadComments, whose
 * callback replaces or extends the shared comments list and advances pageIndex. A type-32
 * EventMessage records the tapped row and its order id, then opens the reply box; a successful
 * reply starts a fresh pull-down refresh. A global layout listener keeps the tapped row in view
 * while the keyboard covers the window.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.garrotia.www.adapter2.ReviewItem;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.BaseBean;
import com.garrotia.www.bean.QueryCommentInfo;
import com.garrotia.www.bus.StatusBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.complete_tv)
    TextView mCompleteTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.comment_lv)
    PullToRefreshListView mPulltoListView;
    @BindView(R.id.sys_input_reply_rl)
    RelativeLayout mInputRePlyRl;
    @BindView(R.id.input_reply_content_et)
    EditText mReplyContentEt;
    @BindView(R.id.sys_reply_comment_tv)
    TextView mReplyActionTv;


    private Context context;
    /**
     * Set only by onEventServiceId; it is sent with every page request and handed to each
     * ReviewItem holder.
     */
    private int serviceId;
    private CommentAdapter adapter;
    /**
     * Next page to request, counted from 1; reset to 1 on pull-down and incremented only after a
     * code 200 response.
     */
    private int pageIndex = 1;
    /**
     * Backing list owned by this activity and shared with the adapter, so the adapter sees every
     * clear and addAll directly.
     */
    private List<QueryCommentInfo.DataBean.OrderReviewsBean> comments = new
            ArrayList<>();
    /**
     * Copied from the latest successful response; while true, pull-up makes no request.
     */
    private boolean lastPage;
    /**
     * Sent as the page size with every request.
     */
    private int pageSize = 20;
    private boolean isFirstLoad = true;//第一次加载,需要把评论的总数当当前view
    private int replyPosition;//当前点击回复的位置
    private int lastReplyPosition;//上一次点击回复的位置
    private String replyContent;//回复内容
    private String orderId;//回复的评论的order id
    private int keyboardHeight;//键盘高度
    private ListView listView;
    private InputMethodManager inputMethodManager;
    /**
     * Header text showing the total review count, written only once, on the first successful load.
     */
    private TextView commentCountTv;

    @Override
    public View createContentView() {
        context = CommentActivity.this;
        View view = View.inflate(this, R.layout.activity_comment, null);
        return view;
    }

    @Override
    public void initViews() {
        mTitleTv.setText("全部评价");
        mShareIv.setVisibility(View.GONE);
        View headerView = View.inflate(this, R.layout.header_comment, null);
        commentCountTv = (TextView) headerView.findViewById(R.id.comment_count_tv);
        //获得refreshable里面的listview
        listView = mPulltoListView.getRefreshableView();
        // The header is added here, before initData sets the adapter; on older Android releases
        // addHeaderView after setAdapter throws.
        listView.addHeaderView(headerView);
        // Runs on every layout pass of the content view, including when the keyboard opens or
        // closes.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still
                // visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // A difference larger than the navigation bar means part of the window is covered,
                // usually by the keyboard. For example, a root height of 1920 with a visible bottom
                // of 1200 gives 720, and the list then scrolls to the reply row.
                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r
                        .bottom;
                keyboardHeight = heightDiff;
                // When the platform exposes no navigation bar height the threshold is 0, so any
                // positive difference counts as an open keyboard.
                int navBarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                int navBarHeight = navBarId > 0 ? getResources().getDimensionPixelSize(navBarId) : 0;
                if (keyboardHeight > navBarHeight) {
                    // replyPosition is a list row index that already includes the offset added in
                    // onEvent.
                    listView.setSelection(replyPosition);
                }
                Log.d("Keyboard Size", "Size: " + heightDiff);

            }
        });


    }

    @Override
    public void initData() {
        // The adapter wraps the same comments list, so mutating that list and calling
        // notifyDataSetChanged is how new pages appear.
        adapter = new CommentAdapter(comments);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);

        mBackIv.setOnClickListener(this);
        mReplyContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text is stored, so whitespace-only input counts as empty, disables the
                // send view, and is refused by onClick.
                replyContent = mReplyContentEt.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent)) {
                    mReplyActionTv.setSelected(true);
                    mReplyActionTv.setEnabled(true);
                } else {
                    mReplyActionTv.setSelected(false);
                    mReplyActionTv.setEnabled(false);
                }

            }
        });
        mReplyActionTv.setOnClickListener(CommentActivity.this);

        // The labels, including the last-updated time, are set once here and not renewed on later
        // refreshes.
        setupRefreshLabels();
        mPulltoListView.setOnRefreshListener(new PullToRefreshBase
                .OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                pageIndex = 1;
                // Resetting to 1 is what makes the response handler clear the old list before
                // adding the fresh first page.
                loadComments(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                if (lastPage) {
                    ToastUtils.showToast(BaseApp.getAppContext(), "没有更多数据啦");
                    // No request is made in this branch, so nothing else would end the refreshing
                    // state; this Runnable collapses the indicator instead.
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mPulltoListView.onRefreshComplete();
                        }
                    });
                } else {
                    // pageIndex already points at the page after the last one loaded successfully.
                    loadComments(pageIndex);
                }
            }
        });
    }

    /**
     * 加载评论
     *
     * @param pageIndex 页码
     */
    private void loadComments(int pageIndex) {
        // The request uses the parameter, but the response handler reads the field; every call
        // site here passes the field, so both agree.
        RetrofitManager.getInstance().getApiService().getServiceUserReviews(serviceId,
                pageIndex, pageSize).enqueue(new Callback<QueryCommentInfo>() {
            @Override
            public void onResponse(Call<QueryCommentInfo> call, Response<QueryCommentInfo>
                    response) {
                // Called before the body is checked, so the indicator collapses even on an empty
                // body or an error code.
                mPulltoListView.onRefreshComplete();
                QueryCommentInfo info = response.body();
                if (info == null) {
                    Log.e("CommentActivity", "onResponse: ", new Throwable("info is null"));
                    return;
                }
                // Code 200 fills the list, 213 opens PreLoginActivity, and any other code shows
                // the server's message.
                if (info.getCode() == 200) {
                    lastPage = info.isLastPage();
                    if (CommentActivity.this.pageIndex == 1) {
                        comments.clear();//刷新时，需要把数据源清掉
                    }
                    QueryCommentInfo.DataBean data = info.getData();
                    List<QueryCommentInfo.DataBean.OrderReviewsBean> reviews = data.getOrderReviews();
                    if (isFirstLoad) {
                        // The total is taken from the first review's getTotal; an empty first page
                        // shows 0. For example, a first page whose reviews carry total 57 shows 57
                        // through the usercomment format string. Later refreshes leave the count
                        // unchanged because isFirstLoad is now false.
                        int size = reviews.isEmpty() ? 0 : reviews.get(0).getTotal();
                        String format = getString(R.string.usercomment);
                        String countStr = String.format(format,size);
                        commentCountTv.setText(countStr);
                        isFirstLoad = false;
                    }
                    comments.addAll(reviews);
                    adapter.notifyDataSetChanged();
                    // Removing the sticky StatusBean after a successful load stops EventBus from
                    // delivering it again to a later registration.
                    EventBusUtils.removeStickyEvent(StatusBean.class);
                    // For example, after page 1 succeeds pageIndex becomes 2, so the next pull-up
                    // asks for page 2; a failed or non-200 response leaves it unchanged, so the
                    // same page is requested again.
                    CommentActivity.this.pageIndex++;
                } else if (info.getCode() == 213) {
                    NavigationUtils.startActivity(CommentActivity.this,
                            PreLoginActivity.class);
                } else {
                    ToastUtils.showToast(CommentActivity.this, info.getMessage());
                }
                Log.d("CommentActivity", "onResponse() returned: "
                        + info.getCode() + info.getMessage());

            }

            @Override
            public void onFailure(Call<QueryCommentInfo> call, Throwable t) {
                // Only the indicator is reset on failure; pageIndex and the list stay as they
                // were.
                ErrorHelper.handleError(t);
                mPulltoListView.onRefreshComplete();
                //异常的上拉刷新和下拉加载的收回
            }
        });
    }

    /**
     * 设置刷新的时候的标签
     */
    private void setupRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        String label =
                DateUtils.formatDateTime(CommentActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout headerLayoutProxy = mPulltoListView.getLoadingLayoutProxy();
        headerLayoutProxy.setPullLabel("你可劲拉，拉...");
        headerLayoutProxy.setRefreshingLabel("好嘞，正在刷新...");
        headerLayoutProxy.setReleaseLabel("你敢放，我就敢刷新...");
        headerLayoutProxy.setLastUpdatedLabel(label);
    }

    @Override
    public void
    onClick(View v) {
        // Both checks run for every click, but a view can match at most one of them.
        if (v == mBackIv) {
            finish();
        }
        if (v == mReplyActionTv) {
            // orderId is only set by a type-32 event, so the send view does nothing until a reply
            // target has been chosen.
            if (!TextUtils.isEmpty(replyContent) && !TextUtils.isEmpty
                    (orderId)) {
                sendReply();
            }
        }
    }

    /**
     * 发送回复
     */
    private void sendReply() {
        // replyContent and orderId are read when the call is made, so edits made while the request
        // is pending do not change what is sent.
        RetrofitManager.getInstance().getApiService().replyOrderReview(replyContent, orderId)
                .enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        BaseBean info = response.body();
                        if (info == null) {
                            Log.e("CommentActivity", "onResponse: ", new Throwable("replyCall info is null"));
                            return;
                        }
                        if (info.getCode() == 200) {
                            // Clearing the text also fires the text watcher, which disables and
                            // deselects the send view.
                            mReplyContentEt.setText("");
                            mInputRePlyRl.setVisibility(View.INVISIBLE);
                            // The mode is set to pull-from-start before setRefreshing so the
                            // refresh reloads page 1, which is how the new reply becomes visible.
                            mPulltoListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            mPulltoListView.setRefreshing();

                        } else {
                            ToastUtils.showToast(CommentActivity.this, info.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        ErrorHelper.handleError(t);
                    }
                });

    }

    /**
     * 显性输入键盘
     */
    private void showReplyBox() {
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mInputRePlyRl.setVisibility(View.VISIBLE);
        mReplyContentEt.setFocusable(true);
        mReplyContentEt.requestFocus();//获取焦点 光标出现
        mReplyContentEt.setFocusableInTouchMode(true);
        // A draft survives when the same row is tapped again and is cleared for a different row;
        // for example, typing under row 5, dismissing, then tapping row 5 keeps the text, while
        // tapping row 7 empties it.
        if (lastReplyPosition != replyPosition) {
            mReplyContentEt.setText("");
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mReplyContentEt, InputMethodManager
                .SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);

        //监听焦点变化
        mReplyContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    inputMethodManager.hideSoftInputFromWindow(mReplyContentEt
                                    .getWindowToken(),
                            0);
                    // The send view is selected only while the input holds non-blank text, so the
                    // row stays visible when a draft exists and hides when it is empty.
                    if (!mReplyActionTv.isSelected()) {
                        mInputRePlyRl.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Recorded after the draft check so the next call compares against the row opened this
        // time.
        lastReplyPosition = replyPosition;
    }

    /**
     * As a sticky subscriber it still receives a StatusBean posted before this activity
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEventServiceId(StatusBean statusBean){
        // The event's status field is used as the service id for all later requests and review
        // rows.
        serviceId = statusBean.status;
        // The mode is set before setRefreshing so the first load takes the pull-down path with
        // pageIndex 1.
        mPulltoListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPulltoListView.setRefreshing();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventMessage message) {
        // 32: 点击回复评论
        if (message.getType() == 32) {
            Bundle data = message.getData();
            replyPosition = data.getInt("clickPosition");
            // The clicked position is shifted by 2 before being used as a list selection index; a
            // clickPosition of 3 makes the layout listener scroll to row 5.
            replyPosition += 2;
            orderId = data.getString("orderId");
            showReplyBox();
            Log.d("CommentActivity", "onEvent: replyclick :" + replyPosition);
        }
    }

    /**
     * 评论的适配器
     */
    private class CommentAdapter extends BaseListAdapter<QueryCommentInfo.DataBean
            .OrderReviewsBean> {
        public CommentAdapter(List<QueryCommentInfo.DataBean.OrderReviewsBean> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            // Each holder gets the serviceId current at creation time, so it must already be set
            // by the sticky event when rows are built.
            return new ReviewItem(context, serviceId);
        }
    }

}

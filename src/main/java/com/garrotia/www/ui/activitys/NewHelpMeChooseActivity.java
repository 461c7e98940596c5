/*
 * Lets friends vote on which photographer a user should pick for an order. It loads the order's
 * vote details into a header and a pull-to-refresh list, and casts a vote when a photographer is
 * chosen. initData reads orderId and starts the first load. voteRecords is one list shared with
 * the adapter; both the load and the vote responses refill it in place and then call
 * notifyDataSetChanged. The activity is its own click listener for the header and for the share
 * popup, whose buttons hand the order link and the user's head image to ShareUtils.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter.HelpChooseAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.VoteDetailInfo;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ShareUtils;
import com.garrotia.www.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮我选
 */
public class NewHelpMeChooseActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.back_rl)
    LinearLayout mBackLl;
    @BindView(R.id.title_helpchoose)
    TextView titleHelpchoose;
    @BindView(R.id.detail_helpchoose)
    TextView detailHelpchoose;
    @BindView(R.id.pho_user_helpchoose)
    CircleImageView phoUserHelpchoose;
    @BindView(R.id.share_friends)
    TextView shareFriends;
    @BindView(R.id.helpme_choose_lv)
    PullToRefreshListView mListView;

    /**
     * Set in createContentView and used for the adapter, toasts, progress dialogs and date
     * formatting.
     */
    private Context context;
    private PopupWindow sharePopup;

    private HelpChooseAdapter adapter;
    private String orderId;
    /**
     * Filled by bindVoteInfo and used both for the header image and for the share image address.
     */
    private String headUrl;
    /**
     * Owned here and passed to the adapter. It is cleared and refilled, never replaced, so the
     * adapter keeps seeing the same list.
     */
    private List<VoteDetailInfo.VoteRecordsBean> voteRecords = new ArrayList<>();

    /**
     * Reset to 1 by pull-down and raised by pull-up; bindVoteInfo reads it when deciding whether
     * to clear old records.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public View createContentView() {
        context = this;
        return View.inflate(this, R.layout.activity_new_helpmechoose, null);
    }

    @Override
    public void initData() {
        // orderId comes from the launching Intent and is used by every request and by the share
        // link.
        orderId = getIntent().getStringExtra("orderId");
        adapter = new HelpChooseAdapter(context, voteRecords);
        adapter.setListener(new HelpChooseAdapter.OnPhotographerClickListener() {
            @Override
            public void onPhotographerSelected(String photographerId) {
                // Voting needs a logged-in user; otherwise the pre-login screen opens and no
                // request is sent.
                if (PreferenceStore.getInstance(BaseApp.getAppContext()).getBoolean("loginStatus")) {
                    choosePhotographer(photographerId);
                } else {
                    NavigationUtils.startActivity(NewHelpMeChooseActivity.this, PreLoginActivity.class);
                }
            }

            private void choosePhotographer(String photographerId) {
                RetrofitManager.getInstance().getApiService()
                        .voteOrder(orderId, photographerId)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber(context) {
                            public void onVoteResult(BaseResult result) {
                                super.onNext(result);
                                // A 200 response returns the updated records, which replace the
                                // list. Any other code shows the server's message in a toast.
                                if (result.getCode() == 200) {
                                    result.getData();
                                    VoteDetailInfo voteDetailInfo = GsonUtils.fromJson(result.getData().toString(), VoteDetailInfo.class);
                                    if (voteRecords.size() > 0) {
                                        voteRecords.clear();
                                    }
                                    voteRecords.addAll(voteDetailInfo.getVoteRecords());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.show(context, result.getMessage());
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                onVoteResult((BaseResult) o);
                            }
                        });

            }
        });
        mListView.setAdapter(adapter);

        // Pull gestures call back into onPullDownToRefresh and onPullUpToRefresh on this activity.
        mListView.setOnRefreshListener(this);
        loadVoteDetail();
    }

    @Override
    public void initViews() {
        mBackLl.setOnClickListener(this);
        shareFriends.setOnClickListener(this);
        // The popup is built here so that shareFriends clicks and the popup buttons can use it.
        initSharePopup();
    }

    @Override
    public void onClick(View v) {
        // Both the activity's views and the popup buttons arrive here. The header views are
        // compared by reference, and the popup buttons by id in the switch below.
        if (v == mBackLl) {
            finish();
        }
        if (v == shareFriends) {
            // sharePopup is created in initViews, which must run before a click arrives here.
            sharePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
        switch (v.getId()) {
            case R.id.share_pop_close:
                sharePopup.dismiss();
                break;
            case R.id.share_wechat:
                shareTo(Wechat.NAME);
                break;
            case R.id.share_qq:
                shareTo(QQ.NAME);
                break;
            case R.id.share_pyq:
                shareTo(WechatMoments.NAME);
                break;
            default:
                break;
        }
    }

    /**
     * s is a platform name from the share SDK. The link is built from orderId with type 5, and the
     * image address from headUrl; the popup closes after the share starts.
     */
    private void shareTo(String s) {
        ShareUtils.getInstance()
                .share(this, s, "万能的朋友圈里懂艺术的大咖快出现，我搞不定啦！", H5UrlBuilder.buildUrl(orderId, 5),
                        "http://image.cdn.example/" + headUrl, "本宫想拍个照，摄影师都辣么优秀，快来帮我选。");
        sharePopup.dismiss();
    }


    private void loadVoteDetail() {
        // Loads on the io scheduler and delivers on the main thread. The refresh indicator is
        // stopped on both error and completion, so a pull never keeps spinning.
        RetrofitManager.getInstance().getApiService()
                .getVoteDetail(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    public void onVoteDetailResult(BaseResult result) {
                        super.onNext(result);
                        // Non-200 results are ignored; only a 200 result is parsed and bound.
                        if (result.getCode() == 200) {
                            Log.d("MyGsonResponseBodyConve", result.toString());
                            VoteDetailInfo mInfo = GsonUtils.fromJson(result.getData().toString(),
                                    VoteDetailInfo.class);
                            bindVoteInfo(mInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        onVoteDetailResult((BaseResult) o);
                    }
                });
    }

    /**
     * 绑定数据
     */
    private void bindVoteInfo(VoteDetailInfo info) {
        headUrl = info.getUserHeadUrl();
        titleHelpchoose.setText("帮" + info.getUserNickName() + "选摄影师");
        detailHelpchoose.setText(info.getCity() + " · " + info.getTabName() + " · " + info.getShotDate());
        ImageLoadUtils.loadImage(phoUserHelpchoose, headUrl);
        // With pageNo 1 or any existing records, the list is emptied first, so the response
        // replaces rather than appends; for example, 3 old records and 5 new ones leave 5.
        if (voteRecords.size() > 0 || pageNo == 1) {
            voteRecords.clear();
        }
        voteRecords.addAll(info.getVoteRecords());
        adapter.notifyDataSetChanged();
    }

    private void initSharePopup() {
        View view = View.inflate(this, R.layout.popview_share, null);
        view.findViewById(R.id.share_pop_close).setOnClickListener(this);
        view.findViewById(R.id.share_pyq).setOnClickListener(this);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.x340));
        // Focus plus a background drawable let the popup close on an outside touch or the back
        // key.
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.PopMenuAnimation);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        setRefreshLabels();
        // Resetting to page 1 makes bindVoteInfo replace the list with the fresh response.
        pageNo = 1;
        loadVoteDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Only the counter changes here; bindVoteInfo reads it on the next load.
        pageNo++;
    }

    private void setRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");

        // The last-updated label is the current date and time, abbreviated, in the device's
        // locale.
        String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        ILoadingLayout loadingLayout = mListView.getLoadingLayoutProxy();
        loadingLayout.setPullLabel("你可劲拉，拉...");
        loadingLayout.setRefreshingLabel("好嘞，正在刷新...");
        loadingLayout.setReleaseLabel("你敢放，我就敢刷新...");
        loadingLayout.setLastUpdatedLabel(label);
    }
}

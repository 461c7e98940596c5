/*
 * Shows a user's home page as a pull-to-refresh list of albums, with a header holding the avatar,
 * name and shot count, a footer, a share popup and a contact button. initViews reads the userId
 * extra to set isSelf, then builds the header, footer and popup. initData attaches the adapter and
 * refresh listener and starts a first refresh. Each pull calls loadPage, which fetches on an IO
 * thread and hands the result on the main thread to handleListResult. That method fills the albums
 * list shared with the adapter and moves pageIndex forward. initHeader must run before any result
 * arrives, because handleListResult writes to shotCountTv.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.OldActivityItem;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.AlbumBackInfo;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ShareUtils;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class AgentHomeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AgentHomeActivity";
    private Context context;

    private TextView userNameTv;
    private CircleImageView headerAvatarIv;
    private TextView shotCountTv;
    /**
     * Next page that a pull-up requests. A pull-down resets it to 1, and each successful page adds
     * one, so after a fresh page 1 it is 2.
     */
    private int pageIndex = 2;
    private String userId;
    /**
     * True when the userId extra matches the signed-in user. It hides the contact button and is
     * passed to every row the adapter creates.
     */
    private boolean isSelf;
    /**
     * Taken from every server result and forced true by code 300. While it is true, a pull-up only
     * closes the spinner.
     */
    private boolean isLastPage;
    private PopupWindow sharePopup;
    /**
     * Avatar path, loaded directly into the header and appended to the image host when sharing.
     */
    private String shareImagePath;
    private String agentName;

    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.agenthome_refresh_lv)
    PullToRefreshListView mRefreshLv;
    @BindView(R.id.agenthome_contact_tv)
    TextView mContactTv;

    private AlbumListAdapter adapter;

    /**
     * Backing list owned jointly with the adapter. It is changed in place with clear and addAll,
     * so notifyDataSetChanged sees the new rows.
     */
    private List<AlbumBackInfo> albums = new ArrayList<AlbumBackInfo>();

    /**
     * Requests one page of albums. Both onCompleted and onError close the refresh indicator, so
     * the list stops spinning whether the call succeeds or fails.
     */
    private void loadPage(final int index) {
        RetrofitManager.getInstance().getApiService().getAlbum(index)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        // Passes the page number that was requested, not the current pageIndex, so
                        // handleListResult can tell whether this was page 1.
                        handleListResult(result, index);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mRefreshLv.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLv.onRefreshComplete();
                    }
                });
    }

    /**
     * On code 200, parses the data as albums and appends them. If this is page 1 and it has
     * albums, the old rows are cleared first and the shot count is set from the first album.
     * Example: a pull-down sets pageIndex to 1, and a success replaces the rows and makes it 2. A
     * pull-up then loads page 2, appends it, and makes it 3.
     */
    private void handleListResult(BaseResult result, int pageNo) {
        Log.d(TAG, "handleListData: " + result.toString());
        int code = result.getCode();
        // Assigned before the code is checked, so any response code updates it.
        isLastPage = result.isLastPage();
        if (code == 200) {
            List<AlbumBackInfo> albumBackInfos = GsonUtils.fromJsonList(result.getData().toString(), AlbumBackInfo.class);
            // An empty page 1 skips the clear, so rows already shown stay in the list.
            if (albumBackInfos.size() > 0 && pageNo == 1) {
                if (albums.size() > 0) albums.clear();
                String orderCount = albumBackInfos.get(0).getOrderCount();
                if (!TextUtils.isEmpty(orderCount)) {
                    // parseInt throws NumberFormatException on any non-numeric orderCount.
                    shotCountTv.setText(String.format(getString(R.string.agenthomeshotedmp), Integer.parseInt(orderCount)));
                }
            }
            albums.addAll(albumBackInfos);
            adapter.notifyDataSetChanged();
            // Advances even when the page held no albums.
            pageIndex++;
        } else if (code == 300) {
            isLastPage = true;
        }
    }

    /**
     * Each row holder is an OldActivityItem built with the value of isSelf at the moment the
     * holder is created.
     */
    private class AlbumListAdapter extends BaseListAdapter<AlbumBackInfo> {
        public AlbumListAdapter(List<AlbumBackInfo> data) {
            super(data);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new OldActivityItem(AgentHomeActivity.this, isSelf);
        }
    }

    /**
     * Shares a link built from the shown userId, with the avatar image (host plus shareImagePath)
     * and a message containing agentName. It then closes the popup.
     */
    private void shareToPlatform(String platform) {
        String url = H5UrlBuilder.buildUrl(userId, 4);
        ShareUtils.getInstance().share(this, platform, "美片-比自拍更美", url, "http://image.photo-cdn.example/" + shareImagePath, "我是美片经纪人" + agentName + "，拍照的事找我就对了!");
        sharePopup.dismiss();
    }

    private void initFooter() {
        View view = View.inflate(AgentHomeActivity.this, R.layout.footer_corderlist, null);
        mRefreshLv.getRefreshableView().addFooterView(view);
    }

    private void initHeader() {
        // Builds the header and keeps its views in fields. shotCountTv in particular is written
        // later by handleListResult.
        View agent_header = View.inflate(AgentHomeActivity.this, R.layout.header_userhome_lv, null);
        headerAvatarIv = (CircleImageView) agent_header.findViewById(R.id.header_agent_user_head_ci);
        userNameTv = (TextView) agent_header.findViewById(R.id.header_user_name_tv);
        shotCountTv = (TextView) agent_header.findViewById(R.id.header_have_shoted_count_tv);
        agentName = AppUtils.getNickName(this);
        shareImagePath = AppUtils.getHeadUrl(this);
        userNameTv.setText(agentName);
        ImageLoadUtils.loadImage(headerAvatarIv, shareImagePath);
        mRefreshLv.getRefreshableView().addHeaderView(agent_header);
    }

    private void initSharePopup() {
        View popShare = View.inflate(AgentHomeActivity.this, R.layout.popview_share, null);
        popShare.findViewById(R.id.share_pop_close).setOnClickListener(this);
        popShare.findViewById(R.id.share_pyq).setOnClickListener(this);
        popShare.findViewById(R.id.share_wechat).setOnClickListener(this);
        popShare.findViewById(R.id.share_qq).setOnClickListener(this);
        // Width -1 is MATCH_PARENT, and the height comes from a dimension resource. The popup is
        // focusable with a non-null background, which lets a touch outside it or the back key
        // dismiss it.
        sharePopup = new PopupWindow(popShare, -1, (int) getResources().getDimension(R.dimen.x340));
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.PopMenuAnimation);
    }

    @Override
    public View createContentView() {
        context = this;
        return View.inflate(this, R.layout.activity_agenthome, null);
    }

    @Override
    public void initData() {
        mBackIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mContactTv.setOnClickListener(this);
        adapter = new AlbumListAdapter(albums);
        mRefreshLv.setAdapter(adapter);
        // OnRefreshListener2 gives separate callbacks for pulling down (reload from page 1) and
        // pulling up (next page).
        mRefreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                loadPage(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isLastPage) {
                    // On the last page no request is made, so the refresh state is ended here
                    // through AsyncRun rather than by a network callback.
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLv.onRefreshComplete();
                        }
                    });
                    ToastUtils.showToast(AgentHomeActivity.this, "没有更多啦");
                } else {
                    loadPage(pageIndex);
                }
            }
        });

        // With the mode set to pull-from-start, setRefreshing starts the top refresh and the
        // pull-down path, so page 1 loads when the screen opens.
        mRefreshLv.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshLv.setRefreshing();
    }

    @Override
    public void initViews() {
        userId = getIntent().getStringExtra("userId");
        // The current user's numeric id is compared as a string. A missing extra is null, never
        // matches, and leaves the contact button visible.
        if (TextUtils.equals(userId, String.valueOf(AppUtils.getUserId(this)))) {
            mContactTv.setVisibility(View.GONE);
            isSelf = true;
        } else {
            mContactTv.setVisibility(View.VISIBLE);
            isSelf = false;
        }
        initHeader();
        initFooter();
        initSharePopup();
    }

    @Override
    public void onClick(View v) {
        // Bound views are matched by identity first; popup buttons are then matched by id in the
        // switch. Every click passes through both checks.
        if (v == mBackIv) {
            finish();
        } else if (v == mShareIv) {
            sharePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        } else if (v == mContactTv) {
            // A user who is not logged in is sent to the pre-login screen, and no chat is opened.
            if (!PreferenceStore.getInstance(AgentHomeActivity.this).getBoolean("loginStatus")) {
                NavigationUtils.startActivity(this, PreLoginActivity.class);
                return;
            }
            RongIM.getInstance().startPrivateChat(AgentHomeActivity.this, String.valueOf(userId), agentName);
        }
        switch (v.getId()) {
            case R.id.share_pyq:
                shareToPlatform(WechatMoments.NAME);
                break;
            case R.id.share_wechat:
                shareToPlatform(Wechat.NAME);
                break;
            case R.id.share_qq:
                shareToPlatform(QQ.NAME);
                break;
            case R.id.share_pop_close:
                sharePopup.dismiss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Shows a paged ranking list with a header for the user's own rank, name, earnings and agent
 * counts. Resume, being shown again, a pull down and event types 1, 3, 4 and 6 all reload page 1
 * through requestRankList. A pull up asks for the current pageNum. showRankData then replaces or
 * extends rankList, fills the header and sets pageNum to one past the answered page. The own-rank
 * row shows only for a logged-in user who is not a camera login and has an invitation code.
 */
package com.garrotia.www.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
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
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter.MeibaoAdapter;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bean.MeibaoBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.manager.image.PicassoImageLoader;
import com.garrotia.www.ui.activitys.AgentHomeActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 美报排行榜
 */

public class AgentRankFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.meibao_lv)
    PullToRefreshListView refreshLv;
    /**
     * The fragment owns this list and shares it with the adapter, so it is only changed in place.
     */
    private List<MeibaoBean.DataBean.RankListBean> rankList;
    private TextView agentDetailTv;
    //活动规则
    private TextView ruleTv;
    private ListView listView;
    private View headerView;
    private MeibaoAdapter rankAdapter;
    private boolean isLogin;
    private TextView moneyTv;
    private TextView nameTv;
    private CircleImageView headImg;
    /**
     * Next page for a pull up. showRankData sets it to one past the answered page, and every full
     * reload resets it to 1.
     */
    private int pageNum = 1;
    private LinearLayout myRankLl;
    private TextView myRankNumTv;
    private boolean hasLoaded = false;
    private String userId;
    /**
     * Spacer that is shown and hidden together with the own-rank row.
     */
    private View nullView;

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_meibao, null);
        return view;
    }

    @Override
    public void initData() {

    }

    /**
     * Mode BOTH allows pulls from both ends, with this fragment as the refresh listener.
     * initHeaderView assigns myRankLl, so it must run before that row's listener is set.
     */
    @Override
    public void initViews() {
        rankList = new ArrayList<>();
        rankAdapter = new MeibaoAdapter(context, rankList);
        refreshLv.setOnRefreshListener(this);
        refreshLv.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshLv.getRefreshableView();
        listView.setAdapter(rankAdapter);
        initHeaderView();
        myRankLl.setOnClickListener(this);

    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    public void initHeaderView() {
        headerView = View.inflate(context, R.layout.header_lv_meipbao, null);
        listView.addHeaderView(headerView);
        ruleTv = (TextView) headerView.findViewById(R.id.meibao_rule);
        myRankLl = (LinearLayout) headerView.findViewById(R.id.my_rank);
        myRankNumTv = (TextView) headerView.findViewById(R.id.my_ranknum);
        headImg = (CircleImageView) headerView.findViewById(R.id.pho_my);
        nameTv = (TextView) headerView.findViewById(R.id.name_my);
        moneyTv = (TextView) headerView.findViewById(R.id.money_my);
        nullView = headerView.findViewById(R.id.null_view);

        //代理大小
        agentDetailTv = (TextView) headerView.findViewById(R.id.agent_detail_my);
        //注册监听
        ruleTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the rule text and the own-rank row are registered here, so other ids do nothing.
        switch (view.getId()) {
            case R.id.meibao_rule://活动规则
                String url = H5UrlBuilder.buildUrl("", 7);
                NavigationUtils.openWebPage(context, url, getString(R.string.play_meibao), "", 1);
                break;
            case R.id.my_rank://我的排名
                // Uses the userId stored by the last showRankData, which is still null before any
                // answer.
                Intent intent = new Intent(context, AgentHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
        }
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // Each of these event types reloads from page 1.
        if (message.getType() == 3 || message.getType() == 4 || message.getType() == 1 || message.getType() == 6) {
            pageNum = 1;
            requestRankList(pageNum);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is shown again after being hidden gets no onResume, so login is
        // re-checked and page 1 reloaded here.
        if (!hidden) {
            pageNum = 1;
            updateLoginView();
            requestRankList(pageNum);
        }
    }

    private void updateLoginView() {
        isLogin = PreferenceStore.getInstance(context).getBoolean("loginStatus");
        boolean isCamera = PreferenceStore.getInstance(context).getBoolean("loginCamera");
        String invitationCode = AppUtils.getInvitationCode(context);
        // Being logged out, a camera login or having no invitation code is enough to hide the
        // own-rank row and its spacer.
        if (!isLogin || isCamera || TextUtils.isEmpty(invitationCode)) {
            myRankLl.setVisibility(View.GONE);
            nullView.setVisibility(View.GONE);
        } else {
            myRankLl.setVisibility(View.VISIBLE);
            nullView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        updateLoginView();
        requestRankList(pageNum);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        setRefreshLabels();
        pageNum = 1;
        requestRankList(pageNum);
    }

    /**
     * Asks for pageNum as showRankData last set it; for example, after answering page 2 it asks
     * for page 3.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        setRefreshLabels();
        requestRankList(pageNum);
    }

    //请求美报排行榜
    public void requestRankList(final int pageNum) {

        // Retrofit delivers enqueue results on the main thread on Android, so the callbacks may
        // touch views. Both paths stop the pull indicator first.
        RetrofitManager.getInstance().getApiService().getMeibaoHome(pageNum).enqueue(new Callback<MeibaoBean>() {

            @Override
            public void onFailure(Call<MeibaoBean> call, Throwable t) {
                //关闭刷新列表
                refreshLv.onRefreshComplete();
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<MeibaoBean> call, Response<MeibaoBean> response) {
                refreshLv.onRefreshComplete();
                MeibaoBean info = response.body();
                if (info == null) {
                    Log.e("AgentRankFragment", "onResponse: ", new Throwable("info is null"));
                } else {
                    // The code is compared as a string. Any other code shows the server message
                    // and leaves the list unchanged.
                    if (info.getCode().equals("200")) {
                        showRankData(info.getData(), pageNum);
                    } else {
                        ToastUtils.show(context, info.getMessage());
                    }
                    Log.d("AgentRankFragment", "meibao home onResponse() returned: " + info.getCode() + info.getMessage());
                }
            }
        });
    }

    // The page is the one requested, so two overlapping first-page answers each replace the list.
    public void showRankData(MeibaoBean.DataBean data, int page) {

        if (page == 1) {
            rankList.clear();
        }
        // On page 1 the append follows a clear. For example, page 1 with 20 rows over 40 old rows
        // leaves 20, while page 2 adds to them.
        rankList.addAll(data.getRankList());
        rankAdapter.notifyDataSetChanged();
        pageNum = page + 1;

        // Adding an empty string turns the id into the text later put in the intent.
        userId = AppUtils.getUserId(context) + "";
        data.getBalance();
        data.getInvitationCode();//邀请码

        myRankNumTv.setText(data.getMyRank());
        // The empty-string prefix turns a null URL into the text "null" rather than passing null.
        loadHeadImage(headImg, "" + data.getHeadUrl());
        nameTv.setText(data.getNickName());
        moneyTv.setText(data.getTotalEarnMoney());

        //代理总数,注册
        agentDetailTv.setText("" + data.getAgentCount() + "" + data.getAgentAgentCount() + "");

    }


    /**
     * Puts a new Picasso loader on the ImageManager instance before each load, replacing any
     * loader set earlier, then loads with the application context.
     */
    private void loadHeadImage(ImageView imageView, String headImgUrl) {
        PicassoImageLoader loader = new PicassoImageLoader();
        ImageManager manager = ImageManager.getInstance();
        manager.setLoader(loader);

        ImageOptions options = new ImageOptions.Builder()
                .setUrl(headImgUrl)
                .setImageView(imageView)
                .build();
        manager.load(BaseApp.getAppContext(), options);
    }

    //下拉刷新标签
    private void setRefreshLabels() {
        // Runs on each pull, so the last-updated label shows that pull's time with date and time
        // abbreviated.
        Log.e("TAG", "onPullDownToRefresh");
        // 下拉刷新
        // Update the LastUpdatedLabel刷新标签
        String label = DateUtils.formatDateTime(context.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout loading = refreshLv.getLoadingLayoutProxy();
        loading.setPullLabel("你可劲拉，拉...");
        loading.setRefreshingLabel("好嘞，正在刷新...");
        loading.setReleaseLabel("你敢放，我就敢刷新...");

        loading.setLastUpdatedLabel(label);
    }

}

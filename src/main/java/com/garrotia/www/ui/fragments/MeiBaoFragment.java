/*
 * Shows a paged ranking list under a header with the user's income, agent counts, invitation code
 * and own rank, inside a pull-to-refresh list. Resume, unhiding, pull-down and some bus events
 * reset page to 1 and request a page. RankListCallback then hands the reply to bindData, which
 * replaces or appends rows and advances page. The header fields are set only in initHeaderViews,
 * called from initViews, so that must run before updateLoginState or bindData. A withdraw click
 * first fetches wallet details, and TixianInfoCallback uses them to pick the first-time or regular
 * withdrawal screen.
 */
package com.garrotia.www.ui.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.bean.JiaoyiBean;
import com.garrotia.www.bean.MeibaoBean;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.ui.activitys.AgentHomeActivity;
import com.garrotia.www.ui.activitys.DailiActivity;
import com.garrotia.www.ui.activitys.FirstTixianActivity;
import com.garrotia.www.ui.activitys.IncomeDetailActivity;
import com.garrotia.www.ui.activitys.LoginActivity;
import com.garrotia.www.ui.activitys.NewActDetailTipActivity;
import com.garrotia.www.ui.activitys.TixianActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.ActivityUtils;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ShareUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;

/**
 * Handles both header-view clicks and the two refresh gestures of refreshLv; the gestures differ
 * only in whether page is reset to 1.
 */
public class MeiBaoFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.meibao_lv)
    PullToRefreshListView refreshLv;
    /**
     * The adapter is built over this list, which is afterwards only cleared and appended to in
     * place, never replaced.
     */
    private List<MeibaoBean.DataBean.RankListBean> rankList;
    private MeibaoAdapter adapter;

    //header布局空间
    private TextView meibaoRuleTv;
    private TextView moneyYetTv;
    private TextView moneyTotalTv;
    private TextView agentNumTv;
    private TextView newIncomeTv;
    TextView myCodeTv;
    private LinearLayout chakanAgentLayout;
    private LinearLayout myRankLayout;
    private TextView myRankNumTv;
    private CircleImageView phoMyView;
    private TextView nameMyTv;
    private TextView moneyMyTv;
    private TextView codeTipTv;
    private TextView myAgentNumTv;

    private View headerView;
    private ListView listView;
    /**
     * Next page to request. bindData increments it after each bound reply, so once page 1 is shown
     * it holds 2 and a pull-up asks for page 2.
     */
    private int page = 1;
    /**
     * Login flag cached by updateLoginState; bindData uses the last cached value to choose the
     * total-income and invitation-code texts.
     */
    private boolean loginStatus;
    private TextView agentDetailMyTv;
    private LinearLayout incomeDetailLayout;
    private TextView tixianMoneyTv;
    private View nullView;

    // 点击我的排名时传递的用户id
    private String userId;

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_meibao, null);
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        // Created once here and only mutated later, so the adapter built on the next line keeps
        // seeing newly loaded pages.
        rankList = new ArrayList<>();
        adapter = new MeibaoAdapter(context, rankList);

        // 初始化listview
        refreshLv.setOnRefreshListener(this);
        // 设置模式
        refreshLv.setMode(PullToRefreshBase.Mode.BOTH);
        // The header and adapter go on the inner ListView, not on the pull-to-refresh wrapper.
        listView = refreshLv.getRefreshableView();




        listView.setAdapter(adapter);

        // listView 增加头布局
        initHeaderViews();

        // myRankLayout exists only once initHeaderViews has run; the header's other click targets
        // are wired inside that method.
        myRankLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * The withdraw screen gets the name and avatar as one nested Bundle under the key wxdata, not
     * as separate extras.
     */
    private void startTixianActivity(Bundle bundle) {
        Intent intent = new Intent(context, TixianActivity.class);
        intent.putExtra("wxdata",bundle);
        startActivity(intent);
    }

    // 为 true 时直接进入提现页面
    boolean hasBoundAccount = false;

    /**
     *
     * 更新登陆状态
     */
    private void updateLoginState() {
        // Read from preferences on each call, so a login state stored since the last call is
        // picked up.
        loginStatus = PreferenceStore.getInstance(context).getBoolean("loginStatus");
        // When logged out, the agent entry is disabled and the income, withdraw, rank and nullView
        // views are hidden; the other branch reverses each of these settings.
        if (!loginStatus){
            myAgentNumTv.setText("我的代理");
            chakanAgentLayout.setEnabled(false);
            codeTipTv.setVisibility(View.INVISIBLE);
            incomeDetailLayout.setVisibility(View.GONE);
            tixianMoneyTv.setVisibility(View.GONE);
            myRankLayout.setVisibility(View.GONE);
            nullView.setVisibility(View.GONE);
        }else {
            myAgentNumTv.setText("查看我的代理>");
            chakanAgentLayout.setEnabled(true);
            codeTipTv.setVisibility(View.VISIBLE);
            incomeDetailLayout.setVisibility(View.VISIBLE);
            tixianMoneyTv.setVisibility(View.VISIBLE);
            myRankLayout.setVisibility(View.VISIBLE);
            nullView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提现前请求交易信息
     */
    private void requestWithdraw() {
        // A withdrawal does not open a screen directly; the wallet reply, handled by
        // TixianInfoCallback, decides which screen opens.
        RetrofitManager.getInstance().getApiService().getWalletDetail("1").enqueue(new TixianInfoCallback (this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //美宝规则
            case R.id.meibao_rule:
                //美宝美币规则
                EventBus.getDefault().postSticky(EventMessage.create(40, null));
                Intent intent = new Intent(context, NewActDetailTipActivity.class);
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            // 查看我的代理
            case R.id.chakan_agent:
                // Login state is read from preferences at click time; logged-out users go to the
                // login screen instead of the agent list.
                if (!PreferenceStore.getInstance(context).getBoolean("loginStatus")) {
                    // 跳转到登陆页面
                    ActivityUtils.startActivity(context, LoginActivity.class);
                } else {
                    ActivityUtils.startActivity(context, DailiActivity.class);
                }
                break;
            // 收益明细
            case R.id.income_detail_ll:
                ActivityUtils.startActivity(context, IncomeDetailActivity.class);
                break;
            //提现
            case R.id.tixian_money:
                requestWithdraw();
                break;

            // 我的排名
            case R.id.my_rank:
                Intent intent1 = new Intent(context, AgentHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                // Passes the id saved by the last bindData; before any reply has been bound it is
                // null.
                intent1.putExtra("userId", userId);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        setRefreshLabels();
        // A pull-down restarts from the first page, and bindData then clears the old rows before
        // adding new ones.
        page = 1;
        loadRankPage(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        setRefreshLabels();
        // There is no reset here: page already points past the last bound page, e.g. 3 after pages
        // 1 and 2 were shown.
        loadRankPage(page);
    }

    /**
     * 设置刷新标签
     */
    private void setRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // Time of this pull, used as the last-updated label, with both date and time abbreviated.
        String label = DateUtils.formatDateTime(context.getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The labels are set again on every pull, so the timestamp shows the latest refresh.
        ILoadingLayout startLabels = refreshLv.getLoadingLayoutProxy();
        startLabels.setPullLabel("你可劲拉，拉...");
        startLabels.setRefreshingLabel("好嘞，正在刷新...");
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");
        startLabels.setLastUpdatedLabel(label);
    }


    /**
     * 初始化listview 的头布局
     */
    public void initHeaderViews() {
        // Inflated without a parent; the ListView places it as the first row, above the ranking
        // rows.
        headerView = View.inflate(context, R.layout.header_lv_meipbao, null);
        // 添加头布局
        listView.addHeaderView(headerView);
        // Every header field is looked up once, here; updateLoginState and bindData assume none of
        // them is null.
        meibaoRuleTv = (TextView) headerView.findViewById(R.id.meibao_rule);
        moneyYetTv = (TextView) headerView.findViewById(R.id.money_yet);
        moneyTotalTv = (TextView) headerView.findViewById(R.id.money_total);
        agentNumTv = (TextView) headerView.findViewById(R.id.agent_num);
        chakanAgentLayout = (LinearLayout) headerView.findViewById(R.id.chakan_agent);
        myCodeTv = (TextView) headerView.findViewById(R.id.my_code);
        incomeDetailLayout = (LinearLayout) headerView.findViewById(R.id.income_detail_ll);
        tixianMoneyTv = (TextView) headerView.findViewById(R.id.tixian_money);
        myRankLayout = (LinearLayout) headerView.findViewById(R.id.my_rank);
        myRankNumTv = (TextView) headerView.findViewById(R.id.my_ranknum);
        phoMyView = (CircleImageView) headerView.findViewById(R.id.pho_my);
        nameMyTv = (TextView) headerView.findViewById(R.id.name_my);
        moneyMyTv = (TextView) headerView.findViewById(R.id.money_my);
        codeTipTv = (TextView) headerView.findViewById(R.id.code_tip);
        newIncomeTv = (TextView) headerView.findViewById(R.id.new_income_tv);
        myAgentNumTv = (TextView) headerView.findViewById(R.id.my_agent_num);
        nullView = headerView.findViewById(R.id.null_view);
        agentDetailMyTv = (TextView) headerView.findViewById(R.id.agent_detail_my);


        // Clicks on these four views and on myRankLayout all reach onClick, which switches on the
        // view id.
        meibaoRuleTv.setOnClickListener(this);
        chakanAgentLayout.setOnClickListener(this);
        incomeDetailLayout.setOnClickListener(this);
        tixianMoneyTv.setOnClickListener(this);
    }

    /**
     * 获取排行榜页数据
     *
     * @param page
     */
    public void loadRankPage(int page) {
               // Each request gets a fresh callback that records its page, so a reply is bound as
               // its own page even if page changed meanwhile.
               RankListCallback callback = new RankListCallback(this);
               callback.requestedPage = page;
               // The request is asynchronous: the list and header change only later, in
               // RankListCallback.
               RetrofitManager.getInstance().getApiService().getMeibaoHome(page).enqueue((callback));
    }

    /**
     * 显示数据
     *
     * @param data
     */
    public void bindData(MeibaoBean.DataBean data) {
        // The callback has just set page to the requested page, so page 1 means a fresh load that
        // replaces the rows, and any other page appends.
        if (page == 1) {//刷新
            rankList.clear();
        }
        rankList.addAll(data.getRankList());
        adapter.notifyDataSetChanged();
        // Advances for the next pull-up, e.g. binding page 1 leaves page at 2.
        page++;
        // Saved for the my-rank click and taken from the locally stored user id, not from the
        // reply.
        userId = String.valueOf(AppUtils.getUserId(context));
        //各种设值
        String balance = data.getBalance();
        // 收益
        if (TextUtils.isEmpty(balance) || TextUtils.isEmpty(data.getInvitationCode()) || TextUtils.equals(balance, "0")) {
            moneyYetTv.setText("暂无收益");
            // The color is applied only while the fragment is attached; the text is set either
            // way.
            if (isAdded()) {
                moneyYetTv.setTextColor(context.getResources().getColor(R.color.gray_d0));
            }
            codeTipTv.setText("完成一单后您的邀请码会显示在下方");
        } else {
            moneyYetTv.setText(data.getBalance() + "元");
            if (isAdded()) {
                moneyYetTv.setTextColor(context.getResources().getColor(R.color.officialpink_light));
            }
            codeTipTv.setText("点击下方邀请码复制");
        }
        // Uses the flag cached by the last updateLoginState call.
        if (loginStatus) {
            // 总收益
            moneyTotalTv.setText("总收益为" + data.getTotalEarnMoney() + "元");
        } else {
            moneyTotalTv.setText("总收益");
        }
        // 代理人数
        agentNumTv.setText(data.getAgentCount() + "人");
        // 邀请码
        if (!TextUtils.isEmpty(data.getInvitationCode())&& loginStatus) {
            myCodeTv.setText(data.getInvitationCode());
            myCodeTv.setTextSize(30);
            myCodeTv.setEnabled(true);
            // A new listener is set on every bind; it copies whatever text myCodeTv holds at click
            // time.
            myCodeTv.setOnClickListener(new InvitationCodeClickListener(this));
        } else {
            myCodeTv.setText("下单一次即可成为美片经纪人，获取持续高额现金奖励！");
            myCodeTv.setTextSize(13);
            // Disabled, so a listener set by an earlier bind does not fire on the prompt text.
            myCodeTv.setEnabled(false);
        }

        // 我的排名
        myRankNumTv.setText(data.getMyRank());
        // The head image path from the reply is appended to a fixed image host.
        loadImage(phoMyView, "http://image.cdn.example/" + data.getHeadUrl());
        nameMyTv.setText(data.getNickName());
        moneyMyTv.setText(data.getTotalEarnMoney());
        // Shows both agent levels, e.g. counts 3 and 5 give "一级代理:3人  二级代理:5人".
        agentDetailMyTv.setText("一级代理:" + data.getAgentCount() + "人  二级代理:" + data.getAgentAgentCount() + "人");
    }

    /**
     * 加载图片
     *
     * @param view
     * @param url
     */
    private void loadImage(ImageView view, String url) {
        // Loads through the app-wide context, not the fragment's, with the target view given in
        // the options.
        ImageManager.getInstance().load(BaseApp.getContext(),
                new ImageOptions.Builder()
                        .setUrl(url)
                        .setImageView(view)
                        .build());
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Any of these four event types reloads the first page; other types are ignored.
        if (eventMessage.getType() == 3 || eventMessage.getType() == 4 || eventMessage.getType() == 1 ||
                eventMessage.getType() == 6) {
            page = 1;
            loadRankPage(page);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reloads like onResume: login state first, then page 1, so bindData
        // sees the fresh flag.
        if (!hidden) {
            page = 1;
            updateLoginState();
            loadRankPage(page);
        }
    }

    /**
     * 完成提现的操作
     *
     * @param tixianBean
     */
    private void handleTixianClick(JiaoyiBean.DataBean tixianBean) {
        // Set from the wallet reply just before this call; false sends the user to the first-time
        // withdrawal screen.
        if (hasBoundAccount) {
            // Withdrawal needs the stored user data; if deserializing it yields null, the user is
            // sent to login instead.
            UserInfo.DataBean user = (UserInfo.DataBean) SerializationUtils.deserialize(PreferenceStore.getInstance(context).getString("userData"));
            if (user == null) {
                ActivityUtils.startActivity(context, LoginActivity.class);
            } else {
                Bundle bundle = new Bundle();
                // The name and avatar come from the wallet reply, not from the stored user.
                bundle.putString(ShareUtils.wxUserNameKey, tixianBean.getNickname());
                bundle.putString(ShareUtils.headImageKey, tixianBean.getHeadimage());
                startTixianActivity(bundle);
            }
        }else {
            //跳转到首次提现界面
            ActivityUtils.startActivity(context, FirstTixianActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts over at page 1 after refreshing login state, so previously loaded
        // later pages are replaced.
        page = 1;
        updateLoginState();
        loadRankPage(page);
    }
    /**
     * Shows a loaded ranking page and ends the refresh either way.
     */
    private static class RankListCallback implements Callback<MeibaoBean> {
        private final MeiBaoFragment fragment;
        // The page this request asked for, so the reply is bound as that page.
        private int requestedPage;

        RankListCallback(MeiBaoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(Call<MeibaoBean> call, Response<MeibaoBean> response) {
            // The refresh indicator stops before the body is checked, so an empty body still ends
            // the pull.
            fragment.refreshLv.onRefreshComplete();
            MeibaoBean bean = response.body();
            // Without data nothing changes, and page and rows keep their previous values.
            if (bean != null && bean.getData() != null) {
                // Restores the page this request asked for before bindData reads and increments
                // it; e.g. a reply for page 2 leaves page at 3.
                fragment.page = requestedPage;
                fragment.bindData(bean.getData());
            }
        }

        @Override
        public void onFailure(Call<MeibaoBean> call, Throwable t) {
            // A failure also ends the refresh and leaves page unchanged, so the next pull-up asks
            // for the same page again.
            fragment.refreshLv.onRefreshComplete();
            ToastUtils.show(fragment.context, "网络异常，请稍后重试");
        }
    }

    /**
     * Learns from the wallet whether a WeChat account is bound, then goes on with the withdrawal.
     */
    private static class TixianInfoCallback implements Callback<JiaoyiBean> {
        private final MeiBaoFragment fragment;

        TixianInfoCallback(MeiBaoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(Call<JiaoyiBean> call, Response<JiaoyiBean> response) {
            JiaoyiBean bean = response.body();
            // Only a code-200 reply with data goes on; otherwise the server's message is shown, or
            // a generic text when there is no body.
            if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                // Stored on the fragment because handleTixianClick reads this field, not the
                // reply.
                fragment.hasBoundAccount = bean.getData().isIsBindWx();
                fragment.handleTixianClick(bean.getData());
            } else {
                ToastUtils.show(fragment.context, bean == null ? "请求失败" : bean.getMessage());
            }
        }

        @Override
        public void onFailure(Call<JiaoyiBean> call, Throwable t) {
            ToastUtils.show(fragment.context, "网络异常，请稍后重试");
        }
    }

    /**
     * Copies the invitation code to the clipboard.
     */
    private static class InvitationCodeClickListener implements View.OnClickListener {
        private final MeiBaoFragment fragment;

        InvitationCodeClickListener(MeiBaoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Clicks reach here only while bindData has left myCodeTv enabled with the code as its
            // text.
            ClipboardManager clipboard = (ClipboardManager) fragment.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("invitationCode", fragment.myCodeTv.getText()));
            ToastUtils.show(fragment.context, "邀请码已复制");
        }
    }
}

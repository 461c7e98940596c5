package com.garrotia.www.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.adapter.MineItemAdapter;
import com.garrotia.www.bean.MineItem;
import com.garrotia.www.bean.NormalBackInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bus.CodeBean;
import com.garrotia.www.bus.TextHolder;
import com.garrotia.www.bus.VersionBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.MineMenuConstants;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.AgentHomeActivity;
import com.garrotia.www.ui.activitys.AlbumActivity;
import com.garrotia.www.ui.activitys.GuanLiActivity;
import com.garrotia.www.ui.activitys.IntegralActivity;
import com.garrotia.www.ui.activitys.MoneyActivity;
import com.garrotia.www.ui.activitys.NewSysmainActivity;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.activitys.ServerKnowActivity;
import com.garrotia.www.ui.activitys.SettingActivity;
import com.garrotia.www.ui.activitys.ShenfenActivity;
import com.garrotia.www.ui.activitys.UserDetailActivity;
import com.garrotia.www.ui.activitys.UserWalletActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ToastUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.mine_list_lv)

    protected ListView mListView;

    private ArrayList<MineItem> menuItems = new ArrayList<>();
    private String[] menuTitles;
    private TextView loginHintText;
    private CircleImageView avatarView;
    private TextView contactProviderText; //联系我们
    private TextView nickNameText;        //昵称
    private LinearLayout sysInfoLayout;
    private int[] menuIcons;
    private boolean loggedIn;             //是否已经登录
    private ImageView levelIcon;
    private TextView levelText;
    private TextView integralText;
    private TextView wechatCopyText;
    private UserInfo.DataBean userData;

    private MineItemAdapter menuAdapter;
    private AlertDialog dialog;
    private View headerView;
    private KProgressHUD progressHud;

    private boolean hasUnread = false;
    private int pushUnreadCount;
    private int unreadCount = 0;
    private int totalUnread;
    private boolean cameraLogin;
    private boolean hasInvitation;


    private void applyUserState(int type) {
        if (type == 0) {
            menuTitles = MineMenuConstants.ruleMenuTitles;
            menuIcons = MineMenuConstants.ruleMenuIcons;
            sysInfoLayout.setVisibility(View.VISIBLE);

            //设置昵称
            nickNameText.setText(userData.getNickName());

            //设置等级和图标
            String integral = userData.getLevelIntegral();
            if (integral == null) {
                integral = "";
            }
            integralText.setText(" · 积分" + integral);

            String level = userData.getLevelName();
            if (level == null) {
                level = "";
            }
            levelText.setText(level + "摄影师");

            if (level.equals("钻级")) {
                levelIcon.setImageResource(R.mipmap.new_no0pic);
            } else if (level.equals("金级")) {
                levelIcon.setImageResource(R.mipmap.new_no1pic);
            } else if (level.equals("银级")) {
                levelIcon.setImageResource(R.mipmap.new_no2pic);
            } else if (level.equals("铜级")) {
                levelIcon.setImageResource(R.mipmap.new_no3pic);
            }

        } else if (type == 1) {
            //设置昵称
            nickNameText.setText(userData.getNickName());

            //按是否有邀请码选择菜单
            if (TextUtils.isEmpty(userData.getInvitationCode()) || TextUtils.equals(userData.getInvitationCode(), "0")) {
                menuTitles = MineMenuConstants.mineMenuTitlesDup;
                menuIcons = MineMenuConstants.mineMenuIconsDup;
            } else {
                menuTitles = MineMenuConstants.mineMenuTitlesBackup;
                menuIcons = MineMenuConstants.mineMenuIconsBackup;
            }

            loginHintText.setVisibility(View.VISIBLE);
            sysInfoLayout.setVisibility(View.GONE);

        } else if (type == 2) {
            //未登录
            menuTitles = MineMenuConstants.mineMenuTitles;
            menuIcons = MineMenuConstants.mineMenuIcons;

            nickNameText.setText("点击登录");
            loginHintText.setVisibility(View.GONE);
            sysInfoLayout.setVisibility(View.GONE);
        }
    }


    private void buildMenu() {
        if (menuItems.size() > 0) {
            menuItems.clear();
        }

        for (int i = 0; i < menuTitles.length; i++) {
            MineItem menuItem = new MineItem();
            if (loggedIn) {
                if ((cameraLogin && i == 5) || (!cameraLogin && i == 2)) {
                    menuItem.isShow = hasUnread;
                    menuItem.count = totalUnread;
                }
            }
            menuItem.title = menuTitles[i];
            menuItem.imageId = menuIcons[i];
            menuItems.add(menuItem);
        }
        if (menuAdapter == null) {
            menuAdapter = new MineItemAdapter(context, menuItems);
            mListView.setAdapter(menuAdapter);
        } else {
            menuAdapter.notifyDataSetChanged();
        }
        mListView.setOnItemClickListener(this);
    }

    private void showLoggedOutHeader() {
        avatarView.setImageResource(R.mipmap.emptyphoto);
        applyUserState(2);
    }

    private void bindUserHeader() {
        String url = userData.getHeadUrl();
        ImageLoadUtils.loadImageWithOption(avatarView, url, true);

        //资质认证类型
        if (Integer.parseInt(userData.getType()) == 1) {

            //有等级
            applyUserState(0);
            //弹出去设置精华作品
            String isBestImg = userData.getIsBestImg();
            /**
             * 是否设置过精华作品标记
             */
            int setJinghua = PreferenceStore.getInstance(context).getInt("setJinghua");
            if (isBestImg.equals("0") && setJinghua == 0) {
                PreferenceStore.getInstance(context).putInt("setJinghua", 1);
                DialogUtils.showNoticeDialog(context, "请先设置精华作品", "精华作品会显示在您的首页和发起活动的封面", "去设置", new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        PreferenceStore.getInstance(context).putInt("setJinghua", 0);
                        Intent it = new Intent(context, NewSysmainActivity.class);
                        it.putExtra("pId", userData.getId() + "");
                        startActivity(it);
                    }
                });

            }

        } else {
            applyUserState(1);
        }
    }

    private void loadUserState() {
        //登录状态
        loggedIn = PreferenceStore.getInstance(getActivity()).getBoolean("loginStatus");
        //摄影师登录
        cameraLogin = PreferenceStore.getInstance(getActivity()).getBoolean("loginCamera");
        /**
         * 是否有新的资料提交或账号切换
         */
        boolean isUpdate = PreferenceStore.getInstance(getActivity()).getBoolean("isUpdate");
        if (!loggedIn) {
            showLoggedOutHeader();
        } else {
            String dataStr = PreferenceStore.getInstance(getActivity()).getString("userData");
            if (TextUtils.isEmpty(dataStr)) {
                PreferenceStore.getInstance(getActivity()).putBoolean("loginStatus", false);
                loggedIn = false;
                showLoggedOutHeader();
                buildMenu();
                return;
            }

            userData = (UserInfo.DataBean) SerializationUtils.deserialize(dataStr);

            bindUserHeader();

            if (TextUtils.isEmpty(userData.getInvitationCode())
                    || TextUtils.equals(userData.getInvitationCode(), "0")) {
                hasInvitation = false;
            } else {
                hasInvitation = true;
            }
        }

        buildMenu();
    }

    private void initFooter() {
        View footer = View.inflate(context, R.layout.footer_mine_fragment, null);
        contactProviderText = (TextView) footer.findViewById(R.id.contact_provider_tv);
        wechatCopyText = (TextView) footer.findViewById(R.id.wetchat_copy_tv);
        //下划线
        contactProviderText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        wechatCopyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        wechatCopyText.setOnClickListener(this);
        contactProviderText.setOnClickListener(this);
        mListView.addFooterView(footer);
    }


    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragmen_mine, null);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        headerView = View.inflate(context, R.layout.header_mine_layout, null);
        mListView.addHeaderView(headerView);

        loginHintText = (TextView) headerView.findViewById(R.id.userlogin_tv_show);
        avatarView = (CircleImageView) headerView.findViewById(R.id.pho_civ_mine);
        nickNameText = (TextView) headerView.findViewById(R.id.sysname_tv_mine);
        sysInfoLayout = (LinearLayout) headerView.findViewById(R.id.sysinfo_ll_mine);
        levelIcon = (ImageView) headerView.findViewById(R.id.level_iv_mine);
        levelText = (TextView) headerView.findViewById(R.id.level_tv_mine);
        integralText = (TextView) headerView.findViewById(R.id.integral_tv_mine);
        initFooter();
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            if (!loggedIn) {
                NavigationUtils.startActivity(context, PreLoginActivity.class);
            } else {
                NavigationUtils.startActivity(context, UserDetailActivity.class);
            }
        }

        switch (v.getId()) {
            case R.id.now_tv_apply:
                dialog.dismiss();
                startActivity(new Intent(context, ShenfenActivity.class));
                break;

            case R.id.later_tv_apply:
                dialog.dismiss();
                break;

            case R.id.reason_tv_apply:
                //查看拒绝原因
                Intent intent2 = new Intent(context, ServerKnowActivity.class);
                intent2.putExtra("reason", true);
                startActivity(intent2);
                break;

            case R.id.agreement_tv_apply:
                //查看协议
                Intent intent = new Intent(context, ServerKnowActivity.class);
                intent.putExtra("agreement", true);
                startActivity(intent);
                break;
        }

        if (v == contactProviderText) {
            DialogUtils.showCallDialog(context, "400-0000-000");
        }
        if (v == wechatCopyText) {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(wechatCopyText.getText());
            ToastUtils.showToast(context, "复制成功");
        }

    }

    //删除消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeletePushMsg(EventMessage message) {
        if (message.getType() == 11 || message.getType() == 14) {
            pushUnreadCount--;
            totalUnread = pushUnreadCount + unreadCount;
            if (totalUnread > 0) {
                hasUnread = true;
            } else {
                hasUnread = false;
            }
            loadUserState();
        } else if (message.getType() == 4 || message.getType() == 33) {
            pushUnreadCount = 0;
            unreadCount = 0;
            hasUnread = false;
            loadUserState();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNewBackPic(TextHolder textHolder) {
        String urls = textHolder.label;
        RetrofitManager.getInstance().getApiService().updateBackground(urls).enqueue(new Callback<NormalBackInfo>() {
            @Override
            public void onFailure(Call<NormalBackInfo> call, Throwable t) {

                Log.i("MineFragment", "onFailure: updateBackground failure!");
                ErrorHelper.handleError(t);
                if (progressHud != null) {
                    progressHud.dismiss();
                }
            }


            @Override
            public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {
                NormalBackInfo normalBackInfo = response.body();

                if (progressHud != null) {
                    progressHud.dismiss();
                }
                if (normalBackInfo == null) {
                    Log.i("MineFragment", "onResponse: info is null");
                } else {
                    if (normalBackInfo.code == 200) {
                        //修改标记
                        PreferenceStore.getInstance(getActivity())
                                .putBoolean("isUpdate", true);
                    } else if (normalBackInfo.code == 213) {
                        NavigationUtils.startActivity(getActivity(), PreLoginActivity.class);
                    } else {
                        DialogUtils.showMessageDialog(getActivity(), normalBackInfo.message);
                    }

                    Log.d("MineFragment", "onResponse() returned: "+normalBackInfo.code+normalBackInfo.message);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventPushMsgUnRead(CodeBean codeBean) {
        pushUnreadCount = codeBean.code;
        totalUnread = pushUnreadCount + unreadCount;
        if (totalUnread > 0) {
            hasUnread = true;
        } else {
            hasUnread = false;
        }
        if (headerView != null) {
            loadUserState();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUnReadMessage(VersionBean info) {
        if (headerView != null) {
            unreadCount = info.version;
            totalUnread = pushUnreadCount + unreadCount;
            if (totalUnread > 0) {
                hasUnread = true;
            } else {
                hasUnread = false;
            }
            loadUserState();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUserState();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (!loggedIn) {
            NavigationUtils.startActivity(context, PreLoginActivity.class);
        } else {
            if (!cameraLogin && loggedIn) {
                if (!TextUtils.isEmpty(userData.getInvitationCode()) && !TextUtils.equals(userData.getInvitationCode(), "0")) {
                    switch (position) {
                        case 0: //我的资料
                            NavigationUtils.startActivity(context, UserDetailActivity.class);
                            break;
                        case 1: //联系代理
                            Intent it1 = new Intent(context, AgentHomeActivity.class);
                            it1.putExtra("userId", userData.getId());
                            context.startActivity(it1);
                            break;
                        case 2: //我的钱包
                            NavigationUtils.startActivity(getContext(), UserWalletActivity.class);
                            break;
                        case 3: //系统消息
                            RongIM.getInstance().startConversationList(getContext());
                            break;
                        case 4: //通用设置
                            NavigationUtils.startActivity(context, SettingActivity.class);
                            break;
                        case 5: //申请入驻
                            if (PreferenceStore.getInstance(context).getBoolean("isBind")) {
                                ToastUtils.showToast(context, getString(R.string.notapplysys));
                                return;
                            }
                            NavigationUtils.startActivity(context, ShenfenActivity.class);
                            break;
                        case 6: //常见问题
                            String url = H5UrlBuilder.buildUrl("", 8);
                            NavigationUtils.openWebPage(context, url, "常见问题", "", 2);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0: //我的资料
                            NavigationUtils.startActivity(context, UserDetailActivity.class);
                            break;
                        case 1: //联系代理
                            Intent it1 = new Intent(context, AgentHomeActivity.class);
                            it1.putExtra("userId", userData.getId());
                            context.startActivity(it1);
                            break;
                        case 2: //我的钱包
                            NavigationUtils.startActivity(getContext(), UserWalletActivity.class);
                            break;
                        case 3: //系统消息
                            RongIM.getInstance().startConversationList(getContext());
                            break;
                        case 4: //通用设置
                            NavigationUtils.startActivity(context, SettingActivity.class);
                            break;
                        case 5: //申请入驻
                            NavigationUtils.startActivity(context, ShenfenActivity.class);
                            break;
                        case 6: //常见问题
                            String url = H5UrlBuilder.buildUrl("", 8);
                            NavigationUtils.openWebPage(context, url, "常见问题", "", 2);
                            break;
                    }
                }
            }
            //签约摄影师
            if (cameraLogin && loggedIn) {
                switch (position) {
                    case 0: //我的资料
                        NavigationUtils.startActivity(context, UserDetailActivity.class);
                        break;
                    case 1:  //签约协议
                        Intent intent = new Intent(context, ServerKnowActivity.class);
                        intent.putExtra("sys_service", true);
                        startActivity(intent);
                        break;
                    case 2: //精华作品设置
                        Intent it = new Intent(context, NewSysmainActivity.class);
                        it.putExtra("pId", userData.getId() + "");
                        startActivity(it);
                        break;
                    case 3: //我的钱包
                        startActivity(new Intent(context, MoneyActivity.class));
                        break;
                    case 4: //我的积分
                        startActivity(new Intent(context, IntegralActivity.class));
                        break;
                    case 5: //活动管理
                        NavigationUtils.startActivity(context, GuanLiActivity.class);
                        break;
                    case 6: //系统消息
                        RongIM.getInstance().startConversationList(getContext());
                        break;
                    case 7: //我的图片
                        NavigationUtils.startActivity(context, AlbumActivity.class);
                        break;
                    case 8: //通用设置
                        NavigationUtils.startActivity(context, SettingActivity.class);
                        break;
                }
            }
            Log.i("MineFragment", "onItemClick: "+position);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserState();
    }

}

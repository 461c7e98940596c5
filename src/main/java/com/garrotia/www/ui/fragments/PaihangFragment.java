/*
 * Shows a points ranking in a pull-to-refresh list, for either the user's stored city or the whole
 * nation, switched by a header button. initViews builds the adapter and the header, and initData
 * starts the first city request. Each request goes through loadCityRanking or loadNationalRanking,
 * which keep the call in rankCall and ask for 20 rows per page. Both callbacks drop replies whose
 * call is no longer rankCall and pass the rest to onRankResponse, which hands good data to
 * handleRankData. Page 1 fills the three header slots and, nationwide, the user's own row; all
 * other rows feed the list adapter.
 */
package com.garrotia.www.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter.PaihangAdapter;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bean.PaihangBean;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.ui.activitys.NewSysmainActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ImageUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.AppUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;

public class PaihangFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.list_lv_paihang)
    PullToRefreshListView refreshListView;
    private View headerView;
    private View dividerView;
    private Button jifenButton;
    /**
     * False at first, so the city board loads first. It decides which loader each reload uses and
     * whether the user's own row can show.
     */
    private boolean nationwide;
    private Dialog dialog;
    /**
     * The five per-slot lists each hold three views in header order, so index 0 is slot 1, and
     * fillTopThree reads them by that same index.
     */
    private List<TextView> nameViews;
    private List<TextView> levelViews;
    private List<CircleImageView> avatarViews;
    private List<ImageView> levelIcons;
    private List<TextView> scoreViews;
    private LinearLayout myLayout;
    private TextView myNameTv;
    private CircleImageView myAvatar;
    private TextView myRankTv;
    private TextView myScoreTv;
    private ImageView myLevelIcon;
    private TextView myLevelTv;
    private ListView listView;
    /**
     * Holds every row received since the last page-1 load, header rows included. fillTopThree
     * reads its first row for the user's own rank.
     */
    private List<PaihangBean.DataBean> rankList;
    /**
     * The adapter's backing list, holding every row below the top three. PaihangAdapter gets this
     * same instance, so the list is cleared and filled in place and never replaced.
     */
    private List<PaihangBean.DataBean> restList;
    private PaihangAdapter adapter;
    KProgressHUD progressHud;
    /**
     * The latest request. Callbacks compare against it so that a superseded reply is ignored, for
     * example a city page that arrives after the switch to nationwide.
     */
    private Call<PaihangBean> rankCall;
    private String userId;
    /**
     * Level icons in the order the level switches use: index 0 for 钻级 through index 3 for 铜级.
     */
    private int[] rankIconRes = {R.mipmap.new_no0pic, R.mipmap.new_no1pic, R.mipmap.new_no2pic, R.mipmap.new_no3pic};

    @Override
    public View createView() {
        View paihangView = View.inflate(context, R.layout.fragment_paihang, null);
        return paihangView;
    }

    //绑定监听
    @Override
    public void initData() {
        jifenButton.setOnClickListener(this);
        // The id is read into a string here and read again in onEvent and onHiddenChanged.
        userId = "" + AppUtils.getUserId(context);
        // jifenButton is assigned in initHeaderViews, so initViews must already have run or this
        // line throws a NullPointerException.
        loadCityRanking();
    }

    /**
     * One-based page number sent with each request. It is reset to 1 when the board or user
     * changes, raised by a pull-up, and lowered again after a failed load.
     */
    int page = 1;

    private void setPage(int p) {
    }

    @Override
    public void initViews() {
        rankList = new ArrayList<>();
        restList = new ArrayList<>();
        adapter = new PaihangAdapter(context, restList);
        refreshListView.setOnRefreshListener(this);
        // Only pulling from the end is enabled, so a pull-up loads the next page and pull-down
        // does nothing.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        progressHud = KProgressHUD.create(getContext());
        // The spinner shows at once and stays until the first reply arrives, or until
        // loadCityRanking finds no stored city.
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5F).show();
        // Must come after listView is assigned above, because the header is added to that list.
        initHeaderViews();
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    private void loadCityRanking() {
        // With no stored city id, no request is made. The spinner and any running refresh are
        // ended so the screen doesn't stay busy.
        String cityId = PreferenceStore.getInstance(context).getString("ucityId");
        if (!TextUtils.isEmpty(cityId)) {
            // Asks for 20 rows of the current page for this user and city. The call is stored in
            // rankCall before it is enqueued, so its callback sees it as current.
            rankCall = RetrofitManager.getInstance().getApiService().getRanking(page, "20", userId, cityId);
            rankCall.enqueue(new LocalRankCallback(this));
        } else {
            progressHud.dismiss();
            refreshListView.onRefreshComplete();
        }
    }
    private void loadAvatar(ImageView iv, String url) {
        // Loads the avatar into the given view through the app-wide image manager, at a size built
        // from the x200 dimension on both sides.
        ImageManager.getInstance().load(BaseApp.getInstance(), new ImageOptions.Builder()
                .setUrl(ImageUtils.buildSizedUrl(context, url, R.dimen.x200, R.dimen.x200))
                .setImageView(iv)
                .build());
    }
    private void openUserHome(PaihangBean.DataBean userInfo) {
        // A null row does nothing; a null row is what an untagged avatar yields.
        if (userInfo != null) {
            Intent it = new Intent(context, NewSysmainActivity.class);
            it.putExtra("pId", "" + userInfo.getServiceUserId());
            startActivity(it);
        }
    }
    private void handleRankData(List<PaihangBean.DataBean> data) {
        // A first page replaces everything and later pages append. For example, page 1 with 20
        // rows puts rows 1–3 in the header and 17 in the list; page 2 with 20 more grows the list
        // to 37.
        if (page == 1) {
            rankList.clear();
            restList.clear();
        }
        rankList.addAll(data);
        if (page == 1) {
            // With three rows or fewer, every row goes to the header and the list stays empty.
            if (data.size() > 3) {
                fillTopThree(data.subList(0, 3));
                restList.addAll(data.subList(3, data.size()));
            } else {
                fillTopThree(data);
            }
        } else {
            restList.addAll(data);
        }
        // Needed because restList was changed in place, behind the adapter's back.
        adapter.notifyDataSetChanged();
    }


    private void loadNationalRanking() {
        // Sends the same request as the city board, with city id "0" and no check for a stored
        // city.
        rankCall = RetrofitManager.getInstance().getApiService().getRanking(page, "20", userId, "0");
        rankCall.enqueue(new NationalRankCallback(this));
    }

    /**
     * 将用户信息设置到前三名
     *
     * @param subList
     */
    private void fillTopThree(List<PaihangBean.DataBean> subList) {
        // Walks all three header slots so that slots without a row are reset. With two rows, slot
        // 3 shows the placeholder name and default avatar and can't be clicked.
        for (int i = 0; i < 3; i++) {
            if (i < subList.size()) {
                levelIcons.get(i).setVisibility(View.VISIBLE);
                // onClick reads this tag, kept under the view's own id (Glide holds the plain tag),
                // to open that user's home page.
                avatarViews.get(i).setTag(avatarViews.get(i).getId(), subList.get(i));
                avatarViews.get(i).setClickable(true);
                scoreViews.get(i).setVisibility(View.VISIBLE);
                levelViews.get(i).setVisibility(View.VISIBLE);
                loadAvatar(avatarViews.get(i), "http://images.example/" + subList.get(i).getHeadUrl());
                nameViews.get(i).setText(subList.get(i).getServiceUserName());
                levelViews.get(i).setText(subList.get(i).getLevel());
                scoreViews.get(i).setText(subList.get(i).getIntegral() + "");
                // A level that matches none of the four cases keeps the icon from the slot's
                // previous row.
                switch (subList.get(i).getLevel()) {
                    case "钻级":
                        levelIcons.get(i).setImageResource(rankIconRes[0]);
                        break;
                    case "金级":
                        levelIcons.get(i).setImageResource(rankIconRes[1]);
                        break;
                    case "银级":
                        levelIcons.get(i).setImageResource(rankIconRes[2]);
                        break;
                    case "铜级":
                        levelIcons.get(i).setImageResource(rankIconRes[3]);
                        break;
                }
            } else {
                avatarViews.get(i).setClickable(false);
                levelIcons.get(i).setVisibility(View.INVISIBLE);
                scoreViews.get(i).setVisibility(View.INVISIBLE);
                levelViews.get(i).setVisibility(View.INVISIBLE);
                nameViews.get(i).setText("虚位以待");
                avatarViews.get(i).setImageResource(R.mipmap.pho_moren);
            }
        }
        //登录后在全国排名中显示我自己的排名
        if (PreferenceStore.getInstance(BaseApp.getInstance()).getBoolean("loginStatus") && AppUtils.getUserType(context) != 0&& subList.size() != 0 && nationwide) {
            myLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            // The user's own rank is read from the first row. A value of 0 means unranked and
            // shows an empty rank with 未上榜.
            if (subList.get(0).getMyRanking() == 0) {
                myRankTv.setText("");
                myScoreTv.setText("未上榜");
            } else {
                // fillTopThree runs only for page 1, where rankList was just cleared, so this is
                // the same row as subList's first.
                PaihangBean.DataBean myInfo = rankList.get(0);
                myRankTv.setText(myInfo.getMyRanking() + "");
                // Ranks 1 to 9 get the officialpink colour and 10 and above get allblack. For
                // example, rank 7 shows pink and rank 12 black.
                if (myInfo.getMyRanking() < 10) {
                    myRankTv.setTextColor(getResources().getColor(R.color.officialpink));
                } else {
                    myRankTv.setTextColor(getResources().getColor(R.color.allblack));
                }
                myScoreTv.setText(myInfo.getMyIntegral() + "");
            }

            //重新设置等级
            myNameTv.setText(AppUtils.getNickName(context));
            loadAvatar(myAvatar, "http://images.example/" + AppUtils.getHeadUrl(context));
            String usrData = PreferenceStore.getInstance(getContext()).getString("userData");
            if (!TextUtils.isEmpty(usrData)) {
                // The user's own level comes from the stored "userData", not from the ranking
                // response.
                UserInfo.DataBean data = (UserInfo.DataBean) SerializationUtils.deserialize(usrData);
                levelName = data.getLevelName();
                myLevelTv.setText(levelName);
                // The level icon and text colour follow the same four-level order. An unknown
                // level keeps the previous icon and colour.
                if (myLevelTv.getText().equals("钻级")) {
                    myLevelIcon.setImageResource(R.mipmap.new_no0pic);
                    myLevelTv.setTextColor(getResources().getColor(R.color.new_no0));
                } else if (myLevelTv.getText().equals("金级")) {
                    myLevelIcon.setImageResource(R.mipmap.new_no1pic);
                    myLevelTv.setTextColor(getResources().getColor(R.color.new_no1));
                } else if (myLevelTv.getText().equals("银级")) {
                    myLevelIcon.setImageResource(R.mipmap.new_no2pic);
                    myLevelTv.setTextColor(getResources().getColor(R.color.new_no2));
                } else if (myLevelTv.getText().equals("铜级")) {
                    myLevelIcon.setImageResource(R.mipmap.new_no3pic);
                    myLevelTv.setTextColor(getResources().getColor(R.color.new_no3));
                }
            }
        } else {
            myLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

    }

    private String levelName;
    //初始化头部View
    private void initHeaderViews() {
        avatarViews = new ArrayList<>();
        nameViews = new ArrayList<>();
        levelViews = new ArrayList<>();
        levelIcons = new ArrayList<>();
        scoreViews = new ArrayList<>();
        headerView = View.inflate(context, R.layout.header_lv_paihang, null);
        listView.addHeaderView(headerView);
        jifenButton = headerView.findViewById(R.id.jifen_btn_paihang);

        // Avatars are added in slot order 1 to 3, and each uses this fragment as click listener.
        // onClick then reads the row that fillTopThree tagged on the avatar.
        avatarViews.add((CircleImageView) headerView.findViewById(R.id.photo1_iv_paihang));
        avatarViews.add((CircleImageView) headerView.findViewById(R.id.photo2_iv_paihang));
        avatarViews.add((CircleImageView) headerView.findViewById(R.id.photo3_iv_paihang));
        for (CircleImageView iv : avatarViews) {
            iv.setOnClickListener(this);
        }
        nameViews.add((TextView) headerView.findViewById(R.id.name1_tv_paihang));
        nameViews.add((TextView) headerView.findViewById(R.id.name2_tv_paihang));
        nameViews.add((TextView) headerView.findViewById(R.id.name3_tv_paihang));
        levelViews.add((TextView) headerView.findViewById(R.id.level1_tv_panghang));
        levelViews.add((TextView) headerView.findViewById(R.id.level2_tv_panghang));
        levelViews.add((TextView) headerView.findViewById(R.id.level3_tv_panghang));
        scoreViews.add((TextView) headerView.findViewById(R.id.fenshu1_tv_panghang));
        scoreViews.add((TextView) headerView.findViewById(R.id.fenshu2_tv_panghang));
        scoreViews.add((TextView) headerView.findViewById(R.id.fenshu3_tv_panghang));
        levelIcons.add((ImageView) headerView.findViewById(R.id.camera1_iv_panghang));
        levelIcons.add((ImageView) headerView.findViewById(R.id.camera2_iv_panghang));
        levelIcons.add((ImageView) headerView.findViewById(R.id.camera3_iv_panghang));
        myLayout = (LinearLayout) headerView.findViewById(R.id.my_ll_paihang);
        myLayout.setOnClickListener(this);
        myScoreTv = (TextView) headerView.findViewById(R.id.fen_tv_paihang);
        myRankTv = (TextView) headerView.findViewById(R.id.numMy_tv_paihang);
        myAvatar = (CircleImageView) headerView.findViewById(R.id.photo_iv_paihang);
        myLevelIcon = (ImageView) headerView.findViewById(R.id.levelSys_iv_paihang);
        myLevelTv = (TextView) headerView.findViewById(R.id.levelSys_tv_paihang);
        myNameTv = (TextView) headerView.findViewById(R.id.name_tv_paihang);
        myScoreTv = (TextView) headerView.findViewById(R.id.fen_tv_paihang);
        myLayout.setOnClickListener(this);
        dividerView = headerView.findViewById(R.id.fege_view_paihang);
        // The board toggle. onClick changes its text to name the board it leads to.
        View allBtn = headerView.findViewById(R.id.all_btn_paihang);
        allBtn.setOnClickListener(this);

    }

    //处理界面上控件的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jifen_btn_paihang:
                showScoreDialog();
                break;
            // This button exists only after showScoreDialog has created dialog and wired the
            // button to this listener.
            case R.id.iknow_btn_dialog:
                //隐藏dialog
                dialog.dismiss();
                break;
            case R.id.my_ll_paihang:
                Intent openMyHome = new Intent(context, NewSysmainActivity.class);
                openMyHome.putExtra("pId", "" + AppUtils.getUserId(context));
                startActivity(openMyHome);
                break;
            // Each avatar case checks the network first, then opens the user whose row is tagged
            // under that view's own id.
            case R.id.photo1_iv_paihang:
                //进入查看的个人主页
                if (AppUtils.isNetworkAvailable(context)) {
                    openUserHome((PaihangBean.DataBean) v.getTag(v.getId()));
                } else {
                    ToastUtils.showToast(context, "当前设备无网络连接!");
                }
                break;
            case R.id.photo2_iv_paihang:
                //进入查看的个人主页
                if (AppUtils.isNetworkAvailable(context)) {
                    openUserHome((PaihangBean.DataBean) v.getTag(v.getId()));
                } else {
                    ToastUtils.showToast(context, "当前设备无网络连接!");
                }
                break;
            case R.id.photo3_iv_paihang:
                //进入查看的个人主页
                if (AppUtils.isNetworkAvailable(context)) {
                    openUserHome((PaihangBean.DataBean) v.getTag(v.getId()));
                } else {
                    ToastUtils.showToast(context, "当前设备无网络连接!");
                }
                break;
            // Switching boards always restarts at page 1 and shows the spinner. On the city board
            // the button reads 全国排名; after a press it reads 回到本地.
            case R.id.all_btn_paihang:
                progressHud.show();
                if (!nationwide) {
                    Button btn = (Button) v;
                    btn.setText("回到本地");
                    nationwide = true;
                    page = 1;
                    loadNationalRanking();
                } else {
                    Button btn = (Button) v;
                    btn.setText("全国排名");
                    nationwide = false;
                    //加载小城市排行榜
                    page = 1;
                    loadCityRanking();
                }
                break;

        }
    }

    //弹出等级计分规则
    private void showScoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View jifenView = View.inflate(context, R.layout.dialog_jifen, null);
        builder.setView(jifenView);
        dialog = builder.create();
        Button knowBtn = jifenView.findViewById(R.id.iknow_btn_dialog);
        // The dialog's button uses this fragment as its listener, so the iknow case in onClick
        // dismisses the dialog.
        knowBtn.setOnClickListener(this);
        dialog.show();
        // After show(), the dialog window's background is set to the tans colour and its width to
        // the x630 dimension.
        dialog.getWindow().setBackgroundDrawableResource(R.color.tans);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) getResources().getDimension(R.dimen.x630);
        dialog.getWindow().setAttributes(lp);
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Event types 3, 4, 1 and 6 reload page 1 of the current board with a freshly read user id
        // and the spinner shown. Other types are ignored.
        if (eventMessage.getType() == 3
                || eventMessage.getType() == 4
                || eventMessage.getType() == 1
                || eventMessage.getType() == 6) {
            page = 1;
            userId = "" + AppUtils.getUserId(context); //重新加载userId
            progressHud.show();
            if (nationwide) {
                loadNationalRanking();
            } else {
                loadCityRanking();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, reloads page 1 of the current board with a freshly
        // read user id, without the spinner.
        if (hidden == false) {
            page = 1;
            userId = "" + AppUtils.getUserId(context); //重新加载userId
            if (nationwide) {
                loadNationalRanking();
            } else {
                loadCityRanking();
            }
        }
    }

    /**
     * Sets the pull labels and stamps the last-updated label with the current date and time,
     * abbreviated.
     */
    private void setRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        String label = DateUtils.formatDateTime(
                context.getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout proxy = refreshListView.getLoadingLayoutProxy();
        proxy.setPullLabel("你可劲拉，拉...");
        proxy.setRefreshingLabel("好嘞，正在刷新...");
        proxy.setReleaseLabel("你敢放，我就敢刷新...");
        proxy.setLastUpdatedLabel(label);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {


    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        setRefreshLabels();
        // The next page is requested first. If it fails, onRankResponse lowers page again: page 3
        // failing returns to 2, and the next pull asks for 3 again.
        page++;
        if (nationwide) {
            loadNationalRanking();
        } else {
            loadCityRanking();
        }
    }


    /**
     * Shows a page of the city board; ends the refresh and the spinner either way.
     */
    private static class LocalRankCallback implements Callback<PaihangBean> {
        private final PaihangFragment fragment;

        LocalRankCallback(PaihangFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(Call<PaihangBean> call, Response<PaihangBean> response) {
            // A reply for a call that is no longer rankCall came from a superseded request. It is
            // dropped so it can't end the current spinner or mix pages.
            if (call != fragment.rankCall) {
                return;
            }
            // body() is null for a non-success HTTP response, and onRankResponse treats that as a
            // failure, just like a failed transport.
            fragment.onRankResponse(response.body());
        }

        @Override
        public void onFailure(Call<PaihangBean> call, Throwable t) {
            if (call != fragment.rankCall) {
                return;
            }
            fragment.onRankResponse(null);
        }
    }

    /**
     * Shows a page of the nationwide board the same way.
     */
    private static class NationalRankCallback extends LocalRankCallback {
        /**
         * Adds no behaviour, so nationwide replies are handled exactly like city replies.
         */
        NationalRankCallback(PaihangFragment fragment) {
            super(fragment);
        }
    }

    private void onRankResponse(PaihangBean bean) {
        // The spinner and the refresh indicator end on every outcome, success or not.
        progressHud.dismiss();
        refreshListView.onRefreshComplete();
        // A page counts only with a non-null body, code 200 and non-null data. Anything else is a
        // failure.
        if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
            handleRankData(bean.getData());
        } else {
            // A failed later page undoes the pull-up increment. A failed page 1 leaves page at 1
            // and keeps the rows already shown.
            if (page > 1) {
                page--;
            }
            ToastUtils.showToast(context, "加载失败");
        }
    }
}

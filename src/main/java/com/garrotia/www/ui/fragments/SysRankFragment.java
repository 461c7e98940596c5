/*
 * Shows a paged points ranking for a city. On the first page, the top three fill header slots with
 * avatar, name, level and score, while later entries and every later page go into the
 * adapter-backed list below. The header also shows the logged-in user's own rank, the chosen city
 * and a rules button. Pulling up at the list end loads the next page, and some events or becoming
 * visible again reset to page 1. A request counter discards replies from all but the latest load,
 * and page advances only after a successful reply is shown.
 */
package com.garrotia.www.ui.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.garrotia.www.adapter.PaihangAdapter;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.PaihangBean;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.manager.image.PicassoImageLoader;
import com.garrotia.www.ui.activitys.NeedKnowActivity;
import com.garrotia.www.ui.activitys.NewSysmainActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.ImageUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.NavigationUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Listens for clicks on the header views and, as a two-way refresh listener, for pulls; only
 * pull-up does work, because the mode is PULL_FROM_END.
 */
public class SysRankFragment extends BaseFragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.list_lv_paihang)
    PullToRefreshListView refreshListView;

    /**
     * Backing list shared with the adapter: page-one entries after the third, plus every later
     * page. It is cleared and refilled in place, never replaced, so the adapter keeps seeing the
     * same list.
     */
    private List<PaihangBean> rankList;
    private PaihangAdapter adapter;//list列表的适配器
    private View headerView;//listview的头布局
    private ListView listView;
    private List<TextView> scoreViews;


    private CircleImageView myPhoto;
    private TextView myName;
    private TextView myLevel;
    private TextView myScore;
    private TextView myRank;
    private ImageView myLevelIcon;
    private LinearLayout myLayout;
    /**
     * Sent as the third query argument; initData, onEvent and onHiddenChanged all set it from the
     * user id.
     */
    private String cityId;

    //头像列表
    private List<CircleImageView> photoViews;
    /**
     * The five header view lists run in parallel, with index 0 to 2 meaning first to third place.
     * updateTopThree indexes all of them with the same i, so each must hold exactly three views.
     */
    private List<TextView> nameViews;
    private List<TextView> levelViews;
    private List<ImageView> levelIconViews;

    //分割线
    private View divider;
    //规则按钮
    private Button jifenButton;
    //是否已加载到最后一页
    private boolean lastPage;
    //参与排名的城市
    private Button cityButton;
    /**
     * Next page to request, starting at 1. It is incremented only after a page is shown, and
     * showRanks reads it to tell whether a reply is the first page.
     */
    private int page = 1;
    //最近一次排名请求的序号，只处理最新请求的结果
    private int requestSeq;
    private List<PaihangBean> allRanks;//所有已加载的排名数据

    private Dialog dialog;
    private String myLevelValue;//我的等级
    /**
     * Chosen by level text in updateTopThree: 钻级 uses 0, 金级 1, 银级 2 and 铜级 3.
     */
    private int[] levelIcons = new int[]{R.mipmap.new_no0pic, R.mipmap.new_no1pic, R.mipmap.new_no2pic, R.mipmap.new_no3pic};

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_paihang, null);
    }

    @Override
    public void initData() {
        // jifenButton is found in initHeader, so this relies on initViews having already run.
        jifenButton.setOnClickListener(this);// 积分
        cityId = "" + AppUtils.getUserId(context);
        loadPage(page);
    }

    @Override
    public void initViews() {
        /**
         * 设置话可下拉刷新的list列表
         *
         * */
        allRanks = new ArrayList<>();
        rankList = new ArrayList<>();
        adapter = new PaihangAdapter(context, rankList);
        refreshListView.setOnRefreshListener(this);
        // Only pulling up from the list end triggers a load, so onPullDownToRefresh stays empty
        // and pages arrive as the user scrolls past the bottom.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//底部上拉刷新
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        // initHeader needs the listView taken on the line above, and must run before
        // updateCityButton, which uses the cityButton it finds.
        initHeader();//添加listview的头布局
        initRefreshLabels();
        updateCityButton();
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Once the last page is known, no request is made; the spinner is stopped through AsyncRun
        // and the user is told there is nothing more.
        if (lastPage) {
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            });
            ToastUtils.show(context, "没有更多啦");
        } else {
            // page already points one past the last loaded page, so this fetches the next one.
            loadPage(page);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The tag is the PaihangBean set in updateTopThree; openUserPage ignores a null tag,
            // which a slot has until a rank first fills it.
            case R.id.photo1_iv_paihang://第一名
                if (AppUtils.isNetworkConnected(context)) {
                    PaihangBean bean = (PaihangBean) v.getTag();
                    openUserPage(bean);

                } else {
                    ToastUtils.show(context, "当前设备无网络连接!");
                }
                break;
            case R.id.photo2_iv_paihang://第2名
                if (AppUtils.isNetworkConnected(context)) {
                    PaihangBean bean = (PaihangBean) v.getTag();
                    openUserPage(bean);

                } else {
                    ToastUtils.show(context, "当前设备无网络连接!");
                }
                break;
            case R.id.photo3_iv_paihang://第3名
                if (AppUtils.isNetworkConnected(context)) {
                    PaihangBean bean = (PaihangBean) v.getTag();
                    openUserPage(bean);

                } else {
                    ToastUtils.show(context, "当前设备无网络连接!");
                }
                break;
            // Opens the current user's own page, passing their user id as pId.
            case R.id.my_ll_paihang://我的
                intent = new Intent(context, NewSysmainActivity.class);
                intent.putExtra("pId", "" + AppUtils.getUserId(context));
                startActivity(intent);
                break;
            case R.id.iknow_btn_dialog:
                dialog.dismiss();
                break;
            // Opens the city picker in user mode. This fragment reads the city back only through
            // the ucityName and ucityId preferences, whose text is refreshed in onEvent.
            case R.id.all_btn_paihang://选择城市
                Intent intent1 = new Intent(context, CityPickerActivity.class);
                intent1.putExtra("type", "user");
                startActivity(intent1);
                break;
            case R.id.jifen_btn_paihang:
                NavigationUtils.startActivity(context, NeedKnowActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * Inflates the rank header and adds it above the list rows. It then gathers its views: three
     * parallel lists for the top-three slots in place order, the current user's row, the divider
     * and the city and rules buttons.
     */
    private void initHeader() {

        photoViews = new ArrayList<>();
        nameViews = new ArrayList<>();
        levelViews = new ArrayList<>();
        levelIconViews = new ArrayList<>();
        scoreViews = new ArrayList<>();

        headerView = View.inflate(context, R.layout.header_lv_paihang, null);
        listView.addHeaderView(headerView);
        jifenButton = (Button) headerView.findViewById(R.id.jifen_btn_paihang);

        //前3名的头像，姓名，等级。
        photoViews.add((CircleImageView) headerView.findViewById(R.id.photo1_iv_paihang));
        photoViews.add((CircleImageView) headerView.findViewById(R.id.photo2_iv_paihang));
        photoViews.add((CircleImageView) headerView.findViewById(R.id.photo3_iv_paihang));

        for (CircleImageView view : photoViews) {
            view.setOnClickListener(this);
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

        levelIconViews.add((ImageView) headerView.findViewById(R.id.camera1_iv_panghang));
        levelIconViews.add((ImageView) headerView.findViewById(R.id.camera2_iv_panghang));
        levelIconViews.add((ImageView) headerView.findViewById(R.id.camera3_iv_panghang));


        myLayout = (LinearLayout) headerView.findViewById(R.id.my_ll_paihang);
        myLayout.setOnClickListener(this);
        myScore = (TextView) headerView.findViewById(R.id.fen_tv_paihang);
        myRank = (TextView) headerView.findViewById(R.id.numMy_tv_paihang);
        myPhoto = (CircleImageView) headerView.findViewById(R.id.photo_iv_paihang);
        myLevelIcon = (ImageView) headerView.findViewById(R.id.levelSys_iv_paihang);
        myLevel = (TextView) headerView.findViewById(R.id.levelSys_tv_paihang);
        myName = (TextView) headerView.findViewById(R.id.name_tv_paihang);
        myScore = (TextView) headerView.findViewById(R.id.fen_tv_paihang);
        myLayout.setOnClickListener(this);


        divider = headerView.findViewById(R.id.fege_view_paihang);

        cityButton = (Button) headerView.findViewById(R.id.all_btn_paihang);
        cityButton.setOnClickListener(this);


        //已登录且loginCamera标记为真时才显示积分规则
        boolean bLogin = PreferenceStore.getInstance(context).getBoolean("loginStatus");
        if (PreferenceStore.getInstance(context).getBoolean("loginCamera") && bLogin) {
            jifenButton.setVisibility(View.VISIBLE);
            jifenButton.setEnabled(true);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the header layout.
            jifenButton.setVisibility(View.INVISIBLE);
            jifenButton.setEnabled(false);
        }

    }

    /**
     * 更新城市按钮的文字
     */
    private void updateCityButton() {
        String cityName = PreferenceStore.getInstance(context).getString("ucityName");
        // An empty or missing ucityName shows 定位失败 instead of a city name.
        if (TextUtils.isEmpty(cityName)) {
            cityButton.setText("定位失败");
        } else {
            cityButton.setText(cityName);
        }
    }

    /**
     * 设置下拉刷新的提示文字
     */
    private void initRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // The timestamp label is computed once here, so it shows when the view was set up, not
        // when the last page arrived.
        String label = DateUtils.formatDateTime(context.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout loadingLabels = refreshListView.getLoadingLayoutProxy();
        loadingLabels.setPullLabel("你可劲拉，拉...");
        loadingLabels.setRefreshingLabel("好嘞，正在刷新...");
        loadingLabels.setReleaseLabel("你敢放，我就敢刷新...");
        loadingLabels.setLastUpdatedLabel(label);
    }

    /**
     * 加载所有用户的排名
     *
     * @param page
     */
    private void loadPage(final int page) {
        // ucityId is read fresh on every call, so a city stored elsewhere takes effect on the next
        // load.
        String ucityId = PreferenceStore.getInstance(context).getString("ucityId");
        // The counter rises on every call, even when no request is sent, so onNext drops any reply
        // to an earlier call. For example, an event reload while page 2 is in flight makes page
        // 2's reply stale.
        final int seq = ++requestSeq;
        // Without a city id nothing is requested: the spinner is stopped and page stays unchanged.
        if (TextUtils.isEmpty(ucityId)) {
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            });
        } else {
            // Asks for 20 entries per page on the io scheduler and delivers the result on the main
            // thread, where the views are updated.
            RetrofitManager.getInstance().getApiService()
                    .queryLevelIntegralRanking(page, "20", cityId, ucityId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber<BaseResult>() {
                        @Override
                        public void onNext(BaseResult result) {
                            super.onNext(result);
                            if (seq != requestSeq) {
                                return;
                            }
                            // On code 200, lastPage is recorded, the data is parsed into beans and
                            // shown, and only then is page advanced; showRanks must run before the
                            // increment because it checks page == 1. Code 300 only marks the end,
                            // and any other code changes nothing.
                            if (result.getCode() == 200) {
                                lastPage = result.isLastPage();
                                List<PaihangBean> list = GsonUtils.fromJsonList(result.getData().toString(), PaihangBean.class);
                                showRanks(list);
                                SysRankFragment.this.page++;
                            } else if (result.getCode() == 300) {
                                lastPage = true;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Both error and completion stop the spinner, including for stale
                            // replies that onNext ignored.
                            refreshListView.onRefreshComplete();
                            super.onError(e);
                        }

                        @Override
                        public void onCompleted() {
                            refreshListView.onRefreshComplete();
                            super.onCompleted();
                        }
                    });
        }
    }


    /**
     * 加载用户头像
     *
     * @param iv
     * @param url
     */
    private void loadImage(final ImageView iv, String url) {
        // Sets a new Picasso loader on the shared ImageManager on every call. It then loads the
        // URL after passing it through ImageUtils.buildSizedUrl with R.dimen.x200 for both
        // dimensions.
        PicassoImageLoader imageLoader = new PicassoImageLoader();
        ImageManager imageManager = ImageManager.getInstance();
        imageManager.setLoader(imageLoader);
        ImageOptions options = new ImageOptions
                .Builder()
                .setUrl(ImageUtils.buildSizedUrl(context, url, R.dimen.x200, R.dimen.x200))
                .setImageView(iv)
                .build();
        imageManager.load(BaseApp.getContext(), options);
    }

    /**
     * 跳转到用户主页
     */
    private void openUserPage(PaihangBean bean) {//PaihangBean自定义排行榜的用户封装
        // A null bean, as from an avatar whose tag was never set, does nothing.
        if (bean != null) {
            Intent intent1 = new Intent(context, NewSysmainActivity.class);
            intent1.putExtra("pId", "" + bean.getServiceUserId());
            startActivity(intent1);
        }
    }

    /**
     * 显示排名数据，第一页时前三名显示在头部
     *
     * @param list
     */
    private void showRanks(List<PaihangBean> list) {

        // Page one replaces everything: both lists are cleared before the new data is added.
        if (page == 1) {
            allRanks.clear();//清除用户排名
            rankList.clear();//清除排名列表的数据
        }

        allRanks.addAll(list);//将接口返回的数据添加到自定义的用户排名类中
        if (page == 1) {
            // For example, a first page of 20 puts entries 0 to 2 in the header and the other 17
            // in the list. A first page of 2 fills two header slots, marks the third as open and
            // leaves the list empty.
            if (list.size() > 3) {
                updateTopThree(list.subList(0, 3));//更新前3名
                rankList.addAll(list.subList(3, list.size()));//动态添加列表中的数据
            } else {
                updateTopThree(list);
            }
        } else {
            // Later pages go entirely into the list, after the rows already there.
            rankList.addAll(list);
        }
        adapter.notifyDataSetChanged();//刷新数据
    }


    /**
     * 更新前三名和我的排名
     *
     * @param topThreeList
     */
    private void updateTopThree(List<PaihangBean> topThreeList) {
        // Always walks all three slots. A slot with data gets its tag, avatar, name, level, score
        // and icon. A slot past the list size gets the default photo and 虚位以待, with level, score
        // and icon hidden and clicks disabled.
        for (int i = 0; i < 3; i++) {
            if (i < topThreeList.size()) {
                levelIconViews.get(i).setVisibility(View.VISIBLE);
                photoViews.get(i).setTag(topThreeList.get(i));
                photoViews.get(i).setClickable(true);
                scoreViews.get(i).setVisibility(View.VISIBLE);
                levelViews.get(i).setVisibility(View.VISIBLE);

                loadImage(photoViews.get(i), "http://img.photorank.example/" + topThreeList.get(i).getHeadUrl());

                nameViews.get(i).setText(topThreeList.get(i).getServiceUserName());
                levelViews.get(i).setText(topThreeList.get(i).getLevel());
                scoreViews.get(i).setText("" + topThreeList.get(i).getIntegral());

                // The level text picks the icon from levelIcons; any other text leaves the
                // previous icon in place.
                switch (topThreeList.get(i).getLevel()) {
                    case "钻级":
                        levelIconViews.get(i).setImageResource(levelIcons[0]);
                        break;
                    case "金级":
                        levelIconViews.get(i).setImageResource(levelIcons[1]);
                        break;
                    case "银级":
                        levelIconViews.get(i).setImageResource(levelIcons[2]);
                        break;
                    case "铜级":
                        levelIconViews.get(i).setImageResource(levelIcons[3]);
                        break;
                }
            } else {
                photoViews.get(i).setClickable(false);
                levelIconViews.get(i).setVisibility(View.INVISIBLE);
                scoreViews.get(i).setVisibility(View.INVISIBLE);
                levelViews.get(i).setVisibility(View.INVISIBLE);
                nameViews.get(i).setText("虚位以待");
                photoViews.get(i).setImageResource(R.mipmap.pho_moren);
            }
        }

        // The user's own row shows only when logged in, the user type is nonzero and the page has
        // at least one entry; otherwise the row and the divider are GONE.
        if (PreferenceStore.getInstance(BaseApp.getContext()).getBoolean("loginStatus")) {
            if (AppUtils.getUserType(context) != 0) {
                if (topThreeList.size() != 0) {
                    myLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);

                    // Every bean carries the current user's ranking fields, so the first entry
                    // supplies them. A ranking of 0 means the user is not ranked, so 未上榜 is shown
                    // with an empty rank.
                    if (topThreeList.get(0).getMyRanking() == 0) {
                        myRank.setText("");
                        myScore.setText("未上榜");
                    } else {
                        // showRanks cleared allRanks and refilled it with this page, so its first
                        // element is the same bean as topThreeList's first.
                        PaihangBean bean = allRanks.get(0);
                        myRank.setText("" + bean.getMyRanking());
                        // Ranks 1 to 9 are pink and 10 or more are black; for example, 9 is pink
                        // and 10 is black.
                        if (bean.getMyRanking() < 10) {
                            myRank.setTextColor(context.getResources().getColor(R.color.officialpink));
                        } else {
                            myRank.setTextColor(context.getResources().getColor(R.color.allblack));
                        }
                        myScore.setText("" + bean.getMyIntegral());
                    }
                    myName.setText(AppUtils.getNickName(context));
                    loadImage(myPhoto, "http://img.photorank.example/" + AppUtils.getHeadUrl(context));

                    myLevelValue = topThreeList.get(0).getMyLevel();
                    myLevel.setText(myLevelValue);
                    // Uses the same four level texts as the top-three icons, and here also sets
                    // the text color; any other text keeps the previous icon and color.
                    if (myLevel.getText().equals("钻级")) {
                        myLevelIcon.setImageResource(R.mipmap.new_no0pic);
                        myLevel.setTextColor(context.getResources().getColor(R.color.new_no0));
                    } else if (myLevel.getText().equals("金级")) {
                        myLevelIcon.setImageResource(R.mipmap.new_no1pic);
                        myLevel.setTextColor(context.getResources().getColor(R.color.new_no1));
                    } else if (myLevel.getText().equals("银级")) {
                        myLevelIcon.setImageResource(R.mipmap.new_no2pic);
                        myLevel.setTextColor(context.getResources().getColor(R.color.new_no2));
                    } else if (myLevel.getText().equals("铜级")) {
                        myLevelIcon.setImageResource(R.mipmap.new_no3pic);
                        myLevel.setTextColor(context.getResources().getColor(R.color.new_no3));
                    }
                } else {
                    myLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
            } else {
                myLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

        } else {
            myLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Only these four event types reset to page 1, reload and refresh the city button text;
        // other types are ignored.
        if (eventMessage.getType() == 3 || eventMessage.getType() == 4 || eventMessage.getType() == 1 || eventMessage.getType() == 6) {
            page = 1;
            cityId = "" + AppUtils.getUserId(context);
            loadPage(page);
            updateCityButton();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads from page 1, but unlike onEvent it does not refresh the
        // city button text.
        if (!hidden) {
            page = 1;
            cityId = "" + AppUtils.getUserId(context);
            loadPage(page);
        }
    }


}

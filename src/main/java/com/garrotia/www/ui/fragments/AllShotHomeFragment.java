/*
 * Home screen of shot listings: a pull-to-refresh list whose header holds shot-type tiles with
 * prices, a paged "help me choose" carousel and activity rows, followed by paged past-work
 * entries. A reload starts when the stored location succeeds or when EventBus messages report a
 * location or city change; loadPage fetches a page for the stored city, and handleResult fills
 * both lists and the price labels. The page and lastPage fields carry paging state between
 * pull-down, pull-up and the response. Tile clicks post a sticky event carrying an order type and
 * a title from the last price list, then open HomeSecondActivity.
 */
package com.garrotia.www.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter.HomeHelpMeChooseAdapter;
import com.garrotia.www.adapter2.SuixinPaiHolder;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.HomeInfo;
import com.garrotia.www.bean.SuixinPaiInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.CameraShotPlanActivity;
import com.garrotia.www.ui.activitys.HomeSecondActivity;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.activitys.ShotPlanActivity;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllShotHomeFragment extends BaseFragment
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.shothome_feed_prl)
    PullToRefreshListView mRefreshListView;
    @BindView(R.id.showlocal_tv)
    TextView showlocalTv;
    @BindView(R.id.location_ll)
    LinearLayout locationLl;
    @BindView(R.id.i_want_shot_tv)
    TextView iWantShotTv;
    @BindView(R.id.i_want_shot_ll)
    LinearLayout iWantShotLl;
    @BindView(R.id.locationing_rl)
    RelativeLayout mLocationDisplayRl;
    private RelativeLayout toSchoolRl;
    private RelativeLayout toBirthRl;
    private LinearLayout suixinLl;
    private LinearLayout helpMeLl;
    /**
     * Next page to request; reset to 1 on pull-down and incremented only after a successful (code
     * 200) response.
     */
    private int page = 1;
    /**
     * The same list instance is given to helpMeAdapter, so handleResult mutates it in place and
     * then notifies the adapter.
     */
    private List<HomeInfo.ChoosePhotographerBean> chooseList = new ArrayList<>();
    /**
     * Backing list shared with suixinAdapter: cleared on page 1, appended on every successful
     * page.
     */
    private List<SuixinPaiInfo> suixinList = new ArrayList<>();
    private HomeHelpMeChooseAdapter helpMeAdapter;
    private SuixinPaiAdapter suixinAdapter;
    /**
     * Taken from the latest response; while true, pull-up only stops the indicator and requests
     * nothing.
     */
    private boolean lastPage;
    private RelativeLayout toWeddingPhotoRl;
    private RelativeLayout toWeddingRl;
    private RelativeLayout toActivityRl;
    private TextView shareView;
    private View helpChooseDivider;
    private RelativeLayout childrenRl;
    private RelativeLayout personRl;
    private RelativeLayout guimiRl;
    private RelativeLayout coupleRl;
    private RelativeLayout petRl;
    private TextView childrenPriceTv;
    private TextView personPriceTv;
    private TextView guimiPriceTv;
    private TextView couplePriceTv;
    private TextView petPriceTv;
    private TextView childrenNameTv;
    private TextView personNameTv;
    private TextView guimiNameTv;
    private TextView suixinCoupleTv;
    private TextView suixinPetTv;
    private TextView firstTypeNameTv;
    private TextView firstPriceTv;
    private TextView secondTypeNameTv;
    private TextView secondPriceTv;
    private TextView thirdTypeNameTv;
    private TextView thirdPriceTv;
    private TextView fourthTypeNameTv;
    private TextView fourthPriceTv;
    private TextView fifthTypeNameTv;
    private TextView fifthPriceTv;
    /**
     * Raw "price|name" strings from the last successful response; null until then. showPrices and
     * openSecondPage index into it.
     */
    private List<String> priceList;
    private TextView choosingCountTv;

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_all_shot_home, null);
    }

    @Override
    public void initData() {
        // initData relies on the header views that initHeaderViews assigned, so initViews must
        // have run first or these listener calls hit null fields.
        mRefreshListView.setOnRefreshListener(this);
        locationLl.setOnClickListener(this);
        suixinAdapter = new SuixinPaiAdapter(suixinList);
        mRefreshListView.setAdapter(suixinAdapter);
        suixinLl.setOnClickListener(this);
        toSchoolRl.setOnClickListener(this);
        toBirthRl.setOnClickListener(this);
        toWeddingPhotoRl.setOnClickListener(this);
        toWeddingRl.setOnClickListener(this);
        toActivityRl.setOnClickListener(this);
        iWantShotLl.setOnClickListener(this);
        childrenRl.setOnClickListener(this);
        personRl.setOnClickListener(this);
        guimiRl.setOnClickListener(this);
        coupleRl.setOnClickListener(this);
        petRl.setOnClickListener(this);
        // A stored value of 0 means no location yet, so the list stays hidden until the
        // location-success event arrives.
        int locationSuccess = PreferenceStore.getInstance(context).getInt("systemLocationSuccess");
        if (locationSuccess == 0) {
            //尚未定位成功,显示定位中布局
            mRefreshListView.setVisibility(View.GONE);
            mLocationDisplayRl.setVisibility(View.VISIBLE);
        } else { //已经获取定位,直接展示列表
            mLocationDisplayRl.setVisibility(View.GONE);
            mRefreshListView.setVisibility(View.VISIBLE);
            updateLocationText();
            refreshFromTop();
        }
    }

    @Override
    public void initViews() {
        setPullLabels();
        initHeaderViews();
        // A camera login changes only the button text here; openShotPlanPage reads the same flag
        // again to pick its target page.
        boolean cameraStatus = PreferenceStore.getInstance(context).getBoolean("loginCamera");
        if (cameraStatus) {
            iWantShotTv.setText("发起活动");
        }
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; every tile maps to openSecondPage with an order type and
        // an index into priceList.
        if (v == iWantShotLl) {
            openShotPlanPage();
        } else if (v == suixinLl) {
            openSecondPage(21, 0);
        } else if (v == toSchoolRl) {
            openSecondPage(55, 5);
        } else if (v == toBirthRl) {
            openSecondPage(32, 6);
        } else if (v == toWeddingPhotoRl) {
            openSecondPage(91, 8);
        } else if (v == toWeddingRl) {
            openSecondPage(95, 9);
        } else if (v == toActivityRl) {
            openSecondPage(65, 7);
        } else if (v == shareView) {
            String url = H5UrlBuilder.buildUrl("", 8);
            NavigationUtils.openWebPage(context, url,
                    getString(R.string.share_letter_title), "", 2);
        } else if (v == locationLl) {
            Intent it = new Intent(context, CityPickerActivity.class);
            it.putExtra("type", "user");
            startActivity(it);
        } else if (v == childrenRl) { //随心拍小孩子
            openSecondPage(21, 0);
        } else if (v == personRl) { //人物摄影
            openSecondPage(21, 1);
        } else if (v == guimiRl) { //闺蜜聚会
            openSecondPage(21, 2);
        } else if (v == coupleRl) { //情侣约拍
            openSecondPage(21, 3);
        } else if (v == petRl) { //宠物摄影
            openSecondPage(21, 4);
        }
    }

    /**
     * Delivered on the main thread, so the view updates below can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        switch (message.getType()) {
            case 29: //定位成功
                mRefreshListView.setVisibility(View.VISIBLE);
                mLocationDisplayRl.setVisibility(View.GONE);
                refreshFromTop();
                updateLocationText();
                page = 1;
                Log.d("AllShotHomeFragment", "onEvent:LocationSuccuss11111 ");
                break;
            case 1: //切换城市的时候刷新
                Log.d("AllShotHomeFragment", "onEvent: CityEvent222222" + toString());
                updateLocationText();
                refreshFromTop();
                break;
            case 35: //定位失败
                mRefreshListView.setVisibility(View.VISIBLE);
                mLocationDisplayRl.setVisibility(View.GONE);
                updateLocationText();
                ToastUtils.showLong(context, "定位失败,请手动定位");
                break;
            // Only a message whose position is 0 reloads from the top; any other position is
            // ignored.
            case 48:
                int position = message.getData().getInt("position");
                if (position == 0) {
                    refreshFromTop();
                    updateLocationText();
                    page = 1;
                }
                break;
            // Shows the list and the city text but starts no reload.
            case 56:
                mRefreshListView.setVisibility(View.VISIBLE);
                mLocationDisplayRl.setVisibility(View.GONE);
                updateLocationText();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        loadPage(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No request follows, so the indicator the library started is finished here, posted
        // through AsyncRun instead of being called inline.
        if (lastPage) {
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    mRefreshListView.onRefreshComplete();
                }
            });
            ToastUtils.show(context, "没有更多啦");
            return;
        } else {
            // Requests the current page value, which is already the next unloaded page; for
            // example, after pages 1 and 2 have loaded, page is 3.
            loadPage(page);
        }
    }

    /**
     * 请求首页数据
     */
    private void loadPage(final int pageIndex) {
        // An empty city id sends no request. No subscriber runs, so the refresh is completed
        // here for this pull.
        final String uCityId = PreferenceStore.getInstance(context).getString("ucityId");
        if(TextUtils.isEmpty(uCityId)){
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    mRefreshListView.onRefreshComplete();
                }
            });
            return;
        }
        // The request runs on the io scheduler, while onNext, onCompleted and onError are observed
        // on the main thread, so they may touch views.
        RetrofitManager.getInstance().getApiService().listHome(uCityId,pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        handleResult(baseResult, pageIndex);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The indicator is stopped before the base handler runs, so a failed
                        // request also ends the pull.
                        mRefreshListView.onRefreshComplete();
                        super.onError(e);
                    }
                });
    }

    /**
     * 打开二级页
     * @param type 拍摄的类型
     * @param position 标题在价格列表中的位置
     */
    private void openSecondPage(int type, int position) {
        // The title is the whole priceList entry at position, the same index showPrices uses for
        // that tile's labels; without a loaded list, only the order type is sent.
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", type);
        if (priceList != null) {
            bundle.putString("title", priceList.get(position));
        }
        // Posted sticky before the activity starts, so HomeSecondActivity can still receive it
        // when it subscribes later.
        EventBus.getDefault().postSticky(EventMessage.create(46, bundle));
        NavigationUtils.startActivity(context, HomeSecondActivity.class);
    }

    /**
     * 解析数据
     */
    private void handleResult(BaseResult result, int pageIndex) {
        // Set before the code check, so even a non-200 response updates the paging flag.
        lastPage = result.isLastPage();  //当前页是否是最后一页的标志
        int resultCode = result.getCode();
        if (resultCode == 200) {
            // The data payload is turned back into its string form and parsed with Gson into
            // HomeInfo.
            HomeInfo info = GsonUtils.fromJson(result.getData().toString(), HomeInfo.class);
            List<HomeInfo.ChoosePhotographerBean> helpMeChoose = info.getChoosePhotographer();
            priceList = info.getPrice();  //顶部标签价格数据
            // Prices are refreshed on every successful page, not only on page 1.
            showPrices(priceList);
            // A first page replaces both lists; later pages only append past work. For example,
            // pulling down loads page 1, which clears the lists, and page becomes 2.
            if (pageIndex == 1) {  //设置帮我挑摄影师..
                if (chooseList.size() > 0) {
                    chooseList.clear();
                }
                if (suixinList.size() > 0) {
                    suixinList.clear();
                }
                // The carousel header, count and divider are shown only when choices exist; the
                // adapter is notified on both branches because chooseList was just cleared.
                if (helpMeChoose.size() > 0) { //有帮我选摄影的信息
                    helpMeLl.setVisibility(View.VISIBLE);
                    choosingCountTv.setVisibility(View.VISIBLE);
                    chooseList.addAll(helpMeChoose);
                    helpMeAdapter.notifyDataSetChanged();
                    choosingCountTv.setText(String.format(context.getString(R.string.how_many_user_choose),
                            helpMeChoose.size()));
                    helpChooseDivider.setVisibility(View.VISIBLE);
                } else {
                    helpMeAdapter.notifyDataSetChanged();
                    helpMeLl.setVisibility(View.GONE);
                    choosingCountTv.setVisibility(View.GONE);
                    helpChooseDivider.setVisibility(View.GONE);
                }
            }
            suixinList.addAll(info.getPastWork());
            suixinAdapter.notifyDataSetChanged();
            // Advanced only here, so a failed or non-200 response makes the next pull-up retry the
            // same page.
            page++;
        } else if (resultCode == 300) {  //300:已经是最后一页
            lastPage = true;
        }

    }

    /**
     * 显示价格及标题
     */
    private void showPrices(List<String> priceList) {
        // Each entry must split on a literal pipe into price then name. If an entry is missing or
        // malformed, the exception stops the updates there, and labels already set keep their new
        // values.
        try {
            String[] shotPrices = priceList.get(0).split("\\|");
            // The element before the pipe becomes the price with "元" appended, and the element
            // after it becomes the name.
            childrenPriceTv.setText(shotPrices[0]+"元" );
            childrenNameTv.setText(shotPrices[1]);

            String[] personPrices = priceList.get(1).split("\\|");
            personPriceTv.setText(personPrices[0]+"元");
            personNameTv.setText(personPrices[1]);

            String[] guimiPrices = priceList.get(2).split("\\|");
            guimiPriceTv.setText(guimiPrices[0]+"元");
            guimiNameTv.setText(guimiPrices[1]);

            String[] couplePrices = priceList.get(3).split("\\|");
            couplePriceTv.setText(couplePrices[0]+"元");
            suixinCoupleTv.setText(couplePrices[1]);

            String[] petPrices = priceList.get(4).split("\\|");
            petPriceTv.setText(petPrices[0]+"元");
            suixinPetTv.setText(petPrices[1]);

            // Entries 5 to 9 fill the five activity rows, matching the positions onClick passes
            // for the activity tiles.
            String[] firstPrices = priceList.get(5).split("\\|");
            firstPriceTv.setText(firstPrices[0]+"元");
            firstTypeNameTv.setText(firstPrices[1]);

            String[] secondPrices = priceList.get(6).split("\\|");
            secondPriceTv.setText(secondPrices[0]+"元");
            secondTypeNameTv.setText(secondPrices[1]);

            String[] thirdPrices = priceList.get(7).split("\\|");
            thirdPriceTv.setText(thirdPrices[0]+"元");
            thirdTypeNameTv.setText(thirdPrices[1]);

            String[] fourthPrices = priceList.get(8).split("\\|");
            fourthPriceTv.setText(fourthPrices[0]+"元");
            fourthTypeNameTv.setText(fourthPrices[1]);

            String[] fifthPrices = priceList.get(9).split("\\|");
            fifthPriceTv.setText(fifthPrices[0]+"元");
            fifthTypeNameTv.setText(fifthPrices[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHeaderViews() {
        // The header is added to the list's inner ListView, so it scrolls with the past-work rows
        // and sits above them.
        View headView = View.inflate(context, R.layout.header_allshot_home_fragment, null);
        mRefreshListView.getRefreshableView().addHeaderView(headView);
        ViewPager chooseVp = (ViewPager) headView.findViewById(R.id.helpme_choose_vp);
        // This one view is looked up in rootView, not in the header.
        choosingCountTv = (TextView)rootView.findViewById(R.id.choosing_count_tv);
        helpMeLl = (LinearLayout) headView.findViewById(R.id.helpme_ll);
        helpChooseDivider = headView.findViewById(R.id.help_choose_divider);
        suixinLl = (LinearLayout) headView.findViewById(R.id.to_suixin_ll); //随心拍更多监听

        toSchoolRl = (RelativeLayout) headView.findViewById(R.id.to_school_rl); //开学典礼
        toBirthRl = (RelativeLayout) headView.findViewById(R.id.to_birth_rl); //出生报告
        toWeddingPhotoRl = (RelativeLayout) headView.findViewById(R.id.to_weddingphoto_rl); //婚纱照
        toWeddingRl = (RelativeLayout) headView.findViewById(R.id.to_wedding_rl); //婚礼跟拍
        toActivityRl = (RelativeLayout) headView.findViewById(R.id.to_activity_rl); //一般活动

        //随心拍
        childrenRl = (RelativeLayout) headView.findViewById(R.id.suixin_children_rl);  //小孩子
        personRl = (RelativeLayout) headView.findViewById(R.id.suixin_person_rl);  //人物摄影
        guimiRl = (RelativeLayout) headView.findViewById(R.id.suixin_guimi_rl);  //闺蜜聚会
        coupleRl = (RelativeLayout) headView.findViewById(R.id.suixin_couple_rl);  //情侣约拍
        petRl = (RelativeLayout) headView.findViewById(R.id.suixin_pet_rl);  //宠物摄影

        childrenNameTv = (TextView) headView.findViewById(R.id.suixin_children);  //小孩子
        childrenPriceTv = (TextView) headView.findViewById(R.id.children_price_tv);  //小孩子价格
        personNameTv = (TextView) headView.findViewById(R.id.suixin_person_tv);  //人物摄影
        personPriceTv = (TextView) headView.findViewById(R.id.person_price_tv);  //人物摄影
        guimiNameTv = (TextView) headView.findViewById(R.id.suixin_guimi);  //闺蜜聚会
        guimiPriceTv = (TextView) headView.findViewById(R.id.guimi_price_tv);  //闺蜜聚会
        suixinCoupleTv = (TextView) headView.findViewById(R.id.suixin_couple);  //情侣约拍
        couplePriceTv = (TextView) headView.findViewById(R.id.couple_price_tv);  //情侣约拍
        suixinPetTv = (TextView) headView.findViewById(R.id.suixin_pet);  //宠物摄影
        petPriceTv = (TextView) headView.findViewById(R.id.pet_price_tv);  //宠物摄影

        //活动
        firstTypeNameTv = (TextView) headView.findViewById(R.id.first_type_name_tv);  //活动1
        firstPriceTv = (TextView) headView.findViewById(R.id.first_price_tv);  //活动1
        secondTypeNameTv = (TextView) headView.findViewById(R.id.second_type_name_tv);  //活动2
        secondPriceTv = (TextView) headView.findViewById(R.id.second_price_tv);  //活动2
        thirdTypeNameTv = (TextView) headView.findViewById(R.id.third_type_name_tv);  //活动3
        thirdPriceTv = (TextView) headView.findViewById(R.id.third_price_tv);  //活动3
        fourthTypeNameTv = (TextView) headView.findViewById(R.id.fourth_type_name_tv);  //活动4
        fourthPriceTv = (TextView) headView.findViewById(R.id.fourth_price_tv);  //活动4
        fifthTypeNameTv = (TextView) headView.findViewById(R.id.fifth_type_name_tv);  //活动5
        fifthPriceTv = (TextView) headView.findViewById(R.id.fifth_price_tv);  //活动5

        // Page margin is 20 px, and up to four pages on each side of the current one stay
        // attached.
        chooseVp.setPageMargin(20);
        chooseVp.setOffscreenPageLimit(4);
        // The adapter holds chooseList by reference, so later clear/addAll calls plus
        // notifyDataSetChanged update the pager.
        helpMeAdapter = new HomeHelpMeChooseAdapter(context, chooseList);
        chooseVp.setAdapter(helpMeAdapter);
        helpMeAdapter.notifyDataSetChanged();
    }

    private void refreshFromTop() {
        // The mode is forced to pull-from-start before setRefreshing, so the refresh it starts is
        // the pull-down kind that restarts from page 1.
        mRefreshListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshListView.setRefreshing();
    }

    private void setPullLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        // The time is taken once, when the views are set up, so the last-updated label shows that
        // moment rather than the last refresh.
        String label = DateUtils.formatDateTime(context.getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        ILoadingLayout loadingProxy = mRefreshListView.getLoadingLayoutProxy();
        loadingProxy.setPullLabel("你可劲拉，拉...");
        loadingProxy.setRefreshingLabel("好嘞，正在刷新...");
        loadingProxy.setReleaseLabel("你敢放，我就敢刷新...");
        loadingProxy.setLastUpdatedLabel(label);
    }

    /**
     * 打开拍摄方案页
     */
    private void openShotPlanPage() {
        // Not logged in goes to PreLoginActivity; a logged-in user goes to CameraShotPlanActivity
        // or ShotPlanActivity depending on the camera flag.
        boolean isLogin = PreferenceStore.getInstance(context).getBoolean("loginStatus");
        boolean isCamera = PreferenceStore.getInstance(context).getBoolean("loginCamera");
        if (!isLogin) { //还未登录
            NavigationUtils.startActivity(context, PreLoginActivity.class);
        } else {
            if (isCamera) {
                NavigationUtils.startActivity(context, CameraShotPlanActivity.class);
            } else {
                NavigationUtils.startActivity(context, ShotPlanActivity.class);
            }
        }
    }

    private void updateLocationText() {
        // An empty or missing city name shows the failure text instead of a blank label.
        String localText = PreferenceStore.getInstance(context).getString("ucityName");
        if (TextUtils.isEmpty(localText)) {
            showlocalTv.setText("定位失败");
        } else {
            showlocalTv.setText(localText);
        }
    }

    /**
     * 实拍图adapter
     */
    private class SuixinPaiAdapter extends BaseListAdapter<SuixinPaiInfo> {

        public SuixinPaiAdapter(List<SuixinPaiInfo> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            // Every row uses a SuixinPaiHolder built with the fragment's context and 0.
            return new SuixinPaiHolder(context, 0);
        }
    }
}

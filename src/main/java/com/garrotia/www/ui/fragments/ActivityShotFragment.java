/*
 * Shows a paged pull-to-refresh list of past works for the saved city. A header shows price,
 * duration, count and makeup parts taken from the server's activity info. A pull gesture or
 * autoRefresh starts a load; event-bus messages and initData call autoRefresh. loadSxpPage fetches
 * ten entries on an IO thread and hands the answer to handleSxpResult on the main thread. That
 * method fills the header, replaces or extends the list and advances pageNum. initViews builds the
 * header, so it must run before initData and before any answer, because both use readmeTv.
 */
package com.garrotia.www.ui.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.SuixinPaiHolder;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.ActivityShotHomeInfo;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.SuixinPaiInfo;
import com.garrotia.www.bus.CodeMessage;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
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

public class ActivityShotFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.shot_refresh_lv)
    PullToRefreshListView mRefreshLv;
    @BindView(R.id.rightnow_shot_tv)
    TextView mRightNowShotTv;                         //立即约拍
    @BindView(R.id.location_ll_new_sxp)
    LinearLayout mLocation;                           //点击切换城市
    @BindView(R.id.showlocal_tv_new_sxp)
    TextView mLocationTv;                             //显示城市
    @BindView(R.id.only_location_ll)
    LinearLayout mOnlyLocationLl;                     //只显示定位
    @BindView(R.id.location_sponsor_ll)
    LinearLayout mCanSponsorLl;                       //可切换城市，也可发约拍和参与者

    private TextView fragmentTitleTv;
    private boolean isCameraLogin;

    /**
     * Next page to ask for. It is reset to 1 by a pull down and some events, and raised by one
     * after each code 200 answer.
     */
    private int pageNum = 1;
    /**
     * The fragment owns this list and gives it to the adapter. It is only changed in place, never
     * reassigned.
     */
    private List<SuixinPaiInfo> shotList = new ArrayList<>();
    private ActivityShotFragment.ShotListAdapter shotAdapter;
    /**
     * Header content split on '|', kept so a readme click can reuse the third and fourth parts.
     */
    private String[] infoParts;
    private int shotType = 65;

    private TextView priceTv;                               //价格
    private TextView hourTv;                                //时长
    private TextView truingPicTv;                           //底片个数
    private TextView readmeTv;
    private TextView makeupTv;//化妆
    /**
     * Taken from each code 200 answer and forced true by code 300. While it is true, a pull up
     * sends no request.
     */
    private boolean lastPage;
    /**
     * Set true by a code 300 answer and reset only by a code 200 answer that has works. Only the
     * type 48 event reads it.
     */
    private boolean emptyResult;
    private String cityId;
    private String locationText;


    /**
     * Without a saved city id nothing is requested and only the pull indicator is stopped.
     * AsyncRun posts that stop so it runs after the current refresh callback returns.
     */
    private void loadSxpPage(final int page) {
        cityId = PreferenceStore.getInstance(context).getString("ucityId");
        if (TextUtils.isEmpty(cityId)) {
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    mRefreshLv.onRefreshComplete();
                }
            });
        } else {
            Log.d("ActivityShotFragment", "requestNewSxpInfo: cityId:" + cityId);
            // The page is captured as final, so the answer is handled as that page even if pageNum
            // changes while the request is in flight. Callbacks run on the main thread, so they
            // may touch views.
            RetrofitManager.getInstance().getApiService().listActivityHome(cityId, page, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NoProgressSubscriber<BaseResult>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // The indicator is stopped on completion or error, not in onNext, so it stays
                    // up until the stream ends.
                    mRefreshLv.onRefreshComplete();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mRefreshLv.onRefreshComplete();
                }

                @Override
                public void onNext(BaseResult baseResult) {
                    super.onNext(baseResult);
                    handleSxpResult(baseResult, page);
                }
            });
        }
    }

    //展示界面图标显示数据
    private void showHomeInfo(ActivityShotHomeInfo activityShotHomeInfo) {
        //美片活动拍摄内容
        String firstImageServiceContent = activityShotHomeInfo.getFirstImageServiceContent();
        // Split takes a regular expression, so the bar is escaped. For example "a|b|c|d" gives
        // price a, duration b, count c and makeup d. With fewer parts, indexing throws, which is
        // caught after the earlier parts are set.
        infoParts = firstImageServiceContent.split("\\|");
        try {
            priceTv.setText(infoParts[0]);
            hourTv.setText(infoParts[1]);
            truingPicTv.setText(infoParts[2]);
            makeupTv.setText(infoParts[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSxpResult(BaseResult baseResult, int pageNum) {
        Log.d("ActivityShotFragment", "getImportantDayHome: " + baseResult.toString());
        Object data = baseResult.getData();
        //请求数据转换为info类
        // An answer without data (the end-of-list code may come so) leaves the header as it is.
        ActivityShotHomeInfo activityShotHomeInfo = GsonUtils.fromJson(String.valueOf(data), ActivityShotHomeInfo.class);
        if (activityShotHomeInfo != null) showHomeInfo(activityShotHomeInfo);
        // The readme link becomes visible on any answer, whatever its code.
        readmeTv.setVisibility(View.VISIBLE);
        int code = baseResult.getCode();
        // Other codes change nothing, not even pageNum.
        if (code == 200) {
            lastPage = baseResult.isLastPage();
            //集合数据
            List<SuixinPaiInfo> shotList = activityShotHomeInfo.getActivityPastWork();
            if (shotList.size() > 0) {
                emptyResult = false;
                //pagenum为1啥清空数据
                if (pageNum == 1 && this.shotList.size() > 0) {
                    this.shotList.clear();
                }
                this.shotList.addAll(shotList);
                shotAdapter.notifyDataSetChanged();
            } else if (pageNum == 1) {
                // An empty first page clears, so a new city shows no works of the last one.
                this.shotList.clear();
                shotAdapter.notifyDataSetChanged();
            }
            // The field, not the parameter, is raised, even when the page had no works, so the
            // next pull up asks for the following page.
            this.pageNum++;
        } else if (code == 300) {
            lastPage = true;
            emptyResult = true;
        }
    }

    private class ShotListAdapter extends BaseListAdapter<SuixinPaiInfo> {

        public ShotListAdapter(List<SuixinPaiInfo> data) {
            super(data);
        }

        @Override
        public BaseViewHolder<SuixinPaiInfo> createViewHolder() {
            // Every row holder gets the fragment's context and shotType.
            return new SuixinPaiHolder(context, shotType);
        }
    }


    /**
     * Puts the list into its refreshing state from the top, as a pull down does.
     */
    private void autoRefresh() {
        mRefreshLv.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshLv.setRefreshing();
    }


    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        //当点击立即随拍跳转
        if (mRightNowShotTv == v) {
            //判断是否登录
            if (!PreferenceStore.getInstance(context).getBoolean("loginStatus")) {
                NavigationUtils.startActivity(context, PreLoginActivity.class);
            } else {
                EventBus.getDefault().postSticky(new CodeMessage(65, ""));
                NavigationUtils.startActivity(context, ShotPlanActivity.class);
            }
            //点击头部切换城市
        } else if (v == mLocation || v == mOnlyLocationLl) {
            Intent intent=new Intent(context,CityPickerActivity.class);
            // Both city rows open the same picker with type "user".
            intent.putExtra("type", "user");
            startActivity(intent);
        //当v为readmetv
        }else if(v==readmeTv){
            // Adds the third and fourth header parts to locationText, leaving out any that are
            // absent. For example, parts {a,b,c} give locationText followed by "c".
            String viewText = locationText + "" + (infoParts.length > 2 ? infoParts[2] : "") + "" + (infoParts.length > 3 ? infoParts[3] : "") + "";
            NavigationUtils.openWebPage(context, H5UrlBuilder.buildUrl("", 9), "美片活动拍的秘密", viewText, 3);
        }

    }

    /**
     * 定位参与BUS
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage message) {
        // The subscription is sticky, so the last posted message is also delivered on
        // registration. It runs on the main thread, so views can be updated. Types 29 and 1 both
        // refresh and show the saved city name.
        if (message.getType() == 29) {
            autoRefresh();
            updateLocationText();
            pageNum = 1;
            Log.d("ActivityShotFragment", "onEvent:LocationSuccuss11111 ");
        } else if (message.getType() == 1) {
            Log.d("ActivityShotFragment", "onEvent: CityEvent222222" + this.toString());
            updateLocationText();
            autoRefresh();
            //定位失败,请手动定位
        } else if (message.getType() == 35) {
            updateLocationText();
            ToastUtils.showLong(context, "定位失败,请手动定位");
            //刷新
        } else if (message.getType() == 48) {
            // Type 48 reloads only for position 6, and only after a code 300 answer left the list
            // marked empty.
            if (message.getData().getInt("position") == 6) {
                if (emptyResult) {
                    autoRefresh();
                    updateLocationText();
                    pageNum = 1;
                }
            }
            //修改title的textview
        } else if (message.getType() == 46) {
            // Type 46 only stores the title; initData shows it the next time it runs.
            eventTitle = message.getData().getString("title");
        }
    }


    private void updateLocationText() {
        // An empty or missing saved name clears the label rather than leaving the old city shown.
        String cityName = PreferenceStore.getInstance(context).getString("ucityName");
        if (TextUtils.isEmpty(cityName)) {
            mLocationTv.setText("");
        } else {
            mLocationTv.setText(cityName);
        }
    }

    //设置初始化header,头部数据
    private void initHeaderView() {
        // The header is inflated with no parent and added as a list header, so it scrolls with the
        // rows. Its text views are kept in fields for showHomeInfo and onClick.
        View headerView = View.inflate(context, R.layout.header_activityshotfragment, null);
        priceTv = (TextView) headerView.findViewById(R.id.price_tv);
        hourTv = (TextView) headerView.findViewById(R.id.hour_tv);
        truingPicTv = (TextView) headerView.findViewById(R.id.truing_pic_tv);
        fragmentTitleTv = (TextView) headerView.findViewById(R.id.fragment_title_tv);
        readmeTv = (TextView) headerView.findViewById(R.id.readme_tv);
        makeupTv = (TextView) headerView.findViewById(R.id.makeup_tv);
        //给listView添加headerView
        mRefreshLv.getRefreshableView().addHeaderView(headerView);
    }

    @Override
    public View createView() {
        //得到fragment的布局文件
        return View.inflate(context, R.layout.fragment_activityshot, null);
    }


    /**
     * Needs readmeTv, so initViews must already have built the header.
     */
    @Override
    public void initData() {
        mRightNowShotTv.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        mOnlyLocationLl.setOnClickListener(this);
        readmeTv.setOnClickListener(this);
        //文本显示格式-下划线
        readmeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        shotAdapter = new ShotListAdapter(shotList);
        mRefreshLv.setAdapter(shotAdapter);

        mRefreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down always restarts at page 1. A pull up asks for pageNum, which
                // handleSxpResult has already advanced.
                pageNum = 1;
                loadSxpPage(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (lastPage) {
                    ToastUtils.show(context, "");
                    // Ends the pull without a request once the last page is known; the stop is
                    // posted as in loadSxpPage.
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLv.onRefreshComplete();
                        }
                    });
                } else {
                    loadSxpPage(pageNum);
                }
            }
        });
        // Loads at start only when the saved location flag is nonzero. Otherwise the first load
        // waits for an event or a pull.
        if (PreferenceStore.getInstance(context).getInt("systemLocationSuccess") != 0) {
            updateLocationText();
            autoRefresh();
        }
        if (!TextUtils.isEmpty(eventTitle)) {
            // Joins the first two '|' parts of the title; for example "x|y" gives "xy". The result
            // is kept as locationText for the readme link.
            String[] titleParts = eventTitle.split("\\|");
            locationText =  titleParts[0] + ""+ titleParts[1] ;
            fragmentTitleTv.setText(locationText);
        }
    }

    /**
     * Written by type 46 events and read only in initData.
     */
    private String eventTitle;

    //初始化视图
    @Override
    public void initViews() {
        //判断是否为摄影版登录
        isCameraLogin = PreferenceStore.getInstance(context).getBoolean("loginCamera");
        // Both branches hide the location-only row. They differ only in whether the city and
        // sponsor row is shown; it is hidden for a camera login.
        if (isCameraLogin) {
            mOnlyLocationLl.setVisibility(View.GONE);
            mCanSponsorLl.setVisibility(View.GONE);
        } else {
            mOnlyLocationLl.setVisibility(View.GONE);
            mCanSponsorLl.setVisibility(View.VISIBLE);
        }
        initHeaderView();
    }


}

/*
 * Shows a paged list of birthday shoot works for the user's saved city, topped by a header whose
 * service details come from the same response. A pull-down, or triggerRefresh, reloads page 1 and
 * replaces the items. A pull-up appends the page held in pageIndex until lastPageReached is set.
 * Location, city, paging and title changes arrive as sticky EventMessage events, which refresh the
 * list or the location label. The bound views and the header views from initHeader have to exist
 * before initData wires the listeners and the adapter.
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
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.BirthShotHomeInfo;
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

public class BirthShotFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.shot_refresh_lv)
    PullToRefreshListView mRefreshLv;
    @BindView(R.id.rightnow_shot_tv)
    TextView mRightNowShotTv;
    @BindView(R.id.location_ll_new_sxp)
    LinearLayout mLocation;
    @BindView(R.id.showlocal_tv_new_sxp)
    TextView mLocationTv;
    @BindView(R.id.only_location_ll)
    LinearLayout mOnlyLocationLl;
    @BindView(R.id.location_sponsor_ll)
    LinearLayout mCanSponsorLl;

    /**
     * Re-read from the "ucityId" preference on every request, so a city picked elsewhere takes
     * effect on the next load.
     */
    private String cityId;
    private TextView priceServiceTv;
    private TextView hourServiceTv;
    private TextView originPicTv;
    private TextView givePicTv;
    /**
     * Next page to request. It is reset to 1 on pull-down and raised by one after each 200 answer.
     * For example, a pull-down asks for page 1, the answer makes it 2, and the next pull-up asks
     * for page 2.
     */
    private int pageIndex = 1;//开始就是1
    private List<SuixinPaiInfo> items = new ArrayList<>();
    private SxpListAdapter adapter;
    /**
     * Set from the answer's last-page flag or by a 300 code. While it is true, a pull-up only
     * shows a toast and ends the spinner.
     */
    private boolean lastPageReached;//到最后一页
    /**
     * True after a 300 answer and false again once a non-empty page arrives. Event 48 reloads only
     * while it is true.
     */
    private boolean stopLoading;
    /**
     * Shoot type handed to every row holder and posted with the CodeMessage before
     * ShotPlanActivity opens.
     */
    private int shotTypeId=31;
    //用户未登陆的时候是否相机已经登陆
    private boolean cameraLogin;
    private TextView readmeTv;
    private TextView fragmentTitleTv;
    private String shotTitle;
    private String shotTitleText;

    private void requestSxpInfo(final int page) {

        cityId = PreferenceStore.getInstance(context).getString("ucityId");
        if (TextUtils.isEmpty(cityId)) {
            // With no city there is nothing to request, so the spinner started by the pull or by
            // triggerRefresh is ended here. The call is posted through AsyncRun rather than made
            // inline.
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    mRefreshLv.onRefreshComplete();
                }
            });
        } else {

            Log.d("BirthShotFragment", "requestNewSxpInfo: cityId:" + cityId);
            // The request runs on the io scheduler and its callbacks run on the main thread, which
            // the list and adapter updates need. The captured page, not pageIndex, tells
            // handleSxpResult whether to replace the list or append to it.
            RetrofitManager.getInstance().getApiService().listImportantDayHome(cityId, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber<BaseResult>() {
                        @Override
                        public void onNext(BaseResult baseResult) {
                            super.onNext(baseResult);
                            handleSxpResult(baseResult, page);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            mRefreshLv.onRefreshComplete();
                        }

                        // Errors end the spinner too, so a failed request does not leave the list
                        // stuck in the refreshing state.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mRefreshLv.onRefreshComplete();
                        }
                    });

        }
    }

    private void handleSxpResult(BaseResult result, int page) {
        Log.d("BirthShotFragment", "getImportantDayHome: " + result.toString());
        //解析数据
        // An answer without data (the end-of-list code may come so) leaves the header as it is.
        BirthShotHomeInfo birthShotHomeInfo = GsonUtils.fromJson(String.valueOf(result.getData()), BirthShotHomeInfo.class);
        if (birthShotHomeInfo != null) showServiceInfo(birthShotHomeInfo);
        // The readme link is made visible on any answer, whatever its code.
        readmeTv.setVisibility(View.VISIBLE);
        switch (result.getCode()) {
            case 200:
                List<SuixinPaiInfo> importantDayPastWork = birthShotHomeInfo.getImportantDayPastWork();
                lastPageReached = result.isLastPage();
                if (importantDayPastWork.size() > 0) {
                    stopLoading = false;
                    // Page 1 replaces the list and later pages append to it. items is the same
                    // list the adapter wraps, so notifyDataSetChanged is enough to redraw it.
                    if (page == 1) {
                        if (items.size() > 0) {
                            items.clear();
                        }
                    }
                    items.addAll(importantDayPastWork);
                    adapter.notifyDataSetChanged();
                } else if (page == 1) {
                    // An empty first page clears, so a new city shows no works of the last one.
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                // Advances even when the page came back empty.
                pageIndex++;
                break;
            case 300:
                // A 300 code ends paging without touching pageIndex or the items already shown.
                lastPageReached = true;
                stopLoading = true;
                break;
        }
    }

    private String[] servicItems;

    private void showServiceInfo(BirthShotHomeInfo birthShotHomeInfo) {
        // split takes a regex, so the pipe is escaped. The parts go to the price, hour,
        // original-picture and gift-picture views in that order. With fewer than four parts the
        // array access throws and is caught, and the remaining views keep their old text; for
        // example, "a|b" sets only the first two.
        servicItems = birthShotHomeInfo.getFirstImageServiceContent().split("\\|");
        try {
            priceServiceTv.setText(servicItems[0]);
            hourServiceTv.setText(servicItems[1]);
            originPicTv.setText(servicItems[2]);
            givePicTv.setText(servicItems[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void triggerRefresh() {

        // Forcing PULL_FROM_START routes setRefreshing through onPullDownToRefresh. A triggered
        // refresh therefore resets pageIndex to 1 and reloads page 1, just as a manual pull does.
        mRefreshLv.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshLv.setRefreshing();
    }

    private void initHeader() {
        // The header is inflated without a parent and added to the inner ListView, so it scrolls
        // with the rows. readmeTv and fragmentTitleTv stay null until this method runs.
        View view = View.inflate(context, R.layout.header_birthshotfragment, null);
        priceServiceTv = (TextView) view.findViewById(R.id.price_service_tv);
        hourServiceTv = (TextView) view.findViewById(R.id.hour_service_tv);

        readmeTv = (TextView) view.findViewById(R.id.readme_tv);

        fragmentTitleTv = (TextView) view.findViewById(R.id.fragment_title_tv);

        originPicTv = (TextView) view.findViewById(R.id.origin_pic_tv);

        givePicTv = (TextView) view.findViewById(R.id.give_pic_tv);

        mRefreshLv.getRefreshableView().addHeaderView(view);
    }

    private void updateLocationText() {
        String ucityName = PreferenceStore.getInstance(context).
                getString("ucityName");

        if (TextUtils.isEmpty(ucityName)) {
            // A missing city name blanks the label instead of leaving the previous city shown.
            mLocationTv.setText("");
        } else {
            mLocationTv.setText(ucityName);
        }
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_birthshot, null);
    }


    @Override
    public void initData() {

        mRightNowShotTv.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        mOnlyLocationLl.setOnClickListener(this);
        readmeTv.setOnClickListener(this);
        readmeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        adapter = new SxpListAdapter(items);
        mRefreshLv.setAdapter(adapter);

        mRefreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // A pull-down always restarts from the first page.
                pageIndex = 1;
                requestSxpInfo(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Past the last page no request is made, but the spinner still has to be ended,
                // posted the same way as in requestSxpInfo.
                if (lastPageReached) {

                    ToastUtils.show(context, "");
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLv.onRefreshComplete();
                        }
                    });
                } else {
                    requestSxpInfo(pageIndex);
                }
            }
        });
        // The first load starts here only when system location has already succeeded. Otherwise it
        // waits for the location or city events handled in onEvent.
        if (PreferenceStore.getInstance(context).getInt("systemLocationSuccess") != 0) {

            updateLocationText();
            triggerRefresh();
        }
        if (!TextUtils.isEmpty(shotTitle)) {
            // shotTitle comes from event 46 and is split on the pipe, and its first two pieces are
            // joined into the header title. A title stored after this point reaches the header
            // only on a later initData.
            String[] titlePices = shotTitle.split("\\|");
            shotTitleText = titlePices[0] + "" + titlePices[1];
            fragmentTitleTv.setText(shotTitleText);
        }
    }

    @Override
    public void initViews() {

        // Both branches hide mOnlyLocationLl. The camera-login flag only decides whether
        // mCanSponsorLl is hidden (true) or shown (false).
        cameraLogin = PreferenceStore.getInstance(context).getBoolean("loginCamera");
        if (cameraLogin) {
            mOnlyLocationLl.setVisibility(View.GONE);
            mCanSponsorLl.setVisibility(View.GONE);
        } else {
            mOnlyLocationLl.setVisibility(View.GONE);
            mCanSponsorLl.setVisibility(View.VISIBLE);
        }
        // initData reads readmeTv and adds the adapter, so this call must come first.
        initHeader();
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (mRightNowShotTv == v) {
            boolean isLogin = PreferenceStore.getInstance(context).getBoolean("loginStatus");
            if (!isLogin) {
                NavigationUtils.startActivity(context, PreLoginActivity.class);
            } else {
            // Posted sticky before the activity starts, so ShotPlanActivity can still receive the
            // shoot type when it subscribes later.
            EventBus.getDefault().postSticky(new CodeMessage(shotTypeId,""));
                NavigationUtils.startActivity(context, ShotPlanActivity.class);
            }
        } else if (v == mLocation || v == mOnlyLocationLl  ) {

            Intent i = new Intent(context, CityPickerActivity.class);
            i.putExtra("type","user");
            startActivity(i);
        }else if(v == readmeTv){
            String temp="";
            String shotTitleText2 = shotTitleText + temp;
            NavigationUtils.openWebPage(context, H5UrlBuilder.buildUrl(temp, 9), "示例生日拍的秘密", shotTitleText2, 3);
        }
    }

    /**
     * Being sticky, an EventMessage posted before this fragment registered is still delivered on
     * registration. Delivery runs on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage event) {
        // Types 29 and 1 both refresh the list and the location label. Type 29 also resets
        // pageIndex, which the pull-down path behind triggerRefresh does as well.
        if (event.getType() == 29) {
            triggerRefresh();
            updateLocationText();
            pageIndex = 1;
            Log.d("BirthShotFragment", "onEvent:LocationSuccuss11111 ");

        } else if (event.getType() == 1) {
            Log.d("BirthShotFragment", "onEvent: CityEvent222222" + this.toString());
            updateLocationText();
            triggerRefresh();
        } else if (event.getType() == 35) {
            updateLocationText();
            ToastUtils.showMessage(context, "定位失败,请手动定位");
        } else if (event.getType() == 48) {
            // Reloads only when position is 2 and the last answer ended paging with code 300.
            int position = event.getData().getInt("position");
            if (position == 2 && stopLoading) {

                triggerRefresh();
                updateLocationText();
                pageIndex = 1;
            }
        }else if(event.getType()== 46){
            shotTitle = event.getData().getString("title");
        }
    }

    /**
     * An inner class, so every row holder gets this fragment's context and shotTypeId.
     */
    private class SxpListAdapter extends BaseListAdapter<SuixinPaiInfo> {

        public SxpListAdapter(List<SuixinPaiInfo> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new SuixinPaiHolder(context, shotTypeId);
        }
    }
}

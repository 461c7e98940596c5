/*
 * Shows a pull-to-refresh list of past wedding works for the city stored in preferences, under a
 * header with service details, a title and a read-me link. initData and the result handler use
 * header views that initViews creates, so initViews has to have run first. Each refresh goes
 * through requestSuixinPai, which calls the API off the main thread and passes each answer to
 * handleWeddingResult. That handler fills the header, replaces or appends to pastWorks behind the
 * shared adapter, and advances pageIndex. Sticky EventBus messages restart the list when the city
 * changes, and clicks open the city picker, the shot plan or a web page.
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
import com.garrotia.www.bean.SuixinPaiInfo;
import com.garrotia.www.bean.WeddingHomeInfo;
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

public class WeddingFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.wedding_refresh_lv)
    PullToRefreshListView mRefreshLv;
    private boolean cameraLogin;
    private TextView titleTv;
    @BindView(R.id.showlocal_tv_new_sxp)
    TextView mShowlocalTv;
    /**
     * Next page to ask for. It is reset to 1 on pull-down and is raised only after a 200 answer,
     * so a failed answer leaves the same page for the next pull-up.
     */
    private int pageIndex = 1;
    /**
     * Sent both to each row holder and, in a sticky CodeMessage, to ShotPlanActivity.
     */
    private int shotType = 95;
    private String cityId;
    /**
     * Set by a type-46 event and split on '|' in initData.
     */
    private String title;
    /**
     * Set by a 300 answer and cleared by a non-empty page. A type-48 event with position 5 reloads
     * only while it is set.
     */
    private boolean endOfList;
    @BindView(R.id.i_want_shot_ll)
    LinearLayout mIWantShotLl;
    @BindView(R.id.location_ll_new_sxp)
    LinearLayout mLocationLl;
    @BindView(R.id.rightnow_shot_tv)
    TextView rightnowShotTv;
    @BindView(R.id.only_location_ll)
    LinearLayout mOnlyLocationLl;
    private TextView priceTv;
    private TextView allFollowTv;
    private TextView truingTv;
    @BindView(R.id.location_sponsor_ll)
    LinearLayout mCanSponsorLl;

    /**
     * The same list object backs mAdapter, so the list changes only when this list is modified and
     * notifyDataSetChanged follows.
     */
    private List<SuixinPaiInfo> pastWorks = new ArrayList<>();
    /**
     * Taken from isLastPage on every answer and forced to true by a 300 answer. Pull-up checks it
     * before sending a request.
     */
    private boolean lastPageReached;
    private PastWorkAdapter mAdapter;
    private TextView readmeTv;
    private String displayTitle;
    /**
     * The '|'-separated parts of the header text, kept so onClick can build the share title from
     * part 2.
     */
    private String[] serviceContent;
    private TextView giveOriginPicTv;

    /**
     * The city id is read from preferences on every call, so a city picked since the last refresh
     * is used at once. With no city stored, nothing is fetched and only the refresh indicator is
     * ended, through AsyncRun.
     */
    private void requestSuixinPai(final int pageIndex) {
        cityId = PreferenceStore.getInstance(context).getString("ucityId");
        if (TextUtils.isEmpty(this.cityId)) {
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    mRefreshLv.onRefreshComplete();
                }
            });
        } else {
            Log.d("WeddingFragment", "requestNewSxpInfo: cityId:" + cityId);

            // The request runs on the io scheduler and its answer arrives on the main thread,
            // where views can be changed. onNext uses the final parameter, so the answer is
            // applied as the page that was asked for.
            RetrofitManager.getInstance()
                    .getApiService()
                    .listWeddingActivityHome(cityId,pageIndex)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber<BaseResult>() {
                        @Override
                        public void onNext(BaseResult baseResult) {
                            super.onNext(baseResult);
                            handleWeddingResult(baseResult, pageIndex);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Both completion and error end the indicator, so the list does not
                            // keep spinning after a request ends.
                            mRefreshLv.onRefreshComplete();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mRefreshLv.onRefreshComplete();
                        }

                    });
        }
    }

    /**
     * Code 200 with items appends them, or replaces the list on page 1, and code 300 marks the
     * end. For example, with the field at 3, a 200 answer of 10 items grows pastWorks by 10 and
     * the next pull-up asks for page 4.
     */
    private void handleWeddingResult(BaseResult baseResult, int pageIndex) {
        Log.d("WeddingFragment", "getWedding: " + baseResult.toString());
        // An answer without data (the end-of-list code may come so) leaves the header as it is.
        WeddingHomeInfo weddingHomeInfo = GsonUtils.fromJson(String.valueOf(baseResult.getData()), WeddingHomeInfo.class);
        if (weddingHomeInfo != null) showHeaderInfo(weddingHomeInfo);
        // The read-me link is shown once any answer arrives, whatever its code.
        readmeTv.setVisibility(View.VISIBLE);
        int resCode = baseResult.getCode();
        // Read before the code check, so every answer updates the flag. The 300 branch then forces
        // it to true.
        lastPageReached = baseResult.isLastPage();
        if (resCode == 200) {
            List<SuixinPaiInfo> materialList = weddingHomeInfo.getWeddingActivityPastWork();
            if (materialList.size() > 0) {
                endOfList = false;
                // Only page 1 replaces earlier items; later pages append.
                if (pageIndex == 1) {
                    if (pastWorks.size() > 0) {
                        pastWorks.clear();
                    }
                }
                pastWorks.addAll(materialList);
                mAdapter.notifyDataSetChanged();
            } else if (pageIndex == 1) {
                // An empty first page clears, so a new city shows no works of the last one.
                pastWorks.clear();
                mAdapter.notifyDataSetChanged();
            }
            // Raised for every 200 answer, even an empty first page. A pull-down from 1 leaves the
            // field at 2.
            WeddingFragment.this.pageIndex++;
        } else if (resCode == 300) {
            lastPageReached = true;
            endOfList = true;
        }

    }

    /**
     * split takes a regex, so the bar is escaped to split on a literal '|'. The parts fill four
     * views in order. With "a|b|c", three views are filled, the fourth index throws, and the catch
     * leaves the last view unchanged.
     */
    private void showHeaderInfo(WeddingHomeInfo weddingHomeInfo) {
        serviceContent = weddingHomeInfo.getFirstImageServiceContent().split("\\|");
        try {
            priceTv.setText(serviceContent[0]);
            allFollowTv.setText(serviceContent[1]);
            truingTv.setText(serviceContent[2]);
            giveOriginPicTv.setText(serviceContent[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_wedding, null);
    }

    /**
     * Sets up clicks, the adapter over pastWorks and the two-way refresh listener. The first load
     * starts here only if systemLocationSuccess is non-zero; otherwise it waits for a location
     * event.
     */
    @Override
    public void initData() {
        mIWantShotLl.setOnClickListener(this);
        mLocationLl.setOnClickListener(this);
        rightnowShotTv.setOnClickListener(this);
        mOnlyLocationLl.setOnClickListener(this);
        readmeTv.setOnClickListener(this);
        readmeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mAdapter = new PastWorkAdapter(pastWorks);
        this.mRefreshLv.setAdapter(mAdapter);
        this.mRefreshLv.
                setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Back to page 1, so the answer replaces the list.
                        pageIndex = 1;
                        requestSuixinPai(pageIndex);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // When the last page is known, pull-up only ends the indicator and sends
                        // no request.
                        if (lastPageReached) {
                            ToastUtils.show(context, "");
                            AsyncRun.run(new Runnable() {
                                @Override
                                public void run() {
                                    mRefreshLv.onRefreshComplete();
                                }
                            });
                        } else {
                            requestSuixinPai(pageIndex);
                        }
                    }
                });
        int i = PreferenceStore.getInstance(context).getInt("systemLocationSuccess");

        if (i != 0) {
            showLocalCity();
            startRefresh();
        }

        // Needs a title with at least two '|' parts, which are joined for the header. It is set
        // only if a type-46 event arrived before this runs.
        if (!TextUtils.isEmpty(title)) {
            String[] tempStr = title.split("\\|");
            displayTitle = tempStr[0] + "" + tempStr[1];
            titleTv.setText(displayTitle);
        }

    }


    @Override
    public void initViews() {
        // Both branches hide mOnlyLocationLl, so the loginCamera flag decides only whether
        // mCanSponsorLl is shown.
        cameraLogin = PreferenceStore.getInstance(context).getBoolean("loginCamera");
        if (cameraLogin) {
            mOnlyLocationLl.setVisibility(View.GONE);
            mCanSponsorLl.setVisibility(View.GONE);
        } else {
            mOnlyLocationLl.setVisibility(View.GONE);
            mCanSponsorLl.setVisibility(View.VISIBLE);
        }
        initHeaderView();
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Both location views open the same city picker, with type "user".
        if (v == mLocationLl || v == mOnlyLocationLl) {
            Intent cityintent = new Intent(context, CityPickerActivity.class);
            cityintent.putExtra("type", "user");
            startActivity(cityintent);
        } else if (v == rightnowShotTv) {
            // A logged-out user goes to pre-login. Otherwise shotType is posted as a sticky
            // message before ShotPlanActivity starts, so that activity can still receive it after
            // it registers.
            if (!PreferenceStore.getInstance(context).getBoolean("loginStatus")) {
                NavigationUtils.startActivity(context, PreLoginActivity.class);
            } else {
                EventBus.getDefault().postSticky(new CodeMessage(shotType, ""));
                NavigationUtils.startActivity(context, ShotPlanActivity.class);
            }

        } else if (v == readmeTv) {
            // Built from displayTitle and serviceContent[2] as they were at the last header
            // update.
            String shareTitle = displayTitle + "" + serviceContent[2] + "";
            NavigationUtils.openWebPage(context, H5UrlBuilder.buildUrl("", 9),
                    "", shareTitle, 3);
        }
    }

    private void initHeaderView() {
        View headerView = View.inflate(context, R.layout.header_wedding, null);
        priceTv = ((TextView) headerView.findViewById(R.id.wedding_price_tv));
        allFollowTv = ((TextView) headerView.findViewById(R.id.wedding_allfollow_tv));
        truingTv = ((TextView) headerView.findViewById(R.id.wedding_truing_tv));
        readmeTv = ((TextView) headerView.findViewById(R.id.readme_tv));
        titleTv = ((TextView) headerView.findViewById(R.id.fragment_title_tv));
        giveOriginPicTv = ((TextView) headerView.findViewById(R.id.wedding_give_origin_pic));
        // Added to the inner ListView as a header, so it scrolls with the past works above them.
        mRefreshLv.getRefreshableView().addHeaderView(headerView);
    }

    private class PastWorkAdapter extends BaseListAdapter<SuixinPaiInfo> {

        public PastWorkAdapter(List<SuixinPaiInfo> mData) {
            super(mData);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            // Every row uses SuixinPaiHolder built with this fragment's shotType.
            return new SuixinPaiHolder(context,shotType);
        }
    }

    /**
     * Sticky, so a message posted before this fragment registers is still delivered to it. Main
     * thread, so the branches can change views. Types 29 and 1 reload for the stored city, 35
     * shows the city and a toast, 48 with position 5 reloads only after end of list, and 46 keeps
     * the title for initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final EventMessage message) {
        if (message.getType() == 29) {
            startRefresh();
            showLocalCity();
            pageIndex = 1;
            Log.d("WeddingFragment", "onEvent:LocationSuccuss11111 ");
        } else if (message.getType() == 1) {
            Log.d("WeddingFragment", "onEvent: CityEvent222222" + this.toString());
            showLocalCity();
            startRefresh();
        } else if (message.getType() == 35) {
            showLocalCity();
            ToastUtils.showMessage(context, "定位失败,请手动定位");
        } else if (message.getType() == 48) {
            int selectedIndex = message.getData().getInt("position");
            if (selectedIndex == 5) {
                if (endOfList) {
                    startRefresh();
                    showLocalCity();
                    pageIndex = 1;
                }
            }
        } else if (message.getType() == 46) {
            title = message.getData().getString("title");
        }
    }

    private void startRefresh() {
        // Sets the mode to pull-from-start before setRefreshing, so the refresh it starts counts
        // as a pull from the top and not as loading the next page.
        mRefreshLv.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshLv.setRefreshing();
    }

    private void showLocalCity() {
        String cityName = PreferenceStore.getInstance(context).getString("ucityName");
        // Shows empty text when no city name is stored.
        if (TextUtils.isEmpty(cityName)) {
            mShowlocalTv.setText("");
        } else {
            mShowlocalTv.setText(cityName);
        }

    }

}

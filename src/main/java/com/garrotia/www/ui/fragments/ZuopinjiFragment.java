/*
 * Lists photographers' works in a pull-to-refresh grid filtered by a row of type tabs. Choosing a
 * tab, showing the fragment again or a type 43 event calls resetList, which empties the grid and
 * starts a pull-down refresh. Pulls then call loadData with the current page and the selected
 * type. An answer either replaces or extends dataList, which the grid's adapter reads in place.
 * initData relies on initViews having run first, since the lists and adapter it uses are created
 * there.
 */
package com.garrotia.www.ui.fragments;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garrotia.www.R;
import com.garrotia.www.adapter.MeisheListAdapter;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bean.MeisheListBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.LocationHelper;
import com.garrotia.www.utils.PreferenceStore;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZuopinjiFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.meishelist_type)
    LinearLayout meishelistType;
    @BindView(R.id.meishelist_type_group)
    HorizontalScrollView meishelistTypeGroup;
    @BindView(R.id.meisheList_gridviewrefresh)
    PullToRefreshGridView meisheListGridviewrefresh;

    private MeisheListAdapter listAdapter;
    /**
     * Read by listAdapter in place; only cleared and appended to, never replaced.
     */
    private List<MeisheListBean.DataBean> dataList;
    private List<String> typeNames;
    private List<View> typeViews;
    /**
     * -1 until the first selectType call; afterwards an index into both typeNames and typeViews.
     */
    private int selectedType = -1;
    /**
     * Page of the current request. A pull-up raises it before loading, and a failed or non-200
     * request lowers it again, so a failed page 3 leaves 2 and the next pull-up asks for 3 again.
     */
    private int page = 1;


    /**
     * Sends the selected tab's name as the type, except tab 0, which sends an empty type. The user
     * location cache is read as a list whose entries 1 and 2 are parsed as longitude and latitude.
     */
    private void loadData() {
        LocationHelper.getInstance(context).getLocationCache();

        String type;
        type = typeNames.get(selectedType);

        if (selectedType == 0) type = "";
        List<String> userLocationCache = LocationHelper.getInstance(context).getUserLocationCache();
        String cityId = PreferenceStore.getInstance(context).getString("ucityId");
        // With location entry 1 or the city id empty, no request is made and the refresh is simply
        // ended.
        if (TextUtils.isEmpty(userLocationCache.get(1))||TextUtils.isEmpty(cityId)){
            // Nothing is requested, so the refresh started for this load is ended here.
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    meisheListGridviewrefresh.onRefreshComplete();
                }
            });
            return;
        }
        double longitude = Double.parseDouble(userLocationCache.get(1));
        double latitude = Double.parseDouble(userLocationCache.get(2));
        RetrofitManager.getInstance().getApiService().getCityPhotographerWorks(longitude, latitude, page, type,cityId)
                .enqueue(new Callback<MeisheListBean>() {
                    @Override
                    public void onFailure(Call<MeisheListBean> call, Throwable throwable) {
                        meisheListGridviewrefresh.onRefreshComplete();
                        page--;
                        AppUtils.logInfo(throwable.toString());
                        ErrorHelper.handleError(throwable);
                    }

                    @Override
                    public void onResponse(Call<MeisheListBean> call, Response<MeisheListBean> response) {
                        // The refresh ends before the body is checked. A null body changes neither
                        // page nor the list.
                        meisheListGridviewrefresh.onRefreshComplete();
                        if (response.body() != null) {
                            if (response.body().getCode() == 200) {
                                showMeisheList(response.body());
                            } else {
                                rollbackPage(response.body().getCode());
                            }
                        }
                    }
                });
    }

    /**
     * Steps page back after a non-200 answer, so the same page is asked for again next time.
     */
    private void rollbackPage(int code) {
        page--;
    }

    /**
     * An answer with no rows changes nothing, so an empty page 1 from a pull-down keeps the old
     * rows. Page 1 replaces the rows and later pages append them.
     */
    private void showMeisheList(MeisheListBean body) {
        if (body.getData() == null || body.getData().size() == 0) {
            return;
        }
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(body.getData());
        listAdapter.notifyDataSetChanged();
        // After a later page, the grid is nudged 100 px down over 200 ms.
        if (page > 1) {
            meisheListGridviewrefresh.getRefreshableView().smoothScrollBy(100, 200);
        }
    }

    /**
     * Picking the current tab again does nothing. Otherwise the highlight moves and the strip
     * scrolls by one tab width when the tab sits beyond two thirds of the screen or before one
     * third. On a 1080 px screen, a tab at x 800 with scroll 0 is past 720, so the strip moves
     * right. The list is then reset and reloaded.
     */
    private void selectType(int index) {
        if (index == selectedType) {
            return;
        }
        if (selectedType != -1) {
            typeViews.get(selectedType).setSelected(false);
        }
        typeViews.get(index).setSelected(true);
        selectedType = index;

        AppUtils.logInfo(typeViews.get(index).getX() + "");
        AppUtils.logInfo(meishelistTypeGroup.getScrollX() + "");
        if (typeViews.get(index).getX() - meishelistTypeGroup.getScrollX() > AppUtils.getScreenWidth((Activity) context) * 2 / 3) {
            meishelistTypeGroup.smoothScrollBy(typeViews.get(index).getWidth(), 0);
        } else if (typeViews.get(index).getX() - meishelistTypeGroup.getScrollX() < AppUtils.getScreenWidth((Activity) context) / 3) {
            meishelistTypeGroup.smoothScrollBy(-typeViews.get(index).getWidth(), 0);
        }
        resetList();
    }


    /**
     * The order here fixes each tab's index, and index 0 is sent as an empty type.
     */
    private void initTypeNames() {
        typeNames.add("");
        typeNames.add("");
        typeNames.add("");
        typeNames.add("");
        typeNames.add("");
        typeNames.add("");
        typeNames.add("");
        typeNames.add("");
        typeNames.add("Cosplay");
        typeNames.add("");
        typeNames.add("");
    }

    /**
     * Inflates one tab per name. Each tab's click passes its captured index to selectType.
     */
    private void addTypeViews() {
        typeViews = new ArrayList<>();
        for (int i = 0; i < typeNames.size(); i++) {
            String name = typeNames.get(i);
            View item = View.inflate(context, R.layout.item_type_meishelistview, null);
            TextView textView = (TextView) item.findViewById(R.id.item_tv_meishelist);
            textView.setText(name);
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectType(position);
                }
            });
            typeViews.add(item);
            meishelistType.addView(item);
        }
    }

    /**
     * Sets the pull, refresh and release texts and stamps the last-updated label with the current
     * date and time.
     */
    private void setRefreshLabels() {
        Log.e("TAG", "onPullDownToRefresh");
        String label = DateUtils.formatDateTime(context.getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        ILoadingLayout proxy = meisheListGridviewrefresh.getLoadingLayoutProxy();
        proxy.setPullLabel("你可劲拉，拉...");
        proxy.setRefreshingLabel("好嘞，正在刷新...");
        proxy.setReleaseLabel("你敢放，我就敢刷新...");
        proxy.setLastUpdatedLabel(label);
    }

    /**
     * Empties the grid first, so the previous type's works disappear at once. It then switches to
     * pull-from-start and starts refreshing, which leads to onPullDownToRefresh and a page 1 load.
     */
    private void resetList() {
        page = 1;
        dataList.clear();
        listAdapter.notifyDataSetChanged();
        meisheListGridviewrefresh.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        meisheListGridviewrefresh.setRefreshing(true);
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_meishelist, null);
    }

    @Override
    public void initData() {
        initTypeNames();
        addTypeViews();
        selectType(0);
    }

    /**
     * Creates the lists and the adapter that initData and resetList use.
     */
    @Override
    public void initViews() {
        dataList = new ArrayList<>();
        typeNames = new ArrayList<>();
        listAdapter = new MeisheListAdapter(context, dataList);

        meisheListGridviewrefresh.setAdapter(listAdapter);
        meisheListGridviewrefresh.setOnRefreshListener(this);
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        // Only a type 43 event resets the list.
        if (event.getType() != 1 && event.getType() == 43) {
            resetList();
        }
    }

    /**
     * Each time the fragment is shown again, the selected type reloads from page 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) resetList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        setRefreshLabels();
        page = 1;
        loadData();
    }

    /**
     * page is raised before loadData runs, so the request asks for the next page.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page++;
        loadData();
    }
}

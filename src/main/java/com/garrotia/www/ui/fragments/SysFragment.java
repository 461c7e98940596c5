/*
 * Hosts three tab pages (PaihangFragment, HomeMapFragment and ZuopinjiFragment) in one container
 * and switches between them with three title TextViews. It also shows the current city. initViews
 * builds the tab list and the page list in matching index order and adds page 0. selectTab then
 * hides the current page and shows or adds the chosen one, keeping currentIndex and the selected
 * tab in step. The city label is recomputed from preferences in initData, whenever the fragment is
 * unhidden, and on event types 1, 6 and 8.
 */
package com.garrotia.www.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bean.LocationsInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SysFragment extends BaseFragment {
    @BindView(R.id.meishe_tv_city)
    TextView meisheTvCity;
    @BindView(R.id.paihang_tv_title)
    TextView paihang;
    @BindView(R.id.sysph_tv_title)
    TextView sys;
    @BindView(R.id.zuopin_tv_title)
    TextView zuopin;
    private FragmentManager fragmentManager;
    /**
     * pages and tabViews share indexes (0 Paihang, 1 HomeMap, 2 Zuopinji), and currentIndex points
     * into both.
     */
    private List<BaseFragment> pages;
    private List<View> tabViews;
    private int currentIndex;
    /**
     * Set in initTabs and read by the tab click handler and loadLocationRank, so initTabs must run
     * before either.
     */
    private PreferenceStore preferences;

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_sys, null);
    }

    @Override
    public void initData() {
        refreshCityName();
    }


    @Override
    public void initViews() {
        // Order matters: addInitialFragment uses both lists built by the two calls before it.
        initTabs();
        initFragments();
        addInitialFragment();
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @OnClick({R.id.meishe_tv_city})
    public void onClick() {
        Intent intent = new Intent(context, CityPickerActivity.class);
        // The picker is opened with type user. SuixinpaiCameraFragment opens the same picker with
        // type camera.
        intent.putExtra("type", "user");
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and both click handlers to the view the base class created.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Types 1 and 6 recompute the label with its fallback texts. Type 8 copies ucityName directly,
     * even when it is empty. The subscription is not sticky, so only events posted while the
     * fragment is registered arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (message.getType() == 1 || message.getType() == 6) {
            refreshCityName();
        }
        if (message.getType() == 8) {
            PreferenceStore preferences = PreferenceStore.getInstance(context);
            meisheTvCity.setText(preferences.getString("ucityName"));
        }
    }

    private void initTabs() {
        preferences = PreferenceStore.getInstance(context);
        // Reads the key cityName, whereas refreshCityName and type-8 events read ucityName.
        meisheTvCity.setText(preferences.getString("cityName"));
        tabViews = new ArrayList<>();
        tabViews.add(paihang);
        tabViews.add(sys);
        tabViews.add(zuopin);
    }

    private void initFragments() {
        pages = new ArrayList<>();
        pages.add(new PaihangFragment());
        pages.add(new HomeMapFragment());
        pages.add(new ZuopinjiFragment());

    }

    private void addInitialFragment() {
        fragmentManager = getChildFragmentManager();
        // Only page 0 is added up front. The other pages are added the first time they are
        // selected, in switchFragment.
        fragmentManager.beginTransaction().add(R.id.meishe_fragment_container, pages.get(0))
                .commit();
        currentIndex = 0;
        tabViews.get(0).setSelected(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Recomputes the city label each time the fragment is shown again after being hidden.
        if (!hidden) {
            refreshCityName();
        }
    }

    private void refreshCityName() {
        PreferenceStore preferences = PreferenceStore.getInstance(context);
        String cityName = preferences.getString("ucityName");
        int location = preferences.getInt("systemLocationSuccess");
        // An empty ucityName falls back on systemLocationSuccess: 2 shows 定位失败, 0 shows 定位中, and
        // any other value leaves the label unchanged.
        if (TextUtils.isEmpty(cityName)) {
            if (location == 2) {
                meisheTvCity.setText("定位失败");
            }
            if (location == 0) {
                meisheTvCity.setText("定位中");
            }
        } else {
            meisheTvCity.setText(cityName);
        }
    }

    @OnClick({R.id.paihang_tv_title, R.id.sysph_tv_title, R.id.zuopin_tv_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.paihang_tv_title:
                selectTab(0);
                break;
            case R.id.sysph_tv_title:
                selectTab(1);
                break;
            case R.id.zuopin_tv_title: {
                // The rank request is sent only when both loginStatus and loginCamera are true.
                // The tab switches either way.
                boolean b = preferences.getBoolean("loginStatus");
                boolean a = preferences.getBoolean("loginCamera");
                if (b && a) {
                    loadLocationRank();
                }
                selectTab(2);
                break;
            }
        }
    }

    private void loadLocationRank() {
        // Reads the plain longitude and latitude keys, not the u-prefixed ones, and sends
        // longitude first. Nothing is sent if either value is empty. A failure is ignored, and
        // only a body with a nonzero code is shown, as a toast of its message.
        String lon = preferences.getString("longitude");
        String lat = preferences.getString("latitude");
        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
            RetrofitManager.getInstance().getApiService().getLocationRank(Double.parseDouble(lon), Double.parseDouble(lat))
                    .enqueue(new Callback<LocationsInfo>() {
                        @Override
                        public void onFailure(Call<LocationsInfo> call, Throwable t) {

                        }

                        @Override
                        public void onResponse(Call<LocationsInfo> call, Response<LocationsInfo> response) {
                            if (response.body() != null && response.body().getCode() != 0) {
                                ToastUtils.show(context, response.body().getMessage());
                            }
                        }
                    });

        }
    }

    public void selectTab(int position) {
        // Reselecting the current tab does nothing, so the same fragment is never hidden and shown
        // in one transaction.
        if (position == currentIndex) {
            return;
        }

        tabViews.get(position).setSelected(true);
        tabViews.get(currentIndex).setSelected(false);
        BaseFragment fromFragment = pages.get(currentIndex);
        BaseFragment toFragment = pages.get(position);
        switchFragment(fromFragment, toFragment);
        currentIndex = position;
    }

    private void switchFragment(BaseFragment fromFragment, BaseFragment toFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each page is added to the container at most once. After that it is only hidden and
        // shown, so its view and state survive tab switches.
        if (!toFragment.isAdded()) {
            transaction.hide(fromFragment)
                    .add(R.id.meishe_fragment_container, toFragment)
                    .commit();
        } else {
            transaction.hide(fromFragment)
                    .show(toFragment)
                    .commit();
        }
    }
}

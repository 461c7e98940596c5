/*
 * Shows a location label, three clickable entries and a pager of items fetched for the stored city
 * id. initData creates the adapter over dataList, and onResume refreshes the label and, unless
 * skipNextLoad is set, calls loadData. loadData shows a waiting animation and queues a network
 * request, and its callback puts the views back and passes the items to updateList, which refills
 * dataList. skipNextLoad is shared state: an event sets it, while clicks and the fragment being
 * shown again clear it.
 */
package com.garrotia.www.ui.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.adapter.AbVpAdapter;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bean.AbHomeInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.FineShotFlowActivity;
import com.garrotia.www.ui.activitys.NewActDetailTipActivity;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.views.GifView;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.showlocal_tv_new_sxp)
    TextView mLocalShow;
    @BindView(R.id.location_ll_new_sxp)
    LinearLayout mLocation;
    @BindView(R.id.title_server_ll)
    LinearLayout mServerLl;
    @BindView(R.id.ab_viewpager_vp)
    ViewPager mAbVp;
    @BindView(R.id.i_want_shot_ll)
    LinearLayout mIWantShotLl;
    /**
     * This same list object is handed to the adapter in initData, so updateList changes its
     * contents in place and then notifies the adapter.
     */
    private List<AbHomeInfo.DataBean> dataList = new ArrayList<>();
    private AbVpAdapter adapter;
    @BindView(R.id.waiting_gif)
    GifView mWaitingGif;
    @BindView(R.id.ab_title_tv_second)
    TextView titleSecondTv;
    // 返回时不做reload
    private boolean skipNextLoad = false;

    /**
     * An empty result leaves the old items and title untouched. For three items, the title becomes
     * item 0's title and the pager shows all three, replacing the previous ones.
     */
    private void updateList(List<AbHomeInfo.DataBean> appContentList) {
        if (appContentList.size() > 0) {
            if (dataList.size() > 0) {
                dataList.clear();
            }
            titleSecondTv.setText(appContentList.get(0).getTitle());
            dataList.addAll(appContentList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The animation is shown before the city check, so with no stored city id no request is sent
     * and the pager stays hidden.
     */
    private void loadData() {
        mWaitingGif.setVisibility(View.VISIBLE);
        mAbVp.setVisibility(View.GONE);
        String cityId = PreferenceStore.getInstance(context).getString("ucityId");
        if (!TextUtils.isEmpty(cityId)) {
            RetrofitManager.getInstance().getApiService().listAbOrders(Integer.parseInt(cityId)).enqueue(new Callback<AbHomeInfo>() {
                @Override
                public void onFailure(Call<AbHomeInfo> call, Throwable t) {
                    // Both callbacks restore visibility first, so the animation goes away whether
                    // the request succeeds or fails.
                    mWaitingGif.setVisibility(View.GONE);
                    mAbVp.setVisibility(View.VISIBLE);
                    ErrorHelper.handleError(t);
                }

                @Override
                public void onResponse(Call<AbHomeInfo> call, Response<AbHomeInfo> response) {
                    mWaitingGif.setVisibility(View.GONE);
                    mAbVp.setVisibility(View.VISIBLE);
                    AbHomeInfo info = response.body();
                    // Retrofit gives a null body for unsuccessful responses; in that case this
                    // only logs, and the list is left as it was.
                    if (info == null) {
                        Log.e("FineFragment", "getAbOrderList onResponse: ", new Throwable("info is null"));
                    } else {
                        // The code arrives as a string and is parsed. Only 200 refreshes the list;
                        // any other code shows the server's message as a toast.
                        if (Integer.parseInt(info.getCode()) == 200) {
                            List<AbHomeInfo.DataBean> appContentList = info.getData();
                            updateList(appContentList);
                        } else {
                            ToastUtils.showToast(context, info.getMessage());
                        }
                        Log.d("FineFragment", "onResponse() returned: " + info.getCode() + info.getMessage());
                    }
                }
            });
        }
    }

    /**
     * A stored city name always takes priority. Without one, status 2 shows "location failed", 0
     * shows "locating", and any other value leaves the label unchanged.
     */
    private void refreshLocation() {
        final String cityName = PreferenceStore.getInstance(context).getString("ucityName");
        final int systemLocationSuccess = PreferenceStore.getInstance(context).getInt("systemLocationSuccess");
        if (TextUtils.isEmpty(cityName)) {
            if (systemLocationSuccess == 2) {
                mLocalShow.setText("定位失败");
            } else if (systemLocationSuccess == 0) {
                mLocalShow.setText("定位中");
            }
        } else {
            mLocalShow.setText(cityName);
        }
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public View createView() {
        // The layout is inflated with no parent.
        return View.inflate(context, R.layout.fragment_ab, null);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // The adapter is created here, so updateList depends on this having run before a response
        // arrives.
        mIWantShotLl.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        mServerLl.setOnClickListener(this);
        adapter = new AbVpAdapter(context, dataList);
        // ViewPager takes the page margin in pixels.
        mAbVp.setPageMargin(40);
        mAbVp.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared first, so returning from any screen opened below reloads the list.
        skipNextLoad = false;
        if (v == mIWantShotLl) {
            boolean isLogin = PreferenceStore.getInstance(context).getBoolean("loginStatus");
            String cityId = PreferenceStore.getInstance(context).getString("ucityId");
            // A logged-in user also needs a stored city id; otherwise a toast asks them to wait
            // while the location is found.
            if (isLogin) {
                // 判断城市
                if (!TextUtils.isEmpty(cityId)) {
                    NavigationUtils.startActivity(context, FineShotFlowActivity.class);
                } else {
                    ToastUtils.showToast(context, "请稍后，正在定位");
                }
            } else {
                NavigationUtils.startActivity(context, PreLoginActivity.class);
            }
        }
        // Each branch checks a different view, so at most one of the three runs per click.
        if (v == mLocation) {
            Intent intent = new Intent(context, CityPickerActivity.class);
            intent.putExtra("type", "user");
            startActivity(intent);
        }
        if (v == mServerLl) {
            // Event 37 is posted before the activity starts, and the pending transition then
            // replaces the default animation with fades.
            EventBus.getDefault().post(EventMessage.create(37, null));
            final Intent intent = new Intent(context, NewActDetailTipActivity.class);
            context.startActivity(intent);
            getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // Runs on the main thread, so views can be updated directly. Type 1 only updates the
        // label, and type 38 only affects the next onResume.
        if (message.getType() == 1) {
            refreshLocation();
        } else if (message.getType() == 38) {
            skipNextLoad = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again resets the flag and updates the label but does not load;
        // loading only happens from onResume.
        if (!hidden) {
            skipNextLoad = false;
            refreshLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLocation();
        // The flag is not reset here, so it stays set until a click or re-show clears it.
        if (!skipNextLoad) {
            loadData();
        }
    }

}

/*
 * Shows a photographer's orders as five pages in a ViewPager, kept in step with a
 * SegmentTabLayout; each page is a NewCOrderListFragment made from one tab title. initViews fills
 * the page list before initData attaches the adapter, and the adapter's count and items come from
 * that list. Tab taps move the pager; page changes move the tab back, clear its dot and post an
 * event of type 10. Sticky events of types 15, 21 and 23 advance the pager or set dots. checkLogin
 * runs on setup and each time the fragment is shown again.
 */
package com.garrotia.www.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garrotia.www.R;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.CameraOrderListTop;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.MyActivitiesActivity;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class CameraOrderListFragment extends BaseFragment {
    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.corderlist_fragment_vp)
    ViewPager mFrgVp;
    @BindView(R.id.tab_title_tl)
    SegmentTabLayout mTabTl;
    @BindView(R.id.num_order_userorderlist)
    TextView numOrder;
    @BindView(R.id.num_pic_userorderlist)
    TextView picOrder;
    @BindView(R.id.icreate_act)
    TextView icreateAct;
    private FragmentManager fragmentManager;
    private boolean loggedIn;
    /**
     * Tab to mark with a dot, taken from a type 21 event. It can arrive before the tabs exist, so
     * initData applies it again once they are set.
     */
    private String redPos;
    /**
     * Filled once in initViews. The adapter reads it by index, so its order must match tabTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Used as tab labels, as page titles and as each page's argument, all by the same index.
     */
    private String[] tabTitles = new String[]{"待录用", "待拍摄", "待上传", "待评价", "已完成"};

    @Override
    public View createView() {
        return View.inflate(context, R.layout.activity_sysorderlist, null);
    }

    @Override
    public void initViews() {
        // Page i is built from title i, so the tab and the page at each position describe the same
        // list.
        fragments.add(NewCOrderListFragment.newInstance(tabTitles[0]));
        fragments.add(NewCOrderListFragment.newInstance(tabTitles[1]));
        fragments.add(NewCOrderListFragment.newInstance(tabTitles[2]));
        fragments.add(NewCOrderListFragment.newInstance(tabTitles[3]));
        fragments.add(NewCOrderListFragment.newInstance(tabTitles[4]));
        mBackIv.setVisibility(View.GONE);

        icreateAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.startActivity(getActivity(), MyActivitiesActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        // The child manager holds the pages as fragments nested in this one rather than in the
        // activity.
        fragmentManager = getChildFragmentManager();
        mFrgVp.setAdapter(new OrderPagerAdapter(fragmentManager));
        mTabTl.setTabData(tabTitles);
        // Tab taps only move the pager. Reselecting the current tab does nothing.
        mTabTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mFrgVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mFrgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page change posts the same type 10 event that a logged-in checkLogin posts.
                EventBus.getDefault().post(EventMessage.create(10, null));
                mTabTl.setCurrentTab(position);
                // The dot on the page the user moves to is removed, so a dot from selectTab lasts
                // until that tab is visited.
                mTabTl.hideMsg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Applies a redPos stored by an earlier type 21 event now that the tab data exists; null
        // or empty means no dot.
        if (!TextUtils.isEmpty(redPos)) {
            selectTab();
        }

        checkLogin();

    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Because the subscription is sticky, the last EventMessage posted before registration is
     * still delivered, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage event) {
        if (event.getType() == 15) {
            // Type 15 moves one page forward. On the last page, index 4, ViewPager clamps the
            // request for 5 and stays put.
            int currentItem = mFrgVp.getCurrentItem();
            mFrgVp.setCurrentItem(currentItem + 1);
        } else if (event.getType() == 21) {
            // Type 21 stores redPos first, so if the tabs are not yet built the value still
            // reaches selectTab through initData.
            redPos = event.getData().getString("redPos");
            if (mTabTl != null) {
                selectTab();
            }
        } else if (event.getType() == 23) {
            // Type 23 always dots tab index 3.
            mTabTl.showDot(3);
        }
    }

    public void loadTopCounts() {
        // Fetches the order summary for the current user on the io scheduler and handles the reply
        // on the main thread.
        RetrofitManager.getInstance().getApiService().getPhotographerOrderSummary(AppUtils.getUserId(context))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    public void handleResult(BaseResult result) {
                        super.onNext(result);
                        // Only code 200 changes the totals; any other code leaves the previous
                        // texts. For example, an order count of 12 and a photo count of 340 put 12
                        // into the first text and 340 into the second.
                        if (result.getCode() == 200) {
                            CameraOrderListTop cameraOrderListTop = GsonUtils.fromJson(result.getData().toString(), CameraOrderListTop.class);
                            numOrder.setText("您总计拍摄过" + cameraOrderListTop.getOrderCount() + "单");
                            picOrder.setText(cameraOrderListTop.getPhotoCount() + "张照片");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }
                });
    }

    /**
     * Maps redPos "1", "2" and "4" to a dot on the tab at that index. Any other value shows no
     * dot.
     */
    private void selectTab() {
        if (redPos.equals("2")) {
            mTabTl.showDot(2);
        } else if (redPos.equals("4")) {
            mTabTl.showDot(4);
        } else if (redPos.equals("1")) {
            mTabTl.showDot(1);
        }
    }

    /**
     * Reads the saved loginStatus flag. When it is true, loads the totals and posts type 10;
     * otherwise opens PreLoginActivity. Because it runs again on each return to view, a login made
     * in between is picked up.
     */
    private void checkLogin() {
        PreferenceStore sp = PreferenceStore.getInstance(context);
        loggedIn = sp.getBoolean("loginStatus");
        if (loggedIn) {
            loadTopCounts();
            EventBus.getDefault().post(EventMessage.create(10, null));
        } else {
            NavigationUtils.startActivity(context, PreLoginActivity.class);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a check; hiding does nothing.
        if (!hidden) {
            checkLogin();
        }
    }

    /**
     * Serves pages from fragments and titles from tabTitles by the same position, so both must
     * hold the same number of entries.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}

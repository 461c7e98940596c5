/*
 * Shows a photographer's orders in five paged lists, switched from a segmented tab bar above a
 * ViewPager, with a header of total order and photo counts. initData fills the shared fragments
 * list that the pager adapter reads, and initViews wires the tab bar and the pager to follow each
 * other. loadOrderStats fetches the counts from the network. Sticky EventBus messages can advance
 * the pager, mark tabs with dots or set orderStatus; that status becomes a tab dot either at once
 * or later, when initViews runs.
 */
package com.garrotia.www.ui.activitys;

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
import com.garrotia.www.base.BaseFragmentActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.CameraOrderListTop;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.fragments.NewCOrderListFragment;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新订单列表
 */
public class NewCOrderListActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.tab_title_tl)
    SegmentTabLayout mTabTl;
    @BindView(R.id.corderlist_fragment_vp)
    ViewPager mFrgVp;
    @BindView(R.id.num_order_userorderlist)
    TextView numOrder;
    @BindView(R.id.num_pic_userorderlist)
    TextView picOrder;
    @BindView(R.id.icreate_act)
    TextView icreateAct;
    /**
     * Titles index the pages: position i in both the pager and the tab bar is titles[i], and the
     * fragment for that page is created from the same title.
     */
    private String[] titles = {"待录用", "待拍摄", "待上传", "待评价", "已完成"};
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Set by a type-21 event; when it is null or empty, no tab is marked as initViews runs.
     */
    private String orderStatus;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_sysorderlist, null);
    }

    @Override
    public void initViews() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back view opens MainActivity instead of finishing this screen.
                NavigationUtils.startActivity(NewCOrderListActivity.this, MainActivity.class);
            }
        });
        fragmentManager = getSupportFragmentManager();
        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(fragmentManager);
        mFrgVp.setAdapter(pagerAdapter);
        mTabTl.setTabData(titles);
        mTabTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 跳转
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
                // Every page change posts a sticky type-10 event with no data, so a subscriber
                // that registers later still receives the latest one.
                EventBus.getDefault().postSticky(EventMessage.create(10, null));
                // Keeps the tab bar in step when the page changes by swiping, then clears any dot
                // or badge on the tab just shown.
                mTabTl.setCurrentTab(position);
                mTabTl.hideMsg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Applies a status that arrived before the views were ready; see the type-21 branch in
        // onEvent.
        if (!TextUtils.isEmpty(orderStatus)) {
            selectTabFromStatus();
        }

        loadOrderStats();

    }

    private void selectTabFromStatus() {
        // Maps a status to a tab index: upload to 2, done to 4 and photographed to 1; any other
        // value marks nothing.
        if ("listWithToBeUpload".equals(orderStatus)) {
            mTabTl.showDot(2);
        } else if ("listWithDone".equals(orderStatus)) {
            mTabTl.showDot(4);
        } else if ("listWithToBePhotographed".equals(orderStatus)) {
            mTabTl.showDot(1);
        }
    }

    @Override
    public void initData() {
        fragments.add(NewCOrderListFragment.newInstance(titles[0]));
        fragments.add(NewCOrderListFragment.newInstance(titles[1]));
        fragments.add(NewCOrderListFragment.newInstance(titles[2]));
        fragments.add(NewCOrderListFragment.newInstance(titles[3]));
        fragments.add(NewCOrderListFragment.newInstance(titles[4]));
        icreateAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到活动页面
                NavigationUtils.startActivity(NewCOrderListActivity.this, MyActivitiesActivity.class);
            }
        });
    }

    /**
     * getCount and getItem read the activity's fragments list directly, so the pager shows what
     * initData added, in the same order as titles.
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

        //CharSequence表示的是字符串
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Requests the summary on the io scheduler and handles it on the main thread, because the
     * handler writes to text views.
     */
    public void loadOrderStats() {
        RetrofitManager.getInstance().getApiService()
                .getPhotographerOrderSummary(AppUtils.getUserId(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    public void onOrderStatsResult(BaseResult result) {
                        super.onNext(result);
                        // Only a 200 result is parsed. Its data is turned back into a string and
                        // read as CameraOrderListTop; for example, 12 orders and 340 photos put 12
                        // and 340 into the two header texts.
                        if (result.getCode() == 200) {
                            CameraOrderListTop top = GsonUtils.fromJson(result.getData().toString(), CameraOrderListTop.class);
                            numOrder.setText("您总计拍摄过" + top.getOrderCount() + "单");
                            picOrder.setText(top.getPhotoCount() + "张照片");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber's callback receives an Object, and casting it to
                        // BaseResult routes it to the handler above.
                        onOrderStatsResult((BaseResult) o);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is opened.
        NavigationUtils.startActivity(this, MainActivity.class);
    }

    /**
     * Sticky and on the main thread: a message posted before registration is still delivered, and
     * the pager and tabs are changed on the UI thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage message) {
        if (message.getType() == 15) {
            // Type 15 moves one page forward from the current page, for example from page 1 to
            // page 2.
            int currentItem = mFrgVp.getCurrentItem();
            mFrgVp.setCurrentItem(currentItem + 1);
        }

        if (message.getType() == 21) {
            // Type 21 carries the status under the key toUpload. If the tab bar is not bound yet,
            // initViews applies the stored status instead.
            orderStatus = message.getData().getString("toUpload");
            if (mTabTl != null) {
                selectTabFromStatus();
            }
        }
        if (message.getType() == 23) {
            // Type 23 marks the fourth tab, index 3, with a dot.
            mTabTl.showDot(3);
        }

    }
}

/*
 * Hosts seven shot-category pages in a ViewPager under a sliding tab strip, fading in a title
 * background on pages other than the first. onCreate reads identifyId from the arguments and
 * registers with EventBus; onCreateView binds the views, fills the fragment list and wires the
 * pager, tabs and page listener, and onDestroy unregisters. Each page change is posted as a sticky
 * EventMessage carrying the position, so page fragments that register later can still react to it.
 * A type 29 event hides the waiting GIF.
 */
package com.garrotia.www.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garrotia.www.R;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.ui.views.GifView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewShotFragment extends Fragment implements View.OnClickListener {
    private Context context;
    @BindView(R.id.shot_shottype_st)
    SlidingTabLayout mShotTypeSt;
    @BindView(R.id.waiting_gif)
    GifView mWaitingGV;
    @BindView(R.id.shot_content_container_fl)
    FrameLayout mContainerFl;
    @BindView(R.id.title_bg_iv)
    ImageView mTitleBgIv;
    private String identifyId;

    /**
     * Titles match the fragments list by index; getPageTitle reads this array, so the list must
     * hold no more than seven pages.
     */
    private String[] tabTitles = new String[]{"随心拍", "校园拍", "生日拍", "精品拍", "婚纱旅拍", "婚礼跟拍", "活动拍"};
    private FragmentManager fragmentManager;
    /**
     * Filled only when identifyId is "0"; with any other id the list stays empty and the pager
     * shows no pages.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    @BindView(R.id.shot_fragment_vp)
    ViewPager mShotFragVp;
    private int currentPosition = 0;

    /**
     * Only positions 1 and 2 change the image; other nonzero positions fade in whatever image is
     * already set.
     */
    private void updateTitleBg(int position) {
        switch (position) {
            case 1:
                mTitleBgIv.setImageResource(R.mipmap.birthflower);
                break;
            case 2:
                mTitleBgIv.setImageResource(R.mipmap.fineshotbg);
                break;
        }
        mTitleBgIv.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        // Fill-after keeps the end alpha once the 200 ms fade is over.
        animation.setFillAfter(true);
        mTitleBgIv.startAnimation(animation);
    }

    private void hideTitleBg() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        mTitleBgIv.startAnimation(animation);
    }

    public void initViewPager() {
        // The child fragment manager makes the pages belong to this fragment.
        fragmentManager = getChildFragmentManager();
        ShotPagerAdapter pagerAdapter = new ShotPagerAdapter(fragmentManager);
        mShotFragVp.setAdapter(pagerAdapter);
        mShotTypeSt.setViewPager(mShotFragVp, tabTitles);
        //点击tab实现切换的监听器实现
        mShotTypeSt.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mShotFragVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //滑动ViewPager页面改变
        mShotFragVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is posted sticky, so a page fragment that registers after the
                // change still receives it; NewFineFragment refreshes on type 48 at position 3.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                if (identifyId == "1") {
                    EventBus.getDefault().postSticky(EventMessage.create(50, bundle));
                } else {
                    EventBus.getDefault().postSticky(EventMessage.create(48, bundle));
                }
                // Keeps the tab strip in step when the page changes by swiping.
                mShotTypeSt.setCurrentTab(position);
                currentPosition = position;
                //非首页显示标题背景，首页隐藏
                if (position != 0) {
                    updateTitleBg(position);
                } else {
                    mTitleBgIv.setVisibility(View.GONE);
                    hideTitleBg();
                }
            }
        });

    }

    public void initFragmentList() {
        fragments.clear();
        // This order sets each page's index: NewFineFragment sits at index 3, which is the
        // position its type 48 handler checks.
        if (identifyId.equals("0")) {
            fragments.add(new NewSxpFragment());
            fragments.add(new SchoolShotFragment());
            fragments.add(new BirthShotFragment());
            fragments.add(new NewFineFragment());
            fragments.add(new WeddingPhotoFragment());
            fragments.add(new WeddingFragment());
            fragments.add(new ActivityShotFragment());
        }

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        //初始化身份Id
        Bundle bundle = getArguments();
        if (bundle != null) {
            identifyId = bundle.getString("identifyId");
        }
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife has to bind before initViewPager, which uses mShotFragVp and mShotTypeSt,
        // and the fragment list is filled before the adapter is set.
        View view = View.inflate(context, R.layout.fragment_new_shot, null);

        // butterknife注入xml内容
        ButterKnife.bind(this, view);
        //初始化fragment
        initFragmentList();
        initViewPager();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Not sticky, unlike NewFineFragment's handler, so a type 29 event posted before this fragment
     * registered does not hide the GIF.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.getType() == 29) {
            // 定位成功停止加载
            mWaitingGV.setVisibility(View.GONE);
        }
    }


    /**
     * Pages come from the fragments list by index, and the count follows that list's size.
     */
    private class ShotPagerAdapter extends FragmentPagerAdapter {

        public ShotPagerAdapter(FragmentManager fm) {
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

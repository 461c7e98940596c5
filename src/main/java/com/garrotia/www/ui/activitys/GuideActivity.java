/*
 * Runs the guide screen on a ViewPager. Selecting a page marks only the indicator dot with the
 * same index as selected. A scroll-state change while the over-scroll edge effect is still
 * animating opens MainActivity with a left slide transition and closes this screen.
 */
package com.garrotia.www.ui.activitys;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>新手引导页面<p>
 */

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.ll_guide_group)
    LinearLayout ll_guide_group;
    @BindView(R.id.vp_guide_bg)
    ViewPager mViewPager;


    /**
     * Indicator views indexed the same way as the pages; onPageSelected relies on this matching
     * order.
     */
    private List<View> guideDots = new ArrayList<>();
    private EdgeEffectCompat overscrollEffect;

    @Override
    public View createContentView() {

        return View.inflate(this, R.layout.activity_guide, null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: with three dots and position 1, dots 0 and 2 are deselected and dot 1 is
        // selected.
        for (int b = 0; b < guideDots.size(); b++) {
            guideDots.get(b).setSelected(b == position ? true : false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Leaving needs overscrollEffect to be non-null and unfinished. While it is null, no
        // scroll-state change navigates away.
        if(overscrollEffect != null && !overscrollEffect.isFinished()){

            NavigationUtils.startActivity(this, MainActivity.class);
            overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            finish();
        }

    }


}

// Stand-in for FlycoTabLayout (com.flyco.tablayout): segmented tabs from the titles given;
// selecting one calls the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tabs are plain text here, without the rounded frame and sliding indicator that
 * FlycoTabLayout draws.
 */
public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        }
        buildTabs(titles);
    }

    public void setCurrentTab(int currentTab) {
        updateTabSelection(currentTab);
    }

    @Override
    void onTabClick(int position) {
        if (mCurrentTab != position) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }
}

// Stand-in for FlycoTabLayout (com.flyco.tablayout): the row of TextView tabs shared by
// SegmentTabLayout and SlidingTabLayout, with the selected tab marked and a red dot per tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Layout attributes are ignored in this stub: the colours, equal weights and bold selection are
 * fixed, where FlycoTabLayout reads them from its tl_ attributes.
 */
abstract class TabStrip extends LinearLayout {

    int mCurrentTab;
    OnTabSelectListener mListener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void buildTabs(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection(Math.min(mCurrentTab, Math.max(0, titles.length - 1)));
    }

    abstract void onTabClick(int position);

    void updateTabSelection(int position) {
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Shows a red dot at the right of the tab. */
    public void showDot(int position) {
        // The dot is a compound drawable of the tab's TextView here, not the separate message
        // badge view that the library uses.
        if (position < getChildCount()) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            dot.setSize(size, size);
            ((TextView) getChildAt(position)).setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
        }
    }

    /** Hides the mark of the tab. */
    public void hideMsg(int position) {
        if (position < getChildCount()) {
            ((TextView) getChildAt(position)).setCompoundDrawables(null, null, null, null);
        }
    }
}

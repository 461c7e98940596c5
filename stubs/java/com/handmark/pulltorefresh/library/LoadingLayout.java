// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): the header or footer
// shown while a list is pulled or refreshing, a TextView with the pull/release/refreshing label
// and the last-updated line under it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * This stub shows only text, with no arrow, spinner or rotate/flip animation, which the library's
 * loading layouts show beside the labels.
 */
class LoadingLayout extends TextView implements ILoadingLayout {

    static final int PULL = 0, RELEASE = 1, REFRESHING = 2;

    private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel, mLastUpdatedLabel;
    private int mState;

    LoadingLayout(Context context, boolean start) {
        super(context);
        mPullLabel = start ? "下拉刷新" : "上拉加载更多";
        mReleaseLabel = start ? "松开刷新" : "松开加载更多";
        mRefreshingLabel = "正在加载...";
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setVisibility(View.GONE);
    }

    void show(int state) {
        mState = state;
        CharSequence label = state == PULL ? mPullLabel : state == RELEASE ? mReleaseLabel : mRefreshingLabel;
        setText(mLastUpdatedLabel == null ? label : label + "\n" + mLastUpdatedLabel);
        setVisibility(View.VISIBLE);
    }

    private void refresh() {
        if (getVisibility() == View.VISIBLE) {
            show(mState);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel = label;
        refresh();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        refresh();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        refresh();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        refresh();
    }
}

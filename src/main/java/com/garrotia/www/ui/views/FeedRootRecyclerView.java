/*
 * Drops every child request to stop intercepting touches without calling super, so the inherited
 * interception keeps running and no such request reaches this view's own parents either.
 */
package com.garrotia.www.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ignores requests from children to disallow touch interception.
 */

public class FeedRootRecyclerView extends BetterRecyclerView {

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public FeedRootRecyclerView(Context context) {
        super(context);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

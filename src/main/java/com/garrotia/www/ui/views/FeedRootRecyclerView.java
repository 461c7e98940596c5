package com.garrotia.www.ui.views;

/**
 * Ignores requests from children to disallow touch interception.
 */

public class FeedRootRecyclerView extends BetterRecyclerView {

    /**
     * Empty on purpose: children can never block interception, so the slop test in
     * BetterRecyclerView always decides.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    protected FeedRootRecyclerView() {
        super(null);
    }
}

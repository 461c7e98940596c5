// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): pull-to-refresh
// around an android.widget.ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        // The wrapper keeps the id from the layout; the inner list gets its own.
        lv.setId(android.R.id.list);
        // As in the library, the list's first row is a frame holding its loading header (here
        // empty, not selectable), so the adapter's items start at position 1.
        lv.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return lv;
    }
}

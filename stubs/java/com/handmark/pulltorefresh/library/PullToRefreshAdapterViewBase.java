// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): the base of the
// list and grid wrappers; the list shows its adapter, and its first/last row decide which end
// may be pulled.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * This stub has no empty-view support or last-item-visible listener, which the library's adapter
 * view base offers.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        if (view.getAdapter() == null || view.getAdapter().isEmpty()) {
            return true;
        }
        View first = view.getChildAt(0);
        return view.getFirstVisiblePosition() <= 1 && first != null && first.getTop() >= view.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        if (view.getAdapter() == null || view.getAdapter().isEmpty()) {
            return true;
        }
        int last = view.getCount() - 1;
        View lastChild = view.getChildAt(view.getChildCount() - 1);
        return view.getLastVisiblePosition() >= last - 1 && lastChild != null
                && lastChild.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}

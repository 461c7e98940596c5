/*
 * Generated Butter Knife binder that fills AllShotHomeFragment's six @BindView fields and clears
 * them again. bind() builds an unbinder whose constructor looks up each view by id in the given
 * source and stores it on the target. Calling unbind() nulls those same fields and then the
 * unbinder's own reference.
 */
package com.garrotia.www.ui.fragments;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class AllShotHomeFragment$$ViewBinder<T extends AllShotHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AllShotHomeFragmentUnbinder<>(target, finder, source);
  }

  protected static class AllShotHomeFragmentUnbinder<T extends AllShotHomeFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required and typed, so a missing id or a view of another class fails here
     * rather than leaving a null field.
     */
    protected AllShotHomeFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRefreshListView = finder.findRequiredViewAsType(source, R.id.shothome_feed_prl, "field 'mRefreshListView'", PullToRefreshListView.class);
      target.showlocalTv = finder.findRequiredViewAsType(source, R.id.showlocal_tv, "field 'showlocalTv'", TextView.class);
      target.locationLl = finder.findRequiredViewAsType(source, R.id.location_ll, "field 'locationLl'", LinearLayout.class);
      target.iWantShotTv = finder.findRequiredViewAsType(source, R.id.i_want_shot_tv, "field 'iWantShotTv'", TextView.class);
      target.iWantShotLl = finder.findRequiredViewAsType(source, R.id.i_want_shot_ll, "field 'iWantShotLl'", LinearLayout.class);
      target.mLocationDisplayRl = finder.findRequiredViewAsType(source, R.id.locationing_rl, "field 'mLocationDisplayRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() throws here, because the target reference is cleared after the first
      // one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshListView = null;
      target.showlocalTv = null;
      target.locationLl = null;
      target.iWantShotTv = null;
      target.iWantShotLl = null;
      target.mLocationDisplayRl = null;

      this.target = null;
    }
  }
}

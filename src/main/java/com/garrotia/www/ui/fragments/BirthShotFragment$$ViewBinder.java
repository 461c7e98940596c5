/*
 * Connects BirthShotFragment's annotated view fields to the inflated layout. bind returns a
 * BirthShotBinder, which looks up each of the six views by id in the source and stores it on the
 * fragment. unbind later releases those views and the binder's target. The binder keeps the
 * fragment as its target, so unbind belongs after bind and works once.
 */
package com.garrotia.www.ui.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class BirthShotFragment$$ViewBinder<T extends BirthShotFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BirthShotFragment$$ViewBinder.BirthShotBinder<>(target, finder, source);
  }

  protected static class BirthShotBinder<T extends BirthShotFragment> implements Unbinder {
  	protected T target;

    protected BirthShotBinder(final T target, Finder finder, Object source) {
      this.target = target;
      // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
      // has another class. A layout lacking any of these views therefore fails at bind time rather
      // than on first use.
      target.mRefreshLv = finder.findRequiredViewAsType(source, R.id.shot_refresh_lv, "field 'mRefreshLv'", PullToRefreshListView.class);
      target.mRightNowShotTv = finder.findRequiredViewAsType(source, R.id.rightnow_shot_tv, "field 'mRightNowShotTv'", TextView.class);
      target.mLocation = finder.findRequiredViewAsType(source, R.id.location_ll_new_sxp, "field 'mLocation'", LinearLayout.class);
      target.mLocationTv = finder.findRequiredViewAsType(source, R.id.showlocal_tv_new_sxp, "field 'mLocationTv'", TextView.class);
      target.mOnlyLocationLl = finder.findRequiredViewAsType(source, R.id.only_location_ll, "field 'mOnlyLocationLl'", LinearLayout.class);
      target.mCanSponsorLl = finder.findRequiredViewAsType(source, R.id.location_sponsor_ll, "field 'mCanSponsorLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an unbind that already ran, so a second call is rejected rather than
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mRefreshLv = null;
      target.mRightNowShotTv = null;
      target.mLocation = null;
      target.mLocationTv = null;
      target.mOnlyLocationLl = null;
      target.mCanSponsorLl = null;

      this.target = null;
    }
  }
}

/*
 * Connects SuixinpaiCameraFragment's six view fields to views found by id in a given source, and
 * later clears them. bind builds a SuixinpaiCameraBinder, whose constructor looks up each view
 * through the Finder and stores it on the target. unbind sets the same fields back to null and
 * drops the target, so a second unbind throws.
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

public class SuixinpaiCameraFragment$$ViewBinder<T extends SuixinpaiCameraFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new SuixinpaiCameraBinder<>(target, finder, source);
  }

  protected static class SuixinpaiCameraBinder<T extends SuixinpaiCameraFragment>
      implements Unbinder {
    protected T target;

    protected SuixinpaiCameraBinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType takes the id, a description naming the field it fills, and the
      // expected class, so a missing id or a view of the wrong class fails here during binding
      // rather than later in the fragment.
      target.refreshListView = finder.findRequiredViewAsType(source, R.id.camerasuixin_ll, "field 'refreshListView'", PullToRefreshListView.class);
      target.mCreatAct = finder.findRequiredViewAsType(source, R.id.create_tv_active, "field 'mCreatAct'", TextView.class);
      target.mLocationingRl = finder.findRequiredViewAsType(source, R.id.locationing_rl, "field 'mLocationingRl'", RelativeLayout.class);
      target.mLocation = finder.findRequiredViewAsType(source, R.id.location_ll_camerasxp, "field 'mLocation'", LinearLayout.class);
      target.mService = finder.findRequiredViewAsType(source, R.id.service_camerasxp, "field 'mService'", TextView.class);
      target.mLocalTv = finder.findRequiredViewAsType(source, R.id.showlocal_camerasxp, "field 'mLocalTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target also marks whether binding is active: it is null only after unbind, so a repeated
      // unbind is refused with IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshListView = null;
      target.mCreatAct = null;
      target.mLocationingRl = null;
      target.mLocation = null;
      target.mService = null;
      target.mLocalTv = null;

      this.target = null;
    }
  }
}

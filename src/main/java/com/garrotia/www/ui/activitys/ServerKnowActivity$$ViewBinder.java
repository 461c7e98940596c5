/*
 * Binds ServerKnowActivity's list and back row to its fields by id, and clears them again. bind
 * passes the finder, target and source to the unbinder, whose constructor fills both fields. Being
 * "required" lookups, they fail at bind time if either view is absent from the layout.
 */
package com.garrotia.www.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ServerKnowActivity$$ViewBinder<T extends ServerKnowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ServerKnowUnbinder<>(target, finder, source);
  }

  protected static class ServerKnowUnbinder<T extends ServerKnowActivity> implements Unbinder {
    protected T target;

    protected ServerKnowUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mReadRv = finder.findRequiredViewAsType(source, R.id.readtxt_rv, "field 'mReadRv'", RecyclerView.class);
      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // Clears both fields and then the target, so a second call throws instead of acting on a
      // released activity.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.mReadRv = null;
      this.target.mBackRl = null;

      this.target = null;
    }
  }
}

/*
 * Binds the three annotated view fields of GuanLiActivity with Butter Knife. bind creates a
 * GuanLiUnbinder, whose constructor looks up each view by id in source and assigns it to the
 * target; unbind later sets those fields back to null. Every lookup is required, so a layout that
 * lacks one of the ids fails at bind time instead of leaving a null field behind.
 */
package com.garrotia.www.ui.activitys;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class GuanLiActivity$$ViewBinder<T extends GuanLiActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new GuanLiUnbinder<>(target, finder, source);
  }

  protected static class GuanLiUnbinder<T extends GuanLiActivity> implements Unbinder {
    protected T target;

    protected GuanLiUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mAddTypeRl = finder.findRequiredViewAsType(source, R.id.upload_other, "field 'mAddTypeRl'", RelativeLayout.class);
      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
      target.refreshListView = finder.findRequiredViewAsType(source, R.id.type_lv_guanli, "field 'refreshListView'", PullToRefreshListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The first unbind sets target to null, so a second unbind call takes this branch and
      // throws; each unbinder can be released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAddTypeRl = null;
      target.mBackRl = null;
      target.refreshListView = null;

      this.target = null;
    }
  }
}

/*
 * Binds DailiActivity's back image and pull-to-refresh list to their layout ids, and clears them
 * later. bind builds an unbinder whose constructor looks up both views in source and writes them
 * into the target's fields. unbind nulls those fields and then its own target reference.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class DailiActivity$$ViewBinder<T extends DailiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new DailiActivityUnbinder<>(target, finder, source);
  }

  protected static class DailiActivityUnbinder<T extends DailiActivity> implements Unbinder {
    protected T target;

    protected DailiActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.backIv = finder.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
      target.refreshListView = finder.findRequiredViewAsType(source, R.id.refresh_daili, "field 'refreshListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.refreshListView = null;

      this.target = null;
    }
  }
}

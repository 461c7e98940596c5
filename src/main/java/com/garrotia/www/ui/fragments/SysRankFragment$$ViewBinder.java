/*
 * Binds the rank fragment's pull-to-refresh list view, found by id in the source, into its field
 * and returns an unbinder that holds the fragment. Calling unbind clears that field and drops the
 * fragment.
 */
package com.garrotia.www.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class SysRankFragment$$ViewBinder<T extends com.garrotia.www.ui.fragments.SysRankFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends com.garrotia.www.ui.fragments.SysRankFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.refreshListView = finder.findRequiredViewAsType(source, R.id.list_lv_paihang, "field 'refreshListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind nulls the target, so any later call throws here; each bind allows exactly
      // one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshListView = null;

      this.target = null;
    }
  }
}

/*
 * Binds the ranking fragment's pull-to-refresh list. bind builds a FragmentUnbinder, which finds
 * the required list view in the source and stores it on the target; unbind later clears that field
 * and drops the target.
 */
package com.garrotia.www.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class PaihangFragment$$ViewBinder<T extends PaihangFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends PaihangFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.refreshListView = finder.findRequiredViewAsType(source, R.id.list_lv_paihang, "field 'refreshListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshListView = null;

      this.target = null;
    }
  }
}

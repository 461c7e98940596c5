/*
 * Binds the fragment's pull-to-refresh list field from its layout and clears it again on unbind;
 * bind returns an unbinder that holds the target until unbind is called.
 */
package com.garrotia.www.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class MeiBaoFragment$$ViewBinder<T extends MeiBaoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends MeiBaoFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // This is a required lookup: the view with this id must exist and be a
      // PullToRefreshListView.
      target.refreshLv = finder.findRequiredViewAsType(source, R.id.meibao_lv, "field 'refreshLv'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first call clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.refreshLv = null;

      this.target = null;
    }
  }
}

/*
 * Binds the rank fragment's pull-to-refresh list from the meibao_lv id to refreshLv, failing if
 * the id is absent. The returned unbinder nulls that field and then its own target, so a second
 * unbind throws.
 */
package com.garrotia.www.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class AgentRankFragment$$ViewBinder<T extends AgentRankFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AgentRankUnbinder<>(target, finder, source);
  }

  protected static class AgentRankUnbinder<T extends AgentRankFragment> implements Unbinder {
    protected T target;

    protected AgentRankUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.refreshLv = finder.findRequiredViewAsType(source, R.id.meibao_lv, "field 'refreshLv'", PullToRefreshListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A cleared target means the bindings are already gone, so a repeated unbind is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshLv = null;

      this.target = null;
    }
  }
}

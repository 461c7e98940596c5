/*
 * Binds the notify list fragment's two views: bind returns an unbinder whose constructor looks up
 * the pull-to-refresh list and the empty-state text by id and stores them in the target's fields,
 * and unbind later sets both fields back to null. Each unbinder can be used once.
 */
package com.garrotia.www.ui.fragments;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class NotifyListFragment$$ViewBinder<T extends NotifyListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends NotifyListFragment> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.notify_lv, "field 'mListView'", PullToRefreshListView.class);
      target.mDefaultTv = finder.findRequiredViewAsType(source, R.id.notify_default_tv, "field 'mDefaultTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mDefaultTv = null;

      this.target = null;
    }
  }
}

/*
 * Binds the four view fields of NewCOrderListFragment by resource id and clears them again. bind
 * hands the work to an unbinder whose constructor looks up every view at once, so each id must
 * exist in the source view; unbind sets the same fields back to null and works only once per
 * binding.
 */
package com.garrotia.www.ui.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class NewCOrderListFragment$$ViewBinder<T extends NewCOrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new NewCOrderListFragmentUnbinder<>(target, finder, source);
  }

  protected static class NewCOrderListFragmentUnbinder<T extends NewCOrderListFragment> implements Unbinder {
    protected T target;

    protected NewCOrderListFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field in the error raised when a required view is missing or has
      // the wrong type.
      target.mListView = finder.findRequiredViewAsType(source, R.id.fragment_corderlist_lv, "field 'mListView'", PullToRefreshListView.class);
      target.mWaitShotDefaultLl = finder.findRequiredViewAsType(source, R.id.corderlist_no_order_ll, "field 'mWaitShotDefaultLl'", LinearLayout.class);
      target.mCommentTipTv = finder.findRequiredViewAsType(source, R.id.comment_tip_tv, "field 'mCommentTipTv'", TextView.class);
      target.mQiangdTv = finder.findRequiredViewAsType(source, R.id.tip_qiangd_tv, "field 'mQiangdTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and fails here instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mWaitShotDefaultLl = null;
      target.mCommentTipTv = null;
      target.mQiangdTv = null;

      this.target = null;
    }
  }
}

/*
 * Wires the activity's seven layout views into its fields and clears them again later. bind hands
 * the work to ActivityUnbinder, whose constructor looks up each view by id in the source and casts
 * it to the field's type. unbind nulls those same fields, so the activity stops holding its views.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class NewUserOrderListActivity$$ViewBinder<T extends NewUserOrderListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends NewUserOrderListActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a layout missing any of these ids fails here instead of leaving
     * a field null.
     */
    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.orderlist_lv, "field 'mListView'", PullToRefreshListView.class);
      target.mUserTipTv = finder.findRequiredViewAsType(source, R.id.user_no_order_tv, "field 'mUserTipTv'", TextView.class);
      target.mNoOrderLl = finder.findRequiredViewAsType(source, R.id.user_no_order_ll, "field 'mNoOrderLl'", LinearLayout.class);
      target.mTipQiangdTv = finder.findRequiredViewAsType(source, R.id.tip_qiangd_tv, "field 'mTipQiangdTv'", TextView.class);
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.numOrderList = finder.findRequiredViewAsType(source, R.id.num_order_userorderlist, "field 'numOrderList'", TextView.class);
      target.numPicList = finder.findRequiredViewAsType(source, R.id.num_pic_userorderlist, "field 'numPicList'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mUserTipTv = null;
      target.mNoOrderLl = null;
      target.mTipQiangdTv = null;
      target.mBackIv = null;
      target.numOrderList = null;
      target.numPicList = null;

      // Clearing the reference is what marks these bindings as cleared for the check above.
      this.target = null;
    }
  }
}

/*
 * Binds the fragment's eight view fields to views found in its layout, and clears them again
 * later. bind hands the target to FragmentUnbinder, whose constructor looks up every view at once.
 * The returned Unbinder's unbind can run only once and releases the references the fragment holds.
 */
package com.garrotia.www.ui.fragments;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class UserOrderListFragment$$ViewBinder<T extends UserOrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new UserOrderListFragment$$ViewBinder.FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends UserOrderListFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType looks up the id in source and casts the view to the given class.
      // The quoted field name labels the failure when the view is missing or has the wrong type.
      target.mListView = finder.findRequiredViewAsType(source, R.id.orderlist_lv, "field 'mListView'", PullToRefreshListView.class);
      target.mUserTipTv = finder.findRequiredViewAsType(source, R.id.user_no_order_tv, "field 'mUserTipTv'", TextView.class);
      target.mNoOrderLl = finder.findRequiredViewAsType(source, R.id.user_no_order_ll, "field 'mNoOrderLl'", LinearLayout.class);
      target.mTipQiangdTv = finder.findRequiredViewAsType(source, R.id.tip_qiangd_tv, "field 'mTipQiangdTv'", TextView.class);
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.numOrderList = finder.findRequiredViewAsType(source, R.id.num_order_userorderlist, "field 'numOrderList'", TextView.class);
      target.numPicList = finder.findRequiredViewAsType(source, R.id.num_pic_userorderlist, "field 'numPicList'", TextView.class);
      target.mOrderListTv = finder.findRequiredViewAsType(source, R.id.order_list_title_tv, "field 'mOrderListTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call finds target already nulled and throws, so each Unbinder can be
      // released just once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // These eight assignments mirror the eight lookups in the constructor. A field added to one
      // list must be added to the other.
      target.mListView = null;
      target.mUserTipTv = null;
      target.mNoOrderLl = null;
      target.mTipQiangdTv = null;
      target.mBackIv = null;
      target.numOrderList = null;
      target.numPicList = null;
      target.mOrderListTv = null;

      this.target = null;
    }
  }
}

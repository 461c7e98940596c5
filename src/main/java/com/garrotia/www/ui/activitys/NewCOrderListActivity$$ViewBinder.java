/*
 * Binds the six views of the order list layout into the activity's fields and clears them again on
 * request. bind creates an unbinder whose constructor looks up each view by id in source and casts
 * it to the field's type. unbind nulls those fields and then drops its own target reference.
 */
package com.garrotia.www.ui.activitys;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.garrotia.www.R;

public class NewCOrderListActivity$$ViewBinder<T extends NewCOrderListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new OrderListUnbinder<>(target, finder, source);
  }

  protected static class OrderListUnbinder<T extends NewCOrderListActivity> implements Unbinder {
    protected T target;

    protected OrderListUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is used in the error raised when a required view is missing or has
      // the wrong type.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.mTabTl = finder.findRequiredViewAsType(source, R.id.tab_title_tl, "field 'mTabTl'", SegmentTabLayout.class);
      target.mFrgVp = finder.findRequiredViewAsType(source, R.id.corderlist_fragment_vp, "field 'mFrgVp'", ViewPager.class);
      target.numOrder = finder.findRequiredViewAsType(source, R.id.num_order_userorderlist, "field 'numOrder'", TextView.class);
      target.picOrder = finder.findRequiredViewAsType(source, R.id.num_pic_userorderlist, "field 'picOrder'", TextView.class);
      target.icreateAct = finder.findRequiredViewAsType(source, R.id.icreate_act, "field 'icreateAct'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each unbinder can release
      // its bindings only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mTabTl = null;
      target.mFrgVp = null;
      target.numOrder = null;
      target.picOrder = null;
      target.icreateAct = null;

      this.target = null;
    }
  }
}

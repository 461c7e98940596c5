/*
 * Binds the six view fields of a CameraOrderListFragment to views looked up by id in a source
 * object, and clears them again on unbind. bind hands all the work to a CameraViewUnbinder: its
 * constructor performs every lookup, and its unbind nulls the same fields. unbind works once per
 * binding; a second call throws.
 */
package com.garrotia.www.ui.fragments;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.garrotia.www.R;

public class CameraOrderListFragment$$ViewBinder<T extends com.garrotia.www.ui.fragments.CameraOrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CameraOrderListFragment$$ViewBinder.CameraViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind. A null target marks the binding as already cleared.
   */
  protected static class CameraViewUnbinder<T extends com.garrotia.www.ui.fragments.CameraOrderListFragment> implements Unbinder {
    protected T target;

    protected CameraViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so an absent id or a view of another type fails the bind. The
      // quoted field name identifies which field failed.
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
      // A repeated unbind fails here, because the first call set target to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mTabTl = null;
      target.mFrgVp = null;
      target.numOrder = null;
      target.picOrder = null;
      target.icreateAct = null;

      // Dropping the reference releases the fragment and arms the repeat-call check above.
      this.target = null;
    }
  }
}

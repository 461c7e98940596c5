/*
 * Finds the pager and the confirm image of NewActDetailTipActivity in a Finder source and stores
 * them in its fields. The Unbinder it returns clears both and can run only once.
 */
package com.garrotia.www.ui.activitys;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class NewActDetailTipActivity$$ViewBinder<T extends com.garrotia.www.ui.activitys.NewActDetailTipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new NewActDetailTipViewsUnbinder<>(target, finder, source);
  }

  protected static class NewActDetailTipViewsUnbinder<T extends com.garrotia.www.ui.activitys.NewActDetailTipActivity> implements Unbinder {
    protected T target;

    protected NewActDetailTipViewsUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so binding a layout without pager_vp or confirm_iv fails at
      // once rather than leaving a null field.
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.pager_vp, "field 'mViewPager'", ViewPager.class);
      target.mConfirmIv = finder.findRequiredViewAsType(source, R.id.confirm_iv, "field 'mConfirmIv'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;
      target.mConfirmIv = null;

      this.target = null;
    }
  }
}

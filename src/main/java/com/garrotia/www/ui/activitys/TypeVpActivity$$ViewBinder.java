/*
 * Looks up the four view fields of TypeVpActivity in the layout and clears them again. bind only
 * builds TypeVpUnbinder, whose constructor performs every lookup immediately. unbind nulls the
 * same fields and the held target, so a second unbind throws IllegalStateException.
 */
package com.garrotia.www.ui.activitys;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class TypeVpActivity$$ViewBinder<T extends TypeVpActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TypeVpUnbinder<>(target, finder, source);
  }

  protected static class TypeVpUnbinder<T extends TypeVpActivity> implements Unbinder {
    protected T target;

    protected TypeVpUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws when its id is absent or the view has another type, so the layout must
      // hold all four ids with these classes.
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.chooseSysTv = finder.findRequiredViewAsType(source, R.id.choose_sys_tv, "field 'chooseSysTv'", TextView.class);
      target.typeVp = finder.findRequiredViewAsType(source, R.id.type_vp, "field 'typeVp'", ViewPager.class);
      target.pyqTv = finder.findRequiredViewAsType(source, R.id.pyq_tv, "field 'pyqTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.chooseSysTv = null;
      target.typeVp = null;
      target.pyqTv = null;

      this.target = null;
    }
  }
}

/*
 * Fills TypeDetailActivity's ViewPager and RelativeLayout fields from the layout and clears them
 * again. bind only builds TypeDetailUnbinder, whose constructor does both lookups at once. unbind
 * nulls the fields and its own target, so calling it twice throws.
 */
package com.garrotia.www.ui.activitys;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class TypeDetailActivity$$ViewBinder<T extends TypeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TypeDetailUnbinder<>(target, finder, source);
  }

  protected static class TypeDetailUnbinder<T extends TypeDetailActivity> implements Unbinder {
    protected T target;

    protected TypeDetailUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws if the id is missing or the view is not of the given class; the quoted text names
      // the field in that error.
      target.typeVp = finder.findRequiredViewAsType(source, R.id.type_vp, "field 'typeVp'", ViewPager.class);
      target.allRl = finder.findRequiredViewAsType(source, R.id.all_rl, "field 'allRl'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.typeVp = null;
      target.allRl = null;

      this.target = null;
    }
  }
}

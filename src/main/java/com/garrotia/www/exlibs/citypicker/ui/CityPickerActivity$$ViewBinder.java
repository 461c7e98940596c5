/*
 * Binds CityPickerActivity's titleTvCenter to the view with id title_tv_center when bind runs, and
 * returns an Unbinder holding the activity. Calling unbind nulls the field and drops the activity
 * reference, so the Unbinder can be used only once.
 */
package com.garrotia.www.exlibs.citypicker.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class CityPickerActivity$$ViewBinder<T extends com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CityPickerUnbinder<>(target, finder, source);
  }

  protected static class CityPickerUnbinder<T extends com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity> implements Unbinder {
    protected T target;

    protected CityPickerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleTvCenter = finder.findRequiredViewAsType(source, R.id.title_tv_center, "field 'titleTvCenter'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleTvCenter = null;

      this.target = null;
    }
  }
}

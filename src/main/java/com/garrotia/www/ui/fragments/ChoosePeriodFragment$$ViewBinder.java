/*
 * Looks up the period fragment's required grid and title views in the given source through Butter
 * Knife's Finder and assigns them to the target's fields. It hands back an Unbinder that later
 * nulls those fields. The lookups run in the unbinder's constructor, so bind fails at once if
 * either view is missing or of another type.
 */
package com.garrotia.www.ui.fragments;

import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ChoosePeriodFragment$$ViewBinder<T extends ChoosePeriodFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PeriodViewUnbinder<>(target, finder, source);
  }

  protected static class PeriodViewUnbinder<T extends ChoosePeriodFragment> implements Unbinder {
    protected T target;

    protected PeriodViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mPeriodGv = finder.findRequiredViewAsType(source, R.id.userchooseperiod_gv, "field 'mPeriodGv'", GridView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one cleared target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPeriodGv = null;
      target.mTitleTv = null;

      this.target = null;
    }
  }
}

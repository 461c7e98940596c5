/*
 * Connects CalendarFragment's seven annotated views to the inflated layout: month title, previous
 * and next buttons, flipper, neighbour-month labels and screen title. bind returns a
 * CalendarBinder, which finds each view by id and writes it into the fragment. unbind clears those
 * fields and the target, so it works once per bind.
 */
package com.garrotia.www.ui.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class CalendarFragment$$ViewBinder<T extends CalendarFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CalendarFragment$$ViewBinder.CalendarBinder<>(target, finder, source);
  }

  protected static class CalendarBinder<T extends CalendarFragment> implements Unbinder {
  	protected T target;

    protected CalendarBinder(final T target, Finder finder, Object source) {
      this.target = target;
      // Each lookup throws, naming the quoted field, when the id is missing or the view is not of
      // the given class. Views found before the failing one are already assigned.
      target.currentMonth = finder.findRequiredViewAsType(source, R.id.currentMonth, "field 'currentMonth'", TextView.class);
      target.prevMonth = finder.findRequiredViewAsType(source, R.id.prevMonth, "field 'prevMonth'", LinearLayout.class);
      target.nextMonth = finder.findRequiredViewAsType(source, R.id.nextMonth, "field 'nextMonth'", LinearLayout.class);
      target.flipper = finder.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
      target.mPreMonthTv = finder.findRequiredViewAsType(source, R.id.preMonth_tv, "field 'mPreMonthTv'", TextView.class);
      target.mAfterMonthTv = finder.findRequiredViewAsType(source, R.id.afterMonth_tv, "field 'mAfterMonthTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The cleared target marks an unbind that already ran, so calling it twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.currentMonth = null;
      target.prevMonth = null;
      target.nextMonth = null;
      target.flipper = null;
      target.mPreMonthTv = null;
      target.mAfterMonthTv = null;
      target.mTitleTv = null;

      this.target = null;
    }
  }
}

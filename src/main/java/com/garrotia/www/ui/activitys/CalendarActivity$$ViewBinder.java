/*
 * Binds the calendar screen's month title, navigation areas, flipper, neighbouring-month labels,
 * title and cancel icon from the given source into the activity's fields, and nulls all of them
 * when the returned Unbinder is called.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class CalendarActivity$$ViewBinder<T extends CalendarActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new CalendarUnbinder<>(target, finder, source);
  }

  protected static class CalendarUnbinder<T extends CalendarActivity> implements Unbinder {
    protected T target;

    protected CalendarUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequiredViewAsType call throws if its id is absent from the source or the view is
      // not of the given class, so layout mismatches fail at bind time.
      target.currentMonth = finder.findRequiredViewAsType(source, R.id.currentMonth, "field 'currentMonth'", TextView.class);
      target.prevMonth = finder.findRequiredViewAsType(source, R.id.prevMonth, "field 'prevMonth'", LinearLayout.class);
      target.nextMonth = finder.findRequiredViewAsType(source, R.id.nextMonth, "field 'nextMonth'", LinearLayout.class);
      target.flipper = finder.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
      target.mPreMonthTv = finder.findRequiredViewAsType(source, R.id.preMonth_tv, "field 'mPreMonthTv'", TextView.class);
      target.mAfterMonthTv = finder.findRequiredViewAsType(source, R.id.afterMonth_tv, "field 'mAfterMonthTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
      // The cancel icon is bound here so that initData can attach the click listener that closes
      // the screen.
      target.mCancelIv = finder.findRequiredViewAsType(source, R.id.calendar_cancel_iv, "field 'mCancelIv'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The Unbinder works only once; calling it again throws because target has already been
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.currentMonth = null;
      target.prevMonth = null;
      target.nextMonth = null;
      target.flipper = null;
      target.mPreMonthTv = null;
      target.mAfterMonthTv = null;
      target.mTitleTv = null;
      target.mCancelIv = null;

      // Clearing target releases the activity, and it also arms the guard above against a repeat
      // call.
      this.target = null;
    }
  }
}

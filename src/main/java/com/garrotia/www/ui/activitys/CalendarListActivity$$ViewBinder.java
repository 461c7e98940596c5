/*
 * Fills the calendar screen's three view fields from a view source and clears them again later.
 * bind only creates the unbinder; its constructor does every lookup and keeps the target so that
 * unbind can null the same three fields.
 */
package com.garrotia.www.ui.activitys;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.squareup.timessquare.CalendarPickerView;

public class CalendarListActivity$$ViewBinder<T extends CalendarListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CalendarListUnbinder<>(target, finder, source);
  }

  protected static class CalendarListUnbinder<T extends CalendarListActivity> implements Unbinder {
    protected T target;

    protected CalendarListUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup pairs a layout id with the field's type and a field description, so the layout
      // must hold a view of that type under each id.
      target.mCalendarView = finder.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CalendarPickerView.class);
      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
      target.mComfirmOkTv = finder.findRequiredViewAsType(source, R.id.comfirm_ok_tv, "field 'mComfirmOkTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCalendarView = null;
      target.mBackRl = null;
      target.mComfirmOkTv = null;

      this.target = null;
    }
  }
}

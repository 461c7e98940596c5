// Stand-in for Android-PickerView (com.bigkoo.pickerview.view): the picked time of a
// TimePickerView, read from its DatePicker.
package com.bigkoo.pickerview.view;

import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WheelTime {

    private final DatePicker mDatePicker;

    public WheelTime(DatePicker datePicker) {
        mDatePicker = datePicker;
    }

    /** The picked time as "yyyy-MM-dd HH:mm" (00:00 for a date). */
    public String getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(c.getTime());
    }
}

// Stand-in for Android-PickerView (com.bigkoo.pickerview): a dialog with an Android DatePicker
// and a confirm button; confirming reports the picked date to the listener and closes it.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.view.WheelTime;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog mDialog;
    private final DatePicker mDatePicker;
    private final WheelTime mWheelTime;
    private OnTimeSelectListener mListener;
    private boolean mCyclic;

    /**
     * The type is ignored here: this stub always shows an Android DatePicker in a Dialog with only
     * a confirm button, where Android-PickerView draws its own wheels for the chosen type and has
     * a cancel button too.
     */
    public TimePickerView(Context context, Type type) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDatePicker = new DatePicker(context);
        mWheelTime = new WheelTime(mDatePicker);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                    mListener.onTimeSelect(c.getTime());
                }
                mDialog.dismiss();
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(confirm);
        content.addView(mDatePicker);
        mDialog.setContentView(content);
    }

    /** The years that may be picked, from January 1 of the first to December 31 of the last. */
    public void setRange(int startYear, int endYear) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear, Calendar.JANUARY, 1);
        mDatePicker.setMinDate(c.getTimeInMillis());
        c.set(endYear, Calendar.DECEMBER, 31);
        mDatePicker.setMaxDate(c.getTimeInMillis());
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        mDatePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** Kept: the DatePicker's own wheels decide wrapping. */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public TimePickerView setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public WheelTime getWheelTime() {
        return mWheelTime;
    }

    public void show() {
        mDialog.show();
    }
}

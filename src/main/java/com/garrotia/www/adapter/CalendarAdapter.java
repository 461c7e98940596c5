package com.garrotia.www.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.utils.CalendarUtils;

/**
 * One month as a 6 x 7 grid starting on Sunday: the end of the previous month, the month itself
 * and the start of the next. The month shown is today's month moved by monthOffset months and
 * yearOffset years. Each cell's text is "day.0" in the shown month and "day.1" outside it.
 */
public class CalendarAdapter extends BaseAdapter {

    private static final int CELLS = 42;

    private final Context context;
    private final int showYear;
    private final int showMonth;
    private final int firstWeekday;
    private final int daysInMonth;
    private final String[] dayTexts = new String[CELLS];
    private int todayPosition = -1;
    private boolean flag;
    private int startPosition;
    private int endPosition;

    public CalendarAdapter(Context context, Resources resources, int monthOffset, int yearOffset,
                           int todayYear, int todayMonth, int todayDay) {
        this.context = context;
        int months = (todayYear + yearOffset) * 12 + (todayMonth - 1) + monthOffset;
        showYear = months / 12;
        showMonth = months % 12 + 1;
        CalendarUtils utils = new CalendarUtils();
        boolean leap = utils.isLeapYear(showYear);
        firstWeekday = utils.getFirstDayOfWeek(showYear, showMonth);
        daysInMonth = utils.getDaysInMonth(leap, showMonth);
        int previousDays = utils.getDaysInMonth(utils.isLeapYear(showMonth == 1 ? showYear - 1 : showYear),
                showMonth == 1 ? 12 : showMonth - 1);
        for (int i = 0; i < CELLS; i++) {
            if (i < firstWeekday) {
                dayTexts[i] = (previousDays - firstWeekday + 1 + i) + ".1";
            } else if (i < firstWeekday + daysInMonth) {
                int day = i - firstWeekday + 1;
                dayTexts[i] = day + ".0";
                if (showYear == todayYear && showMonth == todayMonth && day == todayDay) {
                    todayPosition = i;
                }
            } else {
                dayTexts[i] = (i - firstWeekday - daysInMonth + 1) + ".1";
            }
        }
        refreshPositions();
    }

    /**
     * When set, today's cell is shown selected.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * The shown month's first cell is the start position; the end position counts the 7 weekday
     * title cells above the grid, so its last day is at endPosition - 7.
     */
    public void refreshPositions() {
        startPosition = firstWeekday;
        endPosition = firstWeekday + daysInMonth - 1 + 7;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public String getDayText(int position) {
        return dayTexts[position];
    }

    public String getYearText() {
        return String.valueOf(showYear);
    }

    public String getMonthText() {
        return String.valueOf(showMonth);
    }

    @Override
    public int getCount() {
        return CELLS;
    }

    @Override
    public Object getItem(int position) {
        return dayTexts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.calendar_item, null);
        }
        TextView dayTv = (TextView) convertView.findViewById(R.id.tvtext);
        dayTv.setText(dayTexts[position].split("\\.")[0]);
        boolean inMonth = position >= firstWeekday && position < firstWeekday + daysInMonth;
        dayTv.setTextColor(inMonth ? Color.BLACK : Color.LTGRAY);
        dayTv.setSelected(flag && position == todayPosition);
        return convertView;
    }
}

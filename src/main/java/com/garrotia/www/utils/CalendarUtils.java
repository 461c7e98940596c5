/*
 * Computes the weekday a month starts on and its length, and tests for leap years.
 */
package com.garrotia.www.utils;

import java.util.Calendar;

public class CalendarUtils {
    private int daysInMonth = 0;
    private int firstWeekday = 0;

    public int getFirstDayOfWeek(int year, int mouth) {
        Calendar c = Calendar.getInstance();
        // The month argument is 1-based but Calendar's is 0-based; DAY_OF_WEEK runs from 1
        // (Sunday) to 7, so the result is 0 for Sunday through 6 for Saturday.
        c.set(year, mouth - 1, 1);
        firstWeekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }

    public int getDaysInMonth(boolean isLeapyear, int month) {
        // A month outside 1 to 12 matches no case and returns the previously stored value, which
        // starts at 0.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 2:
                daysInMonth = isLeapyear ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
        }
        return daysInMonth;
    }

    public boolean isLeapYear(int year) {
        return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
    }

}

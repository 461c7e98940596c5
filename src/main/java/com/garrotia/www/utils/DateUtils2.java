package com.garrotia.www.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2
{

    /**
     * 获取指定时间格式
     *
     * @param date  时间
     * @param format  指定格式
     * @return
     */
    public static String formatDate(Date date,String format)
    {
        // Creates a new formatter per call with the default locale. An invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(date);
    }

    /**
     * True when the "yyyy-MM-dd" date is today's date.
     */
    public static boolean isToday(String date)
    {
        return formatDate(new Date(), "yyyy-MM-dd").equals(date);
    }

    public static int getCurrentHour()
    {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }


}

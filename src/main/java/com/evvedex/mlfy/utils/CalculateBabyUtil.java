package com.evvedex.mlfy.utils;

import java.util.Calendar;
import java.util.Date;

public class CalculateBabyUtil {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Calendar days from the day of {@code from} to the day of {@code to}; the time of day is
     * ignored, and the result is negative when {@code to} is the earlier day.
     */
    public static int daysBetween(Date from, Date to) {
        long ms = dayStart(to).getTimeInMillis() - dayStart(from).getTimeInMillis();
        // Rounded, so that a 23 or 25 hour daylight-saving day still counts as one day.
        return (int) Math.round(ms / (24d * 3600 * 1000));
    }

    private static Calendar dayStart(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * Weekday label (周日..周六) of a "yyyy-MM-dd" date.
     */
    public static String getWeek(String date) {
        return WEEKS[UserT2Util.getDayofweek(date) - 1];
    }
}

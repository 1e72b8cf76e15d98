/*
 * Date checks on timestamps in the device's default time zone. calendarOfSec turns a seconds
 * timestamp into a Calendar by scaling it to milliseconds, and the checks compare its YEAR and
 * DAY_OF_YEAR fields.
 */
package com.obsatix.qtwl.utils;

import java.util.Calendar;

/**
 * 日期判断：时间参数以 Sec 结尾或注明秒的是秒级时间戳，其余为毫秒
 */
public class DateUtils {

    /**
     * Indexed by DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 through Saturday as
     * 7, so the order must start with Sunday.
     */
    private static final String[] WEEK_Z = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Calendar calendarOfSec(long sec) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(sec * 1000L);
        return calendar;
    }

    /**
     * 秒级时间戳是否在今天
     */
    public static boolean isTodaySec(long sec) {
        Calendar day = calendarOfSec(sec);
        Calendar today = Calendar.getInstance();
        // Year is compared as well, so that the same day-of-year in another year, such as exactly
        // one year ago, does not count as today.
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 两个秒级时间戳是否在同一年
     */
    public static boolean isSameYear(long sec1, long sec2) {
        return calendarOfSec(sec1).get(Calendar.YEAR) == calendarOfSec(sec2).get(Calendar.YEAR);
    }

    /**
     * 毫秒时间戳是星期几，如“周一”
     */
    public static String getWeekZ(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEK_Z[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}

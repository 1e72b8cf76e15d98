/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview), which no registry serves. Written from
 * the app's callers (MyClassActivity, ClassMonthView, ClassWeekView): one day of the calendar,
 * with an optional scheme (mark) string. toString and getLongString give "yyyyMMdd", the key of
 * CalendarView.setSchemeDate's map.
 */
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.Locale;

/**
 * There is no equals here, unlike the library's Calendar, which matches on year, month and day.
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private String scheme;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** Month from 1 to 12. */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    public boolean isCurrentDay() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1
                && day == now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public String getLongString() {
        return toString();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}

/*
 * Converts between Date values or timestamps and strings using SimpleDateFormat patterns. Parsing
 * and formatting always use GMT+8 and the Chinese locale, so results do not depend on the device's
 * time zone.
 */
package com.obsatix.qtwl.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date字符串格式转换及Date转换的工具类
 * DateFormatUtil
 */
public class DateFormatUtil {
    public final static String DEFAULT_DATETIME_HYPHEN_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public final static String DEFAULT_DATETIME_HYPHEN_FORMAT_SHORT = "yyyy-MM-dd HH:mm";
    public final static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    public final static String DEFAULT_TIME_FORMAT = "HH:mm";
    public final static String HYPHEN_FORMAT_SHORT = "yyyy年MM月dd日 HH:mm";

    /**
     * Parses in GMT+8, the zone formatDate below uses.
     */
    public static Date parseDate(String dateStr, String formatStr) throws ParseException {
        // A new formatter is made on each call. SimpleDateFormat is not thread-safe, so sharing
        // one instance would be unsafe across callers.
        DateFormat format = new SimpleDateFormat(formatStr, Locale.CHINESE);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return format.parse(dateStr);
    }

    public static String formatDate(Date date, String strFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(strFormat, Locale.CHINESE);
        // Fixing the zone here matches parseDate, so a string parsed there and formatted here
        // round-trips unchanged.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return formatter.format(date);
    }

    public static String formatDate(long time, String strFormat) {
        // Zero or negative milliseconds are treated as "no time" and give an empty string rather
        // than a 1970 date.
        if (time > 0) {
            return formatDate(new Date(time), strFormat);
        } else {
            return "";
        }
    }

    public static String formatSecDate(long time, String strFormat) {
        if (time > 0) {
            // Converts seconds to milliseconds, for example 90 becomes 90000. Zero or negative
            // input gives an empty string.
            return formatDate(new Date(time * 1000L), strFormat);
        } else {
            return "";
        }
    }

}

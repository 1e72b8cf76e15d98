package com.bokecc.sskt.base.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the CC live SDK's time helper, which no registry serves.
 */
public class ToolsTemp {
    public static String getLocalTimeISO8601() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }
}

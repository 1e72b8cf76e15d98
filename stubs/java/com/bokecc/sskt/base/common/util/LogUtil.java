package com.bokecc.sskt.base.common.util;

import android.util.Log;

/**
 * Stand-in for the CC live SDK's log helper, which no registry serves: logcat.
 */
public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

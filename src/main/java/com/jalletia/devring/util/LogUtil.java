package com.jalletia.devring.util;

import android.util.Log;

/**
 * 日志工具
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class LogUtil {

    /**
     * 日志显示开关,默认为true
     */
    public static final boolean DEBUG = true;

    /**
     * 全局日志标签
     */
    private static final String TAG = "release";

    /**
     * 以级别为 i 的形式输出LOG
     */
    public static void i(String msg) {
        // Single-argument overloads all log under the shared TAG.
        Log.i(TAG, msg);
    }

    /**
     * 以级别为 i 的形式输出LOG
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 以级别为 d 的形式输出LOG
     */
    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 以级别为 d 的形式输出LOG
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 以级别为 w 的形式输出LOG
     */
    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * 以级别为 w 的形式输出LOG
     */
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * 以级别为 v 的形式输出LOG
     */
    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    /**
     * 以级别为 v 的形式输出LOG
     */
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * 以级别为 e 的形式输出LOG
     */
    public static void e(String msg) {
        // Routes through the two-argument overload so both error variants share one path.
        e(TAG, msg);
    }

    /**
     * 以级别为 e 的形式输出LOG
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    // Alias for d; it ignores the DEBUG flag, so it logs in every build.
    public static void debug(String msg) {
        d(msg);
    }


    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

}

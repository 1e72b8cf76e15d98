package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Stand-in for the Jiguang core SDK's data-collection switch, which no registry serves: it keeps
 * the user's consent, and the JPush stand-in registers only while it is on.
 */
public class JCollectionAuth {

    private static volatile boolean auth;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}

package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;

import java.util.UUID;

/**
 * Stand-in for the JPush client SDK, which no registry serves. There is no push service here: init
 * registers this install once (when data collection is allowed) and keeps its registration id in
 * the app's preferences, so the id stays the same for the install; no message ever arrives.
 */
public class JPushInterface {

    /** Intent extra that carries a push message's custom content. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_REG_ID = "registration_id";
    private static boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        if (!JCollectionAuth.getAuth(context)) {
            return;
        }
        SharedPreferences sp = prefs(context);
        if (sp.getString(KEY_REG_ID, "").isEmpty()) {
            sp.edit().putString(KEY_REG_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 18)).apply();
        }
    }

    /** The id from registration, or "" before this install has registered (as the SDK answers). */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REG_ID, "");
    }

    /**
     * This only writes to logcat, and only in debug mode; the JPush SDK reports the opened
     * notification to its push service.
     */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        if (debug) {
            Log.d("JPushInterface", "notification opened: " + msgId + " via " + whichPushSDK);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

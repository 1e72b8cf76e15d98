package com.meizu.cloud.pushsdk;

import android.content.Context;

/**
 * Stand-in for the Meizu push SDK, which no registry serves: this device has no Meizu push
 * service, so nothing is ever registered and there is no push id.
 */
public class PushManager {

    public static String getPushId(Context context) {
        return null;
    }
}

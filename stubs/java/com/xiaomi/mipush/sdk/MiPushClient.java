package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK, which no registry serves: this device has no Xiaomi push
 * service, so nothing is ever registered and there is no registration id.
 */
public class MiPushClient {

    public static String getRegId(Context context) {
        return null;
    }
}

package com.heytap.msp.push;

/**
 * Stand-in for the OPPO (HeyTap) push SDK, which no registry serves: this device has no OPPO push
 * service, so nothing is ever registered and there is no registration id.
 */
public class HeytapPushManager {

    public static String getRegisterID() {
        return null;
    }
}

package com.bokecc.livemodule;

import android.content.Context;

import com.bokecc.sskt.base.common.util.CCInteractSDK;

/**
 * Stand-in for the CC live module's SDK setup, which no registry serves: the plain player stand-ins
 * need no setup, and the interactive-class SDK is given the application context.
 */
public class LiveSDKHelper {
    public static void initSDK(Context context) {
        CCInteractSDK.init(context);
    }
}

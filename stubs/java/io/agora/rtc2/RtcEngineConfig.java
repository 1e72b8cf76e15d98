package io.agora.rtc2;

import android.content.Context;

/**
 * Stand-in for the Agora RTC 4 SDK's engine settings, which no registry serves in a version that
 * runs here.
 */
public class RtcEngineConfig {

    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
}

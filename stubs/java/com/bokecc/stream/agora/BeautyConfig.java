package com.bokecc.stream.agora;

import io.agora.rtc.video.BeautyOptions;

/**
 * Stand-in for the CC live SDK's beauty settings, which no registry serves: the shared options that
 * AgoraWorkerThread changes and applies; beauty is off unless something turns it on.
 */
public class BeautyConfig {
    public static final BeautyOptions beautyOptions = new BeautyOptions();
    public static boolean beautyEnabled;
}

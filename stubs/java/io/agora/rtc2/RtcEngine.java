package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Agora RTC 4 engine, which no registry serves in a version that runs here (the
 * served 4.2.6 loads native code and lacks AUDIO_SCENARIO_AI_CLIENT). It keeps the channel and
 * audio settings and reports joining and leaving to the event handler on the main thread, as the
 * engine's callbacks arrive after the call returns. Audio settings are accepted: there is no
 * audio device, so nothing is captured, sent or played, and no remote user ever joins.
 */
public class RtcEngine {

    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;

    private RtcEngine(RtcEngineConfig config) {
        handler = config.mEventHandler;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null || TextUtils.isEmpty(config.mAppId)) {
            throw new IllegalArgumentException("invalid RtcEngineConfig");
        }
        if (instance == null) {
            instance = new RtcEngine(config);
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    /** Returns 0, or -17 (already in a channel). */
    public int joinChannel(String token, final String channelId, int uid, ChannelMediaOptions options) {
        if (channel != null) {
            return -17;
        }
        channel = channelId;
        final int localUid = uid != 0 ? uid : (int) (System.nanoTime() & 0x7fffffff);
        main.post(() -> {
            if (handler != null) {
                handler.onJoinChannelSuccess(channelId, localUid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            main.post(() -> {
                if (handler != null) {
                    handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                }
            });
        }
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setAudioScenario(int scenario) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }
}

package io.agora.rtc2;

/**
 * Stand-in for the Agora RTC 4 SDK's event handler, which no registry serves in a version that
 * runs here: the app overrides the events it wants.
 */
public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int err) {
    }

    public static class RtcStats {
        public int totalDuration;
    }
}

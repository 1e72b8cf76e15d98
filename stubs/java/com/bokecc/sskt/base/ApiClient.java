package com.bokecc.sskt.base;

import com.bokecc.sskt.base.common.network.CCStandInServer;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;

/**
 * Stand-in for the CC live SDK's REST client, which no registry serves. The class service behind it
 * can't be had, so every call ends in onFailure (on the main looper) with an IOException that names
 * the call; the base address is kept as set.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    private String baseUrl;

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /** No request leaves this stand-in, so there is nothing for the timeouts to limit. */
    public void setTimeouts(long readTimeout, long connectTimeout, long writeTimeout) {
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setServiceDomain() {
        setBaseUrl("https://api.classroom.example/");
    }

    private EasyCall call(String path, EasyCallback callback) {
        return CCStandInServer.unreachable(baseUrl + path, callback);
    }

    public EasyCall getRoomDomain(String roomId, EasyCallback callback) {
        return call("room/domain?roomid=" + roomId, callback);
    }

    public EasyCall createLive(String roomId, EasyCallback callback) {
        return call("live/create?roomid=" + roomId, callback);
    }

    public EasyCall startRecord(String liveId, EasyCallback callback) {
        return call("record/start?liveid=" + liveId, callback);
    }

    public EasyCall stopRecord(String liveId, EasyCallback callback) {
        return call("record/stop?liveid=" + liveId, callback);
    }

    public EasyCall pauseRecord(String liveId, EasyCallback callback) {
        return call("record/pause?liveid=" + liveId, callback);
    }

    public EasyCall resumeRecord(String liveId, EasyCallback callback) {
        return call("record/resume?liveid=" + liveId, callback);
    }

    public EasyCall getPlayUrl(String accessToken, String streamId, EasyCallback callback) {
        return call("stream/playurl?streamid=" + streamId, callback);
    }

    public EasyCall requestToken(String roomId, String accessToken, String domain, int roomRole, String userSig, EasyCallback callback) {
        return call("stream/token?roomid=" + roomId + "&role=" + roomRole, callback);
    }

    public EasyCall updateSpeakStatus(String userId, String roomId, String status, String cameraStreamId, EasyCallback callback) {
        return call("speak/status?roomid=" + roomId + "&userid=" + userId + "&status=" + status, callback);
    }

    public EasyCall getRoomReward(String roomId, String userId, EasyCallback callback) {
        return call("reward?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall reportLianmaiStatus(String roomId, String userId, int lianmaiStatus, String streamId, EasyCallback callback) {
        return call("lianmai/report?roomid=" + roomId + "&userid=" + userId + "&status=" + lianmaiStatus, callback);
    }

    public EasyCall switchMediaAudio(String open, boolean isAudio, String userId, String role, String roomId, String liveId, String userRole, EasyCallback callback) {
        return call("media/audio?roomid=" + roomId + "&userid=" + userId + "&open=" + open, callback);
    }

    public EasyCall reportPublishSetting(String roomId, String userId, String streamId, int bitrate, int frameRate, int bitrateLimit, long time, EasyCallback callback) {
        return call("publish/setting?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall reportUnpublishSetting(String roomId, String userId, String streamId, int bitrate, int frameRate, long time, EasyCallback callback) {
        return call("unpublish/setting?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall reportSpeakOn(String roomId, String userId, String streamId, int bitrate, int frameRate, int bitrateLimit, long time, EasyCallback callback) {
        return call("speak/on?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall reportSpeakOff(String roomId, String userId, String streamId, int bitrate, int frameRate, long time, EasyCallback callback) {
        return call("speak/off?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall setTalkerAudio(String userId, String roomId, int type, EasyCallback callback) {
        return call("talker/audio?roomid=" + roomId + "&userid=" + userId + "&type=" + type, callback);
    }

    public EasyCall stopSpeak(String userId, String roomId, EasyCallback callback) {
        return call("speak/stop?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall closeSpeak(String userId, String roomId, EasyCallback callback) {
        return call("speak/close?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall withdrawUserRequest(String userId, String roomId, EasyCallback callback) {
        return call("speak/withdraw?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall setRegion(String roomId, String accessToken, String streamId, int liveMode, EasyCallback callback) {
        return call("stream/region?roomid=" + roomId + "&streamid=" + streamId, callback);
    }
}

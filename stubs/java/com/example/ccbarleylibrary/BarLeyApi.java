package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.common.network.CCStandInServer;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;

/**
 * Stand-in for the CC bar-ley (link-mic) module's REST client, which no registry serves. The class
 * service behind it can't be had, so every call ends in onFailure (on the main looper) with an
 * IOException that names the call.
 */
public class BarLeyApi {
    private static final BarLeyApi INSTANCE = new BarLeyApi();

    public static BarLeyApi getInstance() {
        return INSTANCE;
    }

    private EasyCall call(String path, EasyCallback callback) {
        return CCStandInServer.unreachable(path, callback);
    }

    public EasyCall requestQueueMai(String userId, String roomId, EasyCallback callback) {
        return call("mai/queue?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall cancelLianMai(String userId, String roomId, EasyCallback callback) {
        return call("mai/cancel?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall acceptInvite(String userId, String roomId, EasyCallback callback) {
        return call("mai/accept?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall certainHandup(String roomId, String userId, String targetUserId, EasyCallback callback) {
        return call("mai/handup?roomid=" + roomId + "&userid=" + targetUserId, callback);
    }

    public EasyCall inviteUserLianMai(String roomId, String userId, String targetUserId, EasyCallback callback) {
        return call("mai/invite?roomid=" + roomId + "&userid=" + targetUserId, callback);
    }

    public EasyCall downMai(String userId, String roomId, String liveId, EasyCallback callback) {
        return call("mai/down?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall fetchQueueStatus(String roomId, String userId, EasyCallback callback) {
        return call("mai/status?roomid=" + roomId + "&userid=" + userId, callback);
    }

    public EasyCall changeMainStream(String roomId, String userId, String streamId, EasyCallback callback) {
        return call("stream/main?roomid=" + roomId + "&streamid=" + streamId, callback);
    }

    public EasyCall setSpeakMode(String mode, String roomId, String userId, EasyCallback callback) {
        return call("speak/mode?roomid=" + roomId + "&mode=" + mode, callback);
    }

    public EasyCall updateSpeakStatus(String userId, String roomId, String status, String streamId, EasyCallback callback) {
        return call("speak/status?roomid=" + roomId + "&userid=" + userId + "&status=" + status, callback);
    }
}

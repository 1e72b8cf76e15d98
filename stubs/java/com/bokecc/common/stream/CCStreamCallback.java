package com.bokecc.common.stream;

import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the CC live SDK's stream-engine callback, which no registry serves.
 */
public interface CCStreamCallback {
    void onInitSuccess();

    void onInitFailure(int errCode);

    void onJoinChannelSuccess();

    void onJoinFailure(int errorCode);

    void onPublishSuccess(String streamID);

    void onPublishFailure(String streamID, int errCode, String errorMsg);

    void onRemoteStreamSuccess(String streamID);

    void onRemoteStreamFailure(String streamId, int errCode, String errorMsg);

    void onWebrtcSendSdp(String remoteUserId, String userId, String sdp);

    void onWebrtcSendIceCandidate(String remoteUserId, String label, int index, String candidate);

    void onLiveEvent(int eventType, HashMap<String, String> param);

    void onDisconnect();

    void onReconnect();

    void onPublishQuality(CCStreamQuality quality);

    void onPlayQuality(String streamID, CCStreamQuality quality);

    void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> soundLevelInfoList);

    void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo soundLevelInfo);

    void onCameraOpen(int index, int duration);

    void onUserJoined(CCStream stream);

    void onUserOffline(CCStream stream, boolean self);

    void onFirstRemoteVideoDecoded(int width, int height, int elapsed, int streamId);
}

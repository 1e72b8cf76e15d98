/*
 * Callbacks for stream and server events: remote streams becoming subscribable or removed, server
 * init, connection and reconnection, stream errors, sound levels, publish and play quality,
 * preview reload and route optimisation. Every method is abstract, so an implementer must provide
 * all of them.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.List;

public interface OnNotifyStreamListener {
    void onStreamAllowSub(SubscribeRemoteStream streamInfo);
    void onStreamRemoved(SubscribeRemoteStream streamInfo);
    void onServerInitSuccess();
    void onServerInitFail();
    void onStudentDownMai();
    void onServerConnected();
    void onServerDisconnected();
    void onServerReconnect();
    void onStreamError();
    void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo info);
    void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> mSoundList);
    void onPublishQuality(CCStreamQuality quality);
    void onPlayQuality(String streamId, CCStreamQuality quality);
    void onReloadPreview();
    void onStartRouteOptimization();
    void onStopRouteOptimization();
    void onRouteOptimizationError(String event);
}

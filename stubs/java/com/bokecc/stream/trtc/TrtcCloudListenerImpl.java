package com.bokecc.stream.trtc;

import android.os.Bundle;

import com.bokecc.common.utils.Tools;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;

/**
 * Stand-in for the CC live SDK's TRTC event listener, which no registry serves: it hands the room
 * and network events of TRTCCloud on to its TrtcLiveManager.
 */
public class TrtcCloudListenerImpl extends TRTCCloudListener {
    private final TrtcLiveManager manager;

    public TrtcCloudListenerImpl(TrtcLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEnterRoom(long result) {
        if (manager.liveManagerListener == null) {
            return;
        }
        if (result > 0) {
            manager.liveManagerListener.onJoinChannelSuccess();
        } else {
            manager.liveManagerListener.onJoinFailure((int) result);
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        Tools.loge("TrtcLiveManager", "onError " + errCode + " " + errMsg);
    }

    @Override
    public void onConnectionLost() {
        if (manager.liveManagerListener != null) {
            manager.liveManagerListener.onDisconnect();
        }
    }

    @Override
    public void onConnectionRecovery() {
        if (manager.liveManagerListener != null) {
            manager.liveManagerListener.onReconnect();
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        manager.localNetworkQuality = manager.convertQuality(localQuality.quality);
        if (remoteQuality != null && !remoteQuality.isEmpty()) {
            manager.remoteNetworkQuality = manager.convertQuality(remoteQuality.get(0).quality);
        }
    }
}

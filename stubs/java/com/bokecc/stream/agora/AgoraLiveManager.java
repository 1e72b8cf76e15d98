package com.bokecc.stream.agora;

import android.content.Context;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.bean.CCStreamInfo;

/**
 * Stand-in for the CC live SDK's Agora adapter, which no registry serves. The native engine can't
 * run here, so it is the plain engine of BaseLiveManager; its stream id is the Agora uid the room
 * gave.
 */
public class AgoraLiveManager extends BaseLiveManager {
    private final CCStreamInfo streamInfo;

    public AgoraLiveManager(Context context, CCStreamInfo streamInfo, CCStreamCallback liveManagerListener) {
        this.streamInfo = streamInfo;
        this.liveManagerListener = liveManagerListener;
    }

    @Override
    public String getStreamId() {
        return streamInfo.getAgoraInfo() == null ? "" : String.valueOf(streamInfo.getAgoraInfo().getAgoraUid());
    }
}

package com.bokecc.stream.zego;

import android.content.Context;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.bean.CCStreamInfo;

/**
 * Stand-in for the CC live SDK's Zego adapter, which no registry serves. The native engine can't
 * run here, so it is the plain engine of BaseLiveManager; its stream id is the one the room gave.
 */
public class ZegoLiveManager extends BaseLiveManager {
    private final CCStreamInfo streamInfo;

    public ZegoLiveManager(Context context, CCStreamInfo streamInfo, CCStreamCallback liveManagerListener) {
        this.streamInfo = streamInfo;
        this.liveManagerListener = liveManagerListener;
    }

    @Override
    public String getStreamId() {
        return streamInfo.getZegoInfo() == null ? "" : streamInfo.getZegoInfo().getZegoStreamId();
    }
}

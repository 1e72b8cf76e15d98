package com.bokecc.stream.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Stand-in for the CC live SDK's Agora engine state, which no registry serves: the uid, channel,
 * client role and video size that AgoraWorkerThread keeps.
 */
public class EngineState {
    public int mUid;
    public String mChannel;
    public int mClientRole;
    public VideoEncoderConfiguration.VideoDimensions mVideoDimension;

    public void reset() {
        mChannel = null;
    }
}

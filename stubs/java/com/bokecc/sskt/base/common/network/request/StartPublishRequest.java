package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.utils.Tools;

/**
 * Stand-in for the CC live SDK's publish report, which no registry serves: the report has no
 * answer, so it is only logged.
 */
public class StartPublishRequest {
    public StartPublishRequest(String roomId, String userId, String streamId, String liveId, int bitrate, int frameRate, int resolution) {
        Tools.log("StartPublishRequest", "roomId=" + roomId + "&userId=" + userId + "&streamId=" + streamId + "&liveId=" + liveId);
    }
}

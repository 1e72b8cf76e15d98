package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.utils.Tools;

/**
 * Stand-in for the CC live SDK's unpublish report, which no registry serves: the report has no
 * answer, so it is only logged.
 */
public class StopPublishRequest {
    public StopPublishRequest(String roomId, String userId, String streamId, String liveId, int bitrate, int frameRate, int resolution) {
        Tools.log("StopPublishRequest", "roomId=" + roomId + "&userId=" + userId + "&streamId=" + streamId + "&liveId=" + liveId);
    }
}

package com.bokecc.sskt.base.common.network.request;

import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCStandInServer;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "live/stop", so the callback gets its refusal.
 */
public class StopLiveRequest {
    public StopLiveRequest(String roomId, String accessToken, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "live/stop");
    }
}

package com.bokecc.sskt.base.common.network.request;

import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCStandInServer;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "live/stop2", so the callback gets its refusal.
 */
public class StopLiveRequest2 {
    public StopLiveRequest2(String roomId, String accessToken, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "live/stop2");
    }
}

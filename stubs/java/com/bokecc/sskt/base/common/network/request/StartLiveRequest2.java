package com.bokecc.sskt.base.common.network.request;

import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCStandInServer;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "live/start2", so the callback gets its refusal.
 */
public class StartLiveRequest2 {
    public StartLiveRequest2(String roomId, String accessToken, int mode, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "live/start2");
    }
}

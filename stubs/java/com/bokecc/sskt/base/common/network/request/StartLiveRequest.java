package com.bokecc.sskt.base.common.network.request;

import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCStandInServer;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "live/start", so the callback gets its refusal.
 */
public class StartLiveRequest {
    public StartLiveRequest(String roomId, String accessToken, int isRecord, String callbackData, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "live/start");
    }
}

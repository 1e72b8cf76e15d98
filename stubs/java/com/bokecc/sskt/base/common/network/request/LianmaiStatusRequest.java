package com.bokecc.sskt.base.common.network.request;

import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCStandInServer;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "lianmai/status", so the callback gets its refusal.
 */
public class LianmaiStatusRequest {
    public LianmaiStatusRequest(String roomId, String liveId, String userId, String streamId, String publishResult, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "lianmai/status");
    }
}

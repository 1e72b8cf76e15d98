package com.bokecc.sskt.base.common.network.mai;

import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCStandInServer;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "mai/up", so the callback gets its refusal.
 */
public class UpMaiRequest {
    public UpMaiRequest(String roomId, String userId, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "mai/up");
    }
}

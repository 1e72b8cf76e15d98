package com.bokecc.sskt.base.common.network.upload;

import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCStandInServer;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "upload/pictoken", so the callback gets its refusal.
 */
public class PicTokenRequest {
    public PicTokenRequest(String userId, String roomId, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "upload/pictoken");
    }
}

package com.bokecc.sskt.base.im.request;

import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCStandInServer;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "im/mqtt-token", so the callback gets its refusal.
 */
public class CCGetMqttTokenRequest {
    public CCGetMqttTokenRequest(String sign, String userToken, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "im/mqtt-token");
    }
}

package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "custom/status", so the callback gets its refusal.
 */
public class CustomStatusRequest {
    public CustomStatusRequest(String userId, String roomId, int status, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "custom/status");
    }
}

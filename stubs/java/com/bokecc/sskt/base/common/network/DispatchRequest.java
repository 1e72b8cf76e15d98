package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "dispatch", so the callback gets its refusal.
 */
public class DispatchRequest {
    public DispatchRequest(String userId, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "dispatch");
    }
}

package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "group/info", so the callback gets its refusal.
 */
public class GroupInfoRequest {
    public GroupInfoRequest(String roomId, String accessToken, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "group/info");
    }
}

package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "group/list", so the callback gets its refusal.
 */
public class GroupListRequest {
    public GroupListRequest(String roomId, String accessToken, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "group/list");
    }
}

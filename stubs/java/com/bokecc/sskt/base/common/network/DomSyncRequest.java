package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "dom/sync", so the callback gets its refusal.
 */
public class DomSyncRequest {
    public DomSyncRequest(String userId, String ppt, int dot, int time, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "dom/sync");
    }
}

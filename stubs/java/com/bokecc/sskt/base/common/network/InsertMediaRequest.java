package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "media/insert", so the callback gets its refusal.
 */
public class InsertMediaRequest {
    public InsertMediaRequest(String roomId, String userId, int duration, long callbackTime, int result, String videoId, long startTime, String mediaId, int kbps, int rotation, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "media/insert");
    }
}

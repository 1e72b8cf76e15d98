package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "chat/history", so the callback gets its refusal.
 */
public class ChatHistoryRequest {
    public ChatHistoryRequest(String accessToken, String roomId, String sessionId, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "chat/history");
    }
}

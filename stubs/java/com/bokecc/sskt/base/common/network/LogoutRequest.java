package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK's logout request, which no registry serves: the stand-in CC service
 * closes the session and answers with its id.
 */
public class LogoutRequest {
    public LogoutRequest(String sessionId, CCRequestCallback<String> callback) {
        CCStandInServer.closeSession(sessionId);
        CCStandInServer.answer(callback, sessionId);
    }
}

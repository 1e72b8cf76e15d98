package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK's login request, which no registry serves: the stand-in CC service
 * opens a session for the room, user, role and name, and answers with its id.
 */
public class LoginRequest {
    public LoginRequest(String roomId, String userId, int role, String userName, String password, CCRequestCallback<String> callback) {
        CCStandInServer.answer(callback, CCStandInServer.openSession(roomId, userId, role, userName));
    }
}

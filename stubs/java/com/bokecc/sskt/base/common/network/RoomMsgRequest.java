package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "room/msg", so the callback gets its refusal.
 */
public class RoomMsgRequest {
    public RoomMsgRequest(String roomId, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "room/msg");
    }
}

package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "room/data", so the callback gets its refusal.
 */
public class RoomDataRequest {
    public RoomDataRequest(String roomId, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "room/data");
    }
}

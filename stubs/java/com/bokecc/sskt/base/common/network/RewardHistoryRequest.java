package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "reward/history", so the callback gets its refusal.
 */
public class RewardHistoryRequest {
    public RewardHistoryRequest(String roomId, String liveId, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "reward/history");
    }
}

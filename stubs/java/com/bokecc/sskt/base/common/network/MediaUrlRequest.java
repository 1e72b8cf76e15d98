package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "media/url", so the callback gets its refusal.
 */
public class MediaUrlRequest {
    public MediaUrlRequest(String accessToken, String videoId, int mediaType, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "media/url");
    }
}

package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK's client-info report, which no registry serves; the code here builds
 * it and drops it, so it sends nothing.
 */
public class ClientInfoRequest {
    public ClientInfoRequest(String roomId, String userId, String liveId, int isp, String resolution, String bitrate, String systemInfo,
                             String chatUrl, boolean hasCamera, boolean hasAudioPermission, String version, String role) {
    }
}

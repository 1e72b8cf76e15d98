package com.bokecc.sskt.base.common.network.upload;

import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCStandInServer;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "upload/image", so the callback gets its refusal.
 */
public class UploadImageUrlRequest {
    public UploadImageUrlRequest(String accessToken, String roomId, String path, long size, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "upload/image");
    }
}

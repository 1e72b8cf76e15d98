package com.bokecc.sskt.base.common.network;

import com.bokecc.sskt.base.bean.CCPracticeInfo;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCVersionInfo;

/**
 * Stand-in for the CC live SDK's room-config request, which no registry serves: the stand-in CC
 * service keeps no per-room settings, so every room has the default configuration.
 */
public class RoomConfigRequest {
    public RoomConfigRequest(String roomId, CCRequestCallback<CCRoomConfig> callback) {
        CCRoomConfig config = new CCRoomConfig();
        config.setVersionInfo(new CCVersionInfo());
        config.setPracticeInfo(new CCPracticeInfo());
        CCStandInServer.answer(callback, config);
    }
}

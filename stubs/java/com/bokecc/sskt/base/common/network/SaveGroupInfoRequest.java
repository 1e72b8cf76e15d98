package com.bokecc.sskt.base.common.network;

import com.bokecc.sskt.base.bean.CCGroupInfo;
import java.util.List;

/**
 * Stand-in for the CC live SDK request of this name, which no registry serves: the stand-in CC
 * service does not serve "group/save", so the callback gets its refusal.
 */
public class SaveGroupInfoRequest {
    public SaveGroupInfoRequest(int roomGroup, int groupType, String roomId, String userId, String accessToken, String liveId, List<CCGroupInfo> groupInfo, CCRequestCallback<?> callback) {
        CCStandInServer.refuse(callback, "group/save");
    }
}

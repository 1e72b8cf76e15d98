package com.bokecc.sskt.base.common.network;

import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.common.util.ParseUtil;

/**
 * Stand-in for the CC live SDK's join request, which no registry serves. The stand-in CC service
 * builds the user's room from the session that login opened: the room, user, name and role of that
 * login, a class not yet started, audio and video allowed, the room's media platform and warm-up
 * video and its own room socket. An unknown session or another user's session is refused.
 */
public class JoinRequest {
    public static final String CHAT_URL = "standin://cc-room";

    public JoinRequest(String userId, String sessionId, String areaCode, CCRequestCallback<CCInteractBean> callback) {
        CCStandInServer.Session session = CCStandInServer.session(sessionId);
        if (session == null || !session.userId.equals(userId)) {
            CCStandInServer.fail(callback, 401, "session " + sessionId + " is not open for " + userId);
            return;
        }
        CCInteractBean bean = new CCInteractBean();
        Room room = new Room();
        room.setRoomId(session.roomId);
        bean.setRoom(room);
        bean.setUserId(session.userId);
        bean.setUserName(session.userName);
        bean.setUserRole(ParseUtil.parseRole(session.role));
        bean.setUserSessionId(sessionId);
        CCStandInServer.RoomSetting setting = CCStandInServer.room(session.roomId);
        bean.setPlatform(setting.platform);
        bean.setWarmVideoUrl(setting.warmVideoUrl);
        bean.setAid(Math.abs(sessionId.hashCode()));
        bean.setChatURL(CHAT_URL);
        bean.setLiveStatus(0);
        bean.setMediaMode(1);
        bean.setAllAllowAudio(true);
        bean.setUserSetting(new UserSetting(true, true, true));
        CCStandInServer.answer(callback, bean);
    }
}

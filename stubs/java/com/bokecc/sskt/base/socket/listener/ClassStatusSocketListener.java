package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.Count;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface ClassStatusSocketListener {
    void KickOutListener(String userId);

    void OnTalkerAudioStatus(int status);

    void RoomContextListener(String roomContextStr);

    void devicefaillistener(String data);

    void locklistener(String data);

    void onAllowAudio(boolean isAllowAudio);

    void onAllowKickOut();

    void onFollow(String userId);

    void onGag(boolean isGag);

    void onTalkerSwitchPlatform();

    void onTeacherSwitchPlatform(String room_id, String mediaTeacherId);

    void onUpdate(int mediaMode);

    void onUpdateLianmaiMode(int lianmaiMode);

    void roomusercountlistener(Count pldto);

    void speakContextListener(String data);

    void startlivelistener(String data);

    void stoplistener(String liveTime);

    void teatcherdownlistener();

    void usersettinglistener(String data);

    void videoScale(String userId, String scaleType);
}

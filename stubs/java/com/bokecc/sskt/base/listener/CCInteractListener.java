package com.bokecc.sskt.base.listener;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface CCInteractListener {
    void onAllowAudio(boolean isAllowAudio);

    void raiseHands(String id);

    void practice(int type, String data);

    void practiceSub(String event, String data);

    void speakRotate(int speakId);

    void updateUserData();

    void roomGroup(int groupType);
}

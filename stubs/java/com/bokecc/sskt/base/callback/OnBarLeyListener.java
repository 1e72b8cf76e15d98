package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.UserSettingResult;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface OnBarLeyListener {
    void onQueueMai(String data);

    void switchSetting(UserSettingResult result);

    void onKickOut(String userId);

    void onUpdate(int lianmaiMode);

    void onAllowKickOut();

    void onRoomContext(String context);

    void onHandup(String userId, boolean handup);
}

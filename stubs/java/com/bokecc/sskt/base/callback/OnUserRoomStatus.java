package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUserRoomStatus;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface OnUserRoomStatus {
    void OnJoinRoomUser(CCUserRoomStatus userRoomStatus);

    void OnExitRoomUser(CCUserRoomStatus userRoomStatus);
}

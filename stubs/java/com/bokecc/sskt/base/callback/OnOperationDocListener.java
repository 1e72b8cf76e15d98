package com.bokecc.sskt.base.callback;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface OnOperationDocListener {
    void onPPTTigger(String userId, boolean allowPPT);

    void onAuth(String userId, boolean hasAuth);

    void onSetTeacherStatus(String userId, boolean enable);
}

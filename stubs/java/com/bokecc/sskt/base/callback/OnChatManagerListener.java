package com.bokecc.sskt.base.callback;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface OnChatManagerListener {
    void onChatMessage(String json);

    void onChatImage(String json);

    void onGag(boolean isGag);

    void onGagOne(String userId, boolean allowChat);
}

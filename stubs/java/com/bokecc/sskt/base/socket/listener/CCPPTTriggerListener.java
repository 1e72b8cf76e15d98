package com.bokecc.sskt.base.socket.listener;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface CCPPTTriggerListener {
    void onCCPPTTriggerListener(String strJson);
}

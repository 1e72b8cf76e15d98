package com.bokecc.sskt.base.callback;

import java.util.HashMap;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface CCLiveEventCallBack {
    void onLiveEvent(int eventType, HashMap<String,String> param);
}

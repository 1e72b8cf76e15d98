package com.bokecc.sskt.base.callback;

import com.bokecc.stream.bean.CCStream;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface OnBarLeyClientObserver {
    void onStreamAdded(CCStream cCStream);

    void onStreamRemoved(CCStream cCStream);

    void onServerDisconnected();

    void onStreamError(String errorCode, String msg);
}

package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface OnSendFlowerListener {
    void onSendFlower(SendReward r);
}

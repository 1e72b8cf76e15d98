package com.bokecc.sskt.base.common.network.net;

/**
 * Stand-in for the CC live SDK's REST callback, which no registry serves.
 */
public interface EasyCallback {
    void onResponse(EasyCall call, EasyResponse response);

    void onFailure(EasyCall call, Throwable t);
}

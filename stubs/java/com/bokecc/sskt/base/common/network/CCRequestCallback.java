package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK's request callback, which no registry serves.
 */
public interface CCRequestCallback<T> {
    void onSuccess(T t);

    void onFailure(int errCode, String errMsg);
}

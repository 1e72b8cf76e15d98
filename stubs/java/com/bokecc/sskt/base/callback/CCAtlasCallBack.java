package com.bokecc.sskt.base.callback;

/**
 * Stand-in for the CC live SDK's result callback, which no registry serves.
 */
public interface CCAtlasCallBack<T> {
    void onSuccess(T t);

    void onFailure(int errCode, String errMsg);
}

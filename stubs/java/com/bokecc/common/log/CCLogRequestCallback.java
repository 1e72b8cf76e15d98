package com.bokecc.common.log;

/**
 * Stand-in for the CC live SDK's log-report callback, which no registry serves.
 */
public interface CCLogRequestCallback<T> {
    void onSuccess(T t);

    void onFailure(int errorCode, String errorMsg);
}

/*
 * Reports a request's outcome: data on success, or a code and message.
 */
package com.bokecc.ccimlib.socket.http;

/**
 * request callback
 */
public interface CCRequestCallback<T> {
    public void onSuccess(T data);

    public void onFailure(int code, String message);
}

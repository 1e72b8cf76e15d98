/*
 * Generic single-method callback that delivers one response value of type T.
 */
package com.bokecc.ccimlib.socket.http;

/**
 * 请求回调
 */
public interface CCIMCallback<T> {
    void onResponse(T data);
}

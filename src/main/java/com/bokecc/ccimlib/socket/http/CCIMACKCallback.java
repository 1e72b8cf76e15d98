/*
 * Generic single-method callback that delivers one value of type T.
 */
package com.bokecc.ccimlib.socket.http;

/**
 * 消息回调
 */
public interface CCIMACKCallback<T> {
    void onResponse(T data);
}

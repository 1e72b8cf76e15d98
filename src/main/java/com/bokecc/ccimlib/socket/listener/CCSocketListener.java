/*
 * Receives connection state changes: connect, disconnect, reconnecting and reconnected.
 */
package com.bokecc.ccimlib.socket.listener;

/**
 * 连接状态回调
 */
public interface CCSocketListener {

    void onConnect();

    void onDisconnect();

    void onReconnecting();

    void onReconnect();

}

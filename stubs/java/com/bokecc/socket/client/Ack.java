package com.bokecc.socket.client;

/**
 * Stand-in for the acknowledgement callback of the socket.io client that the CC live SDK bundles,
 * which no registry serves.
 */
public interface Ack {
    void call(Object... args);
}

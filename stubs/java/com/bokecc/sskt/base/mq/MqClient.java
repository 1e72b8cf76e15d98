package com.bokecc.sskt.base.mq;

/**
 * Stand-in for the CC live SDK's room message-queue client, which no registry serves. The queue
 * server can't be had, so there is no connection to keep: no message comes in and what is sent
 * reaches nobody.
 */
public class MqClient {
    private static final MqClient INSTANCE = new MqClient();

    public static MqClient getInstance() {
        return INSTANCE;
    }

    public void connect(String server, String roomId, String token, MqListener listener) {
    }

    public void sendMessage(String roomId, String message) {
    }

    public void release() {
    }
}

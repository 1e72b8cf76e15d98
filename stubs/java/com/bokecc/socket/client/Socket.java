package com.bokecc.socket.client;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.socket.emitter.Emitter;

import java.net.ConnectException;
import java.net.URI;

/**
 * Stand-in for the socket of the socket.io client that the CC live SDK bundles, which no registry
 * serves. The CC IM server it would reach can't be had: connect() reports "connect_error" on the
 * main looper, the socket never counts as connected, and messages emitted to the server are dropped.
 */
public class Socket extends Emitter {
    private final URI uri;
    private boolean connected;

    Socket(URI uri, IO.Options options) {
        this.uri = uri;
    }

    public Socket connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Socket.super.emit("connect_error", new ConnectException("no CC IM server at " + uri.getHost()));
            }
        });
        return this;
    }

    public boolean connected() {
        return connected;
    }

    public Socket disconnect() {
        connected = false;
        return this;
    }

    @Override
    public Emitter emit(String event, Object... args) {
        return this;
    }

    /**
     * Unlike the socket.io client, the ack is never called here.
     */
    public Emitter emit(String event, Object[] args, Ack ack) {
        return this;
    }
}

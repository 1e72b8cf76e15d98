package com.bokecc.sskt.base.common.network.net;

/**
 * Stand-in for the CC live SDK's REST call handle, which no registry serves: it names the request
 * it stands for.
 */
public class EasyCall {
    private final String path;

    public EasyCall(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}

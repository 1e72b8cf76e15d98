package com.bokecc.sskt.base.common.network.net;

/**
 * Stand-in for the CC live SDK's REST response, which no registry serves: it holds the body text.
 */
public class EasyResponse {
    private final String body;

    public EasyResponse(String body) {
        this.body = body;
    }

    public String string() {
        return body;
    }
}

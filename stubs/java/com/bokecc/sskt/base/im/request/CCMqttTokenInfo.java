package com.bokecc.sskt.base.im.request;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class CCMqttTokenInfo {
    private String token;

    public String getToken() {
        return token;
    }
}

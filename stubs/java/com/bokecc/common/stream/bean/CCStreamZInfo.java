package com.bokecc.common.stream.bean;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class CCStreamZInfo {
    private String zegoAppId;
    private String zegoAppSign;
    private String zegoToken;
    private String zegoStreamId;

    public void setZegoAppId(String zegoAppId) {
        this.zegoAppId = zegoAppId;
    }

    public void setZegoAppSign(String zegoAppSign) {
        this.zegoAppSign = zegoAppSign;
    }

    public void setZegoToken(String zegoToken) {
        this.zegoToken = zegoToken;
    }

    public void setZegoStreamId(String zegoStreamId) {
        this.zegoStreamId = zegoStreamId;
    }

    public String getZegoStreamId() {
        return zegoStreamId;
    }
}

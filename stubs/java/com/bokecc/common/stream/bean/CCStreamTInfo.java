package com.bokecc.common.stream.bean;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class CCStreamTInfo {
    private int sdkAppId;
    private String secretkey;

    public int getSdkAppId() {
        return sdkAppId;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSdkAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }
}

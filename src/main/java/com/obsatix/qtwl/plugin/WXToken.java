package com.obsatix.qtwl.plugin;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's reply to the OAuth code exchange; errcode is empty when the exchange worked.
 */
public class WXToken {
    /**
     * Gson fills this from the key access_token. It is null when the exchange failed and the key
     * is absent.
     */
    @SerializedName("access_token")
    private String accessToken;
    private String openid;
    private String errcode;
    private String errmsg;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}

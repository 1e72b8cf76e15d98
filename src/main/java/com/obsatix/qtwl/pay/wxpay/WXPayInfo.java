/*
 * Holds the signed WeChat Pay fields read from JSON with Gson. PaymentActivity copies them into a
 * PayReq.
 */
package com.obsatix.qtwl.pay.wxpay;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat Pay parameters the server signs for an order; PaymentActivity copies them into a
 * PayReq.
 */
public class WXPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key "package" is a Java keyword, so the field is named pack and mapped with
     * SerializedName.
     */
    @SerializedName("package")
    private String pack;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPack() {
        return pack;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

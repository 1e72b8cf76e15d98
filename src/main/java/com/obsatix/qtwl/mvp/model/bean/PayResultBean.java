/*
 * Gson fills this payment outcome, and getState equals PAY_SUCCESS only for a paid order.
 */
package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome of an order payment; state uses the order states, PAY_SUCCESS (2) being paid.
 */
public class PayResultBean {
    /**
     * A public constant, so callers can test state without the literal 2.
     */
    public static final int PAY_SUCCESS = 2;

    /**
     * 0 when the reply has no state, so an empty reply never equals PAY_SUCCESS.
     */
    private int state;
    @SerializedName("state_text")
    private String stateText;
    private String summary;
    private String channel;
    private String sn;
    private String wx;
    @SerializedName("qr_link")
    private String qrLink;

    public int getState() {
        return state;
    }

    public String getStateText() {
        return stateText;
    }

    public String getSummary() {
        return summary;
    }

    public String getChannel() {
        return channel;
    }

    public String getSn() {
        return sn;
    }

    public String getWx() {
        return wx;
    }

    public String getQrLink() {
        return qrLink;
    }
}

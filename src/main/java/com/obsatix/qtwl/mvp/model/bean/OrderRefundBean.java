/*
 * A read-only, Gson-filled refund record; the keys state_text, channel_name, created_time and
 * finish_time map to camel-case fields.
 */
package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Refund status of an order. Amount in cents, times in seconds.
 */
public class OrderRefundBean {
    private String sn;
    /**
     * An int in cents: 1999 is 19.99 in currency units, so divide by 100 only for display.
     */
    private int amount;
    @SerializedName("state_text")
    private String stateText;
    private String summary;
    @SerializedName("channel_name")
    private String channelName;
    private String text;
    private String tips;
    /**
     * The JSON key is created_time, while the field and its getter say createTime.
     */
    @SerializedName("created_time")
    private long createTime;
    /**
     * In seconds; 0 when the key is absent.
     */
    @SerializedName("finish_time")
    private long finishTime;

    public String getSn() {
        return sn;
    }

    public int getAmount() {
        return amount;
    }

    public String getStateText() {
        return stateText;
    }

    public String getSummary() {
        return summary;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getText() {
        return text;
    }

    public String getTips() {
        return tips;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }
}

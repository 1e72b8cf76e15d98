package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One use of a consult card: the day it was used (yyyy-MM-dd) and the seconds it took.
 */
public class ConsultCardConsumeBean {
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Whole seconds, e.g. 125 is 2 min 5 s; it is 0 when the reply omits the key.
     */
    @SerializedName("consume_seconds")
    private long consumeSeconds;

    public String getCreatedAt() {
        return createdAt;
    }

    public long getConsumeSeconds() {
        return consumeSeconds;
    }
}

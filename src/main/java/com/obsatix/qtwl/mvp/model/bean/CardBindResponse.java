package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Data of a successful card bind; expired_at stays a raw date string, as in ConsultCardBean.
 */
public class CardBindResponse {
    /**
     * This stays as text; parse it before comparing it with any date.
     */
    @SerializedName("expired_at")
    private String expiredAt;

    public String getExpiredAt() {
        return expiredAt;
    }
}

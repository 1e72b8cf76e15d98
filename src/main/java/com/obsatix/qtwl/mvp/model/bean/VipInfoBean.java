package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The VIP offer: its price in cents and the page that describes it.
 */
public class VipInfoBean {
    /**
     * Cents, so 9900 is shown as 99.00.
     */
    private int amount;
    @SerializedName("page_url")
    private String pageUrl;

    public int getAmount() {
        return amount;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}

package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

/**
 * Stand-in for the Easemob customer-service SDK's order card, which no registry serves.
 */
public class OrderInfo extends Content {

    OrderInfo(JSONObject json) {
        super(json);
    }

    public OrderInfo title(String value) {
        fields.put("title", value);
        return this;
    }

    public OrderInfo orderTitle(String value) {
        fields.put("orderTitle", value);
        return this;
    }

    public OrderInfo price(String value) {
        fields.put("price", value);
        return this;
    }

    public OrderInfo desc(String value) {
        fields.put("desc", value);
        return this;
    }

    public OrderInfo imageUrl(String value) {
        fields.put("imageUrl", value);
        return this;
    }

    public OrderInfo itemUrl(String value) {
        fields.put("itemUrl", value);
        return this;
    }
}

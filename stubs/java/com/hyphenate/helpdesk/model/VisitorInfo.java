package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

/**
 * Stand-in for the Easemob customer-service SDK's visitor details sent with a chat, which no registry serves.
 */
public class VisitorInfo extends Content {

    VisitorInfo(JSONObject json) {
        super(json);
    }

    public VisitorInfo nickName(String value) {
        fields.put("nickName", value);
        return this;
    }

    public VisitorInfo name(String value) {
        fields.put("name", value);
        return this;
    }

    public VisitorInfo qq(String value) {
        fields.put("qq", value);
        return this;
    }

    public VisitorInfo phone(String value) {
        fields.put("phone", value);
        return this;
    }

    public VisitorInfo companyName(String value) {
        fields.put("companyName", value);
        return this;
    }

    public VisitorInfo description(String value) {
        fields.put("description", value);
        return this;
    }

    public VisitorInfo email(String value) {
        fields.put("email", value);
        return this;
    }
}

package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

/**
 * Stand-in for the Easemob customer-service SDK's visitor track (the item being viewed), which no registry serves.
 */
public class VisitorTrack extends Content {

    VisitorTrack(JSONObject json) {
        super(json);
    }

    public VisitorTrack title(String value) {
        fields.put("title", value);
        return this;
    }

    public VisitorTrack price(String value) {
        fields.put("price", value);
        return this;
    }

    public VisitorTrack desc(String value) {
        fields.put("desc", value);
        return this;
    }

    public VisitorTrack imageUrl(String value) {
        fields.put("imageUrl", value);
        return this;
    }

    public VisitorTrack itemUrl(String value) {
        fields.put("itemUrl", value);
        return this;
    }
}

package com.bokecc.sskt.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CC live SDK's whiteboard item, which no registry serves: an operation type and
 * the item's JSON, whose "pathId" names the drawn path.
 */
public class CCCoursewareInfo {
    private final String type;
    private final JSONObject jsonObject;

    public CCCoursewareInfo(String type, JSONObject jsonObject) {
        this.type = type;
        this.jsonObject = jsonObject;
    }

    public String getPathId() {
        return jsonObject == null ? null : jsonObject.optString("pathId", null);
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /** The payload of a "delete": the path id only. */
    public JSONObject getDeleteJsonObject() {
        JSONObject delete = new JSONObject();
        try {
            delete.put("pathId", getPathId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return delete;
    }
}

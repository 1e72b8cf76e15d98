package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Easemob customer-service SDK's message content base, which no registry serves:
 * named fields, starting from the JSON it was made from (if any).
 */
public abstract class Content implements Serializable {

    protected final Map<String, String> fields = new LinkedHashMap<>();

    protected Content(JSONObject json) {
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                fields.put(key, json.optString(key));
            }
        }
    }
}

package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

/**
 * Stand-in for the Easemob customer-service SDK's choice of queue, which no registry serves.
 */
public class QueueIdentityInfo extends Content {

    QueueIdentityInfo(JSONObject json) {
        super(json);
    }

    public QueueIdentityInfo queueName(String value) {
        fields.put("queueName", value);
        return this;
    }
}

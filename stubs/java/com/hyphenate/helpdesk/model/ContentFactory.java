package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

/**
 * Stand-in for the Easemob customer-service SDK's content factory, which no registry serves.
 */
public class ContentFactory {

    public static VisitorInfo createVisitorInfo(JSONObject json) {
        return new VisitorInfo(json);
    }

    public static VisitorTrack createVisitorTrack(JSONObject json) {
        return new VisitorTrack(json);
    }

    public static OrderInfo createOrderInfo(JSONObject json) {
        return new OrderInfo(json);
    }

    public static AgentIdentityInfo createAgentIdentityInfo(JSONObject json) {
        return new AgentIdentityInfo(json);
    }

    public static QueueIdentityInfo createQueueIdentityInfo(JSONObject json) {
        return new QueueIdentityInfo(json);
    }
}

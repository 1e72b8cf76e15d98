package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

/**
 * Stand-in for the Easemob customer-service SDK's choice of agent, which no registry serves.
 */
public class AgentIdentityInfo extends Content {

    AgentIdentityInfo(JSONObject json) {
        super(json);
    }

    public AgentIdentityInfo agentName(String value) {
        fields.put("agentName", value);
        return this;
    }
}

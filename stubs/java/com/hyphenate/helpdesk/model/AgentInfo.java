package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

/**
 * Stand-in for the Easemob customer-service SDK's agent details, which no registry serves: they
 * come attached to an agent's message.
 */
public class AgentInfo extends Content {

    AgentInfo(JSONObject json) {
        super(json);
    }

    public String getNickname() {
        return fields.get("nickname");
    }

    public String getAvatar() {
        return fields.get("avatar");
    }
}

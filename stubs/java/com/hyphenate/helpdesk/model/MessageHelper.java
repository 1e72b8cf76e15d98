package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

/**
 * Stand-in for the Easemob customer-service SDK's message helper, which no registry serves.
 */
public class MessageHelper {

    /** The agent details attached to the message, or null for a message no agent wrote. */
    public static AgentInfo getAgentInfo(Message message) {
        for (Content content : message.contents()) {
            if (content instanceof AgentInfo) {
                return (AgentInfo) content;
            }
        }
        return null;
    }
}

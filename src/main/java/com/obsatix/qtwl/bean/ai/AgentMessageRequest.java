package com.obsatix.qtwl.bean.ai;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for sending a message to an agent. msg_type uses the chat's message codes (1 text,
 * 2 image, 5 file); payload carries the content.
 */
public class AgentMessageRequest {

    @SerializedName("agent_id")
    private String agentId;

    @SerializedName("msg_type")
    private int msgType;

    @SerializedName("payload")
    private Payload payload;

    public AgentMessageRequest(String agentId, int msgType, Payload payload) {
        this.agentId = agentId;
        this.msgType = msgType;
        this.payload = payload;
    }

    public static class Payload {

        @SerializedName("url")
        private String url;

        /**
         * A payload pointing at an uploaded image or file.
         */
        public static Payload forImage(String url) {
            Payload payload = new Payload();
            payload.url = url;
            return payload;
        }
    }
}

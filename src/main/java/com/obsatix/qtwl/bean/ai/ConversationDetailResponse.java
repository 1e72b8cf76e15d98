/*
 * Gson model for the server reply listing one voice conversation's turns. BaseResponse carries the
 * list as its data, and each ConversationItem holds which side spoke, a display name and avatar,
 * the spoken text and when it was said.
 */
package com.obsatix.qtwl.bean.ai;

import com.google.gson.annotations.SerializedName;
import com.obsatix.qtwl.http.BaseResponse;

import java.util.List;

/**
 * Server reply with the turns of one voice conversation, in order.
 */
public class ConversationDetailResponse
        extends BaseResponse<List<ConversationDetailResponse.ConversationItem>> {

    public static class ConversationItem {

        /**
         * Tells which side of the conversation the turn belongs to; it stays false when the field
         * is absent.
         */
        @SerializedName("is_assistant_message")
        private boolean isAssistantMessage;

        @SerializedName("name")
        private String name;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("content")
        private String content;

        /**
         * Milliseconds since the epoch.
         */
        @SerializedName("timestamp")
        private Long timestamp;

        public boolean isAssistantMessage() {
            return isAssistantMessage;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        /**
         * Null when the server left the field out, so callers must check before unboxing.
         */
        public Long getTimestamp() {
            return timestamp;
        }
    }
}

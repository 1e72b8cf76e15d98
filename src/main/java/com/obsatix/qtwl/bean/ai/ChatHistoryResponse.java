package com.obsatix.qtwl.bean.ai;

import com.google.gson.annotations.SerializedName;
import com.obsatix.qtwl.http.BaseResponse;

import java.util.List;

/**
 * Server reply with the user's chat history, one item per day and assistant.
 */
public class ChatHistoryResponse extends BaseResponse<List<ChatHistoryResponse.ChatHistoryItem>> {

    public static class ChatHistoryItem {

        /**
         * The day as the server writes it, e.g. "2024-05-01"; the screen sorts days as strings.
         */
        @SerializedName("day")
        private String day;

        @SerializedName("assistant_id")
        private String assistantId;

        @SerializedName("messages")
        private List<ConversationsResponse.MessageItem> messages;

        public String getDay() {
            return day;
        }

        public String getAssistantId() {
            return assistantId;
        }

        public List<ConversationsResponse.MessageItem> getMessages() {
            return messages;
        }
    }
}

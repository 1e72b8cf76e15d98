package com.obsatix.qtwl.bean.ai;

import com.google.gson.annotations.SerializedName;
import com.obsatix.qtwl.http.BaseResponse;

import java.util.List;

/**
 * Server reply with one page of a chat's messages; cursor asks for the next page.
 */
public class ConversationsResponse extends BaseResponse<ConversationsResponse.ConversationsData> {

    public static class ConversationsData {

        @SerializedName("content")
        private List<MessageItem> content;

        @SerializedName("cursor")
        private String cursor;

        @SerializedName("has_more")
        private boolean hasMore;

        public List<MessageItem> getContent() {
            return content;
        }

        public String getCursor() {
            return cursor;
        }

        public boolean hasMore() {
            return hasMore;
        }
    }

    /**
     * One chat message. msg_type: 1 text, 2 image, 3 audio, 4 video, 5 file, 21 call record;
     * is_owner 1 marks the user's own message, 0 the assistant's. The boxed fields are null when absent, and the
     * readers fall back on their own defaults.
     */
    public static class MessageItem {

        @SerializedName("id")
        private String id;

        @SerializedName("msg_type")
        private Integer msgType;

        @SerializedName("is_owner")
        private Integer isOwner;

        @SerializedName("sender_avatar")
        private String senderAvatar;

        @SerializedName("sender_name")
        private String senderName;

        /**
         * Milliseconds since the epoch.
         */
        @SerializedName("created_ts")
        private Long createdTs;

        @SerializedName("payload")
        private Payload payload;

        public String getId() {
            return id;
        }

        public Integer getMsgType() {
            return msgType;
        }

        public Integer getIsOwner() {
            return isOwner;
        }

        public String getSenderAvatar() {
            return senderAvatar;
        }

        public String getSenderName() {
            return senderName;
        }

        public Long getCreatedTs() {
            return createdTs;
        }

        public Payload getPayload() {
            return payload;
        }
    }

    /**
     * The content of a message: text for text messages, url for media and files, and for a call
     * record (21) the conversation it opens with its title and duration in seconds.
     */
    public static class Payload {

        @SerializedName("text")
        private String text;

        @SerializedName("url")
        private String url;

        @SerializedName("conversation_id")
        private String conversationId;

        @SerializedName("title")
        private String title;

        @SerializedName("duration")
        private Integer duration;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public String getConversationId() {
            return conversationId;
        }

        public String getTitle() {
            return title;
        }

        public Integer getDuration() {
            return duration;
        }
    }
}

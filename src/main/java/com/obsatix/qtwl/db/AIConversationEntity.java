/*
 * A plain holder for one conversation message: each field starts null and is filled through its
 * setter with no checks or defaults, so a reader must allow any field to be absent. Only
 * sessionId, consultantId, consultantName, content and timestamp have getters; the other fields
 * are set but cannot be read back through this class.
 */
package com.obsatix.qtwl.db;

/**
 * AI对话记录实体类
 * 对应 ai_conversation 表，一行是一条消息（文字、通话记录或语音转写）
 */
public class AIConversationEntity {

    private String sessionId;
    private String messageId;
    private String consultantId;
    private String consultantName;
    private String content;
    private String messageType;
    private String sourceType;
    /**
     * A boxed Long, so an entity whose timestamp was never set returns null from getTimestamp
     * rather than 0, and unboxing that null throws.
     */
    private Long timestamp;
    private String mediaPath;
    private String agentConfig;
    /**
     * An Integer rather than an int, so an unset read flag stays null.
     */
    private Integer isRead;
    /**
     * Kept as text; this class neither parses nor checks its format.
     */
    private String callDuration;
    private String transcriptWords;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(String consultantId) {
        this.consultantId = consultantId;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setAgentConfig(String agentConfig) {
        this.agentConfig = agentConfig;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public void setTranscriptWords(String transcriptWords) {
        this.transcriptWords = transcriptWords;
    }
}

/*
 * Stores and reads AI chat records and usage-timing records through two DevRing table managers
 * held by one lazily created shared instance. Each save method builds an AIConversationEntity with
 * a fresh random message ID, the current time and read flag 1, then inserts it; reads run SQL
 * against the ai_conversation table. getChatHistoryGrouped runs one summary query, then two more
 * queries per session to fill ConversationSummary objects bucketed by age. Timing works in two
 * steps: startTimeUsage inserts an open row and returns a new session ID, which endTimeUsage needs
 * later to close that row.
 */
package com.obsatix.qtwl.db;

import com.google.gson.Gson;
import com.jalletia.devring.DevRing;
import com.jalletia.devring.db.support.ITableManger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * AI对话数据管理类
 * 集成聊天记录和计时管理功能
 * 提供统一的AI对话数据存储和检索接口
 */
public class AIConversationManager {
    private static final String TAG = "AIConversationManager";
    /**
     * Created on the first getInstance call and then reused; the constructor is private, so all
     * callers share the same table managers.
     */
    private static AIConversationManager instance;

    /**
     * Both table managers are looked up once in the constructor and then used by every insert,
     * query and update in this class.
     */
    private ITableManger<AIConversationEntity, Long> conversationTable;
    private ITableManger<TimeUsageEntity, Long> timeUsageTable;
    private Gson gson;

    // 消息类型常量
    public static final String MESSAGE_TYPE_TEXT = "TEXT";

    /**
     * Message and source type values are stored as text in each row, so renaming a value leaves
     * rows saved earlier with the old text.
     */
    public static final String MESSAGE_TYPE_CALL_RECORD = "CALL_RECORD";
    public static final String MESSAGE_TYPE_VOICE_TRANSCRIPT = "VOICE_TRANSCRIPT";

    public static final String MESSAGE_TYPE_SYSTEM_NOTICE = "SYSTEM_NOTICE";

    // 来源类型常量
    public static final String SOURCE_TYPE_USER = "USER";
    public static final String SOURCE_TYPE_AI = "AI";
    public static final String SOURCE_TYPE_SYSTEM = "SYSTEM";

    // 会话类型常量
    public static final int SESSION_TYPE_FREE = 0; // 免费会话
    /**
     * startTimeUsage only checks for SESSION_TYPE_FREE; any other value, SESSION_TYPE_PAID
     * included, leaves remainingTime unset.
     */
    public static final int SESSION_TYPE_PAID = 1; // 付费会话

    private AIConversationManager() {
        conversationTable = DevRing.tableManager(AIConversationEntity.class);
        timeUsageTable = DevRing.tableManager(TimeUsageEntity.class);
        gson = new Gson();
    }

    /**
     * synchronized makes the null check and the creation one step, so two threads calling at once
     * cannot create two managers.
     */
    public static synchronized AIConversationManager getInstance() {
        if (instance == null) {
            instance = new AIConversationManager();
        }
        return instance;
    }

    // ==================== 聊天记录管理功能 ====================

    /**
     * 保存对话消息
     *
     * @param sessionId 会话ID
     * @param consultantId 顾问ID
     * @param consultantName 顾问名称
     * @param content 消息内容
     * @param messageType 消息类型
     * @param sourceType 来源类型
     * @param mediaPath 媒体文件路径
     * @param agentConfig Agent配置信息
     * @return 是否保存成功
     */
    public boolean saveConversationMessage(String sessionId, String consultantId, String consultantName,
                                         String content, String messageType, String sourceType,
                                         String mediaPath, String agentConfig) {
        // Each call makes a new row with a random UUID message ID, even for identical content, so
        // calling twice stores two messages instead of replacing one. The result is whatever
        // insertOne reports.
        AIConversationEntity conversation = new AIConversationEntity();
        conversation.setSessionId(sessionId);
        conversation.setMessageId(UUID.randomUUID().toString());
        conversation.setConsultantId(consultantId);
        conversation.setConsultantName(consultantName);
        conversation.setContent(content);
        conversation.setMessageType(messageType);
        conversation.setSourceType(sourceType);
        conversation.setTimestamp(System.currentTimeMillis());
        conversation.setMediaPath(mediaPath);
        conversation.setAgentConfig(agentConfig);
        conversation.setIsRead(1); // 默认标记为已读

        return conversationTable.insertOne(conversation);
    }

    /**
     * 保存通话记录
     *
     * @param sessionId 会话ID
     * @param consultantId 顾问ID
     * @param consultantName 顾问名称
     * @param callDuration 通话时长
     * @return 是否保存成功
     */
    public boolean saveCallRecord(String sessionId, String consultantId, String consultantName, String callDuration) {
        // The content is the fixed prefix followed by callDuration as given, and the raw value is
        // also kept in its own field; a null callDuration is formatted as the text "null".
        String recordContent = String.format("通话时长%s", callDuration);
        AIConversationEntity conversation = new AIConversationEntity();
        conversation.setSessionId(sessionId);
        conversation.setMessageId(UUID.randomUUID().toString());
        conversation.setConsultantId(consultantId);
        conversation.setConsultantName(consultantName);
        conversation.setContent(recordContent);
        conversation.setMessageType(MESSAGE_TYPE_CALL_RECORD);
        conversation.setSourceType(SOURCE_TYPE_SYSTEM);
        conversation.setTimestamp(System.currentTimeMillis());
        conversation.setCallDuration(callDuration);
        conversation.setIsRead(1);

        return conversationTable.insertOne(conversation);
    }

    /**
     * 保存转写记录
     *
     * @param sessionId 会话ID
     * @param consultantId 顾问ID
     * @param consultantName 顾问名称
     * @param content 转写内容
     * @param sourceType 来源类型
     * @param transcriptWords 转写文本
     * @return 是否保存成功
     */
    public boolean saveTranscriptRecord(String sessionId, String consultantId, String consultantName,
                                      String content, String sourceType, String transcriptWords) {
        // Unlike saveCallRecord, the caller chooses sourceType, and the content and the separate
        // transcriptWords are both stored exactly as given.
        AIConversationEntity conversation = new AIConversationEntity();
        conversation.setSessionId(sessionId);
        conversation.setMessageId(UUID.randomUUID().toString());
        conversation.setConsultantId(consultantId);
        conversation.setConsultantName(consultantName);
        conversation.setContent(content);
        conversation.setMessageType(MESSAGE_TYPE_VOICE_TRANSCRIPT);
        conversation.setSourceType(sourceType);
        conversation.setTimestamp(System.currentTimeMillis());
        conversation.setTranscriptWords(transcriptWords);
        conversation.setIsRead(1);

        return conversationTable.insertOne(conversation);
    }

    /**
     * 获取会话的所有消息
     *
     * @param sessionId 会话ID
     * @return 消息列表
     */
    public List<AIConversationEntity> getConversationMessages(String sessionId) {
        // The ? placeholder binds sessionId as a value, and rows come back oldest first, so the
        // last element of the list is the newest message.
        String sql = "SELECT * FROM ai_conversation WHERE SESSION_ID = ? ORDER BY TIMESTAMP ASC";
        String[] args = {sessionId};

        return conversationTable.queryBySQL(sql, args);
    }

    /**
     * 获取聊天记录列表（按时间分组）
     *
     * @return 分组后的聊天记录
     */
    public Map<String, List<ConversationSummary>> getChatHistoryGrouped() {
        // Grouping by SESSION_ID and CONSULTANT_ID gives one row per pair, ordered so that the
        // pair with the most recent message comes first.
        String sql = "SELECT SESSION_ID, CONSULTANT_ID, CONSULTANT_NAME, " +
                    "MAX(TIMESTAMP) as LATEST_TIME, COUNT(*) as MESSAGE_COUNT " +
                    "FROM ai_conversation " +
                    "GROUP BY SESSION_ID, CONSULTANT_ID " +
                    "ORDER BY LATEST_TIME DESC";

        List<AIConversationEntity> conversations = conversationTable.queryBySQL(sql, null);
        // A HashMap keeps no order, so the query's newest-first order is kept only inside each
        // group's list, not across the group labels.
        Map<String, List<ConversationSummary>> grouped = new HashMap<>();

        for (AIConversationEntity conversation : conversations) {
            // 计算时间分组
            String timeGroup = getTimeGroup(conversation.getTimestamp());

            // A label gets its list the first time it appears; later rows with the same label
            // append to that list, so each list follows the query order.
            if (!grouped.containsKey(timeGroup)) {
                grouped.put(timeGroup, new ArrayList<>());
            }

            // 获取最新消息内容
            String latestContent = getLatestMessageContent(conversation.getSessionId());

            // latestContent and messageCount each come from a separate query, so building the map
            // costs two extra queries for every row the summary query returns.
            ConversationSummary summary = new ConversationSummary();
            summary.sessionId = conversation.getSessionId();
            summary.consultantId = conversation.getConsultantId();
            summary.consultantName = conversation.getConsultantName();
            summary.latestContent = latestContent;
            summary.timestamp = conversation.getTimestamp();
            summary.messageCount = getMessageCount(conversation.getSessionId());

            grouped.get(timeGroup).add(summary);
        }

        return grouped;
    }

    /**
     * 获取时间分组
     */
    private String getTimeGroup(Long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(timestamp);

        // Integer division drops partial days: a message 30 days and 23 hours old gives 30 and
        // lands in the 30-day group, while one 45 days old gives 45 and gets the year-and-month
        // label of its own timestamp. A timestamp in the future gives a negative difference and
        // also counts as within 30 days. Month labels use the device's default time zone and
        // locale, so messages from the same month share one key.
        long diffMillis = now.getTimeInMillis() - timestamp;
        long diffDays = diffMillis / (24 * 60 * 60 * 1000);

        if (diffDays <= 30) {
            return "30天内";
        } else {
            // 按月分组
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 获取最新消息内容
     */
    private String getLatestMessageContent(String sessionId) {
        String sql = "SELECT CONTENT FROM ai_conversation WHERE SESSION_ID = ? ORDER BY TIMESTAMP DESC LIMIT 1";
        String[] args = {sessionId};

        List<AIConversationEntity> result = conversationTable.queryBySQL(sql, args);
        // An empty result returns the placeholder text, so a summary never gets a null from a
        // session with no rows.
        return result.isEmpty() ? "暂无消息" : result.get(0).getContent();
    }

    /**
     * 获取消息数量
     */
    private int getMessageCount(String sessionId) {
        String sql = "SELECT * FROM ai_conversation WHERE SESSION_ID = ?";
        String[] args = {sessionId};

        List<AIConversationEntity> result = conversationTable.queryBySQL(sql, args);
        // The count is the size of the list after loading every row of the session.
        return result.size();
    }

    /**
     * 清空会话
     */
    public boolean clearConversation(String sessionId) {
        // 转义单引号，防止拼接 SQL 被注入
        String safeSessionId = sessionId == null ? null : sessionId.replace("'", "''");
        String sql = "DELETE FROM ai_conversation WHERE SESSION_ID = '" + safeSessionId + "'";
        return conversationTable.execSQL(sql);
    }

    // ==================== 计时管理功能 ====================

    /**
     * 开始计时
     *
     * @param userId 用户ID
     * @param consultantId 顾问ID
     * @param sessionType 会话类型：0=免费，1=付费
     * @return 会话ID
     */
    public String startTimeUsage(String userId, String consultantId, int sessionType) {
        // The session ID is made here rather than passed in, so the caller has to keep the
        // returned value to end this timing later.
        String sessionId = UUID.randomUUID().toString();

        TimeUsageEntity entity = new TimeUsageEntity();
        entity.setUserId(userId);
        entity.setSessionId(sessionId);
        entity.setConsultantId(consultantId);
        entity.setStartTime(System.currentTimeMillis());
        entity.setSessionType(sessionType);
        // endTimeUsage only looks for rows with IS_COMPLETED 0, so this row stays open until that
        // call sets the flag to 1.
        entity.setIsCompleted(0); // 未完成

        // 如果是免费会话，设置初始5分钟免费时长
        if (sessionType == SESSION_TYPE_FREE) {
            entity.setRemainingTime(5 * 60 * 1000L); // 5分钟 = 300000毫秒
        }

        // The insert result is not checked, so the new session ID is returned whether or not the
        // row was stored.
        timeUsageTable.insertOne(entity);
        return sessionId;
    }

    /**
     * 结束计时
     *
     * @param sessionId 会话ID
     * @return 是否成功
     */
    public boolean endTimeUsage(String sessionId) {
        // 查询会话记录
        String sql = "SELECT * FROM time_usage WHERE SESSION_ID = ? AND IS_COMPLETED = 0";
        String[] args = {sessionId};

        List<TimeUsageEntity> sessions = timeUsageTable.queryBySQL(sql, args);

        // Only open rows match; if several do, only the first one returned is closed. An unknown
        // or already ended session ID returns false.
        if (!sessions.isEmpty()) {
            TimeUsageEntity session = sessions.get(0);
            session.setEndTime(System.currentTimeMillis());
            // Duration is end minus start in milliseconds: a start of 1,000,000 and an end of
            // 1,090,000 give 90,000 ms.
            session.setDuration(session.getEndTime() - session.getStartTime());
            session.setIsCompleted(1);

            return timeUsageTable.updateOne(session);
        } else {
            return false;
        }
    }

    /**
     * 获取用户剩余时长
     */
    public long getUserRemainingTime(String userId) {
        // 返回固定的默认剩余时长
        return 5 * 60 * 1000L; // 5分钟 = 300000毫秒
    }

    // ==================== 数据类定义 ====================

    /**
     * 会话摘要类
     */
    public static class ConversationSummary {
        /**
         * Public fields filled directly by getChatHistoryGrouped; timestamp comes from the summary
         * row, and messageCount is the session's row count from a separate query.
         */
        public String sessionId;
        public String consultantId;
        public String consultantName;
        public String latestContent;
        public Long timestamp;
        public int messageCount;
    }
}

package io.agora.rtm;

/**
 * JoinTopicOptions 包含与加入主题操作相关的许多参数。
 *
 */
public class JoinTopicOptions {
    /**
     * Both enums default only through a constructor; the passed values are stored unchecked,
     * including null.
     */
    private RtmConstants.RtmMessageQos messageQos;
    private RtmConstants.RtmMessagePriority priority;
    private boolean syncWithMedia = false;
    private String topicMeta = "";

    /**
     * JoinTopicOptions 默认构造函数。
     * <p>默认情况下，此类创建一个空的 JoinTopicOptions，
     * <p>将 messageQos 设为 UNORDERED，
     * 将优先级 设为 NORMAL，
     * 将 syncWithMedia 设为 false。
     */
    public JoinTopicOptions() {
        // Defaults are UNORDERED, NORMAL and no media sync; topicMeta stays empty.
        messageQos = RtmConstants.RtmMessageQos.UNORDERED;
        priority = RtmConstants.RtmMessagePriority.NORMAL;
        syncWithMedia = false;
    }

    /**
     * JoinTopicOptions 构造函数。
     *
     * <p>此类创建 JoinTopicOptions，
     * 并使用指定的参数初始化它。
     *
     * @param qos 设置此主题的已发布消息的排序。
     * @param priority 此主题发布的消息的优先级。
     */
    public JoinTopicOptions(RtmConstants.RtmMessageQos qos, RtmConstants.RtmMessagePriority priority) {
        // syncWithMedia is reset to false and topicMeta keeps its empty default.
        messageQos = qos;
        this.priority = priority;
        syncWithMedia = false;
    }

    /**
     * JoinTopicOptions 构造函数。
     *
     * <p>此类创建 JoinTopicOptions，
     * 并使用指定的参数初始化它。
     *
     * @param qos 设置此主题的已发布消息的排序。
     * @param priority 此主题发布的消息的优先级。
     * @param syncWithMedia 是否将 topicId 与媒体时间同步。
     */
    public JoinTopicOptions(RtmConstants.RtmMessageQos qos, RtmConstants.RtmMessagePriority priority,
                            boolean syncWithMedia) {
        messageQos = qos;
        this.priority = priority;
        this.syncWithMedia = syncWithMedia;
    }

    /**
     * JoinTopicOptions 构造函数。
     *
     * <p>此类创建 JoinTopicOptions，
     * 并使用指定的参数初始化它。
     *
     * @param qos            设置此主题的已发布消息的排序。
     * @param priority       此主题发布的消息的优先级。
     * @param syncWithMedia  是否将 topicId 与媒体时间同步。
     * @param topicMeta      主题元数据。
     */
    public JoinTopicOptions(RtmConstants.RtmMessageQos qos, RtmConstants.RtmMessagePriority priority,
                            boolean syncWithMedia, String topicMeta) {
        messageQos = qos;
        this.priority = priority;
        this.syncWithMedia = syncWithMedia;
        this.topicMeta = topicMeta;
    }

    /**
     * 获取已发布的消息的优先级。
     *
     * @return 已发布的消息的优先级。
     */
    public int getMessagePriority() {
        // Converts the enum to its integer code through RtmConstants.
        return RtmConstants.RtmMessagePriority.getValue(priority);
    }

    /**
     * 获取消息的排序。
     *
     * @return 已发布的消息的排序。
     */
    public int getMessageQos() {
        // Returns the integer code for the stored QoS, not the enum itself.
        return RtmConstants.RtmMessageQos.getValue(messageQos);
    }

    /**
     * 是否将 topicId 与媒体时间同步。
     *
     * @return 是否将 topicId 与媒体时间同步。
     */
    public boolean getSyncWithMedia() {
        return syncWithMedia;
    }

    /**
     * 获取主题元数据。
     *
     * @return 主题元数据。
     */
    public String getTopicMeta() {
        return topicMeta;
    }

    /**
     * 设置已发布的消息的优先级。
     *
     * <p>设置 JoinTopicOptions 中的 priority 的值。
     *
     * @param priority 已发布的消息的优先级。
     */
    public void setPriority(RtmConstants.RtmMessagePriority priority) {
        this.priority = priority;
    }

    /**
     * 设置消息的排序。
     *
     * <p>设置 JoinTopicOptions 中的 messageQos 的值。
     *
     * @param messageQos 此主题已发布消息的排序。
     */
    public void setMessageQos(RtmConstants.RtmMessageQos messageQos) {
        this.messageQos = messageQos;
    }

    /**
     * 设置是否将 topicId 与媒体时间同步。
     *
     * @param syncWithMedia 是否将 topicId 与媒体时间同步。
     */
    public void setSyncWithMedia(boolean syncWithMedia) {
        this.syncWithMedia = syncWithMedia;
    }

    /**
     * 设置主题 Meta 数据。
     *
     * @param topicMeta 主题元数据。
     */
    public void setTopicMeta(String topicMeta) {
        this.topicMeta = topicMeta;
    }

    /**
     * 获取 JoinTopicOptions 对象字符串表示。
     *
     * @return JoinTopicOptions 对象的字符串格式化。
     */
    @Override
    public String toString() {
        return "JoinTopicOptions {messageQos: " + messageQos +
                ", priority: " + priority +
                ", syncWithMedia: " + syncWithMedia +
                ", topicMeta: " + topicMeta + "}";
    }
}

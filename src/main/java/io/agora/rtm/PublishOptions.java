package io.agora.rtm;

/**
 * PublishOptions 指定可用于发布消息方法的可选参数。
 *
 */
public class PublishOptions {
    /**
     * The channel type has no field initializer; only the default constructor sets it to MESSAGE.
     */
    private RtmConstants.RtmChannelType channelType;
    private String customType = "";
    private boolean storeInHistory = false;

    /**
     * PublishOptions 默认构造函数。
     * <p>这个构造函数设置默认值为 MESSAGE 的 channelType，空字符串的 customType 和 false 的 storeInHistory。
     * 以后可以覆盖这个默认构造函数提供的这些值。
     */
    public PublishOptions() {
        // customType stays at its empty-string initializer.
        channelType = RtmConstants.RtmChannelType.MESSAGE;
        this.storeInHistory = false;
    }

    /**
     * PublishOptions 构造函数。
     * <p>使用此构造函数设置指定的 channelType，
     * 指定 customType，
     * 指定 storeInHistory。
     *
     * @param channelType 消息通道的种类。
     * @param customType 用户已定义的消息类型。
     * @param storeInHistory 指示是否在服务器保存消息。
     */
    public PublishOptions(RtmConstants.RtmChannelType channelType, String customType, boolean storeInHistory) {
        // All three values are stored unchecked, so a null channelType is kept as given.
        this.channelType = channelType;
        this.customType = customType;
        this.storeInHistory = storeInHistory;
    }

    /**
     * 获取消息通道的种类。
     *
     * @return 消息通道的种类。
     */
    public long getChannelType() {
        // Returns the numeric code of the channel type as a long rather than the enum.
        return RtmConstants.RtmChannelType.getValue(channelType);
    }

    /**
     * 获取用户已定义的消息类型。
     *
     * @return 用户已定义的消息类型。
     */
    public String getCustomType() {
        return customType;
    }

    /**
     * 获取是否在服务器保存消息。
     *
     * @return 是否在服务器保存消息。
     */
    public boolean getStoreInHistory() {
        return storeInHistory;
    }

    /**
     * 设置消息通道的类型。
     *
     * @param channelType 消息通道的种类。
     */
    public void setChannelType(RtmConstants.RtmChannelType channelType) {
        this.channelType = channelType;
    }

    /**
     * 设置用户已定义的消息类型。
     *
     * @param customType 用户已定义的消息类型。
     */
    public void setCustomType(String customType) {
        this.customType = customType;
    }

    /**
     * 设置是否在服务器上保存消息。
     *
     * @param storeInHistory 是否在服务器上保存消息。
     */
    public void setStoreInHistory(boolean storeInHistory) {
        this.storeInHistory = storeInHistory;
    }

    /**
     * 获取 PublishOptions 对象字符串表示。
     *
     * @return PublishOptions 对象的格式化字符串。
     */
    @Override
    public String toString() {
        return "PublishOptions " + "{channelType: " + channelType +
                ", customType: " + customType +
                ", storeInHistory: " + storeInHistory + "}";
    }
}

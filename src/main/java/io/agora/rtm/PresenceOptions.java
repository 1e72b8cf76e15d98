package io.agora.rtm;

/**
 * PresenceOptions 获取频道在线用户方法中可选的参数。
 *
 */
public class PresenceOptions {
    /**
     * Same shape and defaults as GetOnlineUsersOptions: user IDs on, states off, empty page.
     */
    private boolean includeUserId;
    private boolean includeState;
    private String page = "";

    /**
     * PresenceOptions 默认构造函数。
     * <p>此类创建一个空的 PresenceOptions 对象，
     * <p>includeUserId 设为 true，includeState 设为 false，页面默认设为空字符串。
     */
    public PresenceOptions() {
        // Page is left at its empty-string initializer.
        includeUserId = true;
        includeState = false;
    }

    /**
     * PresenceOptions 构造函数。
     * <p>此类创建一个 PresenceOptions 对象，
     * <p>并使用指定的参数初始化它。
     *
     * @param includeUserId 确定是否在结果中返回 userId。
     * @param includeState 确定是否在结果中返回用户的状态。
     */
    public PresenceOptions(boolean includeUserId, boolean includeState) {
        // Page keeps its empty default when this constructor is used.
        this.includeUserId = includeUserId;
        this.includeState = includeState;
    }

    /**
     * PresenceOptions 构造函数。
     *
     * <p>此类创建一个 PresenceOptions 对象，
     * <p>并使用指定的参数初始化它。
     *
     * @param includeUserId 确定是否在结果中返回 userId。
     * @param includeState 确定是否在结果中返回用户的状态。
     * @param page 可选的分页令牌。
     */
    public PresenceOptions(boolean includeUserId, boolean includeState, String page) {
        this.includeUserId = includeUserId;
        this.includeState = includeState;
        // The page value is stored unchecked, so null may be passed through.
        this.page = page;
    }

    /**
     * 获取 includeState。
     * <p>includeState 变量表示是否包括用户状态（默认值为 false）。
     *
     * @return includeState
     */
    public boolean getIncludeState() {
        return includeState;
    }

    /**
     * 获取 includeUserId。
     * <p>includeUserId 变量表示是否包括用户 ID（默认值为 true）。
     *
     * @return includeUserId
     */
    public boolean getIncludeUserId() {
        return includeUserId;
    }

    /**
     * 获取 page。
     * <p>page 变量是可选的分页令牌。
     *
     * @return page
     */
    public String getPage() {
        return page;
    }

    /**
     * 设置是否包括用户状态。
     * <p>此方法设置可选的 includeState 参数（默认值为 false），
     * <p>以指示是否包括用户状态作为结果的一部分。
     *
     * @param includeState includeState 参数。
     */
    public void setIncludeState(boolean includeState) {
        this.includeState = includeState;
    }

    /**
     * 设置是否包括用户 ID。
     * <p>此方法设置可选的 includeUserId 参数（默认值为 true），
     * <p>以指示是否包括用户 ID 作为结果的一部分。
     *
     * @param includeUserId includeUserId 参数。
     */
    public void setIncludeUserId(boolean includeUserId) {
        this.includeUserId = includeUserId;
    }

    /**
     * 设置 page。
     *
     * @param page page 参数。
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     * 获取 PresenceOptions 对象字符串表示。
     *
     * @return PresenceOptions 对象的格式化字符串。
     */
    @Override
    public String toString() {
        return "PresenceOptions " + "{includeUserId: " + includeUserId +
                ", includeState: " + includeState +
                ", page: " + page + "}";
    }
}

package io.agora.rtm;

/**
 * GetOnlineUsersOptions 获取频道在线用户方法中可选的参数。
 *
 */
public class GetOnlineUsersOptions {
    private boolean includeUserId;
    private boolean includeState;
    /**
     * Page starts as an empty string; the two-argument constructor leaves it that way, while the
     * three-argument one may store null.
     */
    private String page = "";


    /**
     * GetOnlineUsersOptions 默认构造函数。
     * <p>此类创建一个空的 GetOnlineUsersOptions 对象，在这种情况下，
     * includeUserId 被设为 true，includeState 被设为 false，page 被设为空字符串。
     */
    public GetOnlineUsersOptions() {
        // Defaults: user IDs included and states excluded.
        includeUserId = true;
        includeState = false;
    }

    /**
     * GetOnlineUsersOptions 构造函数。
     * <p>此类创建一个 GetOnlineUsersOptions 对象，
     * <p>并使用指定的参数初始化它。
     *
     * @param includeUserId 新 GetOnlineUsersOptions 对象的 includeUserId。
     * @param includeState 新 GetOnlineUsersOptions 对象的 includeState。
     */
    public GetOnlineUsersOptions(boolean includeUserId, boolean includeState) {
        // Page keeps its empty-string default here.
        this.includeUserId = includeUserId;
        this.includeState = includeState;
    }

    /**
     * GetOnlineUsersOptions 构造函数。
     * <p>此类创建一个 GetOnlineUsersOptions 对象，
     * <p>并使用指定的参数初始化它。
     *
     * @param includeUserId 新 GetOnlineUsersOptions 对象的 includeUserId。
     * @param includeState 新 GetOnlineUsersOptions 对象的 includeState。
     * @param page 新 GetOnlineUsersOptions 对象的 page。
     */
    public GetOnlineUsersOptions(boolean includeUserId, boolean includeState, String page) {
        this.includeUserId = includeUserId;
        this.includeState = includeState;
        // The value is stored as given, so a null page reaches getPage() and toString unchanged.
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
     * 设置 includeState。
     * <p>此方法设置可选的 includeState 参数（默认值为 false），
     * <p>以指示是否包括用户状态作为结果的一部分。
     *
     * @param includeState includeState 参数。
     */
    public void setIncludeState(boolean includeState) {
        this.includeState = includeState;
    }

    /**
     * 设置 includeUserId。
     * <p>此方法设置可选的 includeUserId 参数（默认值为 true），
     * 以指示是否包括用户 ID 作为结果的一部分。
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
     * 获取 GetOnlineUsersOptions 对象字符串表示。
     *
     * @return getOnlineUsersOptions 对象的格式化字符串。
     */
    @Override
    public String toString() {
        return "GetOnlineUsersOptions " + "{includeUserId: " + includeUserId +
                ", includeState: " + includeState +
                ", page: " + page + "}";
    }
}

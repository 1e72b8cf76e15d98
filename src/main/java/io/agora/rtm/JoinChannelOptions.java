package io.agora.rtm;

/**
 * JoinChannelOptions 包含与加入频道操作相关的许多参数。
 *
 */
public class JoinChannelOptions {
    /**
     * Token defaults to empty; the five-argument constructor and setToken store whatever is
     * passed, including null.
     */
    private String token = "";
    private boolean withPresence;
    private boolean withMetadata;
    private boolean withLock;
    private boolean beQuiet;

    /**
     * JoinChannelOptions 默认构造函数。
     * <p>默认情况下，此类创建空的 JoinChannelOptions，
     * 将 withPresence 设为 True，
     * 将 withMetadata、withLock 和 beQuiet 设为 False。
     */
    public JoinChannelOptions() {
        // Only presence is on by default; metadata, lock and quiet mode must be enabled
        // explicitly.
        withPresence = true;
        withMetadata = false;
        withLock = false;
        beQuiet = false;
    }

    /**
     * JoinChannelOptions 构造函数。
     * <p>此类创建 JoinChannelOptions，
     * 并使用指定的参数初始化它。
     *
     * @param token 令牌。
     * @param withPresence 为此频道启用存在。
     * @param withMetadata 为此频道启用数据功能。
     * @param withLock 为此频道启用锁功能。
     * @param beQuiet 为此频道启用安静模式。
     */
    public JoinChannelOptions(String token, boolean withPresence, boolean withMetadata, boolean withLock, boolean beQuiet) {
        // Every flag is taken from the arguments, so this constructor does not inherit
        // presence=true.
        this.token = token;
        this.withPresence = withPresence;
        this.withMetadata = withMetadata;
        this.withLock = withLock;
        this.beQuiet = beQuiet;
    }

    /**
     * 获取令牌。
     *
     * @return 令牌。
     */
    public String getToken() {
        return token;
    }

    /**
     * 获取 WithLock。
     * <p>如果为 true，则为此频道启用锁功能。<p>
     *
     * @return withLock。
     */
    public boolean getWithLock() {
        return withLock;
    }

    /**
     * 获取 withMetadata。
     * <p>如果为 true，则为此频道启用数据功能。
     *
     * @return withMetadata。
     */
    public boolean getWithMetadata() {
        return withMetadata;
    }

    /**
     * 获取 withPresence。
     * <p>如果为 true，将为此频道启用 Presence。
     *
     * @return withPresence。
     */
    public boolean getWithPresence() {
        return withPresence;
    }

    /**
     * 获取 beQuiet 状态。
     * <p>beQuiet 状态确定是否启用安静模式（默认值为 false）。
     *
     * @return 频道的安静模式。
     */
    public boolean isBeQuiet() {
        return beQuiet;
    }

    /**
     * 为频道禁用或启用安静模式。
     * <p>设置 JoinChannelOptions 中 beQuiet 的值。
     *
     * @param beQuiet beQuiet 的值。
     */
    public void setBeQuiet(boolean beQuiet) {
        this.beQuiet = beQuiet;
    }

    /**
     * 设置令牌。
     * <p>覆盖 JoinChannelOptions 中的令牌。
     *
     * @param token 令牌。
     */
    public  void setToken(String token) {
        this.token = token;
    }

    /**
     * 设置频道的锁功能。
     *
     * @param withLock 控制频道的锁功能。
     */
    public  void setWithLock(boolean withLock) {
        this.withLock = withLock;
    }

    /**
     * 更改频道的数据功能。
     * <p>设置 JoinChannelOptions 中 withMetadata 的值。
     *
     * @param withMetadata 为该频道更改 withMetadata。
     */
    public  void setWithMetadata(boolean withMetadata) {
        this.withMetadata = withMetadata;
    }

    /**
     * 更改频道的存在功能。
     * <p>设置 JoinChannelOptions 中 withPresence 的值。
     *
     * @param withPresence 为该频道更改 withPresence。
     */
    public  void setWithPresence(boolean withPresence) {
        this.withPresence = withPresence;
    }

    /**
     * 获取 JoinChannelOptions 对象字符串表示。
     *
     * @return joinChannelOptions 对象的格式化字符串。
     */
    @Override
    public String toString() {
        // The token is printed in full, so this string exposes the token wherever it is logged.
        return "JoinChannelOptions {token: " + token +
                ", withPresence: " + withPresence +
                ", withMetadata: " + withMetadata +
                ", withLock: " + withLock +
                ", beQuiet: " + beQuiet + "}";
    }
}

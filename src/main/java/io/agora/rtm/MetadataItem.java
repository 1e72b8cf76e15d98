package io.agora.rtm;

/**
 * MetadataItem 字段对应于 Metadata 的一个键-值对，
 * 附带作者的用户 ID、修订版和更新时间戳。
 *
 */
public class MetadataItem {
    /**
     * Defaults let a bare item print and compare without nulls; -1 marks an unset revision and 0
     * an unset timestamp.
     */
    private String key = "";
    private String value = "";
    private String authorUserId = "";
    private long revision = -1L;
    private long updateTs = 0L;

    /**
     * MetadataItem 默认构造函数。
     * <p>默认情况下，此类创建一个空的 MetadataItem，
     * 将 revision 设为 -1，
     * 将 updateTs 设为 0。
     */
    public MetadataItem() {
        // Repeats the field initializers, so the defaults are -1 and 0 either way.
        revision = -1;
        updateTs = 0;
    }

    /**
     * MetadataItem 构造函数。
     * <p>此类创建 MetadataItem，
     * 并使用指定的参数初始化它。
     *
     * @param key 元数据项目的键。
     * @param value 元数据项目的值。
     */
    public MetadataItem(String key, String value) {
        this.key = key;
        this.value = value;
        // Author stays empty and updateTs stays 0; only key, value and the -1 revision are set.
        this.revision = -1;
    }

    /**
     * MetadataItem 构造函数。
     * <p>此类创建 MetadataItem，
     * 并使用指定的参数初始化它。
     *
     * @param key 元数据项目的键。
     * @param value 元数据项目的值。
     * @param revision 元数据项目的修订版。
     */
    public MetadataItem(String key, String value, long revision) {
        this.key = key;
        this.value = value;
        this.revision = revision;
    }

    /**
     * MetadataItem 构造函数。
     * <p>此类创建 MetadataItem，
     * 并使用指定的参数初始化它。
     *
     * @param key 元数据项目的键。
     * @param value 元数据项目的值。
     * @param authorUserId 该项目的作者。
     * @param revision 元数据项目的修订版。
     * @param updateTs 项目的更新时间戳。
     */
    public MetadataItem(String key, String value, String authorUserId, long revision, long updateTs) {
        this.key = key;
        this.value = value;
        // This constructor is the only way to set the author and update timestamp, since neither
        // has a setter.
        this.authorUserId = authorUserId;
        this.revision = revision;
        this.updateTs = updateTs;
    }

    /**
     * 获取 authorUserId。
     *
     * @return authorUserId。
     */
    public String getAuthorUserId() {
        return authorUserId;
    }

    /**
     * 获取元数据项目的键。
     *
     * @return 元数据项目的键。
     */
    public String getKey() {
        return key;
    }

    /**
     * 获取修订。
     *
     * @return 元数据项目的修订版。
     */
    public long getRevision() {
        return revision;
    }

    /**
     * 获取 updateTs。
     *
     * @return updateTs。
     */
    public long getUpdateTs() {
        return updateTs;
    }

    /**
     * 获取值。
     *
     * @return 元数据项目的值。
     */
    public String getValue() {
        return value;
    }

    /**
     * 设置元数据项目的键。
     *
     * @param key 元数据项目的键。
     */
    public void setKey(String key){
        this.key =key;
    }

    /**
     * 设置元数据项目的修订版。
     *
     * @param revision 元数据项目的修订版。
     */
    public void setRevision(long revision) {
        this.revision = revision;
    }

    /**
     * 设置元数据项目的值。
     *
     * @param value 元数据项目的值。
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 获取 MetadataItem 对象字符串表示。
     *
     * @return metadataItem 对象的格式化字符串。
     */
    @Override
    public String toString() {
        return "MetadataItem {key: " + key +
                ", value: " + value +
                ", authorUserId: " + authorUserId +
                ", revision: " + revision +
                ", updateTs: " + updateTs + "}";
    }
}

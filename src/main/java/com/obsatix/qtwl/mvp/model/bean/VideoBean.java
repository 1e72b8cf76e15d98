package com.obsatix.qtwl.mvp.model.bean;

import java.io.Serializable;

/**
 * A short video; travels in an Intent extra, so it is Serializable.
 * type is the collection id as a string, srcs the author's avatar.
 */
public class VideoBean implements Serializable {
    private String id;
    private String thumb;
    private String url;
    private String summary;
    private String nickname;
    private String srcs;
    /**
     * With no SerializedName here, the underscore name must match the JSON key exactly.
     */
    private int share_num;
    /**
     * This is a string even though it holds an id, so compare it as text.
     */
    private String type;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getSummary() {
        return summary;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSrcs() {
        return srcs;
    }

    public int getShare_num() {
        return share_num;
    }

    public String getType() {
        return type;
    }
}

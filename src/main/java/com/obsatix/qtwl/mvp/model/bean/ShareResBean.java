/*
 * Gson fills this share payload; only is_video needs a SerializedName, and the other keys match
 * the field names.
 */
package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Share material: text (summary, topic), images or a video (srcs, isVideo 1) and a link.
 */
public class ShareResBean {
    private String avatar;
    private String nickname;
    private int click;
    private String summary;
    private String topic;
    /**
     * An int flag: 1 means srcs holds a video; any other value, including 0 when absent, means
     * images.
     */
    @SerializedName("is_video")
    private int isVideo;
    /**
     * Null when the reply has no srcs array, so check it before iterating.
     */
    private List<String> srcs;
    private String url;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getClick() {
        return click;
    }

    public String getSummary() {
        return summary;
    }

    public String getTopic() {
        return topic;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public List<String> getSrcs() {
        return srcs;
    }

    public String getUrl() {
        return url;
    }
}

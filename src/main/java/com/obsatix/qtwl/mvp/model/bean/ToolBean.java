package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A study tool. It opens scheme, or docUrl when it has one; state 1 marks it available.
 * large is the big picture the tool list shows, read as a public field.
 */
public class ToolBean {
    /**
     * Public and unannotated, so Gson fills it only under this exact name.
     */
    public String large;

    private String id;
    private String name;
    private String profile;
    private String thumb;
    private String scheme;
    @SerializedName("doc_url")
    private String docUrl;
    /**
     * Only 1 means available; a missing key leaves 0, which reads as unavailable.
     */
    private int state;
    @SerializedName("state_text")
    private String stateText;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getThumb() {
        return thumb;
    }

    public String getScheme() {
        return scheme;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public int getState() {
        return state;
    }

    public String getStateText() {
        return stateText;
    }
}

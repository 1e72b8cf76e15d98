package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A video with the name of its collection.
 */
public class VideoDetailBean {
    private VideoBean info;
    /**
     * Gson fills this from the JSON key type_name, so the field can be renamed without breaking
     * parsing.
     */
    @SerializedName("type_name")
    private String typeName;

    public VideoBean getInfo() {
        return info;
    }

    public String getTypeName() {
        return typeName;
    }
}

package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of videos and the name of their collection.
 */
public class VideoListBean {
    /**
     * Null when the JSON has no list key, because Gson leaves absent fields unset instead of using
     * an empty list.
     */
    private List<VideoBean> list;
    @SerializedName("type_name")
    private String typeName;

    public List<VideoBean> getList() {
        return list;
    }

    public String getTypeName() {
        return typeName;
    }
}

/*
 * Gson fills this from the group-buy JSON, mapping groupon_state, groupon_state_text and
 * state_text to camel-case fields; it has getters only.
 */
package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A group-buy the user joined. grouponState 1 means the group is still open for invites.
 */
public class GroupOnBean {
    private String name;
    private String thumb;
    private String url;
    private Price price;
    /**
     * A primitive int, so a reply without groupon_state reads as 0, which is not the open state 1.
     */
    @SerializedName("groupon_state")
    private int grouponState;
    @SerializedName("groupon_state_text")
    private String grouponStateText;
    @SerializedName("state_text")
    private String stateText;

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public Price getPrice() {
        return price;
    }

    public int getGrouponState() {
        return grouponState;
    }

    public String getGrouponStateText() {
        return grouponStateText;
    }

    public String getStateText() {
        return stateText;
    }
}

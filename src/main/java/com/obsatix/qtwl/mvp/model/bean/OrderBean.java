/*
 * Gson fills this from one order list item; its fields are read only through getters.
 */
package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the order list. state: 1 unpaid, 2 paid, 3 refunding, 4 refunded.
 */
public class OrderBean {
    private String oid;
    private String name;
    private String thumb;
    /**
     * Null when the item has no price object.
     */
    private Price price;
    /**
     * 0 when the key is missing, which matches none of states 1 to 4.
     */
    private int state;
    @SerializedName("state_text")
    private String stateText;

    public String getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public Price getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public String getStateText() {
        return stateText;
    }
}

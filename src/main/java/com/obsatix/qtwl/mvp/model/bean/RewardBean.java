/*
 * A read-only, Gson-filled commission record; source_name and state_text map to camel-case fields.
 */
package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One commission; amount in cents, ctime in seconds, state 2 means settled.
 */
public class RewardBean {
    private String name;
    /**
     * In cents, so 250 is 2.50.
     */
    private int amount;
    private long ctime;
    @SerializedName("source_name")
    private String sourceName;
    /**
     * 0 when missing, which is not the settled value 2.
     */
    private int state;
    @SerializedName("state_text")
    private String stateText;

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public long getCtime() {
        return ctime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getState() {
        return state;
    }

    public String getStateText() {
        return stateText;
    }
}

package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One withdrawal; amount in cents, ctime in seconds, state 2 means paid out.
 */
public class WithdrawsBean {
    private String id;
    private int amount;
    /**
     * Seconds, not milliseconds, so multiply by 1000 before building a Date.
     */
    private long ctime;
    /**
     * Only 2 means paid out. stateText carries the server's own wording for the state.
     */
    private int state;
    @SerializedName("state_text")
    private String stateText;

    public String getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public long getCtime() {
        return ctime;
    }

    public int getState() {
        return state;
    }

    public String getStateText() {
        return stateText;
    }
}

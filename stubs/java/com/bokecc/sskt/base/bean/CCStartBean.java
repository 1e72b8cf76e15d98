package com.bokecc.sskt.base.bean;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class CCStartBean {
    private String liveId;
    private boolean start;

    public String getLiveId() {
        return liveId;
    }

    public boolean getStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}

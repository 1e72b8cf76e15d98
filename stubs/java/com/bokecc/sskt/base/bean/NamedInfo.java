package com.bokecc.sskt.base.bean;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class NamedInfo {
    private int duration;
    private String publisherId;
    private String rollcallId;

    public int getDuration() {
        return duration;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getRollcallId() {
        return rollcallId;
    }
}

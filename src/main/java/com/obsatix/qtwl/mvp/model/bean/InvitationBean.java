package com.obsatix.qtwl.mvp.model.bean;

/**
 * A user who signed up with the inviter's code; ctime in seconds, consumes = number of purchases.
 */
public class InvitationBean {
    private String name;
    /**
     * Seconds; multiply by 1000 to get a millisecond timestamp.
     */
    private long ctime;
    private int consumes;

    public String getName() {
        return name;
    }

    public long getCtime() {
        return ctime;
    }

    public int getConsumes() {
        return consumes;
    }
}

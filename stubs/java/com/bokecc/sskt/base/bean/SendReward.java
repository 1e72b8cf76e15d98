package com.bokecc.sskt.base.bean;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class SendReward {
    private String userId;

    public String getUserId() {
        return userId;
    }
}

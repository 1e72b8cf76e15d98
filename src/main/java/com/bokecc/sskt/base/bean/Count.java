/*
 * Serializable pair of counters for a class count and an audience count; both start at 0, and the
 * accessors only read and write them.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

public class Count implements Serializable {
    private int mClassCount;
    private int mAudienceCount;

    public int getClassCount() {
        return mClassCount;
    }

    public void setClassCount(int classCount) {
        this.mClassCount = classCount;
    }

    public int getAudienceCount() {
        return mAudienceCount;
    }

    public void setAudienceCount(int audienceCount) {
        this.mAudienceCount = audienceCount;
    }
}

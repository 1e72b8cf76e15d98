/*
 * Holds a room id and a document id as a plain pair of settable fields, with no validation or
 * behaviour of its own.
 */
package com.bokecc.ccdocview;

/**
 * Room Documentation
 */
public class RoomDocRelate {

    private String mRoomId;

    public void setmRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    public String getmRoomId() {
        return mRoomId;
    }

    private String mDocid;

    public void setmDocid(String mDocid) {
        this.mDocid = mDocid;
    }

    public String getmDocid() {
        return mDocid;
    }
}

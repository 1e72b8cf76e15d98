/*
 * A read-only, Gson-filled view of one lesson; SerializedName maps the snake_case keys to
 * camel-case fields, and the other keys match by name.
 */
package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A lesson. beginTime in seconds; state 1 waiting, 2 living, 3 finished; studied 1 once studied.
 * roomId, userId, roomPassword, liveId and recordId enter the live room or its replay.
 */
public class LessonBean {
    private String lid;
    private String name;
    @SerializedName("class_name")
    private String className;
    @SerializedName("class_type")
    private int classType;
    /**
     * Seconds, not milliseconds: multiply by 1000 before building a Date, so 90 becomes 90000 ms.
     */
    @SerializedName("begin_time")
    private long beginTime;
    /**
     * A primitive int, so a missing state reads as 0, which is outside the three documented
     * states.
     */
    private int state;
    /**
     * Also 0 when absent, which reads as not yet studied.
     */
    private int studied;
    private TeacherBean teacher;
    /**
     * These ids are kept as the strings the server sends; nothing here checks that they are
     * present.
     */
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("room_password")
    private String roomPassword;
    @SerializedName("live_id")
    private String liveId;
    @SerializedName("record_id")
    private String recordId;

    public String getLid() {
        return lid;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public int getClassType() {
        return classType;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getState() {
        return state;
    }

    public int getStudied() {
        return studied;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoomPassword() {
        return roomPassword;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getRecordId() {
        return recordId;
    }
}

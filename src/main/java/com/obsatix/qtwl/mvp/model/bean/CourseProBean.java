package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A course as lists show it. Times are in seconds; type: 1 live, 3 system course, 4 Q&A;
 * classType 3 groups several exclusive courses; hasLiving 1 while a lesson is live.
 * scheme, link_type (1 no picture, 2 no time line, 3 picture only) and class_name are read as
 * public fields.
 */
public class CourseProBean {
    /**
     * These three are public and unannotated, so Gson matches them by their exact names, and
     * renaming one stops them being filled.
     */
    public String scheme;
    public int link_type;
    public String class_name;

    private String id;
    private String name;
    private String title;
    private String thumb;
    private String tag;
    private int type;
    /**
     * class_type 3 marks a group of exclusive courses, independent of type, which tells live,
     * system or Q&A.
     */
    @SerializedName("class_type")
    private int classType;
    @SerializedName("has_living")
    private int hasLiving;
    /**
     * Seconds, like endTime; multiply by 1000 before using them with java.util.Date or
     * System.currentTimeMillis().
     */
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("start_time_tag")
    private String startTimeTag;
    private int enrollment;
    private int quota;
    private int volume;
    /**
     * Both prices are in cents as Price holds them; priceVip is null when the reply has none.
     */
    private Price price;
    @SerializedName("price_vip")
    private Price priceVip;
    private List<TeacherBean> teachers;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public int getClassType() {
        return classType;
    }

    public int getHasLiving() {
        return hasLiving;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getStartTimeTag() {
        return startTimeTag;
    }

    public int getEnrollment() {
        return enrollment;
    }

    public int getQuota() {
        return quota;
    }

    public int getVolume() {
        return volume;
    }

    public Price getPrice() {
        return price;
    }

    public Price getPriceVip() {
        return priceVip;
    }

    public List<TeacherBean> getTeachers() {
        return teachers;
    }

    /**
     * Tips shown with a course; CourseDetailBean reads it as its own tips type.
     */
    public static class Tip {
    }
}

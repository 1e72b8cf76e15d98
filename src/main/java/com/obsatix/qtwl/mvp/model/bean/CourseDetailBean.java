/*
 * Carries the detail payload for one course as Gson fills it from JSON, with nested values such as
 * teachers, lessons, prices, banner, ad, coupon and tips held as other bean types. Annotated
 * fields take their values from differently named keys, and every other field takes its key from
 * its own name. The accessors only read and write fields, so nothing is checked: absent objects
 * and lists stay null and absent numbers stay 0.
 */
package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDetailBean {
    /**
     * Fields without an annotation, such as id, name, category and type, use their exact Java
     * names as JSON keys, so renaming one stops it from being filled without any error.
     */
    private String id;
    private String name;
    private int category;
    @SerializedName("class_type")
    private int classType;
    private int type;
    /**
     * startTime and endTime are long, so a JSON value here that cannot be read as a number makes
     * Gson fail on the whole course, not just this field.
     */
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;
    /**
     * The key end_mark lands in endTimeTag, so callers read it through getEndTimeTag.
     */
    @SerializedName("end_mark")
    private int endTimeTag;

    /**
     * lessonNum is held as a String, so callers must parse it before doing any arithmetic with it.
     */
    @SerializedName("lesson_num")
    private String lessonNum;
    @SerializedName("class_name")
    private String className;
    private String thumb;
    /**
     * The key vip_discount lands in the field discoint, which is held as a String rather than as a
     * Price like price and priceVip.
     */
    @SerializedName("vip_discount")
    private String discoint;
    private String introduce;
    private int volume;
    private String tag;
    /**
     * tips reuses the Tip type nested in CourseProBean, so a change to that nested class also
     * changes how this field parses.
     */
    private CourseProBean.Tip tips;
    private int quota;
    private List<TeacherBean> teachers;
    /**
     * hasBought and hasSurplus are ints, so a JSON true or false under these keys fails to parse.
     */
    @SerializedName("has_bought")
    private int hasBought;
    @SerializedName("has_surplus")
    private int hasSurplus;
    /**
     * price and priceVip are separate Price objects, and either one stays null when its key is
     * absent.
     */
    private Price price;
    @SerializedName("price_vip")
    private Price priceVip;
    private List<LessonBean> lessons;
    private BannerBean banner;
    private AdBean ad;

    /**
     * coupon is parsed like the unannotated fields above, with its field name as the key.
     */
    private CouponBean coupon;


    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getHasSurplus() {
        return hasSurplus;
    }

    public void setHasSurplus(int hasSurplus) {
        this.hasSurplus = hasSurplus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getDiscoint() {
        return discoint;
    }

    public void setDiscoint(String discoint) {
        this.discoint = discoint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLessonNum() {
        return lessonNum;
    }

    public void setLessonNum(String lessonNum) {
        this.lessonNum = lessonNum;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getHasBought() {
        return hasBought;
    }

    public void setHasBought(int hasBought) {
        this.hasBought = hasBought;
    }

    public List<TeacherBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeacherBean> teachers) {
        this.teachers = teachers;
    }

    public CourseProBean.Tip getTips() {
        return tips;
    }

    public void setTips(CourseProBean.Tip tips) {
        this.tips = tips;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public Price getPriceVip() {
        return priceVip;
    }

    public void setPriceVip(Price priceVip) {
        this.priceVip = priceVip;
    }

    public List<LessonBean> getLessons() {
        return lessons;
    }

    public void setLessons(List<LessonBean> lessons) {
        this.lessons = lessons;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public int getEndTimeTag() {
        return endTimeTag;
    }

    public void setEndTimeTag(int endTimeTag) {
        this.endTimeTag = endTimeTag;
    }
}

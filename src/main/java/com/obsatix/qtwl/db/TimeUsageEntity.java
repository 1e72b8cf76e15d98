/*
 * Holds one timing row: which user used which consultant in which session, when it started and
 * ended, how long it ran, whether it was free or paid, free time left, payment details and a
 * completion flag. AIConversationManager fills it when timing starts, then sets the end time,
 * duration and completed flag when timing ends, saving it through a DevRing table manager both
 * times. Every field is a boxed type, so any can be null, as endTime and duration are until the
 * session ends.
 */
package com.obsatix.qtwl.db;

/**
 * 计时记录实体类
 * 对应时长记录表，用于记录AI顾问使用时长和购买记录
 */
public class TimeUsageEntity {

    /**
     * 主键ID
     */
    private Long id;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 会话ID（唯一标识一次对话）
     */
    private String sessionId;

    /**
     * 顾问ID
     */
    private String consultantId;

    /**
     * 会话开始时间（毫秒时间戳）
     */
    private Long startTime;

    /**
     * 会话结束时间（毫秒时间戳）
     */
    private Long endTime;

    /**
     * 使用时长（毫秒）
     */
    private Long duration;

    /**
     * 购买记录
     */
    private String purchaseRecord;

    /**
     * 会话类型（0=免费，1=付费）
     */
    private Integer sessionType;

    /**
     * 剩余时长（用于免费用户）
     */
    private Long remainingTime;

    /**
     * 购买记录ID
     */
    private String paymentId;

    /**
     * 是否已完成
     */
    private Integer isCompleted;

    /**
     * AIConversationManager uses this constructor and then calls setters; every field starts as
     * null.
     */
    public TimeUsageEntity(){}

    /**
     * Each argument is assigned as given with no checks, so arguments must follow the parameter
     * order exactly: swapping startTime and endTime, both Long, would still compile.
     */
    public TimeUsageEntity(Long id,String userId,String sessionId,String consultantId,Long startTime,Long endTime,Long duration,String purchaseRecord,Integer sessionType,Long remainingTime,String paymentId,Integer isCompleted){
        this.id=id;
        this.userId=userId;
        this.sessionId=sessionId;
        this.consultantId=consultantId;
        this.startTime=startTime;
        this.endTime=endTime;
        this.duration=duration;
        this.purchaseRecord=purchaseRecord;
        this.sessionType=sessionType;
        this.remainingTime=remainingTime;
        this.paymentId=paymentId;
        this.isCompleted=isCompleted;
    }
    public Long getId(){
        return this.id;
    }
    public void setId(Long id){
        this.id=id;
    }
    public String getUserId(){
        return this.userId;
    }
    public void setUserId(String userId){
        this.userId=userId;
    }
    public String getSessionId(){
        return this.sessionId;
    }
    public void setSessionId(String sessionId){
        this.sessionId=sessionId;
    }
    public String getConsultantId(){
        return this.consultantId;
    }
    public void setConsultantId(String consultantId){
        this.consultantId=consultantId;
    }
    public Long getStartTime(){
        return this.startTime;
    }
    public void setStartTime(Long startTime){
        this.startTime=startTime;
    }
    public Long getEndTime(){
        return this.endTime;
    }
    public void setEndTime(Long endTime){
        this.endTime=endTime;
    }
    /**
     * duration is not computed here; it keeps whatever was last set, so it only equals endTime
     * minus startTime when the caller sets all three together, as endTimeUsage does.
     */
    public Long getDuration(){
        return this.duration;
    }
    public void setDuration(Long duration){
        this.duration=duration;
    }
    public String getPurchaseRecord(){
        return this.purchaseRecord;
    }
    public void setPurchaseRecord(String purchaseRecord){
        this.purchaseRecord=purchaseRecord;
    }
    public Integer getSessionType(){
        return this.sessionType;
    }
    public void setSessionType(Integer sessionType){
        this.sessionType=sessionType;
    }
    public Long getRemainingTime(){
        return this.remainingTime;
    }
    public void setRemainingTime(Long remainingTime){
        this.remainingTime=remainingTime;
    }
    public String getPaymentId(){
        return this.paymentId;
    }
    public void setPaymentId(String paymentId){
        this.paymentId=paymentId;
    }
    /**
     * isCompleted uses 0 for open and 1 for ended; endTimeUsage searches for 0 and writes 1.
     */
    public Integer getIsCompleted(){
        return this.isCompleted;
    }
    public void setIsCompleted(Integer isCompleted){
        this.isCompleted=isCompleted;
    }
}

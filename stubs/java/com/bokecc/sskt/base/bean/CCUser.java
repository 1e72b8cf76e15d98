package com.bokecc.sskt.base.bean;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class CCUser {
    private UserSetting userSetting;
    private String userId;
    private int lianmaiStatusPre;
    private int lianmaiStatus;
    private int userRole;
    private boolean lock;
    private boolean sendCup;
    private int cupIndex;
    private boolean sendFlower;
    private int flowerIndex;
    private boolean handup;
    private int custom;
    private String joinTime;
    private String userName;
    private String uID;
    private boolean muteVideo;
    private boolean muteAudio;
    private String groupName;
    private String streamId;
    private boolean upmai;
    private long handUpTime;

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public String getUserId() {
        return userId;
    }

    public int getLianmaiStatusPre() {
        return lianmaiStatusPre;
    }

    public int getLianmaiStatus() {
        return lianmaiStatus;
    }

    public int getUserRole() {
        return userRole;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setSendCup(boolean sendCup) {
        this.sendCup = sendCup;
    }

    public void setCupIndex(int cupIndex) {
        this.cupIndex = cupIndex;
    }

    public void setSendFlower(boolean sendFlower) {
        this.sendFlower = sendFlower;
    }

    public void setFlowerIndex(int flowerIndex) {
        this.flowerIndex = flowerIndex;
    }

    public void setHandup(boolean handup) {
        this.handup = handup;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUID() {
        return uID;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStreamId() {
        return streamId;
    }

    public boolean isUpmai() {
        return upmai;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setLianmaiStatus(int lianmaiStatus) {
        this.lianmaiStatus = lianmaiStatus;
    }

    public void setLianmaiStatusPre(int lianmaiStatusPre) {
        this.lianmaiStatusPre = lianmaiStatusPre;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setUID(String uID) {
        this.uID = uID;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setHandUpTime(long handUpTime) {
        this.handUpTime = handUpTime;
    }
}

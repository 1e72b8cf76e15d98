package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class CCInteractBean {
    private String warmVideoUrl;
    private int liveStatus;
    private String zegoStreamId;
    private String liveTime;
    private UserSetting userSetting;
    private String userId;
    private int lianmaiMode;
    private boolean lock;
    private int mediaMode;
    private boolean aollowChat;
    private String followId;
    private boolean allAllowAudio;
    private int talkerOpenAudio;
    private String chatURL;
    private CCPracticeInfo practiceInfo;
    private CCVersionInfo versionInfo;
    private String roomBackgroundUrl;
    private String roomBackgroundColor;
    private boolean roomMirror;
    private boolean assistCamera;
    private boolean pipPermison;
    private boolean roomAutoUpMic;
    private int whiteboardType;
    private String cameraAngle;
    private int platform;
    private String userRole;
    private Room room;
    private String agoAppId;
    private int aid;
    private String agoToken;
    private int pubCdnSwitch;
    private String agoRtmpCdn;
    private String mZegoAppId;
    private String mZegoAppsign;
    private String mZegoToken;
    private String trtc_user_id;
    private int trtc_appid;
    private String trtc_user_sig;
    private String liveId;
    private String newMqServer;
    private String mqServerToken;
    private int doubleTechSwitch;
    private String userName;
    private int mediaType;
    private String videoId;
    private boolean hasAudioMedia;
    private JSONObject audio;
    private boolean hasVideoMedia;
    private JSONObject video;
    private int max_resolution;
    private int default_resolution;
    private int insertMediaType;
    private String userSessionId;
    private String techRoomId;
    private String videZoom;
    private String areaCode;
    private int assistantSwitch;
    private int presenterBitrate;
    private int isp;
    private String docServer;
    private int roomMaxMaiCount;
    private int template;

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getZegoStreamId() {
        return zegoStreamId;
    }

    public void setZegoStreamId(String zegoStreamId) {
        this.zegoStreamId = zegoStreamId;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public String getUserId() {
        return userId;
    }

    public int getLianmaiMode() {
        return lianmaiMode;
    }

    public void setLianmaiMode(int lianmaiMode) {
        this.lianmaiMode = lianmaiMode;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public int getMediaMode() {
        return mediaMode;
    }

    public void setMediaMode(int mediaMode) {
        this.mediaMode = mediaMode;
    }

    public void setAollowChat(boolean aollowChat) {
        this.aollowChat = aollowChat;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public boolean isAllAllowAudio() {
        return allAllowAudio;
    }

    public void setAllAllowAudio(boolean allAllowAudio) {
        this.allAllowAudio = allAllowAudio;
    }

    public void setTalkerOpenAudio(int talkerOpenAudio) {
        this.talkerOpenAudio = talkerOpenAudio;
    }

    public String getChatURL() {
        return chatURL;
    }

    public void setPracticeInfo(CCPracticeInfo practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    public void setVersionInfo(CCVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setRoomBackgroundUrl(String roomBackgroundUrl) {
        this.roomBackgroundUrl = roomBackgroundUrl;
    }

    public void setRoomBackgroundColor(String roomBackgroundColor) {
        this.roomBackgroundColor = roomBackgroundColor;
    }

    public void setRoomMirror(boolean roomMirror) {
        this.roomMirror = roomMirror;
    }

    public void setAssistCamera(boolean assistCamera) {
        this.assistCamera = assistCamera;
    }

    public void setPipPermison(boolean pipPermison) {
        this.pipPermison = pipPermison;
    }

    public void setRoomAutoUpMic(boolean roomAutoUpMic) {
        this.roomAutoUpMic = roomAutoUpMic;
    }

    public void setWhiteboardType(int whiteboardType) {
        this.whiteboardType = whiteboardType;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public int getPlatform() {
        return platform;
    }

    public String getUserRole() {
        return userRole;
    }

    public Room getRoom() {
        return room;
    }

    public String getAgoAppId() {
        return agoAppId;
    }

    public int getAid() {
        return aid;
    }

    public String getAgoToken() {
        return agoToken;
    }

    public int getPubCdnSwitch() {
        return pubCdnSwitch;
    }

    public String getAgoRtmpCdn() {
        return agoRtmpCdn;
    }

    public String getmZegoAppId() {
        return mZegoAppId;
    }

    public String getmZegoAppsign() {
        return mZegoAppsign;
    }

    public String getmZegoToken() {
        return mZegoToken;
    }

    public String getTrtc_user_id() {
        return trtc_user_id;
    }

    public int getTrtc_appid() {
        return trtc_appid;
    }

    public String getTrtc_user_sig() {
        return trtc_user_sig;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getNewMqServer() {
        return newMqServer;
    }

    public String getMqServerToken() {
        return mqServerToken;
    }

    public int getDoubleTechSwitch() {
        return doubleTechSwitch;
    }

    public String getUserName() {
        return userName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean getHasAudioMedia() {
        return hasAudioMedia;
    }

    public JSONObject getAudio() {
        return audio;
    }

    public boolean getHasVideoMedia() {
        return hasVideoMedia;
    }

    public JSONObject getVideo() {
        return video;
    }

    public int getMax_resolution() {
        return max_resolution;
    }

    public int getDefault_resolution() {
        return default_resolution;
    }

    public int getInsertMediaType() {
        return insertMediaType;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public String getTechRoomId() {
        return techRoomId;
    }

    public String getVideZoom() {
        return videZoom;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getAssistantSwitch() {
        return assistantSwitch;
    }

    public int getPresenterBitrate() {
        return presenterBitrate;
    }

    public int getIsp() {
        return isp;
    }

    public String getDocServer() {
        return docServer;
    }

    public int getRoomMaxMaiCount() {
        return roomMaxMaiCount;
    }

    public int getTemplate() {
        return template;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setChatURL(String chatURL) {
        this.chatURL = chatURL;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setWarmVideoUrl(String warmVideoUrl) {
        this.warmVideoUrl = warmVideoUrl;
    }

    public String getWarmVideoUrl() {
        return warmVideoUrl;
    }
}

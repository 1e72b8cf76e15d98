/*
 * Per-user permission flags for a class session: share, chat, video, audio, drawing, teacher-level
 * authority, hand raised and presenter role, plus a camera angle string. The constructors differ
 * in which flags they set. The accessors simply read and write the flags with no checks.
 */
package com.bokecc.sskt.base.bean;

public class UserSetting {
    private boolean isAllowShare;
    private boolean isAllowChat;// 禁言 true 启用
    /**
     * Only this flag is volatile, so a write from one thread is seen by the next read on another
     * thread; the other fields have no such guarantee.
     */
    private volatile boolean isAllowVideo;// 禁画 true 启用
    private boolean isAllowAudio;// 禁音 true 启用
    private boolean isAllowDraw = false;// 颁发画笔 true 有
    private boolean isAllSetupTeacher = false;// 学生面板授权教师权限
    private boolean isHandUp = false; // 举手 true 有
    private boolean isAllowPPT = false; // 主讲 true 有
    private String cameraAngle = "0"; // 老师视频旋转角度

    /**
     * Starts with chat, video and audio allowed; share, draw, teacher authority, hand-up and
     * presenter stay false, and the camera angle stays "0".
     */
    public UserSetting() {
        this.isAllowChat = true;
        this.isAllowVideo = true;
        this.isAllowAudio = true;
    }

    public UserSetting(boolean isAllowChat, boolean isAllowVideo, boolean isAllowAudio) {
        this.isAllowChat = isAllowChat;
        this.isAllowVideo = isAllowVideo;
        this.isAllowAudio = isAllowAudio;
    }

    /**
     * Sets every field except isAllowShare and isHandUp, which keep false; passing a null
     * cameraAngle replaces the "0" default with null.
     */
    public UserSetting(boolean isAllowChat, boolean isAllowVideo, boolean isAllowAudio, boolean isAllowDraw, boolean isAllSetupTeacher, boolean isAllowPPT, String cameraAngle) {
        this.isAllowChat = isAllowChat;
        this.isAllowVideo = isAllowVideo;
        this.isAllowAudio = isAllowAudio;
        this.isAllowDraw = isAllowDraw;
        this.isAllSetupTeacher = isAllSetupTeacher;
        this.isAllowPPT = isAllowPPT;
        this.cameraAngle = cameraAngle;
    }

    public boolean isAllowShare() {
        return isAllowShare;
    }

    public void setAllowShare(boolean allowShare) {
        isAllowShare = allowShare;
    }

    public boolean isAllowChat() {
        return isAllowChat;
    }

    public void setAllowChat(boolean allowChat) {
        isAllowChat = allowChat;
    }

    public boolean isAllowVideo() {
        return isAllowVideo;
    }

    public void setAllowVideo(boolean allowVideo) {
        isAllowVideo = allowVideo;
    }

    public boolean isAllowAudio() {
        return isAllowAudio;
    }

    public void setAllowAudio(boolean allowAudio) {
        isAllowAudio = allowAudio;
    }

    public boolean isAllowDraw() {
        return isAllowDraw;
    }

    public void setAllowDraw(boolean allowDraw) {
        isAllowDraw = allowDraw;
    }

    /**
     * Reads and writes the isAllSetupTeacher field under the shorter name setupTeacher.
     */
    public boolean isSetupTeacher() {
        return isAllSetupTeacher;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        isAllSetupTeacher = setupTeacher;
    }

    public boolean isHandUp() {
        return isHandUp;
    }

    public void setHandUp(boolean handUp) {
        isHandUp = handUp;
    }

    public boolean isAllowPPT() {
        return isAllowPPT;
    }

    public void setAllowPPT(boolean allowPPT) {
        isAllowPPT = allowPPT;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }
}

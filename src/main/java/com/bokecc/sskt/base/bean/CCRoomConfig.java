/*
 * Serializable holder of room settings: practice and version info objects, whiteboard type, auto
 * mic on entry, courseware background address and colour, mirroring, stream separation, assist
 * camera, picture-in-picture permission, camera angle and group status. Each field has a plain
 * getter and setter with no checks, so any value, null included, is stored as given. Booleans read
 * false, ints 0 and references null until set; stream_separate and group_status are also given
 * false and 0 explicitly.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping fields changes it, and copies serialized before the change can no longer be read back.
 * When practiceInfo and versionInfo are not null, they are serialized along with this object.
 */
public class CCRoomConfig implements Serializable {
    // 练习信息
    private CCPracticeInfo practiceInfo;
    // 版本信息
    private CCVersionInfo versionInfo;
    // 白板类型
    private int whiteboardType;
    // 进入房间是否自动上麦
    private boolean autoUpMic;
    // 课件背景图地址
    private String background_url;
    // 课件背景图颜色
    private String background_color;
    // 是否开启镜像
    private boolean mirror;
    // 是否区分流
    private boolean stream_separate = false;
    // 是否开启辅助摄像头
    private boolean assistCamera;
    // 是否开启小窗口特权
    private boolean pipPermission;
    // 摄像头角度
    private String cameraAngle;
    // 分组状态
    private int group_status = 0;

    public CCPracticeInfo getPracticeInfo() {
        return practiceInfo;
    }

    public void setPracticeInfo(CCPracticeInfo practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    public CCVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(CCVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public int getWhiteboardType() {
        return whiteboardType;
    }

    public void setWhiteboardType(int whiteboardType) {
        this.whiteboardType = whiteboardType;
    }

    public boolean isAutoUpMic() {
        return autoUpMic;
    }

    public void setAutoUpMic(boolean autoUpMic) {
        this.autoUpMic = autoUpMic;
    }

    public String getBackground_url() {
        return background_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * Several boolean getters here use the get prefix rather than is, unlike isMirror and
     * isAutoUpMic, so callers must use these exact names.
     */
    public boolean getStream_separate() {
        return stream_separate;
    }

    public void setStream_separate(boolean stream_separate) {
        this.stream_separate = stream_separate;
    }

    public boolean getAssistCamera() {
        return assistCamera;
    }

    public void setAssistCamera(boolean assistCamera) {
        this.assistCamera = assistCamera;
    }

    public boolean getPipPermission() {
        return pipPermission;
    }

    public void setPipPermission(boolean pipPermission) {
        this.pipPermission = pipPermission;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public int getGroup_status() {
        return group_status;
    }

    public void setGroup_status(int group_status) {
        this.group_status = group_status;
    }
}

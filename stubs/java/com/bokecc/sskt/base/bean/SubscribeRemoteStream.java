package com.bokecc.sskt.base.bean;

import com.bokecc.stream.bean.CCStream;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class SubscribeRemoteStream {
    private CCStream remoteStream;
    private int userRole;
    private String userId;
    private boolean allowVideo;
    private boolean allowAudio;
    private String userId2;
    private String userName;
    private boolean lock;
    private boolean allowDraw;
    private boolean setupTeacher;

    public CCStream getRemoteStream() {
        return remoteStream;
    }

    public void setRemoteStream(CCStream remoteStream) {
        this.remoteStream = remoteStream;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
    }

    public void setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
    }

    public void setUserId2(String userId2) {
        this.userId2 = userId2;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setAllowDraw(boolean allowDraw) {
        this.allowDraw = allowDraw;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        this.setupTeacher = setupTeacher;
    }
}

package com.bokecc.stream.bean;

import android.view.SurfaceView;
import android.view.View;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class CCStream {
    private String streamId;
    private SurfaceView surfaceView;
    private View view;
    private String userid;
    private int userInfo;
    private boolean remoteIsLocal;
    private boolean screenStream;
    private boolean interCutVideo;
    private boolean interCutAudio;
    private boolean hasImprove;
    private boolean video;
    private boolean audio;
    private String userName;
    private int template;

    public String getStreamId() {
        return streamId;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getUserid() {
        return userid;
    }

    public int getUserInfo() {
        return userInfo;
    }

    public boolean isRemoteIsLocal() {
        return remoteIsLocal;
    }

    public boolean isScreenStream() {
        return screenStream;
    }

    public boolean isInterCutVideo() {
        return interCutVideo;
    }

    public boolean isInterCutAudio() {
        return interCutAudio;
    }

    public boolean getHasImprove() {
        return hasImprove;
    }

    public boolean hasVideo() {
        return video;
    }

    public boolean hasAudio() {
        return audio;
    }

    public String getUserName() {
        return userName;
    }

    public int getTemplate() {
        return template;
    }
}

package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

/**
 * Stand-in for the CC live player SDK, which no registry serves. Its live service can't be had: the
 * plain stand-in logs the viewer into the room that the login parameters name (a room and a user
 * are needed) and answers on the main looper; the room and viewer are kept for the play screen.
 */
public class DWLive {
    private static final DWLive INSTANCE = new DWLive();

    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private RoomInfo roomInfo;
    private Viewer viewer;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener loginListener, LoginInfo loginInfo) {
        this.loginListener = loginListener;
        this.loginInfo = loginInfo;
    }

    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        final LoginInfo info = loginInfo;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())) {
                    if (listener != null) {
                        listener.onException(new DWLiveException("room id and user id are needed to log in"));
                    }
                    return;
                }
                roomInfo = new RoomInfo(info.getRoomId());
                viewer = new Viewer(info.getUserId(), info.getViewerName());
                if (listener != null) {
                    listener.onLogin(new TemplateInfo(), viewer, roomInfo, new PublishInfo());
                }
            }
        });
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }
}

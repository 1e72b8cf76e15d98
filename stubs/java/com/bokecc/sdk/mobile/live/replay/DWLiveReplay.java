package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

/**
 * Stand-in for the CC live player SDK's replay entry, which no registry serves. Its replay service
 * can't be had: the plain stand-in logs into the recording that the login parameters name (a room,
 * a user and a record are needed) and answers on the main looper; the login is kept for the replay
 * screen.
 */
public class DWLiveReplay {
    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    private DWLiveReplayLoginListener loginListener;
    private ReplayLoginInfo loginInfo;
    private ReplayLoginInfo loggedIn;

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void setLoginParams(DWLiveReplayLoginListener loginListener, ReplayLoginInfo loginInfo) {
        this.loginListener = loginListener;
        this.loginInfo = loginInfo;
    }

    public void startLogin() {
        final DWLiveReplayLoginListener listener = loginListener;
        final ReplayLoginInfo info = loginInfo;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())
                        || TextUtils.isEmpty(info.getRecordId())) {
                    if (listener != null) {
                        listener.onException(new DWLiveException("room id, user id and record id are needed to log in"));
                    }
                    return;
                }
                loggedIn = info;
                if (listener != null) {
                    listener.onLogin(new TemplateInfo());
                }
            }
        });
    }

    public ReplayLoginInfo getLoginInfo() {
        return loggedIn;
    }
}

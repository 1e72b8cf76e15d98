package com.bokecc.sskt.base.common.network;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The plain stand-in for the CC class service (which can't be had) that the request stand-ins of
 * the CC live SDK talk to. It lives in this process and keeps the rooms' settings and the sessions
 * that login opens, so that join can build the user's room from them; answers arrive on the main
 * looper as the SDK's network answers would. Requests it does not serve are refused with code 404.
 */
public final class CCStandInServer {
    public static final int NOT_SERVED = 404;

    /** One login: the room, the user and the role that it was made for. */
    public static final class Session {
        public final String roomId;
        public final String userId;
        public final int role;
        public final String userName;

        Session(String roomId, String userId, int role, String userName) {
            this.roomId = roomId;
            this.userId = userId;
            this.role = role;
            this.userName = userName;
        }
    }

    /** A room's settings at the service: its media platform and its warm-up video. */
    public static final class RoomSetting {
        public final int platform;
        public final String warmVideoUrl;

        public RoomSetting(int platform, String warmVideoUrl) {
            this.platform = platform;
            this.warmVideoUrl = warmVideoUrl;
        }
    }

    /** A room nobody has set up: the plain Agora engine stand-in and no warm-up video. */
    private static final RoomSetting DEFAULT_ROOM = new RoomSetting(1, null);

    private static final Map<String, Session> sessions = new HashMap<>();
    private static final Map<String, RoomSetting> rooms = new HashMap<>();

    private CCStandInServer() {
    }

    public static synchronized String openSession(String roomId, String userId, int role, String userName) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, new Session(roomId, userId, role, userName));
        return sessionId;
    }

    public static synchronized void closeSession(String sessionId) {
        sessions.remove(sessionId);
    }

    public static synchronized Session session(String sessionId) {
        return sessions.get(sessionId);
    }

    /** Sets a room up at the service, as its school would. */
    public static synchronized void setRoom(String roomId, RoomSetting setting) {
        rooms.put(roomId, setting);
    }

    public static synchronized RoomSetting room(String roomId) {
        RoomSetting setting = rooms.get(roomId);
        return setting == null ? DEFAULT_ROOM : setting;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static <T> void answer(final CCRequestCallback<T> callback, final T data) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    public static void fail(final CCRequestCallback<?> callback, final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    public static void refuse(CCRequestCallback<?> callback, String request) {
        fail(callback, NOT_SERVED, request + " is not served by the stand-in CC service");
    }

    /** A REST call of the SDK's clients: the class service can't be had, so it ends in onFailure. */
    public static EasyCall unreachable(String url, final EasyCallback callback) {
        final EasyCall call = new EasyCall(url);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(call, new IOException("no CC class service for " + call));
                }
            }
        });
        return call;
    }
}

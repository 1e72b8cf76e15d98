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
 * the CC live SDK talk to. It lives in this process and keeps the sessions that login opens, so that
 * join can build the user's room from them; answers arrive on the main looper as the SDK's network
 * answers would. Requests it does not serve are refused with code 404.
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

    private static final Map<String, Session> sessions = new HashMap<>();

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

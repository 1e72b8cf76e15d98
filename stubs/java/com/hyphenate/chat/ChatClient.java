package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Easemob customer-service (kefu) SDK's client, which no registry serves. There
 * is no helpdesk server here: the client keeps the visitor's login (in the app's preferences, so
 * it outlives a restart as the SDK's does) and the conversations on this device (ChatManager).
 */
public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();
    private static final String PREFS = "helpdesk_standin";

    private final ChatManager chatManager = new ChatManager();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private SharedPreferences prefs;
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context, Options options) {
        if (options == null || TextUtils.isEmpty(options.appkey)) {
            return false;
        }
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        currentUser = prefs.getString("user", null);
        return true;
    }

    public void login(String username, String password, Callback callback) {
        if (prefs == null) {
            if (callback != null) {
                callback.onError(1, "not initialized");
            }
            return;
        }
        // The password is never checked, so any username logs in and the callback runs before
        // login returns; the real SDK logs in against the helpdesk server and can report an error.
        currentUser = username;
        prefs.edit().putString("user", username).apply();
        for (ConnectionListener l : connectionListeners) {
            l.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        if (prefs != null) {
            prefs.edit().remove("user").apply();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String currentUserName() {
        return currentUser;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected(int errorCode);
    }

    public static class Options {
        String appkey;
        String tenantId;
        boolean consoleLog;
        boolean showVisitorWaitCount;

        public Options showVisitorWaitCount() {
            showVisitorWaitCount = true;
            return this;
        }

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Options setConsoleLog(boolean consoleLog) {
            this.consoleLog = consoleLog;
            return this;
        }
    }
}

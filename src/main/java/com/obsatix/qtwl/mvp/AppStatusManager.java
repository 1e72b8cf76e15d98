package com.obsatix.qtwl.mvp;

/**
 * Tells whether the app went through SplashActivity in this process. A new process starts at
 * AppStatus.STATUS_RECYCLE (e.g. the system killed it and now restores a screen); SplashActivity
 * sets AppStatus.STATUS_NORMAL.
 */
public class AppStatusManager {
    /**
     * Built eagerly when the class loads, so getInstance() never returns null.
     */
    private static final AppStatusManager INSTANCE = new AppStatusManager();

    /**
     * A new process always starts here, whatever it was set to before.
     */
    private int appStatus = AppStatus.STATUS_RECYCLE;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}

package com.bokecc.room.ui;

/**
 * Stand-in for the CC room UI module's application state, which no registry serves: whether the
 * class room's socket is connected, kept by InteractSessionManager.
 */
public class CCApplication {
    public static volatile boolean isConnect;
}

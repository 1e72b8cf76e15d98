package com.bokecc.sskt.base.client.session;

/**
 * Stand-in for the CC live SDK's session holder, which no registry serves. The stand-in service
 * keeps the sessions itself, so there is no client-side session state for reset to clear.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}

package com.bokecc.socket.client;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Stand-in for the socket.io client entry that the CC live SDK bundles, which no registry serves:
 * it checks the address and makes a Socket for it.
 */
public class IO {
    public static class Options {
        public boolean forceNew;
        public boolean reconnection;
        public int reconnectionAttempts;
        public long reconnectionDelay;
        public long reconnectionDelayMax;
    }

    /**
     * Options are ignored, so no reconnection is tried, unlike socket.io.
     */
    public static Socket socket(String uri, Options options) throws URISyntaxException {
        return new Socket(new URI(uri), options);
    }
}

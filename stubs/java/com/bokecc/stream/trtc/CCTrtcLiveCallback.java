package com.bokecc.stream.trtc;

/**
 * Stand-in for the CC live SDK's TRTC callback, which no registry serves.
 */
public interface CCTrtcLiveCallback {
    String getLiveid();
}

package com.bokecc.common.stream;

/**
 * Stand-in for the CC live SDK's media-player callback, which no registry serves; the code here
 * only hands it on.
 */
public interface CCStreamPlayerCallback {
}

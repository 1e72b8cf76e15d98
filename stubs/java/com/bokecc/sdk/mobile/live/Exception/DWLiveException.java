package com.bokecc.sdk.mobile.live.Exception;

/**
 * Stand-in for the CC live player SDK's error, which no registry serves.
 */
public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}

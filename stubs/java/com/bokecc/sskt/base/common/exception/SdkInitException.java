package com.bokecc.sskt.base.common.exception;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: an exception with a
 * message.
 */
public class SdkInitException extends Exception {
    public SdkInitException() {
    }

    public SdkInitException(String message) {
        super(message);
    }
}

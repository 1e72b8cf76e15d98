package com.bokecc.sskt.base.common.exception;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: an exception with a
 * message.
 */
public class StreamException extends Exception {
    public StreamException() {
    }

    public StreamException(String message) {
        super(message);
    }
}

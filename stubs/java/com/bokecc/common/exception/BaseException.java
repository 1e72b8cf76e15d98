package com.bokecc.common.exception;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: an exception with a
 * message.
 */
public class BaseException extends Exception {
    public BaseException() {
    }

    public BaseException(String message) {
        super(message);
    }
}

package com.bokecc.sskt.base.common.util;

/**
 * Stand-in for the CC live SDK's argument check, which no registry serves.
 */
public class ObjectHelper {
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}

/*
 * Exception that holds an unchecked integer code, with constants for local, remote and unknown
 * origins.
 */
package com.bokecc.common.exception;

public class ResultCodeException extends BaseException {

    private static final long serialVersionUID = 1L;

    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_REMOTE = 2;
    public static final int TYPE_UNKNOWN = 3;

    private int errorCode;
    public ResultCodeException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

}

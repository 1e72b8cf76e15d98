/*
 * Request exception that carries an integer error code; the TYPE constants name network, timeout,
 * server, parse, other and auth categories.
 */
package com.bokecc.common.exception;

/**
 * 请求异常
 */
public class ResponseException extends BaseException {

    private static final long serialVersionUID = 1L;
    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_TIMEOUT = 2;
    public static final int TYPE_SERVER = 3;
    public static final int TYPE_PARSE = 4;
    public static final int TYPE_OTHER = 5;
    public static final int TYPE_AUTH = 6;

    /**
     * This holds whatever the constructor received and is not checked against the TYPE constants.
     */
    private int errorCode;

    public ResponseException(int errorCode) {
        this.errorCode = errorCode;
    }

    public ResponseException(String s, int errorCode) {
        super(s);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

}

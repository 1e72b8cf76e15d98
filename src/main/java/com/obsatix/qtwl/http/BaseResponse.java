package com.obsatix.qtwl.http;

/**
 * The envelope of every API reply: error is the business code (ResponseCode.SUCCESS = 0, 1001 when
 * the login has expired), message the server's text and data the payload.
 */
public class BaseResponse<T> {
    /**
     * Gson leaves a missing error key at 0, which reads the same as ResponseCode.SUCCESS.
     */
    private int error;
    private String message;
    private T data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

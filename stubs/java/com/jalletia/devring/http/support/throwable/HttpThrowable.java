// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.http.support.throwable;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * A failed request, with a message the app can show.
 */
public class HttpThrowable extends Exception {

    public String message;

    public HttpThrowable(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /** Turns what a request threw into a readable message. */
    public static HttpThrowable of(Throwable e) {
        if (e instanceof HttpThrowable) {
            return (HttpThrowable) e;
        }
        String message;
        if (e instanceof HttpException) {
            message = "请求失败(HTTP " + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof com.google.gson.stream.MalformedJsonException) {
            message = "数据解析错误";
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            message = "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            message = "网络连接超时";
        } else if (e instanceof IOException) {
            message = "网络错误";
        } else {
            message = e.getMessage() != null ? e.getMessage() : "未知错误";
        }
        return new HttpThrowable(message, e);
    }
}

package com.bokecc.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.exception.ResponseException;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.http.message.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the CC live SDK's HTTP request base, which no registry serves. The CC IM service
 * these requests address can't be had, so onGet reports a network failure to the listener on the
 * main looper; subclasses keep their header, parse and finish steps.
 */
public abstract class BaseRequest {
    protected RequestListener requestListener;
    protected Context context;

    public BaseRequest() {
    }

    public BaseRequest(Context context) {
        this.context = context;
    }

    protected Map<String, String> getRequestHeaders() {
        return new HashMap<>();
    }

    protected abstract Object parserTask(String response) throws Exception;

    protected abstract void finishTask(Object body);

    protected void onGet(String url, Map<String, Object> params, RequestListener listener) {
        requestListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (requestListener != null) {
                    requestListener.onRequestFailed(ResponseException.TYPE_NETWORK, ErrorMessages.networkUnavailable);
                }
            }
        });
    }
}

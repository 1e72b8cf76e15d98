package com.bokecc.common.http.listener;

import org.json.JSONObject;

/**
 * Stand-in for the CC live SDK's HTTP request listener, which no registry serves.
 */
public interface RequestListener {
    void onRequestSuccess(Object body);

    void onRequestFailed(int code, String message);

    void onRequestCancel();

    boolean onHandleCode(int code, String message, Object body);

    Object onParserBody(JSONObject body) throws Exception;
}

/*
 * Requests the IM connection URL with an authenticated GET that carries no query parameters, and
 * passes the reply's JSON text to a CCRequestCallback. It works like the history request: the
 * constructor sets the shared bearer token and then sends. The base class's parsing drives the
 * success and failure callbacks.
 */
package com.bokecc.ccimlib.socket.http;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能描述: 获取IM url
 */
public class CCGetIMUrlRequest extends CCIMBaseRequest implements RequestListener {


    CCRequestCallback<String> ccRequestCallback = null;

    public CCGetIMUrlRequest(String ccPaasToken, CCRequestCallback<String> requestCallback) {
        CCIMBaseRequest.token = "Bearer " + ccPaasToken;
        ccRequestCallback = requestCallback;
        HashMap<String, Object> map = new HashMap<>();
        onGet("https://im-api.example/api/v1/w/im-url", map, this);
    }

    @Override
    public void onRequestSuccess(Object body) {
        Tools.log("CCGetAllDialogRequest", "onRequestSuccess");
        if (null != ccRequestCallback) {
            // When result is OK and data is an object, body is that object, so only its text
            // reaches onSuccess.
            ccRequestCallback.onSuccess(body.toString());
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (null != ccRequestCallback) {
            ccRequestCallback.onFailure(code, message);
        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object body) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return body;
    }
}

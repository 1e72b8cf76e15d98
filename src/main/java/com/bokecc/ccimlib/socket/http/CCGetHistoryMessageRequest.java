/*
 * Fetches message history with an authenticated GET and hands the reply's JSON text to a
 * CCRequestCallback. The constructor sets the bearer token in CCIMBaseRequest's shared static
 * field and sends the request at once. The base class then parses the reply and calls
 * onRequestSuccess or onRequestFailed.
 */
package com.bokecc.ccimlib.socket.http;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能描述:
 * 历史消息
 */
public class CCGetHistoryMessageRequest extends CCIMBaseRequest implements RequestListener {


    CCRequestCallback<String> ccRequestCallback = null;

    public CCGetHistoryMessageRequest(String ccPaasToken, String userId, String types, CCRequestCallback<String> requestCallback) {
        // This is set before onGet because the Authorization header reads this static field, which
        // every other request object shares.
        CCIMBaseRequest.token = "Bearer " + ccPaasToken;
        ccRequestCallback = requestCallback;
        HashMap<String, Object> map = new HashMap<>();
        // The userId argument is sent under the liveId key.
        map.put("liveId", userId);
        map.put("types", types);
        onGet("https://im-api.example/api/v1/w/message", map, this);
    }

    @Override
    public void onRequestSuccess(Object body) {
        Tools.log("CCGetAllDialogRequest", "onRequestSuccess");
        if (null != ccRequestCallback) {
            // body is the JSONObject that onParserBody returned, so the callback receives its JSON
            // text.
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
        // Returning false lets finishTask choose success or failure from responseCode.
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return body;
    }
}

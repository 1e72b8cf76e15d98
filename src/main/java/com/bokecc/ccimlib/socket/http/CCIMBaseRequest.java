/*
 * Base for the IM HTTP requests, which adds a bearer Authorization header and turns the server's
 * JSON envelope into a code, a message and a parsed body. parserTask reads the result field,
 * records responseCode and responseMessage, and asks the request listener to parse the body.
 * finishTask then uses those fields to call the listener's success or failure method. Because
 * token is static, each new request overwrites it for all the others.
 */
package com.bokecc.ccimlib.socket.http;

import android.content.Context;

import com.bokecc.common.http.BaseRequest;
import com.bokecc.common.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基类
 */

public class CCIMBaseRequest<T> extends BaseRequest {
    public final int SUCCESS_OPERATION = 0;

    private String keyCode = "code";        // 服务器返回的标识字段
    private String keyMessage = "message";  // 服务器返回的提示信息
    private String keyErrorMsg = "errorMsg";// 服务器返回的提示信息
    private String keyData = "data";        // 服务器返回的数据key

    /**
     * This starts at -1, so a reply without result OK counts as a failure unless an error object
     * supplies a code.
     */
    protected int responseCode = -1;
    protected String responseMessage = "";
    protected static String token = "";
    protected CCRequestCallback<T> callback;

    public CCIMBaseRequest(Context context, CCRequestCallback<T> callback) {
        super(context);
        this.callback = callback;
    }

    public CCIMBaseRequest(CCRequestCallback<T> callback) {
        this.callback = callback;
    }

    public CCIMBaseRequest() {

    }

    @Override
    protected Map<String, String> getRequestHeaders() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("Authorization", token);
        return param;
    }

    /**
     * Builds a device string such as sv=<version>;pm=<model>;ss=1080*1920;did=<id>; where version
     * and model are URL-encoded, and each is left empty if encoding fails.
     */
    private String getPhoneInfo() {
        String systemVersion = "";
        try {
            systemVersion = URLEncoder.encode(Tools.getSystemVersion(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String phoneModel = "";
        try {
            phoneModel = URLEncoder.encode(Tools.getPhoneModel(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String screenSize = Tools.getScreenWidth() + "*" + Tools.getScreenHeight();
        String deviceId = Tools.getAndroidID();
        return "sv=" + systemVersion + ";pm=" + phoneModel + ";ss=" + screenSize + ";did=" + deviceId + ";";
    }

    @Override
    protected Object parserTask(String responseXml) throws Exception {
        JSONObject jsonObject = new JSONObject(responseXml);
        String result = jsonObject.optString("result");
        // For FAIL, the code and message come from the nested error object, or only error_msg is
        // taken when that object is absent. Returning null means there is no body.
        if (result != null && result.equals("FAIL")) {


            JSONObject errorJsonObject = jsonObject.optJSONObject("error");
            if (errorJsonObject != null) {
                responseCode = errorJsonObject.optInt(keyCode);
                responseMessage = errorJsonObject.optString(keyMessage);
            } else {
                responseMessage = jsonObject.optString("error_msg");
            }
            return null;
        } else if (result != null && result.equals("error")) {

            responseMessage = jsonObject.optString("errorMsg");
            return null;
        } else if (result != null && result.equals("OK")) {
            responseCode = SUCCESS_OPERATION;
            // isNull is true for a missing or null data key, so the whole envelope is parsed. A
            // data object is parsed on its own, and any other data value falls back to the whole
            // envelope.
            if (jsonObject.isNull(keyData)) {
                return requestListener.onParserBody(jsonObject);
            } else if (jsonObject.optJSONObject(keyData) != null) {
                return requestListener.onParserBody(jsonObject.getJSONObject(keyData));
            }
            return requestListener.onParserBody(jsonObject);
        } else {

            // Any other result leaves responseCode unchanged, so with its initial -1 the body is
            // reported as a failure.
            return requestListener.onParserBody(jsonObject);
        }
    }

    @Override
    protected void finishTask(Object body) {
        // If onHandleCode returns true, neither callback runs. With no listener, a failure is
        // shown as a toast and a success is dropped.
        if (requestListener == null || !requestListener.onHandleCode(responseCode, responseMessage, body)) {
            if (responseCode != SUCCESS_OPERATION) {
                if (requestListener != null) {
                    requestListener.onRequestFailed(responseCode, responseMessage);
                } else {
                    Tools.showToast(responseMessage, false);
                }
            } else if (requestListener != null) {
                requestListener.onRequestSuccess(body);
            }
        }
    }
}

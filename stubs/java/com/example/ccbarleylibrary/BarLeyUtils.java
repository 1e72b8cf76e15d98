package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.util.ParseUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CC bar-ley (link-mic) module's helpers, which no registry serves.
 */
public class BarLeyUtils {
    /** The kicked user's id in a kick-out message: {"userid": ...}. */
    public static String parseUserId(String msg) throws JSONException {
        return new JSONObject(msg).optString("userid");
    }

    /** Throws when a REST answer is not JSON or reports a failure. */
    public static void checkResponse(String response) throws JSONException, ApiException {
        ParseUtil.getJsonObj(response);
    }
}

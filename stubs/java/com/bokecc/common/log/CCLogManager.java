package com.bokecc.common.log;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the CC live SDK's log reporter, which no registry serves. The log service can't be
 * had, so events go to logcat with the base info that setBaseInfo gave; reportLogInfo is refused.
 */
public class CCLogManager {
    private static final CCLogManager INSTANCE = new CCLogManager();
    private static final String TAG = "CCLog";

    private String productId;
    private String version;
    private final Map<String, Object> baseInfo = new HashMap<>();

    public static CCLogManager getInstance() {
        return INSTANCE;
    }

    public void init(String productId, String version) {
        this.productId = productId;
        this.version = version;
    }

    public void setBaseInfo(Map<String, Object> map) {
        baseInfo.clear();
        if (map != null) {
            baseInfo.putAll(map);
        }
    }

    public void log(String event, int code, long duration, int level, Object data) {
        Log.println(level, TAG, productId + "/" + version + " " + event + " code=" + code + " duration=" + duration
                + " base=" + baseInfo + " data=" + data);
    }

    public void reportLogInfo(String logInfo, CCLogRequestCallback<String> callback) {
        Log.i(TAG, String.valueOf(logInfo));
        if (callback != null) {
            callback.onFailure(404, "no CC log service");
        }
    }
}

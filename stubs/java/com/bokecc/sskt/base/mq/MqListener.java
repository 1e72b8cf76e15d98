package com.bokecc.sskt.base.mq;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the CC live SDK's room message-queue listener, which no registry serves.
 */
public interface MqListener {
    void onUserSyncMessage(long userCount);

    void onDocSyncMessage(JSONObject jsData);

    void onDocSyncMessage(JSONArray jsData);

    void onInterlude(JSONObject jsData);

    void onDocDomOperationSync(JSONArray jsArray);

    void onClassSyncMessage(JSONObject jsData);

    void onCourseware(String type, JSONObject jsData);
}

package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.CCCustomBean;
import org.json.JSONObject;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface MediaEventSocketListener {
    void onAttributeUpdate(String key, String value);

    void onCustomStatus(CCCustomBean customBean);

    void onDoubleTeacherStart();

    void onDoubleTeacherStop();

    void onInterWram(String strJson);

    void onInterWramUpdate(String strJson);

    void onInterlude(JSONObject jsData);

    void onMediaSync(JSONObject jsData);

    void onMediaSyncUpdate(JSONObject jsData);

    void onMessage(String id);

    void onPublishMessage(JSONObject strJson);

    void onReceiveContent(String strJson);

    void onRtmpSync(boolean isStart);

    void roomGroup(int groupId);

    void speakRotate(int speakId);
}

package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface OnInterludeMediaListener {
    void onInterlude(JSONObject jsData);
}

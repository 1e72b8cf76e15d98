package com.bokecc.sskt.base.listener;

import org.json.JSONArray;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface CCDomSyncBackupListener {
    void onDocDomOperationSync(JSONArray array);
}

package com.hyphenate.helpdesk.easeui.recorder;

/**
 * Stand-in for the Easemob customer-service UI library's voice message player, which no registry
 * serves: the stand-in chat page plays no voice messages, so there is no player to release.
 */
public class MediaManager {

    public static void release() {
    }
}

package com.bokecc.common.log;

/**
 * Stand-in for the CC live SDK's log settings, which no registry serves: the folder that crash and
 * SDK logs go to, set by CCInteractSDK.init to the app's files folder.
 */
public class LogConfig {
    public static String logPath = "";
}

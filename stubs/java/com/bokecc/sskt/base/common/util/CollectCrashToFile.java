package com.bokecc.sskt.base.common.util;

import com.bokecc.common.log.LogConfig;
import com.bokecc.common.utils.FileUtil;

/**
 * Stand-in for the CC live SDK's log-file writer, which no registry serves: it appends lines to a
 * file in the SDK's log folder.
 */
public class CollectCrashToFile {
    private static final CollectCrashToFile INSTANCE = new CollectCrashToFile();

    public static CollectCrashToFile getInstance() {
        return INSTANCE;
    }

    public void writeTxtToFile(String fileName, String text) {
        FileUtil.writeDataToSdcard((text + "\n").getBytes(), LogConfig.logPath, "/" + fileName, false, true);
    }
}

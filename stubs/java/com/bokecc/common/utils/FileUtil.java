package com.bokecc.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the CC live SDK's file helper, which no registry serves.
 */
public class FileUtil {
    /**
     * Writes data to dir + name, creating the folder; append adds to an existing file. Returns
     * whether the write succeeded.
     */
    public static boolean writeDataToSdcard(byte[] data, String dir, String name, boolean overwrite, boolean append) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(dir + name);
        if (overwrite && file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

/*
 * Builds the app's directory tree inside internal storage. updateRootName derives every path from
 * the context's files directory into static fields, then createDir makes each folder and writes a
 * .nomedia marker into the file folder. updateRootName must run first: before it, the paths are
 * null and prepareDir would throw on endsWith.
 */
package com.obsatix.qtwl.utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DirectoryBuilder {

    public static final String TEMP = "temp";
    public static final String THUMB = "thumb";
    public static final String AVATAR = "avatar";
    /**
     * 高清图片
     */
    public static final String HD = "hd";
    /**
     * Every path built below ends with the separator, because prepareDir rejects paths without it.
     */
    public static String RCS_ROOT;
    public static String DIR_IMAGE;
    public static String DIR_VIDEO;
    public static String DIR_FILE;
    public static String DIR_LOG;
    public static String DIR_LOCATION;
    public static String DIR_THEME;
    private static String DIR_AVATAR;
    public static String DIR_TEMP;
    public static String DIR_AVATAR_TEMP;

    public static void updateRootName(Context context) {
        RCS_ROOT = context.getFilesDir().getAbsolutePath() + File.separator;
        DIR_IMAGE = RCS_ROOT + "image" + File.separator;
        DIR_VIDEO = RCS_ROOT + "video" + File.separator;
        DIR_FILE = RCS_ROOT + "file" + File.separator;
        DIR_THEME = RCS_ROOT + "theme" + File.separator;
        DIR_TEMP = RCS_ROOT + TEMP + File.separator;
        DIR_AVATAR = RCS_ROOT + AVATAR + File.separator;
        // The avatar temp folder nests under the avatar folder, giving root/avatar/temp/.
        DIR_AVATAR_TEMP = DIR_AVATAR + TEMP + File.separator;
        DIR_LOG = RCS_ROOT + "log" + File.separator;
        DIR_LOCATION = RCS_ROOT + "location" + File.separator;
        createDir();
    }


    public static void createDir() {
        // Failures from prepareDir are ignored here, so a folder that could not be made is not
        // reported.
        prepareDir(DIR_IMAGE);
        prepareDir(DIR_VIDEO);
        prepareDir(DIR_THEME);
        prepareDir(DIR_FILE);
        prepareDir(DIR_TEMP);
        prepareDir(DIR_AVATAR);
        // mkdirs also creates missing parents, so this works even if DIR_AVATAR was not created.
        prepareDir(DIR_AVATAR_TEMP);
        prepareDir(DIR_LOG);
        prepareDir(DIR_LOCATION);
        createNomedia();
    }

    private static void createNomedia() {
        // DIR_FILE already ends in a separator, so the doubled slash is collapsed by java.io.File.
        // An empty .nomedia file tells the Android media scanner to skip the folder.
        File nomediaFile = new File(DIR_FILE + "/.nomedia");
        saveByteToFile(nomediaFile, new byte[]{});
    }

    public static boolean prepareDir(String pathName) {
        // A path without a trailing separator returns false and creates nothing; for example "a/b"
        // is rejected while "a/b/" is accepted.
        if (!pathName.endsWith(File.separator)){
            return false;
        }
        File path = new File(pathName);
        if (!path.exists()) {
            // The result of mkdirs, false on failure, is returned. An existing path counts as
            // success.
            return path.mkdirs();
        }
        return true;
    }


    private static void saveByteToFile(File file, byte[] b) {

        FileOutputStream fos = null;
        try {
            // Any old file is deleted so the write starts from empty. An empty array therefore
            // leaves a zero-length file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(b);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Every failure is only printed, so callers never learn the marker was not written.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Saves bitmaps as JPEG files and registers existing image or video files in Android's MediaStore.
 * Each insert method checks the file exists and replaces a non-positive date with the current
 * time. It then builds the shared name, date, path and size columns, adds type-specific columns
 * and a MIME type guessed from the extension, and passes everything to insert. On Android 10 and
 * later, insert also copies the file's bytes into the new entry.
 */
package com.obsatix.qtwl.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 在目录下按链接的文件名获取一个文件
     */
    public static File getFormFile(String filePath, String fileUrl) {
        // The name is the text after the last '/', for example "a/b/c.jpg" gives "c.jpg". With no
        // slash, lastIndexOf returns -1 and the whole string is used.
        return new File(filePath, fileUrl.substring(fileUrl.lastIndexOf("/") + 1));
    }

    public static void saveImage(Bitmap image, File image_path) {
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(image_path);

            // The bitmap is always written as JPEG at quality 100, whatever the file's extension.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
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

    /**
     * 将视频插入系统媒体数据库
     */
    public static void insertVideoToMediaStore(Context context, String finalPath,
                                               long dateTaken, int width, int height, long duration) {
        // A path that does not exist adds no row and returns silently.
        if (!checkFile(finalPath)) {
            return;
        }
        // A date of 0 or less becomes the current time, so the row always has a real timestamp.
        dateTaken = getTimeWrap(dateTaken);
        ContentValues values = initCommonContentValues(finalPath, dateTaken);
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        // Duration is stored only when positive, and width and height below only when positive on
        // API 17 and later.
        if (duration > 0) {
            values.put(MediaStore.Video.Media.DURATION, duration);
        }
        if (Build.VERSION.SDK_INT > 16) {
            if (width > 0) {
                values.put(MediaStore.Video.Media.WIDTH, width);
            }
            if (height > 0) {
                values.put(MediaStore.Video.Media.HEIGHT, height);
            }
        }
        // The MIME type comes from the path's ending and defaults to video/mp4.
        values.put(MediaStore.Video.Media.MIME_TYPE, getVideoMimeType(finalPath));
        insert(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, finalPath);
    }

    /**
     * 将图片插入系统媒体数据库
     */
    public static void insertImageToMediaStore(Context context, String finalPath,
                                               long dateTaken, int width, int height) {
        if (!checkFile(finalPath)) {
            return;
        }
        dateTaken = getTimeWrap(dateTaken);

        ContentValues values = initCommonContentValues(finalPath, dateTaken);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        // Orientation is always stored as 0 here.
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        if (Build.VERSION.SDK_INT > 16) {
            if (width > 0) {
                values.put(MediaStore.Images.ImageColumns.WIDTH, width);
            }
            if (height > 0) {
                values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
            }
        }
        // The MIME type comes from the path's ending and defaults to image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, getPhotoMimeType(finalPath));
        insert(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, finalPath);
    }

    /**
     * From Android 10 the media store refuses a _data path: the row is inserted without it (the
     * store puts the file in its default shared folder) and the file's bytes are copied into it.
     */
    private static void insert(Context context, Uri table, ContentValues values, String finalPath) {
        if (Build.VERSION.SDK_INT >= 29) {
            values.remove(MediaStore.MediaColumns.DATA);
        }
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        Uri uri = resolver.insert(table, values);
        // Below API 29 the row points at the file through its _data path, so no copy is needed. A
        // null uri means the insert failed and there is nothing to copy into.
        if (Build.VERSION.SDK_INT < 29 || uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(finalPath);
             OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which stops the loop. The buffer is never
            // empty, so read does not return 0 partway through.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取多媒体文件的公共Content
     */
    private static ContentValues initCommonContentValues(String finalPath, long dateTaken) {
        ContentValues values = new ContentValues();
        final File file = new File(finalPath);
        // Applying getTimeWrap again changes nothing for the positive values callers pass, since a
        // positive date comes back unchanged.
        dateTaken = getTimeWrap(dateTaken);
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // MediaStore stores these dates in seconds, so milliseconds are divided by 1000; for
        // example 1500 becomes 1.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken / 1000);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // Size is read from the file on disk at the moment the row is built.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    private static String getVideoMimeType(String finalPath) {
        String photoFinalPath = finalPath.toLowerCase();
        String mime = "video/mp4";
        // The lowercased path is matched on its ending without a dot, so "clip.MP4" gives
        // video/mp4. An unmatched ending such as ".mkv" keeps the mp4 default.
        if (photoFinalPath.endsWith("mp4") || photoFinalPath.endsWith("mpeg4")) {
            mime = "video/mp4";
        } else if (photoFinalPath.endsWith("3gp")) {
            mime = "video/3gp";
        }
        return mime;
    }

    private static String getPhotoMimeType(String finalPath) {
        String photoFinalPath = finalPath.toLowerCase();
        String mime = "image/jpeg";

        // "photo.PNG" lowercases to match "png" and gives image/png. An ending such as ".webp"
        // keeps the jpeg default.
        if (photoFinalPath.endsWith("jpg") || photoFinalPath.endsWith("jpeg")) {
            mime = "image/jpeg";
        } else if (photoFinalPath.endsWith("png")) {
            mime = "image/png";
        } else if (photoFinalPath.endsWith("gif")) {
            mime = "image/gif";
        }
        return mime;
    }

    private static long getTimeWrap(long dateTaken) {

        return dateTaken <= 0 ? System.currentTimeMillis() : dateTaken;
    }

    private static boolean checkFile(String capturePath) {
        File file = new File(capturePath);
        // Only existence is checked, so a directory path also passes.
        if (!file.exists()) {
            return false;
        }
        return true;
    }
}

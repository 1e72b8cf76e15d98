/*
 * Bitmap helpers. getViewBitmap draws a view's current content into a new ARGB_8888 bitmap.
 * createWaterMaskLeftBottom draws a watermark onto a mutable copy of an image. setVideoThumbView
 * reads a video frame on a new background thread and hands it to the main looper for display.
 */
package com.obsatix.qtwl.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jalletia.devring.util.LogUtil;

import java.util.HashMap;

/**
 * 图片处理：截取 View、在左下角加水印、取视频首帧作封面
 */
public class ImageUtil {

    /**
     * 把 View 当前的样子画成一张图片
     */
    public static Bitmap getViewBitmap(View view) {
        // The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把水印画在原图左下角，返回新图片
     */
    public static Bitmap createWaterMaskLeftBottom(Bitmap src, Bitmap watermark) {
        // Copying as mutable leaves src untouched and gives the canvas a bitmap it may draw on.
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        // The watermark's top-left corner lands at x 0 and y equal to the image height minus the
        // watermark height, e.g. 1920 − 100 = 1820 for a 100-pixel-high mark on a 1920-pixel
        // image.
        new Canvas(bitmap).drawBitmap(watermark, 0, bitmap.getHeight() - watermark.getHeight(), null);
        return bitmap;
    }

    /**
     * 在后台线程读取网络视频的首帧，显示到 ImageView
     */
    public static void setVideoThumbView(ImageView imageView, String videoUrl) {
        // Views may only be touched on the main thread, so the frame is posted back through this
        // handler.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoUrl, new HashMap<>());
                Bitmap frame = retriever.getFrameAtTime();
                if (frame != null) {
                    main.post(() -> imageView.setImageBitmap(frame));
                }
            } catch (RuntimeException e) {
                LogUtil.e("ImageUtil", "视频封面读取失败: " + videoUrl + " " + e.getMessage());
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}

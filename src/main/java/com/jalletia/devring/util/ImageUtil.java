/*
 * Shrinks a bitmap by encoding it to JPEG bytes and decoding those bytes again with a sample size.
 * sizeCompress runs the steps, and calculateInSampleSize picks the factor from the decoded bounds.
 */
package com.jalletia.devring.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩工具类
 */
@SuppressWarnings("unused")
public class ImageUtil {

    /**
     * 计算压缩比例
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Each side's ratio is rounded, and the smaller one is used so that neither side drops
            // far below its target. For example, 4000x1000 against 800x600 gives min(2, 5) = 2.
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(halfHeight, halfWidth);
        }

        return inSampleSize;
    }

    /**
     * 压缩图片尺寸
     *
     * @param source 源图片
     * @param width  压缩后的宽度
     * @param height 压缩后的高度
     * @return 压缩后的图片
     */
    public static Bitmap sizeCompress(Bitmap source, int width, int height) {
        // 将 Bitmap 转换为 byte[]，以便进一步处理
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap is encoded as JPEG at quality 100, so any transparency is lost in the
        // returned bitmap.
        source.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        stream.reset();
        // 压缩图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and returns no bitmap. The flag must
        // be false again before the final decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
    }

}

/*
 * Encodes a string as a QR code bitmap of exactly width × height pixels at the highest
 * error-correction level, with no quiet margin. An optional icon can be overlaid at the centre,
 * scaled to fit within a fifth of each side with its aspect ratio kept. The image is built pixel
 * by pixel: inside the icon rectangle the icon's pixel is used unless it is fully transparent, in
 * which case the QR module shows through. Empty content or an encoding failure yields null.
 */
package com.obsatix.qtwl.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeUtil {
     /**
      * @param url          字符串的内容
      * @param width        二维码图片的宽
      * @param height       二维码图片的高
      * @param icon_bitmap  图标
      * @return 返回一个二维码的Bitmap
      */
     public static Bitmap createQRCode(String url, int width, int height, Bitmap icon_bitmap) {
         //如果传入的二维码内容为空 直接返回
         if (TextUtils.isEmpty(url)) {
             return null;
         }
         //把图标按二维码宽高中较小一边的1/5进行缩放
         int qr_width = 0, qr_height = 0, qr_x = width / 2, qr_y = height / 2;
         Bitmap qrIcon = null;
         if (icon_bitmap != null) {
             // 缩放图标的matrix
             Matrix icon_matrix = new Matrix();
             // A single factor keeps the aspect ratio. For example, with a 500 × 500 code and a
             // 200 × 100 icon, sx = min(100/200, 100/100) = 0.5, giving a 100 × 50 icon placed at
             // (200, 225).
             float sx = Math.min(width * 1.0f / 5 / icon_bitmap.getWidth(), height * 1.0f / 5 / icon_bitmap.getHeight());
             icon_matrix.postScale(sx, sx);
             qrIcon = Bitmap.createBitmap(icon_bitmap, 0, 0, icon_bitmap.getWidth(), icon_bitmap.getHeight(), icon_matrix,
                     true);
         }
         if (qrIcon != null) {
             //计算图标的width和height
             qr_width = qrIcon.getWidth();
             qr_height = qrIcon.getHeight();
             //设置图标要放的位置，居中显示
             qr_x = (width - qr_width) / 2;
             qr_y = (height - qr_height) / 2;
         }

         // 用于设置QR二维码参数
         Hashtable<EncodeHintType, Object> qrParam = new Hashtable<EncodeHintType, Object>();
         // 设置QR二维码的纠错级别(H为最高级别)
         qrParam.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
         // 设置编写格式
         qrParam.put(EncodeHintType.CHARACTER_SET, "utf-8");
         // 空白边距
         qrParam.put(EncodeHintType.MARGIN, 0);

         try {
             // The requested width and height are passed to the encoder, so the BitMatrix has the
             // same size as the pixel array and get(x, y) can be read for every output pixel.
             BitMatrix bitMatrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, width, height, qrParam);

             //开始画二维码
             int[] pixels = new int[width * height];
             // 逐行逐列扫描，生成每个像素点
             for (int y = 0; y < height; y++) {
                 for (int x = 0; x < width; x++) {
                     //判断该点是否在图标区域内
                     if (x >= qr_x && x < qr_x + qr_width && y >= qr_y && y < qr_y + qr_height) {
                         //读取图片出来的像素点
                         int pixel = qrIcon.getPixel(x - qr_x, y - qr_y);
                         // The module colour is computed for every icon pixel, but it is used only
                         // where the icon is transparent.
                         int tips_pixel =  bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE; //读取二维码相应的像素点
                         // 图标透明处显示二维码
                         if (pixel == 0) {
                             pixel = tips_pixel;
                         }
                         pixels[y * width + x] = pixel;
                     } else {
                         if (bitMatrix.get(x, y)) {
                             // Opaque black for a set module and opaque white otherwise, the same
                             // values as Color.BLACK and Color.WHITE.
                             pixels[y * width + x] = 0xff000000;
                         } else {
                             pixels[y * width + x] = 0xffffffff;
                         }
                     }
                 }

             }
             Bitmap qr_bitmap = Bitmap.createBitmap(width, height,
                     Bitmap.Config.ARGB_8888);

             // 通过像素数组生成bitmap
             qr_bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
             return qr_bitmap;
         } catch (WriterException e) {

             System.out.print(e);
         }
         // Reached only after a WriterException; the caller gets null, the same result as for
         // empty content.
         return null;
     }

}

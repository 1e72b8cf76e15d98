package com.obsatix.qtwl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 文档查看：用腾讯 TBS 的 TbsReaderView 显示本地的 pdf、doc、xls、ppt 等文件
 */
public class SuperFileView extends FrameLayout {

    private TbsReaderView mReaderView;
    private TbsReaderView.ReaderCallback mReaderCallback;

    public SuperFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReaderCallback(TbsReaderView.ReaderCallback callback) {
        mReaderCallback = callback;
    }

    public void displayFile(File file) {
        onStopDisplay();
        removeAllViews();
        try {
            mReaderView = new TbsReaderView(getContext(), mReaderCallback);
        } catch (IllegalAccessError e) {
            // 当前 X5 SDK 已不支持 TbsReaderView：pdf 由系统 PdfRenderer 逐页显示
            displayPdf(file);
            return;
        }
        addView(mReaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getPath());
        // 阅读器的临时文件放在文件所在目录
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, file.getParent());
        if (mReaderView.preOpen(ext, false)) {
            mReaderView.openFile(bundle);
        }
    }

    private void displayPdf(File file) {
        LinearLayout pages = new LinearLayout(getContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
        } catch (Exception | LinkageError e) {
            // 系统不能打开或绘制此文件时显示空白页
            e.printStackTrace();
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(pages);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onStopDisplay() {
        if (mReaderView != null) {
            mReaderView.onStop();
        }
    }
}

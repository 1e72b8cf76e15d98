/*
 * Shows a local file inside this FrameLayout. displayFile stops any earlier display, clears the
 * children and tries a TbsReaderView opened on the file's extension. If creating that view throws
 * IllegalAccessError, it falls back to a ListView that renders each PDF page through PdfRenderer
 * into a screen-wide bitmap. mPdfRenderer stays open while that list is shown and is closed by
 * onStopDisplay or by the next displayFile.
 */
package com.obsatix.qtwl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 文档查看：用腾讯 TBS 的 TbsReaderView 显示本地的 pdf、doc、xls、ppt 等文件
 */
public class SuperFileView extends FrameLayout {

    private TbsReaderView mReaderView;
    private TbsReaderView.ReaderCallback mReaderCallback;
    private PdfRenderer mPdfRenderer;

    public SuperFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set this before displayFile, which passes it to each new reader view.
     */
    public void setReaderCallback(TbsReaderView.ReaderCallback callback) {
        mReaderCallback = callback;
    }

    public void displayFile(File file) {
        // Releasing first keeps an earlier PdfRenderer from staying open when a new file replaces
        // it.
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
        // Takes the text after the last dot, so plan.pdf gives pdf; a name without a dot yields
        // the whole name, because lastIndexOf returns -1.
        String ext = name.substring(name.lastIndexOf('.') + 1);
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getPath());
        // 阅读器的临时文件放在文件所在目录
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, file.getParent());
        // When preOpen returns false the file is not opened and the reader view stays blank.
        if (mReaderView.preOpen(ext, false)) {
            mReaderView.openFile(bundle);
        }
    }

    private void displayPdf(File file) {
        final int width = getResources().getDisplayMetrics().widthPixels;
        // Stays 0 when the file cannot be opened or read, so the list shows no pages.
        int count = 0;
        try {
            mPdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            count = mPdfRenderer.getPageCount();
        } catch (Exception | LinkageError e) {
            // 系统不能打开或绘制此文件时显示空白页
            e.printStackTrace();
        }
        final int pageCount = count;
        ListView list = new ListView(getContext());
        list.setDivider(null);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when the list hands one back.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                // The page is rendered again each time a row is bound, on the calling thread and
                // with no cache; a null bitmap clears the row.
                image.setImageBitmap(renderPage(position, width));
                return image;
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private Bitmap renderPage(int index, int width) {
        if (mPdfRenderer == null) {
            return null;
        }
        // try-with-resources closes the page, which PdfRenderer requires before another page can
        // be opened.
        try (PdfRenderer.Page page = mPdfRenderer.openPage(index)) {
            // Keeps the page's aspect ratio: a 612×792 page at width 1080 gives 1080 × 792 / 612 =
            // 1397 px in integer math. The Math.max calls prevent a division by zero and a
            // zero-height bitmap.
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
            // Rendering draws only the page content, so the white fill gives the page its
            // background.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onStopDisplay() {
        if (mReaderView != null) {
            mReaderView.onStop();
        }
        if (mPdfRenderer != null) {
            mPdfRenderer.close();
            // Cleared so that renderPage returns null for rows bound after the renderer is closed.
            mPdfRenderer = null;
        }
    }
}

package com.obsatix.qtwl.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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
        mReaderView = new TbsReaderView(getContext(), mReaderCallback);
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

    public void onStopDisplay() {
        if (mReaderView != null) {
            mReaderView.onStop();
        }
    }
}

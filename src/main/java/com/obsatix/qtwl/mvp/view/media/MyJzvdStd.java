/*
 * JzvdStd player whose fullscreen mode can be switched off. setFullScreenEnable hides the
 * fullscreen button and makes gotoScreenFullscreen do nothing, which also blocks any other call
 * into fullscreen.
 */
package com.obsatix.qtwl.mvp.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * 视频播放器，可关闭全屏切换
 */
public class MyJzvdStd extends JzvdStd {

    private boolean fullScreenEnable = true;

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullScreenEnable(boolean enable) {
        fullScreenEnable = enable;
        // Assumes the parent has already created fullscreenButton by the time this is called.
        fullscreenButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void gotoScreenFullscreen() {
        if (fullScreenEnable) {
            super.gotoScreenFullscreen();
        }
    }
}

/*
 * Binds a VideoListAdapter.VideoHolder's ivVideo field to the iv_video view of its item layout in
 * ButterKnife style, and clears that field again on unbind.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class VideoListAdapter$VideoHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.VideoHolder target;

    @UiThread
    public VideoListAdapter$VideoHolder_ViewBinding(VideoListAdapter.VideoHolder target, View source) {
        this.target = target;

        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.VideoHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVideo = null;
    }
}

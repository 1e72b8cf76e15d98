/*
 * Assigns the name text and the clickable LinearLayout of a VideoCollectionAdapter.VideoHolder
 * from its row view and clears them on unbind. A missing or mistyped id fails at construction, and
 * a second unbind throws IllegalStateException.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class VideoCollectionAdapter$VideoHolder_ViewBinding implements Unbinder {
  private VideoCollectionAdapter.VideoHolder target;

  @UiThread
  public VideoCollectionAdapter$VideoHolder_ViewBinding(VideoCollectionAdapter.VideoHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_coll_name, "field 'tvName'", TextView.class);
    target.cardColl = Utils.findRequiredViewAsType(source, R.id.ll_coll, "field 'cardColl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCollectionAdapter.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what the null check above relies on to detect a repeated unbind.
    this.target = null;

    target.tvName = null;
    target.cardColl = null;
  }
}

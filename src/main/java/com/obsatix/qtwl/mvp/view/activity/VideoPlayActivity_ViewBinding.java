/*
 * Connects VideoPlayActivity's view fields to views looked up by id under a root view. It sends
 * clicks on the back button, the collection row and the share row to target.onClick through
 * DebouncingOnClickListener. unbind nulls every field and detaches the three listeners, and it is
 * allowed only once.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

import short_player.view.PlayTextureView;
import short_player.view.VideoTouchView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewIvBack;

  private View viewLlColl;

  private View viewLlShare;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // With no root view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is absent or the view
    // has the wrong type.
    target.playTextureView = Utils.findRequiredViewAsType(source, R.id.playTextureView, "field 'playTextureView'", PlayTextureView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.videoTouchView = Utils.findRequiredViewAsType(source, R.id.videoTouchView, "field 'videoTouchView'", VideoTouchView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loading'", ProgressBar.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    // Back and the collection row are both stored in a field and given a click listener, so they
    // are looked up first and then cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pbPlayProgress = Utils.findRequiredViewAsType(source, R.id.pb_play_progress, "field 'pbPlayProgress'", ProgressBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
    target.tvVideoDesc = Utils.findRequiredViewAsType(source, R.id.tv_video_desc, "field 'tvVideoDesc'", TextView.class);
    target.tvVideoColl = Utils.findRequiredViewAsType(source, R.id.tv_video_coll, "field 'tvVideoColl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coll, "field 'llVideoColl' and method 'onClick'");
    target.llVideoColl = Utils.castView(view, R.id.ll_coll, "field 'llVideoColl'", LinearLayout.class);
    viewLlColl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The share row has a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playTextureView = null;
    target.ivCover = null;
    target.videoTouchView = null;
    target.loading = null;
    target.ivPlay = null;
    target.ivBack = null;
    target.pbPlayProgress = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvVideoNum = null;
    target.tvVideoDesc = null;
    target.tvVideoColl = null;
    target.llVideoColl = null;

    // Detaching the listeners drops the views' references to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlColl.setOnClickListener(null);
    viewLlColl = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
  }
}

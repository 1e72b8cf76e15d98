/*
 * Connects the icon, name, selection marker and divider of a payment channel row to a
 * PayChannelAdapter.ChannelHolder by resource id, and clears them on unbind, which may be called
 * only once.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class PayChannelAdapter$ChannelHolder_ViewBinding implements Unbinder {
  private PayChannelAdapter.ChannelHolder target;

  public PayChannelAdapter$ChannelHolder_ViewBinding(PayChannelAdapter.ChannelHolder target,
      View source) {
    this.target = target;

    target.ivChannel = Utils.findRequiredViewAsType(source, R.id.iv_channel, "field 'ivChannel'", ImageView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    // The divider is fetched as a plain View with findRequiredView, so unlike the three typed
    // lookups above, no class check applies to it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    PayChannelAdapter.ChannelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChannel = null;
    target.tvChannelName = null;
    target.ivSelect = null;
    target.line = null;
  }
}

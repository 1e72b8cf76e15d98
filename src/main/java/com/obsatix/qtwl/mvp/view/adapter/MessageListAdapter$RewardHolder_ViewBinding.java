/*
 * Binds a RewardHolder's eight fields to views found by id in source, then releases them in
 * unbind. ButterKnife.bind inside RewardHolder's constructor looks this class up as
 * MessageListAdapter$RewardHolder_ViewBinding and calls this constructor. The fields are assigned
 * directly, so the holder's fields must stay non-private.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class MessageListAdapter$RewardHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.RewardHolder target;

  public MessageListAdapter$RewardHolder_ViewBinding(MessageListAdapter.RewardHolder target,
      View source) {
    this.target = target;

    // The lookups run in this order. The first id that is absent from source, or present with
    // another view type, throws IllegalStateException and ends the holder's construction.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvBodyTitle = Utils.findRequiredViewAsType(source, R.id.tv_body_title, "field 'tvBodyTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.labelMore = Utils.findRequiredViewAsType(source, R.id.label_more, "field 'labelMore'", TextView.class);
    target.labelContent = Utils.findRequiredViewAsType(source, R.id.label_content, "field 'labelContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.RewardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here means unbind succeeds once, and later calls throw from the check above.
    this.target = null;

    target.ivIcon = null;
    target.tvBodyTitle = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.labelMore = null;
    target.labelContent = null;
  }
}

/*
 * Fills the nine view fields of a RefundHolder from its row and clears them again on unbind. The
 * constructor resolves each resource id inside source and assigns the typed result to the holder.
 * ButterKnife.bind in RefundHolder finds this class by the name
 * MessageListAdapter$RefundHolder_ViewBinding.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class MessageListAdapter$RefundHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.RefundHolder target;

  public MessageListAdapter$RefundHolder_ViewBinding(MessageListAdapter.RefundHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once with an IllegalStateException if the row lacks the id or holds a
    // different view class, so a layout missing any of these nine ids cannot produce a
    // RefundHolder.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvBodyTitle = Utils.findRequiredViewAsType(source, R.id.tv_body_title, "field 'tvBodyTitle'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.labelMore = Utils.findRequiredViewAsType(source, R.id.label_more, "field 'labelMore'", TextView.class);
    target.labelContent = Utils.findRequiredViewAsType(source, R.id.label_content, "field 'labelContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.RefundHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first makes the null check reject any repeat call.
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvBodyTitle = null;
    target.tvOrderNum = null;
    target.tvDetail = null;
    target.tvPrice = null;
    target.labelMore = null;
    target.labelContent = null;
  }
}

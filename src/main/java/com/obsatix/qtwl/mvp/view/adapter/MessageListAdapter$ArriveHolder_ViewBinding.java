/*
 * Connects an ArriveHolder to the eleven child views of its row. The constructor finds each view
 * in source by resource id and writes it into the holder field of the same name, and unbind writes
 * null back into those fields. ButterKnife.bind, called from ArriveHolder's constructor, finds
 * this class from the holder's binary name plus _ViewBinding, so the class name and the (target,
 * View) constructor must keep that shape.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class MessageListAdapter$ArriveHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ArriveHolder target;

  public MessageListAdapter$ArriveHolder_ViewBinding(MessageListAdapter.ArriveHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view is not of the given class, and the quoted field name appears in that message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvBodyTitle = Utils.findRequiredViewAsType(source, R.id.tv_body_title, "field 'tvBodyTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.labelMore = Utils.findRequiredViewAsType(source, R.id.label_more, "field 'labelMore'", TextView.class);
    target.labelContent = Utils.findRequiredViewAsType(source, R.id.label_content, "field 'labelContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ArriveHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the check above and throws.
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvBodyTitle = null;
    target.tvTime = null;
    target.tvDetail = null;
    target.tvChannel = null;
    target.tvAccount = null;
    target.tvRemark = null;
    target.labelMore = null;
    target.labelContent = null;
  }
}

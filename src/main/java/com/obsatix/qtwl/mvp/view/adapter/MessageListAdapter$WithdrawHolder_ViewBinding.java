/*
 * Attaches the ten views of a WithdrawHolder row to the holder and detaches them in unbind. The
 * constructor looks up each resource id inside source and stores the typed view in the matching
 * holder field; this set is ArriveHolder's minus tv_detail. ButterKnife.bind in WithdrawHolder's
 * constructor finds this class by the name MessageListAdapter$WithdrawHolder_ViewBinding.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class MessageListAdapter$WithdrawHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.WithdrawHolder target;

  public MessageListAdapter$WithdrawHolder_ViewBinding(MessageListAdapter.WithdrawHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: an absent id or a view of another class throws
    // IllegalStateException naming the quoted field, and no later field is assigned.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvBodyTitle = Utils.findRequiredViewAsType(source, R.id.tv_body_title, "field 'tvBodyTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.labelMore = Utils.findRequiredViewAsType(source, R.id.label_more, "field 'labelMore'", TextView.class);
    target.labelContent = Utils.findRequiredViewAsType(source, R.id.label_content, "field 'labelContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.WithdrawHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target up front turns any second unbind call into the IllegalStateException above.
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvBodyTitle = null;
    target.tvTime = null;
    target.tvChannel = null;
    target.tvAccount = null;
    target.tvRemark = null;
    target.labelMore = null;
    target.labelContent = null;
  }
}

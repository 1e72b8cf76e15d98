/*
 * Gives a ServerHolder its nine views. The constructor resolves each resource id in source and
 * writes the typed view into the holder, and unbind sets all nine back to null. ButterKnife.bind
 * in ServerHolder's constructor reaches this class through the name
 * MessageListAdapter$ServerHolder_ViewBinding, and the holder fields must stay visible within the
 * package for these direct writes.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class MessageListAdapter$ServerHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ServerHolder target;

  public MessageListAdapter$ServerHolder_ViewBinding(MessageListAdapter.ServerHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class throws IllegalStateException with the quoted field name,
    // so the service row layout must provide all nine ids, including tv_desc and tv_teacher.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvBodyTitle = Utils.findRequiredViewAsType(source, R.id.tv_body_title, "field 'tvBodyTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.labelMore = Utils.findRequiredViewAsType(source, R.id.label_more, "field 'labelMore'", TextView.class);
    target.labelContent = Utils.findRequiredViewAsType(source, R.id.label_content, "field 'labelContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ServerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so unbind can run only once before throwing.
    this.target = null;

    target.ivIcon = null;
    target.tvBodyTitle = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvTeacher = null;
    target.labelMore = null;
    target.labelContent = null;
  }
}

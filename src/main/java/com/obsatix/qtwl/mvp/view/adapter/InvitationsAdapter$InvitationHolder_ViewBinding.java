/*
 * Fills the name, time and state text fields of InvitationsAdapter.InvitationHolder from a row
 * layout and nulls them in unbind. Each lookup throws if its id is missing, and a second unbind
 * throws because target is already null.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class InvitationsAdapter$InvitationHolder_ViewBinding implements Unbinder {
  private InvitationsAdapter.InvitationHolder target;

  public InvitationsAdapter$InvitationHolder_ViewBinding(InvitationsAdapter.InvitationHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    InvitationsAdapter.InvitationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvState = null;
  }
}

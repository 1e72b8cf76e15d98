/*
 * Fills the six view fields of GroupListAdapter.GroupHolder from a row layout and nulls them again
 * in unbind; ButterKnife.bind in the holder's constructor creates it.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class GroupListAdapter$GroupHolder_ViewBinding implements Unbinder {
  private GroupListAdapter.GroupHolder target;

  public GroupListAdapter$GroupHolder_ViewBinding(GroupListAdapter.GroupHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if its id is missing under source or
    // the view has another type.
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", ImageView.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", TextView.class);
    target.tvGroupPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_price, "field 'tvGroupPrice'", TextView.class);
    target.tvGroupState = Utils.findRequiredViewAsType(source, R.id.tv_group_state, "field 'tvGroupState'", TextView.class);
    target.tvGroupTip = Utils.findRequiredViewAsType(source, R.id.tv_group_tip, "field 'tvGroupTip'", TextView.class);
    target.btnGroupEvent = Utils.findRequiredViewAsType(source, R.id.btn_group_event, "field 'btnGroupEvent'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is nulled before the fields are.
    GroupListAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGroup = null;
    target.tvGroupTitle = null;
    target.tvGroupPrice = null;
    target.tvGroupState = null;
    target.tvGroupTip = null;
    target.btnGroupEvent = null;
  }
}

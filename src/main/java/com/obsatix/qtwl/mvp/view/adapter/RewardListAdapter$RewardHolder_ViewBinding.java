/*
 * Looks up the name, state, tips, price and time views of a reward row by resource id and assigns
 * them to a RewardListAdapter.RewardHolder, failing if any view is missing or of another class.
 * unbind drops the reference to the holder and nulls its five fields. Because the target is
 * cleared first, a second call to unbind throws IllegalStateException.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class RewardListAdapter$RewardHolder_ViewBinding implements Unbinder {
  private RewardListAdapter.RewardHolder target;

  public RewardListAdapter$RewardHolder_ViewBinding(RewardListAdapter.RewardHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardListAdapter.RewardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvState = null;
    target.tvTips = null;
    target.tvPrice = null;
    target.tvTime = null;
  }
}

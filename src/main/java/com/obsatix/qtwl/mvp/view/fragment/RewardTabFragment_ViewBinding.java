/*
 * Connects RewardTabFragment's recycleReward and emptyView fields to the views with matching ids
 * inside a given root view, and nulls them again in unbind. The constructor fails if either view
 * is missing or has another type. unbind may be called only once.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.HBEmptyView;

public class RewardTabFragment_ViewBinding implements Unbinder {
  private RewardTabFragment target;

  @UiThread
  public RewardTabFragment_ViewBinding(RewardTabFragment target, View source) {
    this.target = target;

    target.recycleReward = Utils.findRequiredViewAsType(source, R.id.recycle_reward, "field 'recycleReward'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HBEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardTabFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes the check above catch a repeated call.
    this.target = null;

    target.recycleReward = null;
    target.emptyView = null;
  }
}

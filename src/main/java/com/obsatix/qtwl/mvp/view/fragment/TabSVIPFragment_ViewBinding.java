/*
 * Butter Knife binding for TabSVIPFragment: the constructor looks up each bound view by id in the
 * root view, casts it and assigns it to the fragment's field. unbind sets every field and the
 * stored target to null, and calling unbind again throws IllegalStateException.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.CircleImageView;
import com.obsatix.qtwl.widget.HBEmptyView;

public class TabSVIPFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private TabSVIPFragment target;

  @UiThread
  public TabSVIPFragment_ViewBinding(TabSVIPFragment target, View source) {
    this.target = target;

    target.labelHeader = Utils.findRequiredViewAsType(source, R.id.label_header, "field 'labelHeader'", LinearLayout.class);
    // The avatar field is typed as the app's CircleImageView, so the view under this id must be
    // one.
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", CircleImageView.class);
    target.tvMyReward = Utils.findRequiredViewAsType(source, R.id.tv_my_reward, "field 'tvMyReward'", TextView.class);
    target.tvRewardCount = Utils.findRequiredViewAsType(source, R.id.tv_reward_count, "field 'tvRewardCount'", TextView.class);
    target.btnRewardDetail = Utils.findRequiredViewAsType(source, R.id.btn_reward_detail, "field 'btnRewardDetail'", TextView.class);
    target.recycleVip = Utils.findRequiredViewAsType(source, R.id.recycle_vip, "field 'recycleVip'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HBEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the views can still be released after
    // the binding forgets the fragment.
    TabSVIPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelHeader = null;
    target.ivUserHeader = null;
    target.tvMyReward = null;
    target.tvRewardCount = null;
    target.btnRewardDetail = null;
    target.recycleVip = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}

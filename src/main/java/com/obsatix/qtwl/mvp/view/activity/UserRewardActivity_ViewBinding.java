/*
 * Butter Knife view binder for UserRewardActivity. Its constructor resolves each view id in the
 * given root and assigns the activity's fields, and unbind clears them and may run only once. The
 * one-argument form takes the root from the activity window's decor view.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.SlidingTabLayout;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class UserRewardActivity_ViewBinding implements Unbinder {
  private UserRewardActivity target;

  public UserRewardActivity_ViewBinding(UserRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserRewardActivity_ViewBinding(UserRewardActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes findRequiredViewAsType throw, naming the
    // field quoted here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    target.tvRewardPrice = Utils.findRequiredViewAsType(source, R.id.tv_reward_price, "field 'tvRewardPrice'", TextView.class);
    // The field tvReward is bound to the text_view_reward id, whose name differs from the field's;
    // renaming either side means updating this line.
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.text_view_reward, "field 'tvReward'", TextView.class);
    target.tvRewardTotal = Utils.findRequiredViewAsType(source, R.id.tv_reward_total, "field 'tvRewardTotal'", TextView.class);
    target.tvRewardConfirm = Utils.findRequiredViewAsType(source, R.id.tv_reward_confirm, "field 'tvRewardConfirm'", TextView.class);
    target.btnPayOut = Utils.findRequiredViewAsType(source, R.id.btn_pay_out, "field 'btnPayOut'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpReward = Utils.findRequiredViewAsType(source, R.id.vp_reward, "field 'vpReward'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserRewardActivity target = this.target;
    // Clearing this.target before the fields makes a repeated unbind throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvRewardPrice = null;
    target.tvReward = null;
    target.tvRewardTotal = null;
    target.tvRewardConfirm = null;
    target.btnPayOut = null;
    target.tabLayout = null;
    target.vpReward = null;
  }
}

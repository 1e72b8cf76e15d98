/*
 * Binds the ten child views of an ExclusiveListHolder item into the holder's fields and clears
 * them on unbind. The constructor runs once, from ButterKnife.bind in the holder's constructor.
 * unbind works only while target is still set.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.UserAvatarView;

public class HomeCourseAdapter$ExclusiveListHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null so that a repeated call can be detected.
   */
  private HomeCourseAdapter.ExclusiveListHolder target;

  @UiThread
  public HomeCourseAdapter$ExclusiveListHolder_ViewBinding(
      HomeCourseAdapter.ExclusiveListHolder target, View source) {
    this.target = target;

    // Each id must exist in source with the stated type, otherwise findRequiredViewAsType throws.
    // The quoted name is used only in that error.
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.ivCourseType = Utils.findRequiredViewAsType(source, R.id.iv_course_type, "field 'ivCourseType'", ImageView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
    target.uiv_teacher01 = Utils.findRequiredViewAsType(source, R.id.uiv_teacher01, "field 'uiv_teacher01'", UserAvatarView.class);
    target.uiv_teacher02 = Utils.findRequiredViewAsType(source, R.id.uiv_teacher02, "field 'uiv_teacher02'", UserAvatarView.class);
    target.uiv_teacher03 = Utils.findRequiredViewAsType(source, R.id.uiv_teacher03, "field 'uiv_teacher03'", UserAvatarView.class);
    target.tvCourseTip = Utils.findRequiredViewAsType(source, R.id.tv_course_tip, "field 'tvCourseTip'", TextView.class);
    target.tvPriceSellOut = Utils.findRequiredViewAsType(source, R.id.tv_price_sell_out, "field 'tvPriceSellOut'", TextView.class);
    target.tvPriceOto = Utils.findRequiredViewAsType(source, R.id.tv_price_oto, "field 'tvPriceOto'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCourseAdapter.ExclusiveListHolder target = this.target;
    // Calling unbind twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the holder no longer references the item's views.
    target.tvCourseTitle = null;
    target.ivCourseType = null;
    target.tvCourseTime = null;
    target.tvCourseDesc = null;
    target.uiv_teacher01 = null;
    target.uiv_teacher02 = null;
    target.uiv_teacher03 = null;
    target.tvCourseTip = null;
    target.tvPriceSellOut = null;
    target.tvPriceOto = null;
  }
}

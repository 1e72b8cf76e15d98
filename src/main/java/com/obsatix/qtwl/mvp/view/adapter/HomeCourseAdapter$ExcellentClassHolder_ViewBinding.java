/*
 * Binds the fourteen child views of an ExcellentClassHolder item into the holder's fields, and
 * clears them again. The constructor fills the fields once, when ButterKnife.bind is called from
 * the holder's constructor. unbind nulls them, and it may be called only once per binding.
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

public class HomeCourseAdapter$ExcellentClassHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private HomeCourseAdapter.ExcellentClassHolder target;

  @UiThread
  public HomeCourseAdapter$ExcellentClassHolder_ViewBinding(
      HomeCourseAdapter.ExcellentClassHolder target, View source) {
    // The target is stored before the lookups so that unbind can later reach the same holder.
    this.target = target;

    // Each lookup searches source for the id and casts the result. findRequiredViewAsType throws
    // if the view is missing or of another type, so the item layout must contain all fourteen ids.
    // The quoted field name only feeds the error message.
    target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvLessonTag = Utils.findRequiredViewAsType(source, R.id.tv_lesson_tag, "field 'tvLessonTag'", TextView.class);
    target.ivLessonLiving = Utils.findRequiredViewAsType(source, R.id.iv_lesson_living, "field 'ivLessonLiving'", ImageView.class);
    target.tvCourseTip = Utils.findRequiredViewAsType(source, R.id.tv_course_tip, "field 'tvCourseTip'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvCourseTag = Utils.findRequiredViewAsType(source, R.id.tv_course_tag, "field 'tvCourseTag'", TextView.class);
    target.uiv_teacher01 = Utils.findRequiredViewAsType(source, R.id.uiv_teacher01, "field 'uiv_teacher01'", UserAvatarView.class);
    target.uiv_teacher02 = Utils.findRequiredViewAsType(source, R.id.uiv_teacher02, "field 'uiv_teacher02'", UserAvatarView.class);
    target.uiv_teacher03 = Utils.findRequiredViewAsType(source, R.id.uiv_teacher03, "field 'uiv_teacher03'", UserAvatarView.class);
    target.tvPriceDiscountVip = Utils.findRequiredViewAsType(source, R.id.tv_price_discount_vip, "field 'tvPriceDiscountVip'", TextView.class);
    target.tvPriceVip = Utils.findRequiredViewAsType(source, R.id.tv_price_vip, "field 'tvPriceVip'", TextView.class);
    target.tvPriceDiscountNormal = Utils.findRequiredViewAsType(source, R.id.tv_price_discount_normal, "field 'tvPriceDiscountNormal'", TextView.class);
    target.tvPriceNormal = Utils.findRequiredViewAsType(source, R.id.tv_price_normal, "field 'tvPriceNormal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCourseAdapter.ExcellentClassHolder target = this.target;
    // A second call fails here instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first. Even if clearing the fields below were interrupted, the
    // binding would still count as cleared.
    this.target = null;

    // Nulling every field releases the holder's references to the item's views.
    target.tvCourseDesc = null;
    target.tvCourseTitle = null;
    target.tvLessonTag = null;
    target.ivLessonLiving = null;
    target.tvCourseTip = null;
    target.tvCourseTime = null;
    target.tvCourseTag = null;
    target.uiv_teacher01 = null;
    target.uiv_teacher02 = null;
    target.uiv_teacher03 = null;
    target.tvPriceDiscountVip = null;
    target.tvPriceVip = null;
    target.tvPriceDiscountNormal = null;
    target.tvPriceNormal = null;
  }
}

/*
 * Connects a course-list holder to the fourteen views of its row: text for title, description,
 * tags, tip, time and prices, an image for the live indicator, and three teacher avatar views. The
 * constructor finds each view by id and casts it to the declared type. unbind sets every one of
 * those fields back to null and clears target. A repeat unbind throws, because target is null
 * after the first call.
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

public class CourseListAdapter$CourseListHolder_ViewBinding implements Unbinder {
  private CourseListAdapter.CourseListHolder target;

  @UiThread
  public CourseListAdapter$CourseListHolder_ViewBinding(CourseListAdapter.CourseListHolder target,
      View source) {
    this.target = target;

    target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvLessonTag = Utils.findRequiredViewAsType(source, R.id.tv_lesson_tag, "field 'tvLessonTag'", TextView.class);
    // The live indicator is the only ImageView here. The adapter loads an animated image into it
    // when a course is live.
    target.ivLessonLiving = Utils.findRequiredViewAsType(source, R.id.iv_lesson_living, "field 'ivLessonLiving'", ImageView.class);
    target.tvCourseTip = Utils.findRequiredViewAsType(source, R.id.tv_course_tip, "field 'tvCourseTip'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvCourseTag = Utils.findRequiredViewAsType(source, R.id.tv_course_tag, "field 'tvCourseTag'", TextView.class);
    // There are exactly three fixed avatar slots, so the adapter can show at most three teachers
    // per course whatever the list length.
    target.uiv_teacher01 = Utils.findRequiredViewAsType(source, R.id.uiv_teacher01, "field 'uiv_teacher01'", UserAvatarView.class);
    target.uiv_teacher02 = Utils.findRequiredViewAsType(source, R.id.uiv_teacher02, "field 'uiv_teacher02'", UserAvatarView.class);
    target.uiv_teacher03 = Utils.findRequiredViewAsType(source, R.id.uiv_teacher03, "field 'uiv_teacher03'", UserAvatarView.class);
    // The four price views cover the VIP discount label, the VIP price, a normal discount label
    // and the normal price. Each id must exist in the row layout, or construction fails.
    target.tvPriceDiscountVip = Utils.findRequiredViewAsType(source, R.id.tv_price_discount_vip, "field 'tvPriceDiscountVip'", TextView.class);
    target.tvPriceVip = Utils.findRequiredViewAsType(source, R.id.tv_price_vip, "field 'tvPriceVip'", TextView.class);
    target.tvPriceDiscountNormal = Utils.findRequiredViewAsType(source, R.id.tv_price_discount_normal, "field 'tvPriceDiscountNormal'", TextView.class);
    target.tvPriceNormal = Utils.findRequiredViewAsType(source, R.id.tv_price_normal, "field 'tvPriceNormal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListAdapter.CourseListHolder target = this.target;
    // Checking target before clearing it makes unbind usable only once per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing the row's views. Code that touches these
    // fields after unbind gets null.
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

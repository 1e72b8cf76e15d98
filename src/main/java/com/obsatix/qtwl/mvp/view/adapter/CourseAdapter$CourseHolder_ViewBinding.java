/*
 * Connects each view field of a CourseAdapter.CourseHolder to a view inside the row passed in as
 * source, and clears those fields again on unbind. The constructor looks up every view by its id
 * with ButterKnife's Utils.findRequiredViewAsType. That call throws when the id is missing from
 * the row or the view has a different type, and puts the quoted field name into the message.
 * unbind may run only once, because it empties target and a second call then throws.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class CourseAdapter$CourseHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private CourseAdapter.CourseHolder target;

  public CourseAdapter$CourseHolder_ViewBinding(CourseAdapter.CourseHolder target, View source) {
    this.target = target;

    // All twenty lookups are required, so the course row layout must contain every one of these
    // ids. A layout that lacks one fails as soon as the holder is created, not later while binding
    // data.
    target.ivLessonLiving = Utils.findRequiredViewAsType(source, R.id.iv_lesson_living, "field 'ivLessonLiving'", ImageView.class);
    target.tvLessonTag = Utils.findRequiredViewAsType(source, R.id.tv_lesson_tag, "field 'tvLessonTag'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_course_tag, "field 'tvTag'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tv_product_type, "field 'tvProductType'", TextView.class);
    target.tvProductTip = Utils.findRequiredViewAsType(source, R.id.tv_product_tip, "field 'tvProductTip'", TextView.class);
    target.labelProductType = Utils.findRequiredViewAsType(source, R.id.label_product_type, "field 'labelProductType'", RelativeLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
    target.recycleTeacher = Utils.findRequiredViewAsType(source, R.id.recycle_teacher, "field 'recycleTeacher'", RecyclerView.class);
    target.tvCourseTip = Utils.findRequiredViewAsType(source, R.id.tv_course_tip, "field 'tvCourseTip'", TextView.class);
    target.tvPriceSellOut = Utils.findRequiredViewAsType(source, R.id.tv_price_sell_out, "field 'tvPriceSellOut'", TextView.class);
    target.tvPriceDiscountVip = Utils.findRequiredViewAsType(source, R.id.tv_price_discount_vip, "field 'tvPriceDiscountVip'", TextView.class);
    target.tvPriceVip = Utils.findRequiredViewAsType(source, R.id.tv_price_vip, "field 'tvPriceVip'", TextView.class);
    target.tvPriceDiscountNormal = Utils.findRequiredViewAsType(source, R.id.tv_price_discount_normal, "field 'tvPriceDiscountNormal'", TextView.class);
    target.tvPriceNormal = Utils.findRequiredViewAsType(source, R.id.tv_price_normal, "field 'tvPriceNormal'", TextView.class);
    target.labelMore = Utils.findRequiredViewAsType(source, R.id.label_more, "field 'labelMore'", LinearLayout.class);
    target.labelPriceCourse = Utils.findRequiredViewAsType(source, R.id.label_price_course, "field 'labelPriceCourse'", LinearLayout.class);
    // tvPriceGroup is filled from the tv_price_oto id, the same id the exclusive holder reads into
    // tvPriceOto.
    target.tvPriceGroup = Utils.findRequiredViewAsType(source, R.id.tv_price_oto, "field 'tvPriceGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseAdapter.CourseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later unbind hits the null check and throws
    // instead of clearing a second time.
    this.target = null;

    // Nulling each field drops the holder's references to the inflated row's views.
    target.ivLessonLiving = null;
    target.tvLessonTag = null;
    target.tvTag = null;
    target.cardView = null;
    target.tvProductType = null;
    target.tvProductTip = null;
    target.labelProductType = null;
    target.tvCourseTitle = null;
    target.tvCourseTime = null;
    target.tvCourseDesc = null;
    target.recycleTeacher = null;
    target.tvCourseTip = null;
    target.tvPriceSellOut = null;
    target.tvPriceDiscountVip = null;
    target.tvPriceVip = null;
    target.tvPriceDiscountNormal = null;
    target.tvPriceNormal = null;
    target.labelMore = null;
    target.labelPriceCourse = null;
    target.tvPriceGroup = null;
  }
}

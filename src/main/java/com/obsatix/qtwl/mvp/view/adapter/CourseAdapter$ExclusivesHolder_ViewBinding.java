/*
 * Connects the fields of a CourseAdapter.ExclusivesHolder to views in its row, and clears them
 * again on unbind. Each typed view is found by id with Utils.findRequiredViewAsType, which throws,
 * naming the quoted field, when the id is absent or has the wrong type. line is fetched as a plain
 * View. A second unbind throws because target is already null.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class CourseAdapter$ExclusivesHolder_ViewBinding implements Unbinder {
  private CourseAdapter.ExclusivesHolder target;

  public CourseAdapter$ExclusivesHolder_ViewBinding(CourseAdapter.ExclusivesHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so the exclusive row layout needs all thirteen ids, including the
    // line divider that the course holder does not have.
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
    target.tvPriceOto = Utils.findRequiredViewAsType(source, R.id.tv_price_oto, "field 'tvPriceOto'", TextView.class);
    target.labelMore = Utils.findRequiredViewAsType(source, R.id.label_more, "field 'labelMore'", LinearLayout.class);
    // No type check is needed here, since the field is declared as View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    CourseAdapter.ExclusivesHolder target = this.target;
    // Emptying target first makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tvPriceOto = null;
    target.labelMore = null;
    target.line = null;
  }
}

/*
 * Fills the view fields of ExclusiveListAdapter.ExclusiveListHolder from an item layout and clears
 * them again. ButterKnife.bind in the holder's constructor creates this object, and unbind nulls
 * the same ten fields.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.UserAvatarView;

public class ExclusiveListAdapter$ExclusiveListHolder_ViewBinding implements Unbinder {
  private ExclusiveListAdapter.ExclusiveListHolder target;

  /**
   * Each lookup searches under source by id and throws with the quoted field description if the id
   * is absent or the view has another type, so the item layout must contain all ten ids with
   * matching view classes.
   */
  public ExclusiveListAdapter$ExclusiveListHolder_ViewBinding(ExclusiveListAdapter.ExclusiveListHolder target,
      View source) {
    this.target = target;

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

  /**
   * target is nulled before the fields, so a second unbind finds null and throws instead of
   * running twice; nulling the fields drops the holder's references to its views.
   */
  @Override
  public void unbind() {
    ExclusiveListAdapter.ExclusiveListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

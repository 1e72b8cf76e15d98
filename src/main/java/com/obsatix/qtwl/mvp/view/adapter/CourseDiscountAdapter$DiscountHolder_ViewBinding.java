/*
 * Connects a discount-row holder to the views in its row: the constructor looks up the tag and
 * info text views by id and stores them in the holder's fields. unbind clears both fields and
 * forgets the holder. A second unbind call throws, because the first one sets target to null.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class CourseDiscountAdapter$DiscountHolder_ViewBinding implements Unbinder {
  private CourseDiscountAdapter.DiscountHolder target;

  @UiThread
  public CourseDiscountAdapter$DiscountHolder_ViewBinding(CourseDiscountAdapter.DiscountHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row layout has no view with this id or the view is not a
    // TextView, so a layout change shows up when the row is created.
    target.tvDiscountTag = Utils.findRequiredViewAsType(source, R.id.tv_discount_tag, "field 'tvDiscountTag'", TextView.class);
    target.tvDiscountInfo = Utils.findRequiredViewAsType(source, R.id.tv_discount_info, "field 'tvDiscountInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDiscountAdapter.DiscountHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiscountTag = null;
    target.tvDiscountInfo = null;
  }
}

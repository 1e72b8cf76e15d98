/*
 * Assigns the three text views of a TodayCourseAdapter.ViewHolder from its row view and clears
 * them on unbind. The constructor fails if any id is absent or holds another view type. unbind
 * works once; a second call throws IllegalStateException because target is already null.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class TodayCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TodayCourseAdapter.ViewHolder target;

  @UiThread
  public TodayCourseAdapter$ViewHolder_ViewBinding(TodayCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the null check above catch a repeated unbind.
    this.target = null;

    target.tvCourseTime = null;
    target.tvCourseTitle = null;
    target.tvCourseDesc = null;
  }
}

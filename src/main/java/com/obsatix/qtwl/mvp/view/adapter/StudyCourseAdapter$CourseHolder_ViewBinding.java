/*
 * Binds and clears the four view fields of StudyCourseAdapter.CourseHolder for ButterKnife. The
 * constructor looks each one up by id in the row view, and unbind sets them back to null.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class StudyCourseAdapter$CourseHolder_ViewBinding implements Unbinder {
  private StudyCourseAdapter.CourseHolder target;

  @UiThread
  public StudyCourseAdapter$CourseHolder_ViewBinding(StudyCourseAdapter.CourseHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
    target.recycleTeacher = Utils.findRequiredViewAsType(source, R.id.recycle_teacher, "field 'recycleTeacher'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCourseAdapter.CourseHolder target = this.target;
    // A second unbind throws rather than passing silently, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseTitle = null;
    target.tvCourseTime = null;
    target.tvCourseDesc = null;
    target.recycleTeacher = null;
  }
}

/*
 * Connects CourseDetailTabFragment's four view fields, by id, to the image view, the two
 * RecyclerViews and the empty view in its layout. On unbind it sets them back to null, so the
 * fragment no longer holds references to the views.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.HBEmptyView;

public class CourseDetailTabFragment_ViewBinding implements Unbinder {
  private CourseDetailTabFragment target;

  @UiThread
  public CourseDetailTabFragment_ViewBinding(CourseDetailTabFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or is not of
    // the stated class.
    target.ivCourseInfo = Utils.findRequiredViewAsType(source, R.id.iv_course_info, "field 'ivCourseInfo'", SubsamplingScaleImageView.class);
    target.recycleCourseLesson = Utils.findRequiredViewAsType(source, R.id.recycle_course_lesson, "field 'recycleCourseLesson'", RecyclerView.class);
    target.recycleCourseTeacher = Utils.findRequiredViewAsType(source, R.id.recycle_course_teacher, "field 'recycleCourseTeacher'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HBEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailTabFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseInfo = null;
    target.recycleCourseLesson = null;
    target.recycleCourseTeacher = null;
    target.emptyView = null;
  }
}

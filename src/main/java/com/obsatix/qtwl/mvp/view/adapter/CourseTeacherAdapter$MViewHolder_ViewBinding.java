/*
 * Connects a teacher-row holder to its circular avatar image and its name and description text
 * views, looking each up by id in the row view. unbind clears those three fields and the stored
 * holder. Because target is nulled on the first call, any later unbind call throws
 * IllegalStateException instead of doing the work twice.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.CircleImageView;

public class CourseTeacherAdapter$MViewHolder_ViewBinding implements Unbinder {
  private CourseTeacherAdapter.MViewHolder target;

  @UiThread
  public CourseTeacherAdapter$MViewHolder_ViewBinding(CourseTeacherAdapter.MViewHolder target,
      View source) {
    this.target = target;

    // The avatar is looked up as CircleImageView, so the row layout must declare that widget type
    // under this id for the lookup to succeed.
    target.ivTeacherHeader = Utils.findRequiredViewAsType(source, R.id.iv_teacher_header, "field 'ivTeacherHeader'", CircleImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherDes = Utils.findRequiredViewAsType(source, R.id.tv_teacher_des, "field 'tvTeacherDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTeacherAdapter.MViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTeacherHeader = null;
    target.tvTeacherName = null;
    target.tvTeacherDes = null;
  }
}

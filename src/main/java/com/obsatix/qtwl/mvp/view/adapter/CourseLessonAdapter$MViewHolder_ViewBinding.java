/*
 * Connects a lesson-row holder to its three text views (number, name and time) by finding each by
 * id in the row view. unbind sets all three fields to null and drops the holder. Calling unbind a
 * second time throws IllegalStateException, because the target reference is already gone.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class CourseLessonAdapter$MViewHolder_ViewBinding implements Unbinder {
  private CourseLessonAdapter.MViewHolder target;

  @UiThread
  public CourseLessonAdapter$MViewHolder_ViewBinding(CourseLessonAdapter.MViewHolder target,
      View source) {
    this.target = target;

    // The three lookups must match the @BindView ids on the holder. A missing or wrongly typed
    // view fails here when the holder is built.
    target.tvLessonNum = Utils.findRequiredViewAsType(source, R.id.tv_lesson_num, "field 'tvLessonNum'", TextView.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field 'tvLessonTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLessonAdapter.MViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLessonNum = null;
    target.tvLessonName = null;
    target.tvLessonTime = null;
  }
}

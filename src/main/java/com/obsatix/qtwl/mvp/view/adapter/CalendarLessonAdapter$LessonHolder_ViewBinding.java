/*
 * Looks up the seven views of a calendar lesson row by id and assigns them to the LessonHolder
 * fields, throwing if any is absent or not a TextView. unbind nulls the same fields so the holder
 * no longer refers to the views.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class CalendarLessonAdapter$LessonHolder_ViewBinding implements Unbinder {
  private CalendarLessonAdapter.LessonHolder target;

  @UiThread
  public CalendarLessonAdapter$LessonHolder_ViewBinding(CalendarLessonAdapter.LessonHolder target,
      View source) {
    // The target is kept so that unbind can clear exactly the fields assigned below.
    this.target = target;

    // Each lookup passes a description of its field, which appears in the error message when the
    // view cannot be found.
    target.tvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field 'tvLessonTime'", TextView.class);
    target.tvLessonTag = Utils.findRequiredViewAsType(source, R.id.tv_lesson_tag, "field 'tvLessonTag'", TextView.class);
    target.tvLessonStudy = Utils.findRequiredViewAsType(source, R.id.tv_lesson_study, "field 'tvLessonStudy'", TextView.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvLessonTeacher = Utils.findRequiredViewAsType(source, R.id.tv_lesson_teacher, "field 'tvLessonTeacher'", TextView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarLessonAdapter.LessonHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLessonTime = null;
    target.tvLessonTag = null;
    target.tvLessonStudy = null;
    target.tvLessonName = null;
    target.tvClassName = null;
    target.tvLessonTeacher = null;
    target.btnPlay = null;
  }
}

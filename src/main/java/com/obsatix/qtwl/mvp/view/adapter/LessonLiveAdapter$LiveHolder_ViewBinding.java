/*
 * Binds the five TextView fields of a LessonLiveAdapter.LiveHolder to views found by id inside the
 * row view, and clears them on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, which fails if the id is missing or has the wrong type; unbind
 * then nulls both the target and its fields.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class LessonLiveAdapter$LiveHolder_ViewBinding implements Unbinder {
  private LessonLiveAdapter.LiveHolder target;

  @UiThread
  public LessonLiveAdapter$LiveHolder_ViewBinding(LessonLiveAdapter.LiveHolder target,
      View source) {
    this.target = target;

    target.tvLessonNum = Utils.findRequiredViewAsType(source, R.id.tv_lesson_num, "field 'tvLessonNum'", TextView.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvLessonTag = Utils.findRequiredViewAsType(source, R.id.tv_lesson_tag, "field 'tvLessonTag'", TextView.class);
    target.tvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field 'tvLessonTime'", TextView.class);
    target.btnGoClass = Utils.findRequiredViewAsType(source, R.id.btn_go_class, "field 'btnGoClass'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonLiveAdapter.LiveHolder target = this.target;
    // Unbinding works only once: the target is nulled before the fields, so a second call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLessonNum = null;
    target.tvLessonName = null;
    target.tvLessonTag = null;
    target.tvLessonTime = null;
    target.btnGoClass = null;
  }
}

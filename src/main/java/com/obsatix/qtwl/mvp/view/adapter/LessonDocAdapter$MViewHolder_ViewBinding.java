/*
 * Fills the number and name text fields of LessonDocAdapter.MViewHolder from a row layout. Each
 * lookup throws if its id is missing, and unbind clears both fields and throws when called twice.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class LessonDocAdapter$MViewHolder_ViewBinding implements Unbinder {
  private LessonDocAdapter.MViewHolder target;

  public LessonDocAdapter$MViewHolder_ViewBinding(LessonDocAdapter.MViewHolder target,
      View source) {
    this.target = target;

    target.tvLessonNum = Utils.findRequiredViewAsType(source, R.id.tv_lesson_num, "field 'tvLessonNum'", TextView.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonDocAdapter.MViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLessonNum = null;
    target.tvLessonName = null;
  }
}

/*
 * Connects StudyTabLessonFragment's two view fields to the views with ids recycle_lesson and
 * empty_view found under the given root. Each view is cast to RecyclerView or HBEmptyView, and a
 * missing view fails with a message naming the field. unbind sets both fields back to null and
 * drops the target.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.HBEmptyView;

public class StudyTabLessonFragment_ViewBinding implements Unbinder {
  private StudyTabLessonFragment target;

  @UiThread
  public StudyTabLessonFragment_ViewBinding(StudyTabLessonFragment target, View source) {
    this.target = target;

    target.recycleLesson = Utils.findRequiredViewAsType(source, R.id.recycle_lesson, "field 'recycleLesson'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HBEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyTabLessonFragment target = this.target;
    // Calling unbind a second time finds the target already null and throws, rather than clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleLesson = null;
    target.emptyView = null;
  }
}

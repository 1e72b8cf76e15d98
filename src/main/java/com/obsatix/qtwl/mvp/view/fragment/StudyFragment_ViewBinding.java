/*
 * Connects StudyFragment's two view fields to the views with ids recycle_study and empty_view
 * found under the given root. Each view is cast to RecyclerView or HBEmptyView, and a missing view
 * fails with a message naming the field. unbind clears both fields and drops the target.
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

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  @UiThread
  public StudyFragment_ViewBinding(StudyFragment target, View source) {
    this.target = target;

    target.recycleStudy = Utils.findRequiredViewAsType(source, R.id.recycle_study, "field 'recycleStudy'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HBEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    // A second unbind call finds the target already null and throws, rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleStudy = null;
    target.emptyView = null;
  }
}

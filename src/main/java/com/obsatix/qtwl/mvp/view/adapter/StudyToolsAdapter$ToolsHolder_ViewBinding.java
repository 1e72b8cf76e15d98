/*
 * Binds and clears the five view fields of StudyToolsAdapter.ToolsHolder for ButterKnife. The
 * constructor finds each by id in the row view and casts it, and unbind sets them back to null.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class StudyToolsAdapter$ToolsHolder_ViewBinding implements Unbinder {
  private StudyToolsAdapter.ToolsHolder target;

  @UiThread
  public StudyToolsAdapter$ToolsHolder_ViewBinding(StudyToolsAdapter.ToolsHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids fails here, with the quoted
    // field name in the error.
    target.ivCourseTool = Utils.findRequiredViewAsType(source, R.id.iv_course_tool, "field 'ivCourseTool'", ImageView.class);
    target.tvToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_title, "field 'tvToolTitle'", TextView.class);
    target.tvToolDesc = Utils.findRequiredViewAsType(source, R.id.tv_tool_desc, "field 'tvToolDesc'", TextView.class);
    target.btnToolUse = Utils.findRequiredViewAsType(source, R.id.btn_tool_use, "field 'btnToolUse'", TextView.class);
    target.btnToolReport = Utils.findRequiredViewAsType(source, R.id.btn_tool_report, "field 'btnToolReport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyToolsAdapter.ToolsHolder target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseTool = null;
    target.tvToolTitle = null;
    target.tvToolDesc = null;
    target.btnToolUse = null;
    target.btnToolReport = null;
  }
}

/*
 * Assigns the tag, image, title and description views of a ToolsAdapter.ToolsHolder from its row
 * view and clears them on unbind. findRequiredViewAsType fails when an id is absent or holds
 * another view type, naming the field in its message. unbind works once; a repeat call throws
 * IllegalStateException.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.RadiusImageView;

public class ToolsAdapter$ToolsHolder_ViewBinding implements Unbinder {
  private ToolsAdapter.ToolsHolder target;

  @UiThread
  public ToolsAdapter$ToolsHolder_ViewBinding(ToolsAdapter.ToolsHolder target, View source) {
    this.target = target;

    target.tvToolTag = Utils.findRequiredViewAsType(source, R.id.tv_tool_tag, "field 'tvToolTag'", TextView.class);
    target.ivTool = Utils.findRequiredViewAsType(source, R.id.iv_tool, "field 'ivTool'", RadiusImageView.class);
    target.tvToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_title, "field 'tvToolTitle'", TextView.class);
    target.tvToolDesc = Utils.findRequiredViewAsType(source, R.id.tv_tool_desc, "field 'tvToolDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsAdapter.ToolsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind fail at the check above instead of
    // clearing again.
    this.target = null;

    target.tvToolTag = null;
    target.ivTool = null;
    target.tvToolTitle = null;
    target.tvToolDesc = null;
  }
}

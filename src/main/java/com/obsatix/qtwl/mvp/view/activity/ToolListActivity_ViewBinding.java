/*
 * Binds the title bar, tool list and refresh layout fields of the tool list screen by id under a
 * root view, and nulls them on unbind. The one-argument constructor uses the window's decor view
 * as root.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class ToolListActivity_ViewBinding implements Unbinder {
  private ToolListActivity target;

  @UiThread
  public ToolListActivity_ViewBinding(ToolListActivity target) {
    // Requires the activity's content view to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolListActivity_ViewBinding(ToolListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is of another type, so the activity never
    // gets a silent null here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleLayoutView.class);
    target.recycleTools = Utils.findRequiredViewAsType(source, R.id.recycle_tools, "field 'recycleTools'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ToolListActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycleTools = null;
    target.refreshLayout = null;
  }
}

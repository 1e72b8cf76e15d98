/*
 * Binds ExclusiveListActivity's title bar, RecyclerView and SwipeRefreshLayout to their fields by
 * resource id, and unbind sets them back to null. Lookups search the decor view when no root is
 * given and throw on a missing id or a view of another class. A second unbind throws
 * IllegalStateException.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class ExclusiveListActivity_ViewBinding implements Unbinder {
  private ExclusiveListActivity target;

  @UiThread
  public ExclusiveListActivity_ViewBinding(ExclusiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExclusiveListActivity_ViewBinding(ExclusiveListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleLayoutView.class);
    target.recycleCourse = Utils.findRequiredViewAsType(source, R.id.recycle_course, "field 'recycleCourse'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable after the stored reference is cleared just
    // below.
    ExclusiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycleCourse = null;
    target.refreshLayout = null;
  }
}

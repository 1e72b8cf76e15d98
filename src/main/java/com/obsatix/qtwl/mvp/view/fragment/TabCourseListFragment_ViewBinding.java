/*
 * Binds the course list fragment's views: the constructor looks up the list, refresh layout and
 * empty view by id in the inflated layout and assigns them to the fragment's fields, and unbind
 * sets those fields back to null. The lookups throw if an id is missing or has the wrong type.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.HBEmptyView;

public class TabCourseListFragment_ViewBinding implements Unbinder {
  private TabCourseListFragment target;

  @UiThread
  public TabCourseListFragment_ViewBinding(TabCourseListFragment target, View source) {
    this.target = target;

    target.recycleCourse = Utils.findRequiredViewAsType(source, R.id.recycle_course, "field 'recycleCourse'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HBEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabCourseListFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleCourse = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}

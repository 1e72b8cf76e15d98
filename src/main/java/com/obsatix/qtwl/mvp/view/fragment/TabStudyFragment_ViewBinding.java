/*
 * Connects the TabStudyFragment view fields to the views of a layout and releases them again. The
 * constructor looks up each id in source and assigns the result to the matching target field; with
 * ButterKnife's Utils, a missing id or a view of the wrong type throws instead of leaving a null
 * field. unbind drops the stored target and nulls each field, and calling it a second time throws
 * IllegalStateException.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.MyTabsLayout;

public class TabStudyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind reads a null here as bindings
   * already cleared.
   */
  private TabStudyFragment target;

  @UiThread
  public TabStudyFragment_ViewBinding(TabStudyFragment target, View source) {
    this.target = target;

    // statusBar is declared as a plain View, so no type is checked for it.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
    target.recyclerToday = Utils.findRequiredViewAsType(source, R.id.recycle_today, "field 'recyclerToday'", RecyclerView.class);
    target.tvTodayNone = Utils.findRequiredViewAsType(source, R.id.tv_today_none, "field 'tvTodayNone'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HBEmptyView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MyTabsLayout.class);
    target.vpCourseStudy = Utils.findRequiredViewAsType(source, R.id.vp_course_study, "field 'vpCourseStudy'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabStudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding stops holding the fragment even
    // after a repeat call.
    this.target = null;

    // Nulling the fields drops the fragment's references to views from the released layout.
    target.statusBar = null;
    target.ivCalendar = null;
    target.recyclerToday = null;
    target.tvTodayNone = null;
    target.emptyView = null;
    target.tabLayout = null;
    target.vpCourseStudy = null;
    target.refreshLayout = null;
    target.appBarLayout = null;
  }
}

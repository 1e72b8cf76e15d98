/*
 * Butter Knife binding for CourseFragment: the constructor finds each bound view in the root view
 * by id, casts it and assigns it to the fragment's field. unbind clears those fields and the
 * stored target, so a second unbind throws.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.HBEmptyView;

import ezy.ui.view.BannerView;

public class CourseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The raw BannerView class is assigned to the generic BannerView<BannerBean> field.
    target.bannerCourse = Utils.findRequiredViewAsType(source, R.id.banner_course, "field 'bannerCourse'", BannerView.class);
    target.ivCourseRecommend = Utils.findRequiredViewAsType(source, R.id.iv_course_recommend, "field 'ivCourseRecommend'", ImageView.class);
    target.recycleCourse = Utils.findRequiredViewAsType(source, R.id.recycle_course, "field 'recycleCourse'", RecyclerView.class);
    target.recycleTools = Utils.findRequiredViewAsType(source, R.id.recycle_tools, "field 'recycleTools'", RecyclerView.class);
    target.cardRecommend = Utils.findRequiredViewAsType(source, R.id.card_recommend, "field 'cardRecommend'", CardView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HBEmptyView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so any later unbind call fails at the null check.
    CourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.bannerCourse = null;
    target.ivCourseRecommend = null;
    target.recycleCourse = null;
    target.recycleTools = null;
    target.cardRecommend = null;
    target.emptyView = null;
    target.refreshLayout = null;
  }
}

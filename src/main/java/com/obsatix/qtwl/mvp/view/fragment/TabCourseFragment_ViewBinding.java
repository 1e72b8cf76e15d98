/*
 * Binds the course tab fragment's views: the constructor looks up each view by id in the inflated
 * layout and assigns it to the matching field, and unbind clears those fields. Butter Knife's
 * findRequired helpers throw if an id is missing or has the wrong type.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class TabCourseFragment_ViewBinding implements Unbinder {
  private TabCourseFragment target;

  @UiThread
  public TabCourseFragment_ViewBinding(TabCourseFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.cardAD = Utils.findRequiredViewAsType(source, R.id.cardAD, "field 'cardAD'", CardView.class);
    target.ivAD = Utils.findRequiredViewAsType(source, R.id.ivAD, "field 'ivAD'", ImageView.class);
    target.btnAD = Utils.findRequiredView(source, R.id.btn_ad, "field 'btnAD'");
    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TabLayout.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
    target.btnTag = Utils.findRequiredViewAsType(source, R.id.btn_tag, "field 'btnTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabCourseFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to the view tree.
    target.statusBar = null;
    target.cardAD = null;
    target.ivAD = null;
    target.btnAD = null;
    target.tabCourse = null;
    target.vpCourse = null;
    target.btnTag = null;
  }
}

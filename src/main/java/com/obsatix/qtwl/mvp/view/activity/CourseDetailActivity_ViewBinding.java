/*
 * Connects the views in a CourseDetailActivity's layout to that activity's fields, and later
 * clears them. The constructor finds each view by its resource id under a root view and assigns it
 * to the matching field. unbind sets every one of those fields back to null and drops its
 * reference to the activity. A caller creates one binding after the layout is in place and calls
 * unbind once when the views are no longer needed; a second unbind call throws.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.SlidingTabLayout;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null once unbind has run, and that is how
   * a repeated unbind is detected.
   */
  private CourseDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be set on
   * the activity before this runs, or the lookups fail.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through Utils.findRequiredView or findRequiredViewAsType, which throw when an
   * id is missing from source or the view is of another class. The quoted field name is used in
   * that error message. Binding stops at the first failure, and fields assigned before it keep
   * their values.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.bannerCourse = Utils.findRequiredViewAsType(source, R.id.banner_course, "field 'bannerCourse'", ImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvCourseLessonNum = Utils.findRequiredViewAsType(source, R.id.tv_course_lesson_num, "field 'tvCourseLessonNum'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.labelVipTip = Utils.findRequiredViewAsType(source, R.id.label_vip_tip, "field 'labelVipTip'", LinearLayout.class);
    target.recycleCourseDiscount = Utils.findRequiredViewAsType(source, R.id.recycle_course_discount, "field 'recycleCourseDiscount'", RecyclerView.class);
    target.ivMoreDiscount = Utils.findRequiredViewAsType(source, R.id.iv_more_discount, "field 'ivMoreDiscount'", ImageView.class);
    target.labelDiscount = Utils.findRequiredViewAsType(source, R.id.label_discount, "field 'labelDiscount'", RelativeLayout.class);
    target.ivCourseRecommend = Utils.findRequiredViewAsType(source, R.id.iv_course_recommend, "field 'ivCourseRecommend'", ImageView.class);
    // The only lookup without a type, so lineRecommend receives a plain View and any view class is
    // accepted for this id.
    target.lineRecommend = Utils.findRequiredView(source, R.id.line_recommend, "field 'lineRecommend'");
    target.labelCourseRecommend = Utils.findRequiredViewAsType(source, R.id.label_course_recommend, "field 'labelCourseRecommend'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpCourseDetail = Utils.findRequiredViewAsType(source, R.id.vp_course_detail, "field 'vpCourseDetail'", ViewPager.class);
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
    target.labelBuyAll = Utils.findRequiredViewAsType(source, R.id.label_buy_all, "field 'labelBuyAll'", LinearLayout.class);
    target.tvPriceNorNormal = Utils.findRequiredViewAsType(source, R.id.tv_price_nor_normal, "field 'tvPriceNorNormal'", TextView.class);
    target.tvDiscountVipNormal = Utils.findRequiredViewAsType(source, R.id.tv_discount_vip_normal, "field 'tvDiscountVipNormal'", TextView.class);
    target.btnBuyNor = Utils.findRequiredViewAsType(source, R.id.btn_buy_nor, "field 'btnBuyNor'", LinearLayout.class);
    target.btnBuyJoin = Utils.findRequiredViewAsType(source, R.id.btn_buy_join, "field 'btnBuyJoin'", LinearLayout.class);
    target.labelBuyNormal = Utils.findRequiredViewAsType(source, R.id.label_buy_normal, "field 'labelBuyNormal'", LinearLayout.class);
    target.tvPriceVipVip = Utils.findRequiredViewAsType(source, R.id.tv_price_vip_vip, "field 'tvPriceVipVip'", TextView.class);
    target.tvDiscountVip = Utils.findRequiredViewAsType(source, R.id.tv_discount_vip, "field 'tvDiscountVip'", TextView.class);
    target.labelBuyVip = Utils.findRequiredViewAsType(source, R.id.label_buy_vip, "field 'labelBuyVip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the activity can still be reached after this.target is set
    // to null just below, which makes any later unbind hit the check.
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any code that reads these fields on the activity gets null, so they must
    // not be used once unbind has run.
    target.titleBar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.bannerCourse = null;
    target.tvCourseTitle = null;
    target.tvCourseTime = null;
    target.tvCourseLessonNum = null;
    target.tvCoursePrice = null;
    target.labelVipTip = null;
    target.recycleCourseDiscount = null;
    target.ivMoreDiscount = null;
    target.labelDiscount = null;
    target.ivCourseRecommend = null;
    target.lineRecommend = null;
    target.labelCourseRecommend = null;
    target.tabLayout = null;
    target.vpCourseDetail = null;
    target.tvPriceAll = null;
    target.labelBuyAll = null;
    target.tvPriceNorNormal = null;
    target.tvDiscountVipNormal = null;
    target.btnBuyNor = null;
    target.btnBuyJoin = null;
    target.labelBuyNormal = null;
    target.tvPriceVipVip = null;
    target.tvDiscountVip = null;
    target.labelBuyVip = null;
  }
}

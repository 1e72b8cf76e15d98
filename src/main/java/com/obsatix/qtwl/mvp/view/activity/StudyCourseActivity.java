/*
 * Study screen for one course with three tabbed pages. Each page is a StudyTabLessonFragment. A
 * single getLessons call fetches the data, and onGetLessons passes the result to every page. The
 * extras give the title, the course id and, through tag_extra, which tab opens first.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.StudyCourseModel;
import com.obsatix.qtwl.mvp.model.bean.LessonListBean;
import com.obsatix.qtwl.mvp.presenter.StudyCoursePresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.fragment.StudyTabLessonFragment;
import com.obsatix.qtwl.mvp.view.iview.IStudyCourseView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.MyTabsLayout;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;

/**
 * 已购课程的学习页：直播（进行中和待上课）、回放、资料三个标签，数据由 getLessons 一次取回后分给各标签。
 * 参数：courseId 课程id，name_extra 课程名，tag_extra 为 1 时（课程已无待上课程）先显示回放。
 */
public class StudyCourseActivity extends UIBaseActivity<StudyCoursePresenter> implements IStudyCourseView {

    private final String[] mTitles = {"直播", "回放", "资料"};
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private TitleLayoutView titleBar;
    private ViewPager vpLesson;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_study_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setHomeBack(this);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        vpLesson = findViewById(R.id.vp_lesson);
        for (int i = 0; i < mTitles.length; i++) {
            // Each fragment gets its tab index (0, 1 or 2) through getInstance.
            mFragments.add(StudyTabLessonFragment.getInstance(i));
        }
        // The offscreen limit equals the tab count, so all three fragments stay alive and can take
        // setLessonData even when they are not shown.
        vpLesson.setOffscreenPageLimit(mTitles.length);
        MyTabsLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setViewPager(vpLesson, mTitles, this, mFragments);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        titleBar.setTitle(intent.getStringExtra("name_extra"));
        // tag_extra 1 selects page index 1, the second title.
        if (intent.getIntExtra("tag_extra", 0) == 1) {
            vpLesson.setCurrentItem(1);
        }
        showLoading();
        mPresenter.getLessons(intent.getStringExtra("courseId"));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected StudyCoursePresenter initPresenter() {
        return new StudyCoursePresenter(this, new StudyCourseModel());
    }

    @Override
    public void onGetLessons(boolean success, LessonListBean data, String msg) {
        dismissLoading();
        if (success) {
            // Every fragment receives the same whole LessonListBean.
            for (Fragment fragment : mFragments) {
                ((StudyTabLessonFragment) fragment).setLessonData(data);
            }
        } else {
            ToastUtils.init().showToastCenter(this, msg);
        }
    }
}

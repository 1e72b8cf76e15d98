/*
 * Shows one tab of a course detail page, chosen by type: 0 shows the course introduction image, 1
 * the lesson list and 2 the teacher list. initView reads type from the arguments and makes only
 * that tab's view visible; initData then fills that view from courseDetailBean. The bean arrives
 * through setCourseDetailBean, which reruns initData when isLoaded is true. Each fill method shows
 * the empty view with a no-data message when it has nothing to show.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.CourseDetailTabModel;
import com.obsatix.qtwl.mvp.model.bean.CourseDetailBean;
import com.obsatix.qtwl.mvp.model.bean.LessonBean;
import com.obsatix.qtwl.mvp.model.bean.TeacherBean;
import com.obsatix.qtwl.mvp.presenter.CourseDetailTabPresenter;
import com.obsatix.qtwl.mvp.view.adapter.CourseLessonAdapter;
import com.obsatix.qtwl.mvp.view.adapter.CourseTeacherAdapter;
import com.obsatix.qtwl.mvp.view.fragment.base.UIBaseFragment;
import com.obsatix.qtwl.mvp.view.iview.ICourseDetailTabView;
import com.obsatix.qtwl.mvp.view.tool.RecycleItemDecoration;
import com.obsatix.qtwl.utils.DirectoryBuilder;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.HBEmptyView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CourseDetailTabFragment extends UIBaseFragment<CourseDetailTabPresenter> implements ICourseDetailTabView {
    @BindView(R.id.iv_course_info)
    SubsamplingScaleImageView ivCourseInfo;
    @BindView(R.id.recycle_course_lesson)
    RecyclerView recycleCourseLesson;
    @BindView(R.id.recycle_course_teacher)
    RecyclerView recycleCourseTeacher;
    @BindView(R.id.empty_view)
    HBEmptyView emptyView;
    /**
     * -1 matches none of the switch cases, so a fragment created without getInstance or arguments
     * changes no visibility and loads nothing.
     */
    private int type = -1;
    private CourseLessonAdapter lessonAdapter;
    private List<LessonBean> lessonBeans;

    private CourseTeacherAdapter teacherAdapter;
    private List<TeacherBean> teacherBeans;
    /**
     * Stays null until setCourseDetailBean is called; each fill method checks it first and shows
     * the no-data message while it is null.
     */
    private CourseDetailBean courseDetailBean;
    @Override
    protected void initView() {
        if (getArguments() != null) {
            // The current type is the default, so a missing key keeps the value set by
            // getInstance.
            type = getArguments().getInt("type", type);
        }
        // Only the view for the selected type is visible; the other two are GONE, so they take no
        // space.
        switch (type) {
            case 0: {
                ivCourseInfo.setVisibility(View.VISIBLE);
                recycleCourseLesson.setVisibility(View.GONE);
                recycleCourseTeacher.setVisibility(View.GONE);
                break;
            }
            case 1: {
                ivCourseInfo.setVisibility(View.GONE);
                recycleCourseLesson.setVisibility(View.VISIBLE);
                recycleCourseTeacher.setVisibility(View.GONE);
                break;
            }
            case 2: {
                ivCourseInfo.setVisibility(View.GONE);
                recycleCourseLesson.setVisibility(View.GONE);
                recycleCourseTeacher.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    @Override
    protected void initData() {
        // Runs the fill method for the same type that initView used. It is also called again from
        // setCourseDetailBean, so each fill method must work when called repeatedly.
        switch (type) {
            case 0: {
                setCourseInfo();
                break;
            }
            case 1: {
                setCourseLessons();
                break;
            }
            case 2: {
                setCourseTeachers();
                break;
            }
        }

    }

    private void setCourseInfo() {
        // The empty view is shown while the image loads; both Glide callbacks below hide it again.
        emptyView.show(true);
        if(courseDetailBean == null) {
            emptyView.show("暂无数据");
            return;
        }
        // The introduce value is loaded as an image URL and decoded to a Bitmap, so that it can be
        // written to a file for the subsampling view.
        final String imageUrl = courseDetailBean.getIntroduce();
        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The cache file is named after the last path segment of the URL: a URL
                        // ending in /course/intro.jpg gives intro.jpg in
                        // DirectoryBuilder.DIR_FILE. With no slash, lastIndexOf gives -1, adding 1
                        // makes 0, and the whole string is used.
                        File file = new File(DirectoryBuilder.DIR_FILE, imageUrl.substring(imageUrl.lastIndexOf("/") + 1));
                        // An existing file is reused and the fresh bitmap is not written, so two
                        // URLs with the same last segment share one file.
                        if (file.exists()) {
                            // SubsamplingScaleImageView loads the image from the file path rather
                            // than from the Bitmap. The state sets scale 0.5, centred at (0,0),
                            // with orientation 0, and zoom is then turned off.
                            ivCourseInfo.setImage(ImageSource.uri(file.getAbsolutePath()), new ImageViewState(0.5f, new PointF(0, 0), 0));
                            ivCourseInfo.setZoomEnabled(false);
                            emptyView.hide();
                            return;
                        }
                        FileOutputStream out = null;
                        try {
                            // The bitmap is written as JPEG at quality 100 before the view is
                            // pointed at the file.
                            file.createNewFile();
                            out = new FileOutputStream(file);
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            ivCourseInfo.setImage(ImageSource.uri(file.getAbsolutePath()), new ImageViewState(0.5f, new PointF(0, 0), 0));
                            ivCourseInfo.setZoomEnabled(false);
                            emptyView.hide();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // The empty view is hidden here even when writing failed, in which
                            // case no image is set.
                            emptyView.hide();
                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ToastUtils.init().showToastCenter(App.getInstance(), "课程详情加载失败，请稍后再试");
                        emptyView.hide();
                    }

                });
    }

    private void setCourseLessons() {
        if(courseDetailBean == null) {
            emptyView.show("暂无数据");
            return;
        }
        // The adapter and list are created once and reused on later calls. Because the adapter was
        // given lessonBeans itself, clearing and refilling that list and then notifying the
        // adapter updates the rows in place.
        if (lessonAdapter == null) {
            lessonBeans = new ArrayList<>();
            lessonAdapter = new CourseLessonAdapter(getContext(), lessonBeans);
            recycleCourseLesson.setLayoutManager(new LinearLayoutManager(getContext()));
            recycleCourseLesson.setAdapter(lessonAdapter);
        }
        lessonBeans.clear();
        lessonBeans.addAll(courseDetailBean.getLessons());
        lessonAdapter.notifyDataSetChanged();
        // The empty view follows the refilled list, so a bean with no lessons shows the no-data
        // message.
        if(lessonBeans.size() == 0) {
            emptyView.show("暂无数据");
        } else {
            emptyView.hide();
        }
    }

    private void setCourseTeachers() {
        if(courseDetailBean == null) {
            emptyView.show("暂无数据");
            return;
        }
        if (teacherAdapter == null) {
            teacherBeans = new ArrayList<>();
            teacherAdapter = new CourseTeacherAdapter(getContext(), teacherBeans);
            recycleCourseTeacher.setLayoutManager(new LinearLayoutManager(getContext()));
            // The decoration is added inside the one-time setup because each addItemDecoration
            // call adds another decoration.
            recycleCourseTeacher.addItemDecoration(new RecycleItemDecoration(getContext(), 22, 0));
            recycleCourseTeacher.setAdapter(teacherAdapter);
        }
        teacherBeans.clear();
        teacherBeans.addAll(courseDetailBean.getTeachers());
        teacherAdapter.notifyDataSetChanged();
        if(teacherBeans.size() == 0) {
            emptyView.show("暂无数据");
        } else {
            emptyView.hide();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected CourseDetailTabPresenter initPresenter() {
        return new CourseDetailTabPresenter(this, new CourseDetailTabModel());
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_course_detail_tab;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * type is also kept in the arguments, so it is restored if the system recreates the
     * fragment.
     */
    public static CourseDetailTabFragment getInstance(int type) {
        CourseDetailTabFragment fragment = new CourseDetailTabFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCourseDetailBean(CourseDetailBean courseDetailBean) {
        this.courseDetailBean = courseDetailBean;
        // If isLoaded is true, initData runs at once and refreshes the tab for its type; otherwise
        // the bean is only stored for the next initData call.
        if(isLoaded) {
            initData();
        }
    }
}

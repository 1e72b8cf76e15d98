/*
 * Shows a course home page for one category as a single list built by HomeCourseAdapter, with
 * pull-to-refresh and a loading/empty view. initData reads the category id and title from the
 * arguments, and requestNetData fires five independent presenter requests. Each ICourseView
 * callback stops the refresh spinner and hands its slice of data to the adapter, so the sections
 * fill in as the answers arrive, in any order. The adapter receives this fragment as its click
 * listener, and onClick opens list screens that carry the category id. Scroll state changes are
 * passed on to an optional host callback.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.CourseModel;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.model.bean.HomeLivesBean;
import com.obsatix.qtwl.mvp.model.bean.MainBean;
import com.obsatix.qtwl.mvp.model.bean.MainSubjectBean;
import com.obsatix.qtwl.mvp.model.bean.SubjectModularBean;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;
import com.obsatix.qtwl.mvp.presenter.CoursePresenter;
import com.obsatix.qtwl.mvp.view.activity.ClassListActivity;
import com.obsatix.qtwl.mvp.view.activity.CourseListActivity;
import com.obsatix.qtwl.mvp.view.activity.VideoListActivity;
import com.obsatix.qtwl.mvp.view.adapter.HomeCourseAdapter;
import com.obsatix.qtwl.mvp.view.fragment.base.UIBaseFragment;
import com.obsatix.qtwl.mvp.view.iview.ICourseView;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.HBEmptyView;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment_14 extends UIBaseFragment<CoursePresenter> implements ICourseView, View.OnClickListener {
    SwipeRefreshLayout refreshLayout;
    HBEmptyView emptyView;
    RecyclerView rv_all;
    /**
     * Category id from the "type_extra" argument, 0 when absent; it is sent to the presenter
     * sometimes as a string and sometimes as an int.
     */
    private int type;
    private String typeName;
    /**
     * Set by the host through setScrollCallBack; while it is null, scroll changes are dropped.
     */
    private ScrollChangeCallBack mScrollCallBack;
    private HomeCourseAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_course_14;
    }

    @Override
    protected void initView() {
        // Views are looked up by hand from getView(), so this only works once the content layout
        // has been inflated.
        View parentView = getView();
        refreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.refreshLayout);
        emptyView = (HBEmptyView) parentView.findViewById(R.id.empty_view);
        rv_all = (RecyclerView) parentView.findViewById(R.id.rv_all);
        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_bg_color);
        refreshLayout.setOnRefreshListener(() -> {
            // Keeps the spinner on while the five requests run; every response callback turns it
            // off, so the first reply to arrive ends it.
            refreshLayout.setRefreshing(true);
            requestNetData();
        });
        // The adapter is given this fragment, which is how taps on its "more" labels reach
        // onClick.
        mAdapter = new HomeCourseAdapter(this);
        rv_all.addOnScrollListener(scrollChangeListener);
        rv_all.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_all.setAdapter(mAdapter);
    }

    /**
     * Sends all five requests back to back without waiting; each answer arrives through its own
     * callback and fills a different adapter section.
     */
    private void requestNetData() {
        mPresenter.getCourseMain("" + type);
        mPresenter.getTools("" + type);
        mPresenter.getCourseLives(type);
        mPresenter.getSubjectsMain(type);
        mPresenter.getExclusives("" + type);
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // Without arguments or a presenter, nothing is requested and type keeps its default of 0.
        if (null != mPresenter && null != args) {
            type = args.getInt("type_extra", 0);
            typeName = args.getString("title_extra");
            // The loading state stays up until a successful onGetMain calls loadDataSuc.
            emptyView.show(true);
            requestNetData();
        }
    }

    @Override
    protected CoursePresenter initPresenter() {
        return new CoursePresenter(this, new CourseModel());
    }

    @Override
    public void onGetMain(boolean succeed, MainBean data, String message) {
        refreshLayout.setRefreshing(false);
        if (succeed && null != data) {
            mAdapter.setHeadBanners(data.getBanners());
            mAdapter.setSubjectModular(data.course_modular);
            mAdapter.setShortVideos(data.getVideo());
            mAdapter.setExcellentClass(data.getCourses());
            loadDataSuc();
        } else {
            emptyView.show("网络超时");
            ToastUtils.init().showToastCenter(getContext(), message);
        }
    }

    @Override
    public void onGetMainSubject(boolean succeed, ArrayList<MainSubjectBean> data, String message) {
        refreshLayout.setRefreshing(false);
        mAdapter.setHeadSubjects(data);
    }

    @Override
    public void onGetTools(boolean succeed, List<ToolBean> data, String message) {
        refreshLayout.setRefreshing(false);
        mAdapter.setHeadTools(data);
    }

    @Override
    public void onGetMainLives(boolean succeed, HomeLivesBean data, String message) {
        refreshLayout.setRefreshing(false);
        // On failure or null data the live section is set to null instead of keeping older
        // entries.
        if (succeed && null != data) {
            mAdapter.setHeadLives(data.list);
        } else {
            mAdapter.setHeadLives(null);
        }
    }

    @Override
    public void onGetExclusives(boolean succeed, List<CourseProBean> data, String message) {
        refreshLayout.setRefreshing(false);
        mAdapter.set1To1Service(data);
    }

    private void loadDataSuc() {
        if (emptyView.isShowing()) {
            emptyView.hide();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_video_more:
                Intent videoIntent = new Intent(getContext(), VideoListActivity.class);
                // type_extra is fixed at 0 and the category goes in cate_extra, so category 5
                // gives type_extra 0 and cate_extra 5.
                videoIntent.putExtra("type_extra", 0);
                videoIntent.putExtra("cate_extra", type);
                startActivity(videoIntent);
                break;
            case R.id.tv_excellent_class_more:
                Intent listIntent = new Intent(getContext(), CourseListActivity.class);
                // CourseListActivity takes the category as a string under type_extra, whereas
                // VideoListActivity takes it as an int under cate_extra.
                listIntent.putExtra("type_extra", "" + type);
                listIntent.putExtra("title_extra", typeName);
                startActivity(listIntent);
                break;
            case R.id.tv_subject_more:
                // The adapter is expected to attach the section's SubjectModularBean as the view's
                // tag; its name and tag become the extras.
                SubjectModularBean bean = (SubjectModularBean) view.getTag();
                getContext().startActivity(new Intent(getContext(), ClassListActivity.class)
                        .putExtra("title_extra", bean.modula_name).putExtra("tag_extra", bean.tag).putExtra("cate_extra", type));
                break;
        }
    }

    public void setScrollCallBack(ScrollChangeCallBack scrollCallBack) {
        mScrollCallBack = scrollCallBack;
    }

    /**
     * Reports true while the list is dragging or settling and false once it is idle, so a fling
     * sends true and then false.
     */
    private RecyclerView.OnScrollListener scrollChangeListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (null != mScrollCallBack) {
                mScrollCallBack.onScrollStatusChanged(newState != RecyclerView.SCROLL_STATE_IDLE);
            }
        }
    };

    /**
     * Implemented by the host to learn whether the course list is moving.
     */
    public interface ScrollChangeCallBack {
        void onScrollStatusChanged(boolean isScrolling);
    }
}

/*
 * Shows one paged study list in a RecyclerView, choosing tools or courses by the integer stored
 * under "type_extra" in the arguments: type 4 uses the tools adapter and list, and any other type
 * uses the course adapter and list. initView builds both adapters over lists this fragment keeps.
 * initData attaches one adapter and asks the presenter for page 1. onGetStudyData receives each
 * page and passes it to a resolver, which clears the list on page 1 and appends on later pages.
 * The load-more callback and refresh both change mPage before requesting again, so mPage must
 * always name the page the next response belongs to.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.StudyModel;
import com.obsatix.qtwl.mvp.model.bean.CourseBean;
import com.obsatix.qtwl.mvp.model.bean.StudyCenterBean;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;
import com.obsatix.qtwl.mvp.presenter.StudyPresenter;
import com.obsatix.qtwl.mvp.view.adapter.StudyCourseAdapter;
import com.obsatix.qtwl.mvp.view.adapter.StudyToolsAdapter;
import com.obsatix.qtwl.mvp.view.fragment.base.UIBaseFragment;
import com.obsatix.qtwl.mvp.view.iview.IStudyView;
import com.obsatix.qtwl.mvp.view.tool.RecycleItemDecoration;
import com.obsatix.qtwl.utils.ListUtils;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.ListFootView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 学习空间
 */

public class StudyFragment extends UIBaseFragment<StudyPresenter> implements IStudyView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle_study)
    RecyclerView recycleStudy;
    @BindView(R.id.empty_view)
    HBEmptyView emptyView;

    private StudyCourseAdapter courseAdapter;
    private StudyToolsAdapter toolsAdapter;
    private List<CourseBean> courseList;
    private List<ToolBean> toolList;

    /**
     * Page number, starting at 1, sent with each request. onLoadMoreRequested raises it by one and
     * refresh sets it back to 1. The resolvers treat 1 as replace and any higher page as append.
     */
    private int mPage = 1;
    /**
     * Page size sent to the presenter and also the end-of-data test: a returned page shorter than
     * 20 items ends load-more, while a page of 20 or more keeps it going.
     */
    private static final int mPageSize = 20;
    /**
     * Read from the arguments in initData: 4 selects evaluations shown as tools, 1 selects courses
     * and 2 selects exclusives.
     */
    private int type;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_study;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // Both adapters wrap lists this fragment keeps, so the resolvers change the rows by
        // editing courseList or toolList and then calling notifyDataSetChanged.
        courseList = new ArrayList<>();
        courseAdapter = new StudyCourseAdapter(courseList);
        toolList = new ArrayList<>();
        toolsAdapter = new StudyToolsAdapter(toolList);
        recycleStudy.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycleStudy.addItemDecoration(new RecycleItemDecoration(getContext(), 10, 0));
        // The empty view starts hidden; initData shows it just before the first request.
        emptyView.hide();
    }

    @Override
    protected void initData() {
        if (mPresenter == null) return;
        // Both adapters already exist at this point, but only the one chosen below is attached and
        // receives load-more events.
        type = getArguments().getInt("type_extra");

        if (type == 4) {
            // Only the attached adapter gets the footer and this fragment as its load-more
            // listener, so onLoadMoreRequested fires only for the list on screen.
            toolsAdapter.setLoadMoreView(new ListFootView());
            toolsAdapter.setOnLoadMoreListener(this, recycleStudy);
            toolsAdapter.disableLoadMoreIfNotFullPage();
            recycleStudy.setAdapter(toolsAdapter);
        } else {
            courseAdapter.setLoadMoreView(new ListFootView());
            courseAdapter.setOnLoadMoreListener(this, recycleStudy);
            courseAdapter.disableLoadMoreIfNotFullPage();
            recycleStudy.setAdapter(courseAdapter);
        }
        // Shows the empty view before the request; the response later hides it or switches it to
        // the no-data text.
        emptyView.show(true);
        mPresenter.getStudyData(type, mPageSize, mPage);
    }

    @Override
    protected StudyPresenter initPresenter() {
        return new StudyPresenter(this, new StudyModel());
    }

    /**
     * Reloads from page 1 so that the next response replaces the list instead of appending to it.
     * Does nothing when there is no presenter.
     */
    public void refresh() {
        if (mPresenter == null) return;
        mPage = 1;
        emptyView.show(true);
        mPresenter.getStudyData(type, mPageSize, mPage);
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onGetStudyData(boolean result, StudyCenterBean studyCenter, String msg) {
        android.util.Log.d("StudyFragment", "========== onGetStudyData 开始 (type=" + type + ", mPage=" + mPage + ") ==========");
        android.util.Log.d("StudyFragment", "result=" + result + ", studyCenter=" + (studyCenter != null ? "不为null" : "null") + ", msg=" + msg);

        // The attached adapter is whichever one initData chose, so this callback relies on
        // initData having run. Both adapters are handled here as BaseQuickAdapter.
        BaseQuickAdapter adapter = (BaseQuickAdapter) recycleStudy.getAdapter();
        // Load-more is switched back on for every response, before the resolvers decide whether
        // this page ends it.
        adapter.setEnableLoadMore(true);

        if (result && studyCenter != null) {
            android.util.Log.d("StudyFragment", "进入 result=true 且 studyCenter!=null 分支");

            // Types 1 and 2 share the course list and adapter but read different fields of the
            // response. Type 4 reads the evaluations into the tools list.
            if (type == 4) {
                android.util.Log.d("StudyFragment", "type=4, evaluations=" + (studyCenter.getEvaluations() != null ? "size=" + studyCenter.getEvaluations().size() : "null"));
                resolveOneToOneData(studyCenter.getEvaluations(), adapter);
            } else if (type == 1) {
                android.util.Log.d("StudyFragment", "type=1, courses=" + (studyCenter.getCourses() != null ? "size=" + studyCenter.getCourses().size() : "null"));
                resolveCourseData(studyCenter.getCourses(), adapter);
            } else if (type == 2) {
                android.util.Log.d("StudyFragment", "type=2, exclusives=" + (studyCenter.getExclusives() != null ? "size=" + studyCenter.getExclusives().size() : "null"));
                resolveCourseData(studyCenter.getExclusives(), adapter);
            }
        } else {
            android.util.Log.d("StudyFragment", "进入 result=false 或 studyCenter=null 分支");

            // A failed or null response on page 1 leaves nothing to show, so the no-data text
            // appears. On a later page the rows already loaded stay, and load-more is marked as
            // ended.
            if (mPage == 1) {
                android.util.Log.d("StudyFragment", "mPage=1，显示空布局");
                emptyView.show("暂无数据");
            } else {
                android.util.Log.d("StudyFragment", "mPage!=1，隐藏空布局");
                emptyView.hide();
                adapter.loadMoreEnd();
            }
        }

        android.util.Log.d("StudyFragment", "========== onGetStudyData 结束，emptyView.visibility=" + emptyView.getVisibility() + " ==========");
    }

    /**
     * Merges one page of courses. For example, with mPageSize 20, page 1 returning 20 items clears
     * the list, adds 20 rows and calls loadMoreComplete. Page 2 returning 7 items appends them for
     * 27 rows and calls loadMoreEnd. A null or empty page takes the same page-1 versus later-page
     * split as a failed response.
     */
    private void resolveCourseData(List<CourseBean> courses, BaseQuickAdapter adapter) {
        android.util.Log.d("StudyFragment", "resolveCourseData: courses=" + (courses != null ? "size=" + courses.size() : "null") + ", mPage=" + mPage);

        if (!ListUtils.isEmpty(courses)) {
            android.util.Log.d("StudyFragment", "courses不为空，隐藏空布局，添加 " + courses.size() + " 条数据");

            emptyView.hide();
            if (mPage == 1) {
                courseList.clear();
            }
            courseList.addAll(courses);
            android.util.Log.d("StudyFragment", "courseList 当前总数: " + courseList.size());
            if (courses.size() < mPageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            adapter.notifyDataSetChanged();
        } else {
            if (mPage == 1) {
                android.util.Log.d("StudyFragment", "courses为空且mPage=1，显示空布局");
                emptyView.show("暂无数据");
            } else {
                android.util.Log.d("StudyFragment", "courses为空但mPage!=1，隐藏空布局");
                emptyView.hide();
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Same merge as resolveCourseData, applied to toolList for type 4.
     */
    private void resolveOneToOneData(List<ToolBean> tools, BaseQuickAdapter adapter) {
        android.util.Log.d("StudyFragment", "resolveOneToOneData: tools=" + (tools != null ? "size=" + tools.size() : "null") + ", mPage=" + mPage);

        if (!ListUtils.isEmpty(tools)) {
            android.util.Log.d("StudyFragment", "tools不为空，隐藏空布局，添加 " + tools.size() + " 条数据");

            emptyView.hide();
            if (mPage == 1) {
                toolList.clear();
            }
            toolList.addAll(tools);
            android.util.Log.d("StudyFragment", "toolList 当前总数: " + toolList.size());
            if (tools.size() < mPageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            adapter.notifyDataSetChanged();
        } else {
            if (mPage == 1) {
                android.util.Log.d("StudyFragment", "tools为空且mPage=1，显示空布局");
                emptyView.show("暂无数据");
            } else {
                android.util.Log.d("StudyFragment", "tools为空但mPage!=1，隐藏空布局");
                emptyView.hide();
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so that the response is appended as the next page
        // rather than replacing page 1.
        mPage++;
        mPresenter.getStudyData(type, mPageSize, mPage);
    }
}

/*
 * Shows one category's courses as a paged list inside a pull-to-refresh layout. The category type
 * and tag come from the fragment arguments and every request asks the presenter for SIZE items of
 * the page in page. onGetCourses merges each reply into courseList, which the adapter shares: a
 * first page replaces the list, later pages append to it. While a refresh runs, load-more is
 * turned off, and while a load-more runs, refresh is turned off; the reply turns both back on.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.TabCourseListModel;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.presenter.TabCourseListPresenter;
import com.obsatix.qtwl.mvp.view.adapter.CourseListAdapter;
import com.obsatix.qtwl.mvp.view.fragment.base.UIBaseFragment;
import com.obsatix.qtwl.mvp.view.iview.ITabCourseListView;
import com.obsatix.qtwl.mvp.view.tool.RecycleItemDecoration;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.ListFootView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Tab 课堂 课表
 */
public class TabCourseListFragment extends UIBaseFragment<TabCourseListPresenter> implements ITabCourseListView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycle_course)
    RecyclerView recycleCourse;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    HBEmptyView emptyView;
    /**
     * Created only if null, so a repeated initView hands the new adapter the same list.
     */
    private List<CourseProBean> courseList;
    private static final int SIZE = 10;
    private String type;
    private int tag;
    /**
     * Number of the next page to request, starting at 1; it advances only after a non-empty
     * successful reply.
     */
    private int page;
    private CourseListAdapter mAdapter;

    @Override
    protected void initView() {
        recycleCourse.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleCourse.addItemDecoration(new RecycleItemDecoration(getContext(), 15, 0));
        if (courseList == null) {
            courseList = new ArrayList<>();
        }
        mAdapter = new CourseListAdapter(getContext(), courseList);
        mAdapter.setLoadMoreView(new ListFootView());
        mAdapter.setOnLoadMoreListener(this, recycleCourse);
        mAdapter.disableLoadMoreIfNotFullPage();
        recycleCourse.setAdapter(mAdapter);
        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_bg_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off and page is reset to 1, so the reply replaces the list
                // instead of appending to it.
                refreshLayout.setRefreshing(true);
                mAdapter.setEnableLoadMore(false);
                page = 1;
                mPresenter.getCourses(type, tag, SIZE, page);
            }
        });
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        // Without a presenter no request is made and type and tag are not read.
        if (mPresenter == null) {
            return;
        }
        type = getArguments().getString("type_extra");
        tag = getArguments().getInt("tag_extra");
        emptyView.show(true);
        page = 1;
        mPresenter.getCourses(type, tag, SIZE, page);
    }

    @Override
    protected TabCourseListPresenter initPresenter() {
        return new TabCourseListPresenter(this, new TabCourseListModel());
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_tab_course_list;
    }

    /**
     * 获取课程列表结果
     */
    @Override
    public void onGetCourses(boolean send, List<CourseProBean> list, String msg) {
        // Refresh and load-more are turned back on before the result is checked, whatever the
        // outcome.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        mAdapter.setEnableLoadMore(true);
        if (send) {
            if (list == null || list.size() == 0) {
                // An empty first page shows a fixed message in the empty view; an empty later page
                // marks the end of the list.
                if (page == 1) {
                    emptyView.show("\u6682\u65e0\u6570\u636e");
                } else {
                    emptyView.hide();
                    mAdapter.loadMoreEnd();
                }
            } else {
                emptyView.hide();
                // A fresh first page replaces the old rows and scrolls back to the top.
                if (page == 1) {
                    courseList.clear();
                    recycleCourse.scrollToPosition(0);
                }
                page++;
                courseList.addAll(list);
                // With SIZE 10, a first page of 10 items sets page to 2 and allows more; a second
                // page of 4 sets page to 3 and ends loading, since 4 is less than 10.
                if (list.size() < SIZE) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // On failure page is not advanced, so a retried load-more asks for the same page
            // again.
            if (page == 1) {
                emptyView.show("\u6682\u65e0\u6570\u636e");
            } else {
                emptyView.hide();
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 500 ms, then turns refresh off and requests the current page; onGetCourses turns
        // refresh back on.
        recycleCourse.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setEnabled(false);
                mPresenter.getCourses(type, tag, SIZE, page);
            }
        }, 500L);
    }
}

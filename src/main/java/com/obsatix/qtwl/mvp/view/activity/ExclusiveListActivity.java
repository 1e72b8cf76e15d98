/*
 * Lists one-to-one service items from one of two sources, chosen by the launching intent. When a
 * "courseId" extra is present, the screen loads that group through getAggregation and may take its
 * title from "name_extra". Otherwise it loads by the "type_extra" category through getExclusives
 * and titles itself from the matching user category. Pull-to-refresh repeats whichever request
 * applies, and both result callbacks replace the shared courseProList shown by the adapter.
 * Load-more never fetches anything; a request only turns the footer off after a delay.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.ExclusiveListModel;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.ExclusiveListPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.ExclusiveListAdapter;
import com.obsatix.qtwl.mvp.view.iview.IExclusiveListView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.ListFootView;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class ExclusiveListActivity extends UIBaseActivity<ExclusiveListPresenter> implements IExclusiveListView, BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.titleBar)
    TitleLayoutView titleBar;
    @BindView(R.id.recycle_course)
    RecyclerView recycleCourse;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private List<CourseProBean> courseProList;
    private ExclusiveListAdapter mAdapter;

    /**
     * type and groupId pick the data source; a non-empty groupId wins, both in initData and in the
     * refresh listener.
     */
    private String type;
    private String typeName;
    private String groupId;
    @Override
    protected ExclusiveListPresenter initPresenter() {
        return new ExclusiveListPresenter(this,new ExclusiveListModel());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);
        titleBar.setTitle("一对一服务");

        recycleCourse.setLayoutManager(new LinearLayoutManager(this));
        courseProList = new ArrayList<>();
        // Both result callbacks refill courseProList and call notifyDataSetChanged on this
        // adapter; the list itself is never reassigned.
        mAdapter = new ExclusiveListAdapter(courseProList);

        mAdapter.setLoadMoreView(new ListFootView());
        mAdapter.setOnLoadMoreListener(this, recycleCourse);
        // Keeps the load-more footer from firing while the items do not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        recycleCourse.setAdapter(mAdapter);

        // 设置下拉刷新按钮的颜色
        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_bg_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the spinner; each result callback turns it off again, whether the request
                // succeeded or failed.
                refreshLayout.setRefreshing(true);
                if (!TextUtils.isEmpty(groupId)) {
                    mPresenter.getAggregation(groupId);
                } else {
                    mPresenter.getExclusives(type);
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A non-empty "courseId" extra selects the group path. type stays null on that path,
            // and the refresh listener checks groupId first, so null type is never sent.
            groupId = intent.getStringExtra("courseId");
            if (!TextUtils.isEmpty(groupId)) {
                String name = intent.getStringExtra("name_extra");
                if (!TextUtils.isEmpty(name)) {
                    titleBar.setTitle(name);
                }
                mPresenter.getAggregation(groupId);
            } else {
                type = intent.getStringExtra("type_extra");
                UserMO user = App.getInstance().getUser_2();
                if (user != null) {
                    List<TargetBean> courses = user.getCategories();

                    for (TargetBean bean : courses) {
                        // Int category values are compared as strings: a value of 2 matches a type
                        // of "2", and the last match sets the title. type must be non-null here
                        // whenever a user is stored.
                        if (type.equals(""+bean.getValue())) {
                            titleBar.setTitle(bean.getText()+"服务");
                        }
                    }
                }
                mPresenter.getExclusives(type);
            }

        }
    }
    @Override
    protected int getContentLayout() {
        return R.layout.activity_exclusive_list;
    }


    /**
     * There is no paging here. One second after a load-more request, the footer is disabled and
     * marked complete, so it does not ask again unless re-enabled.
     */
    @Override
    public void onLoadMoreRequested() {
        // 不分页，延时后直接关闭加载更多
        recycleCourse.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.setEnableLoadMore(false);
                mAdapter.loadMoreComplete();
            }
        }, 1000);
    }

    @Override
    public void onGetExclusives(boolean isSuccess, List<CourseProBean> data, String message) {
        refreshLayout.setRefreshing(false);
        if (isSuccess) {
            courseProList.clear();
            courseProList.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.init().showToastCenter(this,message);
        }
    }

    @Override
    public void onGetAggregation(boolean isSuccess, List<CourseProBean> data, String message) {
        refreshLayout.setRefreshing(false);
        if (isSuccess) {
            courseProList.clear();
            courseProList.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.init().showToastCenter(this,message);
        }
    }
}

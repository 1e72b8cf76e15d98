/*
 * Loads the list of tools through the presenter and shows it with pull-to-refresh. initData makes
 * the first request, and each swipe repeats it. onGetTools replaces the shared toolBeans contents
 * and stops the refresh spinner in both outcomes. type is private and never assigned in this
 * class, so every request sends "0".
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.ToolListModel;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;
import com.obsatix.qtwl.mvp.presenter.ToolListPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.ToolsAdapter;
import com.obsatix.qtwl.mvp.view.iview.IToolListView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：全部工具页面<p>
 */
public class ToolListActivity extends UIBaseActivity<ToolListPresenter> implements IToolListView{

    TitleLayoutView titleBar;
    RecyclerView recycleTools;
    SwipeRefreshLayout refreshLayout;

    /**
     * The adapter is built over this same list, so it is refilled in place, never reassigned.
     */
    private List<ToolBean> toolBeans;
    private ToolsAdapter toolsAdapter;

    private int type;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_tool_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setTitle("全部工具");
        titleBar.setHomeBack(this);

        toolBeans = new ArrayList<>();
        // The cast holds because the list was created as an ArrayList on the previous line.
        toolsAdapter = new ToolsAdapter(this, (ArrayList<ToolBean>) toolBeans);
        recycleTools.setLayoutManager(new LinearLayoutManager(this));
        recycleTools.setAdapter(toolsAdapter);

        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_bg_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // Converts the int to a string. For example, the default 0 becomes "0".
                mPresenter.getTools(type+"");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getTools(type+"");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected ToolListPresenter initPresenter() {
        return new ToolListPresenter(this, new ToolListModel());
    }

    @Override
    public void onGetTools(boolean result, List<ToolBean> toolBeanList, String msg) {
        if(result){
            toolBeans.clear();
            toolBeans.addAll(toolBeanList);
            // The spinner is stopped in both branches, so a failed refresh does not leave it
            // spinning.
            refreshLayout.setRefreshing(false);
            toolsAdapter.notifyDataSetChanged();
        }else{
            refreshLayout.setRefreshing(false);
            // On failure the previous tools stay on screen.
            ToastUtils.init().showToastCenter(this,msg);
        }
    }
}

/*
 * Loads the user's group-buy list through the presenter and shows it, or shows an empty state.
 * initData calls emptyView.show(true) before the request. onGetGroupList hides that view and
 * replaces the shared list when items arrive. A null or empty result and a failure both show
 * "暂无数据" after 500 ms.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.UserGroupModel;
import com.obsatix.qtwl.mvp.model.bean.GroupOnBean;
import com.obsatix.qtwl.mvp.presenter.UserGroupPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.GroupListAdapter;
import com.obsatix.qtwl.mvp.view.iview.IUserGroupView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：我的拼团页面<p>
 */
public class UserGroupActivity extends UIBaseActivity<UserGroupPresenter> implements IUserGroupView {


    TitleLayoutView titleBar;
    RecyclerView recycleGroup;
    HBEmptyView emptyView;

    /**
     * The adapter is built over this list, and it is refilled in place on each successful load.
     */
    private List<GroupOnBean> groupOnBeans;
    private GroupListAdapter groupListAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_user_group;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setHomeBack(this);
        titleBar.setTitle("我的拼团");
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));

        groupOnBeans = new ArrayList<>();
        // The cast holds because the list is created as an ArrayList just above.
        groupListAdapter = new GroupListAdapter(this,(ArrayList<GroupOnBean>) groupOnBeans);
        recycleGroup.setLayoutManager(new LinearLayoutManager(this));
        recycleGroup.setAdapter(groupListAdapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        emptyView.show(true);
        mPresenter.getGroupList();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected UserGroupPresenter initPresenter() {
        return new UserGroupPresenter(this, new UserGroupModel());
    }

    @Override
    public void onGetGroupList(boolean result, List<GroupOnBean> groupOnBeanList, String message) {
        if(result){
            // A null list and an empty list are both treated as no data. The previously shown
            // items are not cleared in this branch.
            if(groupOnBeanList == null || groupOnBeanList.size() == 0){
                // The empty text appears 500 ms after the response rather than at once.
                emptyView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emptyView.show("暂无数据");
                    }
                },500);
            }else{
                emptyView.hide();
                groupOnBeans.clear();
                groupOnBeans.addAll(groupOnBeanList);
                groupListAdapter.notifyDataSetChanged();
            }
        }else{

            // The failure message is not shown, and the user sees the same empty text as for an
            // empty result.
            emptyView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emptyView.show("暂无数据");
                }
            },500);

        }
    }
}

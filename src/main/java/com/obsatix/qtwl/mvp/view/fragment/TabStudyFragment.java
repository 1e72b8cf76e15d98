/*
 * Study tab that shows today's lessons above a pager of three StudyFragment pages, each created
 * with a type value in its arguments. initData and refresh ask the presenter for study center
 * data, which returns through onGetStudyCenter to fill the today list or show the empty view.
 * refresh also reloads the pager page currently shown. An order_pay_success bus event refreshes at
 * once while the tab is visible, or sets mNeedRefresh so onHiddenChanged refreshes when the tab is
 * shown again. Tapping a today lesson opens replay, live or cloud class through LiveHelper, with a
 * loading dialog kept open until its listener reports back.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.fragment.BaseFragment2;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.live.LiveHelper;
import com.obsatix.qtwl.mvp.model.TabStudyModel;
import com.obsatix.qtwl.mvp.model.bean.LessonBean;
import com.obsatix.qtwl.mvp.model.bean.StudyCenterBean;
import com.obsatix.qtwl.mvp.model.mo.TabMO;
import com.obsatix.qtwl.mvp.presenter.TabStudyPresenter;
import com.obsatix.qtwl.mvp.view.activity.MyClassActivity;
import com.obsatix.qtwl.mvp.view.adapter.TodayCourseAdapter;
import com.obsatix.qtwl.mvp.view.iview.ITabStudyView;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;
import com.obsatix.qtwl.widget.DialogFactory;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.MyTabsLayout;
import com.obsatix.qtwl.widget.TimeLineDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 学习的fragment
 */

public class TabStudyFragment extends BaseFragment2<TabStudyPresenter> implements ITabStudyView {


    /**
     * These fields are set by TabStudyFragment_ViewBinding's constructor and set back to null by
     * its unbind.
     */
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.iv_calendar)
    ImageView ivCalendar;
    @BindView(R.id.recycle_today)
    RecyclerView recyclerToday;
    @BindView(R.id.tv_today_none)
    TextView tvTodayNone;
    @BindView(R.id.empty_view)
    HBEmptyView emptyView;
    @BindView(R.id.tabLayout)
    MyTabsLayout tabLayout;
    @BindView(R.id.vp_course_study)
    ViewPager vpCourseStudy;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    /**
     * The title order must match the tab order built in initView, since both are passed to
     * tabLayout together.
     */
    private String[] mTitles = {"已购课程", "已购一对一", "已购工具"};
    private List<TabMO> tabs = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Set only when a pay event arrives while the tab is hidden, and cleared once onHiddenChanged
     * runs the postponed refresh.
     */
    private boolean mNeedRefresh;
    private List<LessonBean> lessonToday;
    private TodayCourseAdapter todayCourseAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_tab_study;
    }

    @Override
    protected void initView(View view) {
        setStateBar(statusBar);

        // Types 1, 2 and 4 go to the pages as "type_extra"; mFragments keeps this order, which
        // refresh relies on when indexing by getCurrentItem.
        tabs.add(new TabMO(1, mTitles[0]));
        tabs.add(new TabMO(2, mTitles[1]));
        tabs.add(new TabMO(4, mTitles[2]));
        for (TabMO tab : tabs) {
            StudyFragment studyFragment = new StudyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type_extra", tab.getType());
            studyFragment.setArguments(bundle);
            mFragments.add(studyFragment);
        }
        // With three pages and a limit of 3, the pager keeps all three pages alive instead of
        // recreating them while swiping.
        vpCourseStudy.setOffscreenPageLimit(3);
        tabLayout.setViewPager(vpCourseStudy, mTitles, getActivity(), mFragments);


        lessonToday = new ArrayList<>();
        todayCourseAdapter = new TodayCourseAdapter(getContext(), lessonToday);
        todayCourseAdapter.setClickListener(new MyItemClickListener());
        // The today list cannot scroll vertically on its own.
        recyclerToday.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerToday.addItemDecoration(new TimeLineDecoration(getContext()));
        recyclerToday.setAdapter(todayCourseAdapter);

        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_bg_color);
        refreshLayout.setOnRefreshListener(() -> refresh());


        // The offset is 0 when the app bar is fully expanded and negative once it collapses, so
        // pull-to-refresh is enabled only at full expansion.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, i) -> {
            //如果AppBarLayout全展开
            if (i >= 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        });


    }

    @Override
    protected void initData() {
        // Only the study center is requested here; the pager pages are not asked to refresh.
        mPresenter.getStudyCenter();
    }

    @Override
    protected void initEvent() {
        //进入日程(已购买)
        ivCalendar.setOnClickListener(v -> {
            go(MyClassActivity.class);
        });
    }

    @Override
    protected TabStudyPresenter initPresenter() {
        return new TabStudyPresenter(this, new TabStudyModel());
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * 获取学习中心数据
     */
    @Override
    public void onGetStudyCenter(boolean isSuccess, StudyCenterBean entity, String msg) {
        // The spinner is stopped on every reply, whether or not it succeeded.
        refreshLayout.setRefreshing(false);
        if (isSuccess && entity != null) {
            emptyView.hide();

            // Cleared before refilling, so a null today list leaves it empty and shows the
            // no-lessons text.
            lessonToday.clear();
            if (entity.getToday() != null) {
                lessonToday.addAll(entity.getToday());
            }
            if (lessonToday.isEmpty()) {
                recyclerToday.setVisibility(View.GONE);
                tvTodayNone.setVisibility(View.VISIBLE);
            } else {
                recyclerToday.setVisibility(View.VISIBLE);
                tvTodayNone.setVisibility(View.GONE);
                todayCourseAdapter.notifyDataSetChanged();
            }

        } else {
            // On failure or a null entity the today list keeps its old contents. The button posts
            // a main_page_change CommonEvent tagged 0 on the bus.
            emptyView.show(false, "暂无课程和1对1服务", "去选课", view -> {
                // 跳转到首页
                CommonEvent<Integer> event = new CommonEvent<>("main_page_change");
                event.setTag(0);
                DevRing.busManager().postEvent(event);
            });
        }
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        // Only order_pay_success is handled; any other event type is ignored.
        switch (event.getType()) {
            case "order_pay_success":
                if (isHidden()) {
                    mNeedRefresh = true;
                } else {
                    refresh();
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is cleared before refreshing, so one pay event while hidden causes exactly one
        // refresh when shown.
        if (!hidden && mNeedRefresh) {
            mNeedRefresh = false;
            refresh();
        }
    }

    /**
     * item点击事件
     */
    class MyItemClickListener implements OnRecycleItemClickListener {
        @Override
        public void onItemClick(int position) {
            // State 3 opens the replay; otherwise class type 1 opens live, 2 opens the cloud
            // class, and any other type closes the loading dialog at once.
            LessonBean bean = todayCourseAdapter.getItem(position);
            //回看
            if (bean.getState() == 3) {
                showLoading();
                LiveHelper.goRecord(getContext(), bean, new LiveHelper.LiveListener() {
                    @Override
                    public void onSuc() {
                        dismissLoading();
                    }

                    @Override
                    public void onFail() {
                        dismissLoading();
                    }
                });
            } else {
                showLoading();
                if (bean.getClassType() == 1) {
                    //直播
                    LiveHelper.goLiving(getContext(), bean, new LiveHelper.LiveListener() {
                        @Override
                        public void onSuc() {
                            dismissLoading();
                        }

                        @Override
                        public void onFail() {
                            dismissLoading();
                        }
                    });
                } else if (bean.getClassType() == 2) {
                    //云课堂
                    LiveHelper.goCloudClass(getContext(), bean, new LiveHelper.LiveListener() {
                        @Override
                        public void onSuc() {
                            dismissLoading();
                        }

                        @Override
                        public void onFail() {
                            dismissLoading();
                        }
                    });
                } else {
                    dismissLoading();
                }
            }
        }

        /**
         * Button clicks on today items do nothing.
         */
        @Override
        public void onItemBtnClick(int action, int position) {

        }
    }

    @Override
    public void showLoading() {
        DialogFactory.getInstance().createLoadingDialog(getContext(), false).show();
    }

    @Override
    public void dismissLoading() {
        DialogFactory.getInstance().dismissLoadingDialog();
    }

    /**
     * The cast works because initView fills mFragments only with StudyFragment instances.
     */
    private void refresh() {
        refreshLayout.setRefreshing(true);
        mPresenter.getStudyCenter();
        ((StudyFragment) mFragments.get(vpCourseStudy.getCurrentItem())).refresh();
    }
}

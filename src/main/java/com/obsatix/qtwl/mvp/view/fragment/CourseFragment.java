/*
 * Shows a lazily loaded course home page for one category: a banner carousel, a recommendation
 * card, a horizontal tool strip and a course list, with pull-to-refresh and an empty view.
 * initData reads the category number from the arguments and sends three presenter requests (tools,
 * main data, exclusives), and a pull-to-refresh sends the same three. Each result comes back
 * through an ICourseView callback, which stops the refresh spinner and fills its own part of the
 * page. Successful callbacks schedule loadDataSuc (tools only when the list is non-empty).
 * loadDataSuc then decides, from the course adapter's item count, whether the empty view shows a
 * placeholder message or hides.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.CourseModel;
import com.obsatix.qtwl.mvp.model.bean.BannerBean;
import com.obsatix.qtwl.mvp.model.bean.CourseBean;
import com.obsatix.qtwl.mvp.model.bean.CourseDetailBean;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.model.bean.MainBean;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;
import com.obsatix.qtwl.mvp.presenter.CoursePresenter;
import com.obsatix.qtwl.mvp.view.adapter.CourseAdapter;
import com.obsatix.qtwl.mvp.view.adapter.ToolListAdapter;
import com.obsatix.qtwl.mvp.view.fragment.base.UIBaseFragment;
import com.obsatix.qtwl.mvp.view.iview.ICourseView;
import com.obsatix.qtwl.scheme.SchemeHandler;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.BannerViewFactory;
import com.obsatix.qtwl.widget.HBEmptyView;

import ezy.ui.view.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程首页列表
 */
public class CourseFragment extends UIBaseFragment<CoursePresenter> implements ICourseView {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView; //滚动
    @BindView(R.id.banner_course)
    BannerView<BannerBean> bannerCourse; //banner
    @BindView(R.id.iv_course_recommend)
    ImageView ivCourseRecommend; //推荐内容
    @BindView(R.id.recycle_course)
    RecyclerView recycleCourse; //课程列表
    @BindView(R.id.recycle_tools)
    RecyclerView recycleTools; //小工具
    @BindView(R.id.card_recommend)
    CardView cardRecommend;
    @BindView(R.id.empty_view)
    HBEmptyView emptyView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * The same list instance is handed to the banner view in initView and refilled in place by
     * onGetMain.
     */
    private List<BannerBean> banners;
    private CourseAdapter courseAdapter;
    /**
     * Backing list shared with toolListAdapter; it is cleared and refilled in place, followed by
     * notifyDataSetChanged.
     */
    private List<ToolBean> toolBeans;
    private ToolListAdapter toolListAdapter;
    /**
     * Last main response, stored even when a successful response carries null.
     */
    private MainBean mainBean;

    /**
     * Category number read from "type_extra" (default 0) and sent as a string with each presenter
     * request.
     */
    private int type;

    /**
     * Kept so that a listener set before the views are bound can be attached in initView.
     */
    private RecyclerView.OnScrollListener scrollListener;

    private String typeName; //课程标题


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView() {
        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_bg_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every refresh re-shows the empty view; it stays until a delayed loadDataSuc
                // check or a failed main request hides it.
                refreshLayout.setRefreshing(true);
                emptyView.show(true);
                // String concatenation turns the int into the request argument, e.g. type 3
                // becomes "3".
                mPresenter.getTools("" + type);
                mPresenter.getCourseMain("" + type);
                mPresenter.getExclusives("" + type);
            }
        });
        // The banner starts with an empty list, and onGetMain refills this same list later.
        banners=new ArrayList<>();
        bannerCourse.setViewFactory(new BannerViewFactory());
        bannerCourse.setDataList(banners);
        bannerCourse.start();

        courseAdapter = new CourseAdapter(getContext());
        recycleCourse.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleCourse.setAdapter(courseAdapter);

        toolBeans = new ArrayList<>();
        toolListAdapter = new ToolListAdapter(getContext(), toolBeans);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleTools.setLayoutManager(manager);
        recycleTools.setAdapter(toolListAdapter);
        // A listener set after binding is attached directly by setScrollListener instead.
        if (scrollListener != null) {
            recycleCourse.addOnScrollListener(scrollListener);
        }

    }

    @Override
    protected void initData() {
        // Without a presenter nothing is requested, and the empty view keeps whatever state it
        // had.
        if (mPresenter == null) {
            return;
        }
        // An arguments bundle must be present; a missing "type_extra" key yields category 0.
        type = getArguments().getInt("type_extra", 0);
        typeName = getArguments().getString("title_extra");
        // The adapter gets the category before any data arrives.
        courseAdapter.setType(type, typeName);
        emptyView.show(true);
        mPresenter.getTools("" + type);
        mPresenter.getCourseMain("" + type);
        mPresenter.getExclusives("" + type);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected CoursePresenter initPresenter() {
        return new CoursePresenter(this, new CourseModel());
    }

    @Override
    public void onGetMain(boolean status, final MainBean mainBean, String message) {
        // The spinner stops on both success and failure.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (status) {
            // Stored before the null check, so a successful null response replaces the field but
            // leaves the banners, card and list showing their previous data.
            this.mainBean = mainBean;
            if (mainBean == null) {
                return;
            }
            // Old banners are cleared first; if the new response has none, the banner view is
            // hidden instead of showing stale items.
            banners.clear();
            if (mainBean.getBanners() != null && mainBean.getBanners().size() > 0) {
                bannerCourse.setVisibility(View.VISIBLE);
                banners.addAll(mainBean.getBanners());
                bannerCourse.setDataList(banners);
                bannerCourse.start();

            } else {
                bannerCourse.setVisibility(View.GONE);
            }
            // The card appears only when the ad and its image source are both present.
            if (mainBean.getAd() != null && mainBean.getAd().getSrc() != null) {
                cardRecommend.setVisibility(View.VISIBLE);
                DevRing.imageManager().loadNet(mainBean.getAd().getSrc(), ivCourseRecommend);
                ivCourseRecommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The link is read at click time from the captured response, and an empty
                        // link makes the click do nothing.
                        if (!TextUtils.isEmpty(mainBean.getAd().getLink())) {
                            SchemeHandler.handleUrl(getContext(), mainBean.getAd().getLink());
                        }
                    }
                });
            } else {
                cardRecommend.setVisibility(View.GONE);
            }
            courseAdapter.setCourseList(mainBean.getCourses());
            loadDataSuc();
        } else {
            // On failure the message is toasted, and the empty view is hidden only when the
            // adapter already holds items, so earlier content stays visible.
            ToastUtils.init().showToastCenter(getContext(), message);
            if (courseAdapter.getItemCount() > 0 && emptyView.isShowing()) {
                emptyView.hide();
            }
        }
    }

    @Override
    public void onGetTools(boolean status, List<ToolBean> tools, String message) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (status) {
            // A non-empty list replaces the strip's contents; an empty list or a failure only
            // hides the strip and leaves the old items in toolBeans.
            if (tools != null && tools.size() > 0) {
                recycleTools.setVisibility(View.VISIBLE);
                toolBeans.clear();
                toolBeans.addAll(tools);
                toolListAdapter.notifyDataSetChanged();
                loadDataSuc();
            } else {
                recycleTools.setVisibility(View.GONE);
            }
        } else {
            recycleTools.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetExclusives(boolean status, List<CourseProBean> list, String message) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (status) {
            // An empty list keeps the exclusives already in the adapter, but the empty-view check
            // still runs; a failure does nothing beyond stopping the spinner.
            if (list != null && list.size() > 0) {
                courseAdapter.setExclusivesList(list);
            }
            loadDataSuc();
        }
    }

    /**
     * The check runs 500 ms after posting and reads the adapter's item count at that moment. Each
     * successful callback posts its own check, so up to three can run after one load.
     */
    private void loadDataSuc() {
        emptyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (courseAdapter.getItemCount() == 0) {
                    // With no items at all, the view shows a message that courses are coming soon.
                    emptyView.show("课程即将上线，敬请期待");
                } else {
                    if (emptyView.isShowing()) {
                        emptyView.hide();
                    }
                }
            }
        }, 500);
    }

    /**
     * Works before or after binding: the listener is stored for initView and is also added right
     * away when the course list already exists.
     */
    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        this.scrollListener = listener;
        if (recycleCourse != null) {
            recycleCourse.addOnScrollListener(listener);
        }
    }

    /**
     * This screen ignores course-list and course-detail results.
     */
    @Override
    public void onGetCourses(boolean status, List<CourseBean> list, String message) {
    }

    @Override
    public void onGetCourseDetail(boolean status, CourseDetailBean detail, String message) {

    }
}

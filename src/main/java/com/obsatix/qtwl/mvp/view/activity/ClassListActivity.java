/*
 * Shows one subject's courses as a category column beside a paged course list. initData reads the
 * cate and tag extras and asks the presenter for an ad and for the category list. onGetClassList
 * puts a "推荐" (recommended) entry with id 0 at the top and selects it. Selecting resets mPage to 1
 * and calls requestNet. Load-more raises mPage and requests again, and onGetModular replaces mList
 * on page 1 or appends to it. Pull-to-refresh stays disabled until the category list loads
 * successfully.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.IBaseModel;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.model.bean.KnowledgeArrayBean;
import com.obsatix.qtwl.mvp.model.bean.SubjectModularListBean;
import com.obsatix.qtwl.mvp.presenter.ClassListPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.SubjectCategoryAdapter;
import com.obsatix.qtwl.mvp.view.adapter.SubjectClassDataAdapter;
import com.obsatix.qtwl.mvp.view.iview.IClassListView;
import com.obsatix.qtwl.scheme.SchemeHandler;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.ListUtils;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.ListFootView;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;

//各科目课程列表
public class ClassListActivity extends UIBaseActivity<ClassListPresenter> implements IClassListView,
        SubjectCategoryAdapter.KnowledgeCallBack, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView rv_data;

    /**
     * Id of the selected category, 0 for the prepended recommended entry; sent with every course
     * page request.
     */
    private int mKnowledgeId;
    /**
     * Read from intent extras, 0 when absent, and sent unchanged with the ad, category and course
     * requests.
     */
    private int tag, cate;

    private SubjectClassDataAdapter mAdapter;
    private ArrayList<CourseProBean> mList = new ArrayList<>();
    /**
     * One-based page number shared by refresh, category selection and load-more; onGetModular
     * reads it to choose between replacing and appending.
     */
    private int mPage = 1;
    private RecyclerView rv_category;
    private ImageView riv_ad;
    private HBEmptyView empty_view;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        empty_view = (HBEmptyView) findViewById(R.id.empty_view);
        riv_ad = (ImageView) findViewById(R.id.riv_ad);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_bg_color);
        // Turned on only in onGetClassList after a successful category load.
        refreshLayout.setEnabled(false);
        // Refresh empties the visible list first, then asks for page 1 with the full-screen
        // loading state.
        refreshLayout.setOnRefreshListener(() -> {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mPage = 1;
            requestNet(true);
        });
        rv_category = (RecyclerView) findViewById(R.id.rv_category);
        rv_category.setLayoutManager(new LinearLayoutManager(this));
        rv_data = (RecyclerView) findViewById(R.id.rv_data);
        rv_data.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        TitleLayoutView titleBar = (TitleLayoutView) findViewById(R.id.titleBar);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);
        String title = getIntent().getStringExtra("title_extra");
        titleBar.setTitle(title);

        cate = getIntent().getIntExtra("cate_extra", 0);
        tag = getIntent().getIntExtra("tag_extra", 0);
        empty_view.show(true);
        mPresenter.getSubjectClassAD(cate, tag);
        mPresenter.getKnowledgeArray(cate, tag);
        mAdapter = new SubjectClassDataAdapter(mList);
        // A course with link_type 3 gets view type 2, and any other value gets type 1; for example
        // link_type 0 uses item_subject_class_list.
        MultiTypeDelegate<CourseProBean> delegate = new MultiTypeDelegate<CourseProBean>() {
            @Override
            protected int getItemType(CourseProBean entity) {
                //根据你的实体类来判断布局类型
                return entity.link_type == 3 ? 2 : 1;
            }
        };
        delegate.registerItemType(1, R.layout.item_subject_class_list)
                .registerItemType(2, R.layout.item_subject_class_list_type_2);
        mAdapter.setMultiTypeDelegate(delegate);
        mAdapter.setLoadMoreView(new ListFootView());
        mAdapter.setOnLoadMoreListener(this, rv_data);
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        rv_data.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected ClassListPresenter initPresenter() {
        return new ClassListPresenter(this, new IBaseModel() {
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_class_lists;
    }

    @Override
    public void onGetClassList(boolean isSuccess, ArrayList<KnowledgeArrayBean> list, String msg) {
        // A failed load disables pull-to-refresh again, so the only retry left is the empty view's
        // button.
        refreshLayout.setEnabled(isSuccess);
        if (isSuccess) {
            if (list != null && list.size() > 0) {
                empty_view.hide();
                //第一条数据是推荐
                list.add(0, new KnowledgeArrayBean(0, "推荐"));
                // A new adapter is built for each successful response, with this activity as the
                // callback for selections.
                SubjectCategoryAdapter mCateAdapter = new SubjectCategoryAdapter(this, list);
                rv_category.setAdapter(mCateAdapter);
                // Selecting the first entry at once loads the recommended courses, page 1.
                onKnowledgeSelected(list.get(0));

            } else {
                empty_view.show("暂无数据");

            }
        } else {
            // The retry button repeats the category request with the same cate and tag.
            empty_view.setButton(msg, v -> mPresenter.getKnowledgeArray(cate, tag));

        }
    }

    @Override
    public void onGetClassAd(boolean isSuccess, AdBean ad, String msg) {
        // The ad is shown only when it has an image source; a click opens its link through
        // SchemeHandler, and only if the link is non-empty.
        if (isSuccess && ad != null && ad.getSrc() != null) {
            riv_ad.setVisibility(View.VISIBLE);
            riv_ad.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(ad.getLink()))
                    SchemeHandler.handleUrl(v.getContext(), ad.getLink());
            });
            DevRing.imageManager().loadNet(ad.getSrc(), riv_ad);

        } else {
            riv_ad.setVisibility(View.GONE);
        }
    }


    @Override
    public void onGetModular(boolean isSuccess, SubjectModularListBean subjectModularListBean, String msg) {
        // Re-enables load-more after every response, success or failure.
        mAdapter.setEnableLoadMore(true);
        refreshLayout.setRefreshing(false);
        if (isSuccess) {
            if (subjectModularListBean != null && !ListUtils.isEmpty(subjectModularListBean.list)) {

                empty_view.hide();
                // Page 1 replaces the earlier category's items and jumps back to the top.
                if (mPage == 1) {
                    mList.clear();
                    rv_data.scrollToPosition(0);
                }
                mList.addAll(subjectModularListBean.list);
                // A full page has 40 items: with 40 items more can still be requested, while 39 or
                // fewer marks the end.
                if (subjectModularListBean.list.size() < 40) {
                    //数据全部加载完毕
                    mAdapter.loadMoreEnd();
                } else {
                    //成功获取更多数据
                    mAdapter.loadMoreComplete();
                }
                mAdapter.notifyDataSetChanged();

            } else {
                // Nothing on page 1 means the category is empty; nothing on a later page just ends
                // paging.
                if (mPage == 1) {
                    empty_view.show("暂无数据");

                } else {
                    empty_view.hide();
                    //数据全部加载完毕
                    mAdapter.loadMoreEnd();
                }
            }
        } else {
            // On a failed later page mPage is stepped back, so a retried load-more asks for the
            // same page again.
            if (mPage == 1) {
                // A failed first page shows the error message in the empty view.
                empty_view.show(msg);

            } else {
                empty_view.hide();
                mPage--;
                //获取更多数据失败
                mAdapter.loadMoreFail();
            }
        }

    }

    @Override
    public void onKnowledgeSelected(KnowledgeArrayBean bean) {
        // The list is not cleared here; the page 1 response clears it when it arrives.
        mKnowledgeId = bean.id;
        mPage = 1;
        requestNet(true);
    }

    public void requestNet(boolean showLoading) {
        ((FrameLayout.LayoutParams) empty_view.getLayoutParams()).leftMargin = DensityUtil.dp2px(80);
        if (showLoading) {
            empty_view.show(true);
        }
        mPresenter.getCourseModular(cate, tag, mKnowledgeId, mPage);

    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; onGetModular steps it back if that page fails.
        mPage++;
        requestNet(false);
    }
}

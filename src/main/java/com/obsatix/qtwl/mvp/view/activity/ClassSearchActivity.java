/*
 * Searches courses: the keyboard's search action starts page 1 with the typed text, and load-more
 * asks for the next page with the saved keyword. onGetClasses merges each result into freeList,
 * which backs ClassSearchAdapter, replacing it on page 1 and appending afterwards. The cancel
 * control clears the input, or goes back when the input is already empty.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletia.devring.base.mvp.IBaseModel;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.presenter.SearchClassPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.ClassSearchAdapter;
import com.obsatix.qtwl.mvp.view.iview.ISearchClassView;
import com.obsatix.qtwl.utils.DeviceUtils;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.ListFootView;

import java.util.ArrayList;
import java.util.List;

//课程搜索
public class ClassSearchActivity extends UIBaseActivity<SearchClassPresenter> implements ISearchClassView, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView rv_data;
    private EditText et_input;
    private int page = 1;
    /**
     * Text of the last submitted search, untrimmed; an empty string before any search.
     */
    private String keyword = "";
    /**
     * Shared with the adapter; every change here is followed by notifyDataSetChanged.
     */
    private List<CourseProBean> freeList = new ArrayList<CourseProBean>();
    private ClassSearchAdapter mAdapter;
    HBEmptyView empty_view;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_class_search;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setStateBar(findViewById(R.id.status_bar));

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        et_input = (EditText) findViewById(R.id.et_input);
        empty_view = (HBEmptyView) findViewById(R.id.empty_view);

        rv_data = (RecyclerView) findViewById(R.id.rv_data);
        DeviceUtils.showKeyboard(et_input);
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query; returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    empty_view.show(true);
                    page = 1;
                    // Sent exactly as typed, spaces included.
                    keyword = v.getText().toString();
                    mPresenter.getClasses(page, keyword);
                    DeviceUtils.hideKeyboard(v);

                }
                return false;
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        rv_data.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClassSearchAdapter(freeList);

        mAdapter.setLoadMoreView(new ListFootView());
        mAdapter.setOnLoadMoreListener(this, rv_data);
        mAdapter.disableLoadMoreIfNotFullPage();
        rv_data.setAdapter(mAdapter);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected SearchClassPresenter initPresenter() {
        return new SearchClassPresenter(this, new IBaseModel() {
        });
    }


    @Override
    public void onClick(View v) {
        // The first tap clears non-empty input, and a tap on empty input leaves the screen.
        if (et_input.getText().toString().length() > 0) {
            et_input.setText("");
        } else {
            onBackPressed();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        // Uses the query of the last search, so editing without searching again does not change
        // the query for later pages.
        mPresenter.getClasses(page, keyword);
    }

    @Override
    public void onGetClasses(boolean isSuccess, List<CourseProBean> list, String msg) {
        mAdapter.setEnableLoadMore(true);
        if (isSuccess) {
            if (list == null || list.size() == 0) {
                // An empty first page shows the no-data state; an empty later page only ends
                // paging.
                if (page == 1) {
                    empty_view.show("暂无数据");

                } else {
                    empty_view.hide();
                    //数据全部加载完毕
                    mAdapter.loadMoreEnd();
                }
            } else {
                empty_view.hide();
                if (page == 1) {
                    freeList.clear();
                    rv_data.scrollToPosition(0);
                }
                freeList.addAll(list);
                // With 40 items another page can still be requested; with fewer, for example 12,
                // paging ends.
                if (list.size() < 40) {
                    //数据全部加载完毕
                    mAdapter.loadMoreEnd();
                } else {
                    //成功获取更多数据
                    mAdapter.loadMoreComplete();
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // A failed first page shows "暂无数据" (no data) rather than the error message.
            if (page == 1) {
                empty_view.show("暂无数据");

            } else {
                // page is stepped back so the next load-more asks for the failed page again.
                empty_view.hide();
                //获取更多数据失败
                page--;
                mAdapter.loadMoreFail();
            }
        }
    }
}

/*
 * Lists videos for a category in a three-column grid, optionally below a horizontal row of
 * collection tags. loadData reads the type, category and title from an intent and sets the
 * category on both adapters. It then asks the presenter for tags, only when type is 0, and for the
 * video list. It runs on creation and again from onNewIntent. The two callbacks fill their lists
 * in place, and onGetVideoList also sets the title, so the title stays unset until the list answer
 * arrives.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.VideoListModel;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;
import com.obsatix.qtwl.mvp.model.bean.VideoBean;
import com.obsatix.qtwl.mvp.model.bean.VideoListBean;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.VideoListPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.VideoCollectionAdapter;
import com.obsatix.qtwl.mvp.view.adapter.VideoListAdapter;
import com.obsatix.qtwl.mvp.view.iview.IVideoListView;
import com.obsatix.qtwl.mvp.view.tool.HorizontalItemDecoration;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends UIBaseActivity<VideoListPresenter> implements IVideoListView{

    TitleLayoutView titleBar;
    HBEmptyView emptyView;
    RecyclerView recycleCollection;
    RecyclerView recycleVideo;

    private VideoCollectionAdapter collectionAdapter;
    private List<TargetBean> collectionList;

    private VideoListAdapter videoAdapter;
    private List<VideoBean> videoList;

    /**
     * type, cate and titleName come from the latest intent and are read again by onGetVideoList.
     */
    private int type;
    private int cate;
    private int page;
    private String titleName;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);

        collectionList = new ArrayList<>();
        collectionAdapter = new VideoCollectionAdapter(getContext(), collectionList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleCollection.addItemDecoration(new HorizontalItemDecoration(getContext(), 15, 5));
        recycleCollection.setLayoutManager(layoutManager);
        recycleCollection.setAdapter(collectionAdapter);

        videoList = new ArrayList<>();
        videoAdapter = new VideoListAdapter(getContext(), videoList);
        recycleVideo.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycleVideo.setAdapter(videoAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null)return;
        loadData(intent);
    }

    private void loadData(Intent intent) {
        // Missing extras default to 0, so an intent without type_extra takes the type-0 path that
        // also loads tags.
        type = intent.getIntExtra("type_extra",0);
        cate = intent.getIntExtra("cate_extra",0);
        titleName = intent.getStringExtra("title_extra");
        // With no title extra, the name is built from the categories of
        // App.getInstance().getUser_2(). For cate 3 and a category with value 3, that category's
        // text is prefixed to 视频百科; with no user or no match, it stays 视频百科. A supplied title
        // becomes 合集| plus that title.
        if (TextUtils.isEmpty(titleName))
        {
            UserMO user = App.getInstance().getUser_2();
            titleName = "视频百科";
            if (user != null)
            {
                for (TargetBean bean : user.getCategories()) {
                    if (cate == bean.getValue())
                    {
                        titleName = bean.getText()+titleName;
                        break;
                    }
                }
            }

        }else {
            titleName = "合集|"+titleName;
        }
        collectionAdapter.setCate(cate);
        videoAdapter.setCate(cate);
        // Shows the empty view with true while the requests are pending; whichever callback
        // arrives first hides it.
        emptyView.show(true);
        if (type == 0)
        {
            mPresenter.getVideoTags();
        }
        // Fetched for every type; the trailing 0, 55 and 1 are passed on as they are.
        mPresenter.getVideoList(cate, type, 0, 55, 1);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected VideoListPresenter initPresenter() {
        return new VideoListPresenter(this, new VideoListModel());
    }

    @Override
    public void onGetVideoTags(boolean isSuc, List<TargetBean> videoTags, String failMsg) {
        // Tags replace the previous row instead of adding to it; an empty or failed answer hides
        // the row.
        emptyView.hide();
        if (isSuc)
        {
            if (videoTags == null || videoTags.size() == 0)
            {
                recycleCollection.setVisibility(View.GONE);
                return;
            }
            recycleCollection.setVisibility(View.VISIBLE);
            collectionList.clear();
            collectionList.addAll(videoTags);
            collectionAdapter.notifyDataSetChanged();
        }else {
            recycleCollection.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetVideoList(boolean isSuc, VideoListBean videoListBean, String failMsg) {
        emptyView.hide();
        if (isSuc)
        {
            // A null bean, a null list or an empty list is handled like a failure: both lists
            // hide, the empty text shows and the title falls back to titleName.
            if (videoListBean == null || videoListBean.getList() == null || videoListBean.getList().size()==0)
            {
                recycleCollection.setVisibility(View.GONE);
                recycleVideo.setVisibility(View.GONE);
                emptyView.show("暂无数据");
                titleBar.setTitle(titleName);
                return;
            }
            recycleVideo.setVisibility(View.VISIBLE);
            videoList.clear();
            videoList.addAll(videoListBean.getList());
            videoAdapter.notifyDataSetChanged();
            // For a non-zero type, the server's type name wins; for example, type 4 with name X
            // gives 合集|X. Otherwise titleName is kept.
            if (type != 0 && !TextUtils.isEmpty(videoListBean.getTypeName()))
            {
                titleBar.setTitle("合集|"+videoListBean.getTypeName());
            }else {
                titleBar.setTitle(titleName);
            }
        }else {
            recycleCollection.setVisibility(View.GONE);
            recycleVideo.setVisibility(View.GONE);
            emptyView.show("暂无数据");
            titleBar.setTitle(titleName);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null)
        {
            loadData(intent);
        }

    }
}

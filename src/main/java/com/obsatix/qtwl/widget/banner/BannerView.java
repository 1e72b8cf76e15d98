/*
 * Holds a ViewPager whose adapter builds each page on demand through the ViewFactory, from a
 * private copy of the data. Call setViewFactory before setDataList: the adapter counts no pages
 * until a factory is set, and only setDataList notifies it. start posts mNextPage on this view;
 * mNextPage advances one page and reposts itself, and detaching from the window cancels it.
 */
package com.obsatix.qtwl.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 显示 ViewFactory 为每条数据创建的视图，start 后每隔几秒翻到下一页，末页之后回到首页。
 */
public class BannerView<T> extends FrameLayout {

    private static final long INTERVAL = 4000;

    public interface ViewFactory<T> {
        View create(T item, int position, ViewGroup container);
    }

    private final ViewPager mPager;
    private final List<T> mDataList = new ArrayList<>();
    private ViewFactory<T> mFactory;

    /**
     * Reposts only while there is more than one item, so with 0 or 1 items the cycle stops and
     * start must be called again. For example, with 3 items page 2 moves to (2 + 1) % 3 = 0.
     */
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (mDataList.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mDataList.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mFactory == null ? 0 : mDataList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mFactory.create(mDataList.get(position), position, container);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are plain Views, so the object is the view itself, which matches
                // isViewFromObject.
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // 数据更换后所有页面重新创建
                return POSITION_NONE;
            }
        });
    }

    public void setViewFactory(ViewFactory<T> factory) {
        mFactory = factory;
    }

    public void setDataList(List<T> dataList) {
        mDataList.clear();
        // Copies the elements, so later changes to the caller's list do not show; a null list
        // throws.
        mDataList.addAll(dataList);
        mPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * 开始自动翻页，重复调用只保留一个计时
     */
    public void start() {
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending page turn; after the view is reattached, start must be called again.
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}

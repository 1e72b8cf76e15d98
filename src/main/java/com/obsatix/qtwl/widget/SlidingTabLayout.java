/*
 * A horizontal LinearLayout that builds one equal-width TextView per page of a bound ViewPager and
 * draws a sliding indicator under them. setViewPager creates the tabs and registers this view as
 * the pager's page listener. onPageScrolled then moves the indicator smoothly through mCurrentTab
 * and mOffset, while onPageSelected restyles the tabs. A tab click goes through the pager, which
 * reports the change back through the same listener.
 */
package com.obsatix.qtwl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.qtwl.utils.DensityUtil;

/**
 * 与 ViewPager 联动的标签栏：每页一个等宽标签，标题取自适配器的 getPageTitle，
 * 选中的标签加粗变色并在下方画指示线；点击标签切换页面。
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    /**
     * mCurrentTab is the page index and mOffset the fraction of the way towards the next page;
     * onPageScrolled feeds both, and together they place the indicator.
     */
    private int mCurrentTab;
    private float mOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, so without this call the indicator would never be
        // drawn.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    /**
     * 绑定 ViewPager；适配器数据变化后再次调用以重建标签
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Removing the listener first keeps a repeated call from registering it twice and handling
        // every page event twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gets no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            // Reads the field at click time, so the tab drives whichever pager is bound at that
            // moment.
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            // Zero width with weight 1 splits the layout's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mCurrentTab = viewPager.getCurrentItem();
        mOffset = 0;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast requires every child to be a TextView; setViewPager adds only TextViews.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.getPaint().setFakeBoldText(selected);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // The early return above prevents a division by zero here; integer division drops the
        // leftover pixels.
        int tabWidth = getWidth() / getChildCount();
        int lineWidth = DensityUtil.dp2px(20);
        // Example: a width of 1080 with 3 tabs gives tabWidth 360, and at density 3 the line is 60
        // px wide, so tab 1 at offset 0.5 gives left = 1.5 × 360 + 150 = 690.
        float left = (mCurrentTab + mOffset) * tabWidth + (tabWidth - lineWidth) / 2f;
        canvas.drawRect(left, getHeight() - DensityUtil.dp2px(3), left + lineWidth, getHeight(), mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mOffset = positionOffset;
        // Only the indicator is redrawn here; the tab text styles change in onPageSelected.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mOffset = 0;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

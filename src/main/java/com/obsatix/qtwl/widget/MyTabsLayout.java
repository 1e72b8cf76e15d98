/*
 * Three-tab header strip tied to a ViewPager. Tapping a label moves the pager, and the pager's
 * callbacks slide an underline view and move the selected state between labels. The constructor
 * inflates the three labels and the line. One setViewPager overload must run before any tap,
 * because onClick uses the stored pager. The line is placed in tab widths, which onSizeChanged
 * sets to a third of this view's width, and currIndex tracks which label is selected.
 */
package com.obsatix.qtwl.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalletia.devring.util.LogUtil;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.utils.DensityUtil;

import java.util.ArrayList;

public class MyTabsLayout extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView[] tv_tabs = new TextView[3];
    private ViewPager mViewPager;
    /**
     * Index of the selected label. It starts at 0 and changes only in onPageSelected.
     */
    private int currIndex;

    private View v_line;
    /**
     * Underline width in pixels, taken from 30 dp. It is used to centre the line inside one tab.
     */
    private int lineWidth;
    /**
     * 每个Tab的宽度
     */
    private int itemWidth;


    public MyTabsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_custom_tabs, this);
        tv_tabs[0] = findViewById(R.id.tv_tab01);
        tv_tabs[1] = findViewById(R.id.tv_tab02);
        tv_tabs[2] = findViewById(R.id.tv_tab03);

        tv_tabs[0].setOnClickListener(this);
        tv_tabs[1].setOnClickListener(this);
        tv_tabs[2].setOnClickListener(this);
        v_line = findViewById(R.id.v_line);

        lineWidth = DensityUtil.dp2px(30);

    }

    /**
     * Fills the three labels from tabs, which must hold at least three strings, then highlights
     * currIndex. Removing this listener before adding it means a repeated call does not register
     * it twice.
     */
    public void setViewPager(ViewPager viewPager, String[] tabs) {
        for (int i = 0; i < tv_tabs.length; i++) {
            tv_tabs[i].setText(tabs[i]);
        }
        tv_tabs[currIndex].setSelected(true);
        this.mViewPager = viewPager;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Works like the two-argument form but also installs a fresh adapter on the activity's support
     * fragment manager. The page count is then fragments.size(), while the labels read only titles
     * 0 to 2.
     */
    public void setViewPager(ViewPager viewPager, String[] tabs, FragmentActivity activity, ArrayList<Fragment> fragments) {
        for (int i = 0; i < tv_tabs.length; i++) {
            tv_tabs[i].setText(tabs[i]);
        }
        tv_tabs[currIndex].setSelected(true);
        this.mViewPager = viewPager;
        mViewPager.setAdapter(new InnerPagerAdapter(activity.getSupportFragmentManager(), fragments, tabs));
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Tab width is recomputed only for a real, positive width change while the line still sits
        // at translation 0. w / 3 drops the remainder, so 1000 px gives 333.
        if (w != oldw && w > 0 && v_line.getTranslationX() == 0) {
            LogUtil.e("onSizeChanged: ", "w:" + w);
            itemWidth = w / 3;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The line is offset by half the leftover tab space plus the scrolled distance. With
        // itemWidth 360 and lineWidth 90, position 1 at offset 0.5 gives (360 - 90) / 2 + 1.5 *
        // 360 = 135 + 540 = 675 px.
        LogUtil.e("onPageScrolled: ", "position:" + position + " positionOffset: " + positionOffset + "  positionOffsetPixels: " + positionOffsetPixels);
        /**
         *  （每个Tab的宽度 - 横线宽度）/ 2 为居中偏移
         *  （position + positionOffset）* 每个Tab的宽度 为滑动距离
         */

        v_line.setTranslationX((itemWidth - lineWidth) / 2 + (position + positionOffset) * itemWidth);
        LogUtil.e("onPageScrolled: ", "final:" + ((itemWidth - lineWidth) / 2 + (position + positionOffset) * itemWidth));

    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.e("onPageSelected: ", "position:" + position + " currIndex: " + currIndex);
        // The old label is cleared before the new one is set, so the highlight moves rather than
        // accumulating.
        tv_tabs[currIndex].setSelected(false);
        tv_tabs[position].setSelected(true);
        currIndex = position;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // -1 stands for a view that is not one of the three labels and is ignored. A tap on the
        // current tab is also ignored. Otherwise the highlight changes later, when the pager calls
        // onPageSelected.
        int position = -1;
        switch (v.getId()) {
            case R.id.tv_tab01:
                position = 0;
                break;
            case R.id.tv_tab02:
                position = 1;
                break;
            case R.id.tv_tab03:
                position = 2;
                break;
            default:
                break;
        }
        if (position != currIndex && position >= 0) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Serves pages straight from the given fragment list, with titles taken by the same index.
     */
    class InnerPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;
        private String[] titles;


        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, String[] titles) {
            super(fm);
            this.fragments = fragmentList;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Because this does not call super, the base class never detaches fragments that scroll
         * out of range, so they stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
         * rebuild its pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}

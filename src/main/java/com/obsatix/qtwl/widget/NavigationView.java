/*
 * Bottom bar of five tab views, one of them selected at a time. A tap maps the view id to an
 * index, and setSelected sets each view's selected flag and reports the index to the listener.
 * init inflates the layout, wires all five views to this click handler and starts with tab 0
 * selected. showTag shows or hides a separate marker view, iv_tag_item3.
 */
package com.obsatix.qtwl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatix.qtwl.R;

public class NavigationView extends LinearLayout implements View.OnClickListener {

    private View[] mTabList = new View[5];
    private int mCurrentPosition;
    private OnTabClickListener onTabClickListener;

    private View iv_tag_item3;

    public NavigationView(Context context) {
        super(context);
        init(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are dropped and the selection stays as it is.
        if (onTabClickListener == null) {
            return;
        }
        int position = -1;
        switch (v.getId()) {
            case R.id.tv_nav_item0:
                position = 0;
                break;
            case R.id.tv_nav_item1:
                position = 1;
                break;
            case R.id.tv_nav_item2:
                position = 2;
                break;
            case R.id.tv_nav_item3:
                position = 3;
                break;
            case R.id.tv_nav_item4:
                position = 4;
                break;
            default:
                break;
        }
        // Tapping the current tab does nothing. An unknown id gives -1, which never matches, so
        // setSelected(-1) clears all five flags and reports -1.
        if (position == mCurrentPosition) {
            return;
        }
        setSelected(position);
    }

    private void init(Context context) {
        setClipChildren(false);
        inflate(context, R.layout.layout_nav_view, this);
        mTabList[0] = findViewById(R.id.tv_nav_item0);
        // Only tab 0 starts selected, which matches mCurrentPosition's default of 0.
        mTabList[0].setSelected(true);
        mTabList[1] = findViewById(R.id.tv_nav_item1);
        mTabList[2] = findViewById(R.id.tv_nav_item2);
        mTabList[3] = findViewById(R.id.tv_nav_item3);
        mTabList[4] = findViewById(R.id.tv_nav_item4);
        iv_tag_item3 = findViewById(R.id.iv_tag_item3);

        mTabList[0].setOnClickListener(this);
        mTabList[1].setOnClickListener(this);
        mTabList[2].setOnClickListener(this);
        mTabList[3].setOnClickListener(this);
        mTabList[4].setOnClickListener(this);

    }

    /**
     * 设置选中位置
     */
    public void setSelected(int position) {
        // setSelected is also callable from outside to change tabs in code. The listener is called
        // without a check, so setOnTabClickListener must run first.
        mCurrentPosition = position;
        for (int i = 0; i < mTabList.length; i++) {
            mTabList[i].setSelected(i == position);
        }
        onTabClickListener.onTabClick(mCurrentPosition);
    }

    public void showTag(boolean show) {
        // GONE also frees the marker's space in the layout, unlike INVISIBLE.
        iv_tag_item3.setVisibility(show ? VISIBLE : GONE);
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }


}

/*
 * A LinearLayout that CalendarLayout can ask whether its content is at the top. A registered
 * OnScrollTopListener answers in place of the view's own scroll offset.
 */
package com.obsatix.qtwl.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.haibin.calendarview.CalendarLayout;

public class CalendarLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView{

    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isScrollToTop() {
        // When a listener is set, it fully replaces the scroll check, so inner scrolling content
        // can report its own position. With no listener, only a scrollY of exactly 0 counts as the
        // top.
        if(onScrollTopListener!=null){
            return onScrollTopListener.isScrollTop();
        }else {
            return getScrollY() == 0;
        }

    }
    //判断当前的视图是否已经滚动到了最上面。
    public interface OnScrollTopListener{
        boolean isScrollTop();
    }

    private OnScrollTopListener onScrollTopListener;

    public void setOnScrollTopListener(OnScrollTopListener onScrollTopListener) {
        this.onScrollTopListener = onScrollTopListener;
    }
}

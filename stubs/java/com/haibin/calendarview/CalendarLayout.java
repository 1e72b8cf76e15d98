/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview), which no registry serves. Written from
 * the app's callers (MyClassActivity's layout, widget/calendar/CalendarLinearLayout): a vertical
 * layout holding the CalendarView and the content below it; dragging up folds the calendar to
 * its week row, dragging down while the content (a CalendarScrollView) is scrolled to its top
 * opens the month again.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    private final int touchSlop;
    private float downX;
    private float downY;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached when no child took the touch, or after a fold was intercepted.
        drag(event);
        return true;
    }

    /** Folds or opens the calendar once a vertical drag passes the touch slop. */
    private boolean drag(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(event.getX() - downX)) return false;
            CalendarView calendarView = find(this, CalendarView.class);
            if (calendarView == null) return false;
            if (dy < 0 && !calendarView.isWeekMode()) {
                // This folds at once. The library's CalendarLayout moves the calendar with the
                // finger and animates the fold.
                calendarView.setWeekMode(true);
                return true;
            }
            CalendarScrollView content = find(this, CalendarScrollView.class);
            if (dy > 0 && calendarView.isWeekMode() && (content == null || content.isScrollToTop())) {
                calendarView.setWeekMode(false);
                return true;
            }
        }
        return false;
    }

    private static <T> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

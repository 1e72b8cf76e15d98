/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview), which no registry serves. Written from
 * the app's subclass (widget/calendar/ClassWeekView): draws one week, Sunday to Saturday, in a
 * single row, each day through the subclass's hooks as MonthView does.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCalendarView == null) return;
        prepareDraw();
        for (int i = 0; i < mItems.length; i++) {
            Calendar day = mItems[i];
            int x = i * mItemWidth;
            boolean hasScheme = applyScheme(day);
            boolean selected = isSelected(day);
            if (hasScheme) {
                if (!selected || onDrawSelected(canvas, day, x, true)) onDrawScheme(canvas, day, x);
            } else if (selected) {
                onDrawSelected(canvas, day, x, false);
            }
            onDrawText(canvas, day, x, hasScheme, selected);
        }
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}

/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview), which no registry serves. Written from
 * the app's subclass (widget/calendar/ClassMonthView): draws one month, the days of that month
 * only, one row a week from Sunday, each day through the subclass's hooks: onDrawSelected for the
 * selected day (its result says whether the mark is drawn too), onDrawScheme for a marked day,
 * then onDrawText.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCalendarView == null) return;
        prepareDraw();
        for (int i = 0; i < mItems.length; i++) {
            Calendar day = mItems[i];
            if (day == null) continue;
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = applyScheme(day);
            boolean selected = isSelected(day);
            if (hasScheme) {
                if (!selected || onDrawSelected(canvas, day, x, y, true)) onDrawScheme(canvas, day, x, y);
            } else if (selected) {
                onDrawSelected(canvas, day, x, y, false);
            }
            onDrawText(canvas, day, x, y, hasScheme, selected);
        }
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}

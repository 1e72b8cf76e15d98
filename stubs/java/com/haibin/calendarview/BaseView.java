/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview), which no registry serves: what the
 * month and week views share - the paints and cell sizes their subclasses draw with, the days
 * shown, and a tap on a day selecting it in the CalendarView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView mCalendarView;
    /** The cells row by row, seven a row; null where no day is shown. */
    Calendar[] mItems = new Calendar[0];
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mSelectTextPaint, mSchemeTextPaint}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
        }
        mSelectTextPaint.setColor(0xFFFFFFFF);
        mSchemeTextPaint.setColor(0xFF333333);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
    }

    void setup(CalendarView calendarView, Calendar[] items) {
        mCalendarView = calendarView;
        mItems = items;
        mCurMonthTextPaint.setColor(calendarView.textColor);
        mSelectedPaint.setColor(calendarView.selectedColor);
        invalidate();
    }

    /** Sizes the cells for the current width, then lets the subclass prepare. */
    void prepareDraw() {
        mItemWidth = getWidth() / 7;
        mItemHeight = mCalendarView.itemHeight;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
    }

    protected void onPreviewHook() {
    }

    /** Copies the day's mark from the CalendarView's scheme map onto it. */
    boolean applyScheme(Calendar day) {
        Calendar marked = mCalendarView.schemes.get(day.toString());
        day.setScheme(marked == null ? null : marked.getScheme());
        return day.hasScheme();
    }

    boolean isSelected(Calendar day) {
        return mCalendarView.selected != null && mCalendarView.selected.toString().equals(day.toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCalendarView == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop && mItemWidth > 0) {
                int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
                if (index >= 0 && index < mItems.length && mItems[index] != null) {
                    mCalendarView.select(mItems[index], true, false);
                    performClick();
                }
            }
        }
        return true;
    }
}

/*
 * Draws each cell of a week row the same way as the month view. mRadius comes from the cell size
 * in onPreviewHook and is shared by the selection circle, today's orange disc and the scheme dots.
 * Cells are offset only horizontally by x, and every vertical position is measured from the top of
 * the single row.
 */
package com.obsatix.qtwl.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.obsatix.qtwl.utils.DensityUtil;

/**
 * 综合周视图
 *
 */

public class ClassWeekView extends WeekView {

    private int mRadius;

    public ClassWeekView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
    }

    @Override
    protected void onPreviewHook() {
        mRadius = Math.min(mItemWidth, mItemHeight) / 2 - DensityUtil.dp2px(getContext(), 5);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // There is no y offset here because a week view is one row, so the centre height is simply
        // half the item height.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        // Returning false tells the library not to follow with onDrawScheme for the selected day.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        int radius=DensityUtil.dp2px(getContext(),5.5f); //标记点半径
        if (calendar.isCurrentDay()) {
            mSelectTextPaint.setColor(Color.WHITE);//当前日期字体颜色
            mSchemeTextPaint.setColor(0xffec732e);
            canvas.drawCircle(cx, cy, mRadius, mSchemeTextPaint);
            canvas.drawText("今", cx, mTextBaseLine, mSelectTextPaint);//当前日期
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, mCurMonthTextPaint);
        }
        // Only schemes "1" and "3" (green) and "2" (orange) get a dot; any other scheme string
        // draws nothing extra.
        if (hasScheme) {
            if (calendar.getScheme().equals("1") || calendar.getScheme().equals("3")) {
                mSchemePaint.setColor(0xff86c326);
                canvas.drawCircle(cx, cy + mRadius-radius/2, radius/2, mSchemePaint);
            }else if (calendar.getScheme().equals("2")){
                mSchemePaint.setColor(0xffec732e);
                canvas.drawCircle(cx, cy + mRadius-radius/2, radius/2, mSchemePaint);
            }
        }
    }
}

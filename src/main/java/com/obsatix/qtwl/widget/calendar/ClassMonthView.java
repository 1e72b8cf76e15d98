/*
 * Draws each cell of the month grid for the calendar library. onPreviewHook sizes mRadius from the
 * cell, and the drawing hooks share it for the selection circle, today's orange disc and the
 * scheme dots. Today shows the character 今 instead of its day number, and the scheme strings pick
 * each dot's color.
 */
package com.obsatix.qtwl.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.obsatix.qtwl.utils.DensityUtil;

/**
 * 综合月视图
 *
 */

public class ClassMonthView extends MonthView {

    private int mRadius;

    public ClassMonthView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
    }

    @Override
    protected void onPreviewHook() {
        // The radius is half the shorter cell side minus a 5 dp margin. For example, a 120x100 px
        // cell at density 2 gives 100/2 - 10 = 40 px.
        mRadius = Math.min(mItemWidth, mItemHeight) / 2 - DensityUtil.dp2px(getContext(), 5);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        int radius=DensityUtil.dp2px(getContext(),5.5f); //标记点半径
        if (calendar.isCurrentDay()) {
            mSelectTextPaint.setColor(Color.WHITE);//当前日期字体颜色
            mSchemeTextPaint.setColor(0xffec732e);
            canvas.drawCircle(cx, cy, mRadius, mSchemeTextPaint);
            canvas.drawText("今", cx, mTextBaseLine + y, mSelectTextPaint);//当前日期
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y, mCurMonthTextPaint);
        }
        if (hasScheme) {
            if (calendar.getScheme().equals("1") || calendar.getScheme().equals("3")) {
                mSchemePaint.setColor(0xff86c326);
                // The dot sits just inside the bottom of the mRadius circle. With mRadius 40 and
                // an 11 px mark (5.5 dp at density 2), integer division halves the mark to 5, so
                // the centre is cy + 35 and the dot ends at cy + 40.
                canvas.drawCircle(cx, cy + mRadius-radius/2, radius/2, mSchemePaint);
            }else if (calendar.getScheme().equals("2")){
                mSchemePaint.setColor(0xffec732e);
                canvas.drawCircle(cx, cy + mRadius-radius/2, radius/2, mSchemePaint);
            }
        }
    }
}

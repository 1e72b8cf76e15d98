/*
 * Reserves a fixed left gutter for every RecyclerView item. In onDraw it draws, for each visible
 * child, a vertical line segment and a dot centred in that gutter. Because the offsets add no
 * vertical space, the segments of adjacent children meet and the line looks continuous.
 */
package com.obsatix.qtwl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsatix.qtwl.utils.DensityUtil;

/**
 * 时间轴：在每一项左侧留出空间，画一个圆点和串起各项的竖线
 */
public class TimeLineDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLeft;
    private final int mRadius;

    public TimeLineDecoration(Context context) {
        mLeft = DensityUtil.dp2px(context, 24);
        mRadius = DensityUtil.dp2px(context, 4);
        mPaint.setColor(0xFFDDDDDD);
        // Paint's default FILL style makes the dot solid; the stroke width applies to the line.
        mPaint.setStrokeWidth(DensityUtil.dp2px(context, 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mLeft, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line runs down the middle of the gutter, 12 dp from the left edge for the 24 dp
        // gutter.
        float x = mLeft / 2f;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // A child that is being removed has no adapter position (-1), so it gets a full-height
            // segment.
            int position = parent.getChildAdapterPosition(child);
            float centerY = child.getTop() + child.getHeight() / 2f;
            // 第一项从圆点开始，最后一项到圆点结束
            float top = position == 0 ? centerY : child.getTop();
            // With a single item both ends are its centre, so only the dot shows.
            float bottom = position == state.getItemCount() - 1 ? centerY : child.getBottom();
            c.drawLine(x, top, x, bottom, mPaint);
            c.drawCircle(x, centerY, mRadius, mPaint);
        }
    }
}

/*
 * Draws a scroll indicator on top of a RecyclerView's items: a short track centred along its
 * bottom edge and a shorter thumb that slides along it in proportion to the horizontal scroll
 * position, all recomputed on every draw pass.
 */
package com.obsatix.qtwl.mvp.view.tool;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.obsatix.qtwl.utils.DensityUtil;

public class HorizontalScrollBarDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int lineWidth = DensityUtil.dp2px(3.0f);
        int scrollbarWidth = DensityUtil.dp2px(20.0f);
        int barWidth = DensityUtil.dp2px(13.5f);

        float startX = parent.getWidth() / 2 - scrollbarWidth / 2;
        // The stroke is centred on this y, so a line lineWidth thick stays inside the bottom edge.
        float startY = parent.getHeight() - lineWidth;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#FFDDDDDD"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(lineWidth);

        c.drawLine(startX, startY, startX + scrollbarWidth, startY, paint);

        int scrollExtent = parent.computeHorizontalScrollExtent();
        int scrollRange = parent.computeHorizontalScrollRange();
        int scrollOffset = parent.computeHorizontalScrollOffset();

        // Scrollable distance in pixels; zero or less means the content fits and nothing can
        // scroll.
        float scrollWidth = scrollRange - scrollExtent;
        if (scrollWidth > 0f) {
            // Example: range 1000, extent 400 and offset 300 give progress 0.5, so the thumb
            // shifts half the slack between track and thumb widths.
            float progress = scrollOffset / scrollWidth;
            float maxDistance = scrollbarWidth - barWidth;
            float barDx = maxDistance * progress;
            paint.setColor(Color.parseColor("#FFEC732E"));
            c.drawLine(startX + barDx, startY, startX + barWidth + barDx, startY, paint);
        } else {
            // With nothing to scroll, the thumb colour covers the whole track.
            paint.setColor(Color.parseColor("#FFEC732E"));
            c.drawLine(startX, startY, startX + scrollbarWidth, startY, paint);
        }
    }
}

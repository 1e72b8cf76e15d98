/*
 * Uses the same edge rule as the grid decoration with only two values: a left inset on adapter
 * position 0 and a right inset on every item, each passed through DensityUtil.dp2px when
 * constructed.
 */
package com.obsatix.qtwl.mvp.view.tool;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsatix.qtwl.utils.DensityUtil;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    int mSpaceStart;
    int mSpaceEnd;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A view with no adapter position (-1) also gets no left inset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = mSpaceStart;
        }


        outRect.right = mSpaceEnd;
    }

    public HorizontalItemDecoration(Context c, int spaceStart, int spaceEnd) {
        this.mSpaceStart = DensityUtil.dp2px(c, spaceStart);
        this.mSpaceEnd = DensityUtil.dp2px(c, spaceEnd);
    }
}

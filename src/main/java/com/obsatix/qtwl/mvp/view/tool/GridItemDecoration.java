/*
 * Spaces RecyclerView items horizontally: only adapter position 0 gets a left inset, while every
 * item gets a right inset that also serves as the gap between neighbours.
 */
package com.obsatix.qtwl.mvp.view.tool;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsatix.qtwl.utils.DensityUtil;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    int mSpaceStart;
    int mSpaceEnd;
    int mSpacTop;
    int mSpacBottom;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // With start 16 and end 8, item 0 gets 16 left and 8 right; later items keep the 0 left
        // that super set.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = mSpaceStart;
        }


        outRect.right = mSpaceEnd;
    }

    public GridItemDecoration(Context c, int spaceStart, int spaceEnd, int spaceTop, int spaceBottom) {
        this.mSpaceStart = DensityUtil.dp2px(c, spaceStart);
        this.mSpaceEnd = DensityUtil.dp2px(c, spaceEnd);
        this.mSpacTop = DensityUtil.dp2px(c, spaceTop);
        this.mSpacBottom = DensityUtil.dp2px(c, spaceBottom);
    }
}

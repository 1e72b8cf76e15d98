/*
 * Vertical counterpart of the horizontal decorations: only adapter position 0 gets a top inset,
 * while every item gets a bottom inset that doubles as the gap between rows.
 */
package com.obsatix.qtwl.mvp.view.tool;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsatix.qtwl.utils.DensityUtil;

public class RecycleItemDecoration extends RecyclerView.ItemDecoration {

    int mSpaceTop;
    int mSpaceBottom;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // With top 10 and bottom 6, item 0 gets 10 above and 6 below; later items get 0 above.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpaceTop;
        }


        outRect.bottom = mSpaceBottom;
    }

    public RecycleItemDecoration(Context c, int top, int bottom) {
        this.mSpaceTop = DensityUtil.dp2px(c, top);
        this.mSpaceBottom = DensityUtil.dp2px(c, bottom);
    }
}

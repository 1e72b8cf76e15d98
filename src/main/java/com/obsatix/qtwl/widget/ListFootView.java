/*
 * The load-more footer for BaseRecyclerViewAdapterHelper lists. It points the library at this
 * app's footer layout and the view ids for its loading, failed and end states.
 */
package com.obsatix.qtwl.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.obsatix.qtwl.R;

public class ListFootView extends LoadMoreView
{
    @Override
    public int getLayoutId()
    {
        return R.layout.layout_foot_view;
    }

    @Override
    protected int getLoadingViewId()
    {
        return R.id.foot_label_loading;
    }

    @Override
    protected int getLoadFailViewId()
    {
        return R.id.foot_label_fail;
    }

    @Override
    protected int getLoadEndViewId()
    {
        return R.id.foot_label_end;
    }

    @Override
    public boolean isLoadEndGone()
    {
        // Delegates to the base class, so whether the end label is hidden stays as the library
        // default.
        return super.isLoadEndGone();
    }
}

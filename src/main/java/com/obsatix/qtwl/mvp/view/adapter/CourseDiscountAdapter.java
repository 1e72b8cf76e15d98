/*
 * Shows discount items in a recycler list on top of BaseRecycleAdapter. getLayoutId always returns
 * the discount row layout and getViewHolder wraps each row view in a DiscountHolder. Every row has
 * the same layout, because the view-type argument is ignored.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.DiscountBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;

import java.util.List;

public class CourseDiscountAdapter extends BaseRecycleAdapter<CourseDiscountAdapter.DiscountHolder, DiscountBean> {

    public CourseDiscountAdapter(Context context, List<DiscountBean> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(DiscountHolder holder, int position) {

    }

    @Override
    protected DiscountHolder getViewHolder(View view, int i) {
        return new DiscountHolder(view);
    }

    @Override
    protected int getLayoutId(int i) {
        return R.layout.layout_item_discount;
    }


    /**
     * The constructor calls ButterKnife.bind, which fills the annotated fields from itemView
     * through the matching generated binding class. Once the holder is built, both views are set.
     */
    class DiscountHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_discount_tag)
        TextView tvDiscountTag;
        @BindView(R.id.tv_discount_info)
        TextView tvDiscountInfo;

        public DiscountHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

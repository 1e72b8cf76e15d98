/*
 * Lists the discounts applied to an order, one row per Price, showing its description and its
 * amount as a deduction. Storage and lookup of the list are inherited from BaseRecycleAdapter;
 * this class names the row layout, builds the holder and fills it on each bind.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.Price;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.utils.StringUtils;

import java.util.List;

/**
 * 优惠列表Adapter
 */
public class OrderDiscountAdapter extends BaseRecycleAdapter<OrderDiscountAdapter.DiscountHolder, Price> {

    public OrderDiscountAdapter(Context context, List<Price> prices) {
        super(context, prices);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every view type gets the same layout, so viewType is ignored.
        return R.layout.layout_item_order_discount;
    }

    @Override
    protected DiscountHolder getViewHolder(View view, int viewType) {
        // Wraps the given row view; the holder's constructor binds its two text views.
        return new DiscountHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscountHolder holder, int position) {
        Price price = getItem(position);
        holder.tvDiscountInfo.setText(price.getText());
        // Shown as a deduction: a literal minus sign, then the formatted amount with no currency
        // prefix and the suffix 元.
        holder.tvDiscountPrice.setText("-" + StringUtils.getPriceDoubleString(price.getAmount(), "", "元", false));
    }

    class DiscountHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_discount_info)
        TextView tvDiscountInfo;
        @BindView(R.id.tv_discount_price)
        TextView tvDiscountPrice;

        public DiscountHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

/*
 * Lists the products of an order, each row showing a thumbnail, a name and, unless the adapter is
 * in refund mode, a ￥ price. The mode is held in type, is set through setType and is read on every
 * bind. It defaults to 0, so prices show until setType(TYPE_REFUND) is called, and a change
 * affects only rows bound afterwards.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.ProductBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.utils.StringUtils;

import java.util.List;

/**
 * 订单商品列表Adapter
 */
public class OrderProAdapter extends BaseRecycleAdapter<OrderProAdapter.ProHolder, ProductBean> {

    public static final int TYPE_REFUND = 1; // 退款类型，不显示价格

    /**
     * Defaults to 0; any value other than TYPE_REFUND shows prices.
     */
    private int type;

    public OrderProAdapter(Context context, List<ProductBean> prices) {
        super(context, prices);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_item_order_pro;
    }

    @Override
    protected ProHolder getViewHolder(View view, int viewType) {
        return new ProHolder(view);
    }

    @Override
    public void onBindViewHolder(ProHolder holder, int position) {
        ProductBean product = getItem(position);
        holder.tvProTitle.setText(product.getName());
        // Visibility is set in both branches because holders are recycled, so a price hidden in
        // refund mode is shown again when the holder is reused in the other mode.
        if (type == TYPE_REFUND) {
            holder.tvProPrice.setVisibility(View.GONE);
        } else {
            holder.tvProPrice.setVisibility(View.VISIBLE);
            holder.tvProPrice.setText(StringUtils.getPriceDoubleString(product.getPrice().getAmount(), "￥", "", false));
        }
        DevRing.imageManager().loadNet(product.getThumb(), holder.ivProImage);
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old price visibility until
     * they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    class ProHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pro_image)
        ImageView ivProImage;
        @BindView(R.id.tv_pro_title)
        TextView tvProTitle;
        @BindView(R.id.tv_pro_price)
        TextView tvProPrice;

        public ProHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

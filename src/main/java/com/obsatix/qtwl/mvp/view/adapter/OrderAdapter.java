/*
 * Shows a list of orders in a RecyclerView, one row per OrderBean with a thumbnail, title, price
 * and a colored state label. The adapter keeps the caller's list by reference rather than copying
 * it. Rows are inflated in onCreateViewHolder, where the ViewHolder binds its views with
 * ButterKnife, and are filled in onBindViewHolder. A tap on a row passes its layout position to
 * the listener given through setClickListener, if one has been set.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.OrderBean;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;
import com.obsatix.qtwl.utils.StringUtils;

import java.util.List;

/**
 * 订单Adapter
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private List<OrderBean> orders;
    private LayoutInflater inflater;
    /**
     * Null until setClickListener is called; row taps are ignored while it is null.
     */
    private OnRecycleItemClickListener itemClickListener;
    /**
     * Kept to resolve the state text colors from resources during binding.
     */
    private Context context;

    public OrderAdapter(Context context, List<OrderBean> orderBeans) {
        this.inflater = LayoutInflater.from(context);
        this.orders = orderBeans;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that the RecyclerView, not the inflater, adds the
        // row, while the row still gets parent's layout params.
        View view = inflater.inflate(R.layout.layout_item_order, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        OrderBean item = getItem(i);
        DevRing.imageManager().loadNet(item.getThumb(), viewHolder.ivOrder);
        viewHolder.tvOrderTitle.setText(item.getName());
        // Formats the amount with a ￥ prefix and no suffix.
        viewHolder.tvOrderPrice.setText(StringUtils.getPriceDoubleString(item.getPrice().getAmount(), "￥", "", false));
        viewHolder.tvOrderState.setText(item.getStateText());
        // 状态1和3使用主题色，其余置灰
        if (item.getState() == 1 || item.getState() == 3) {
            viewHolder.tvOrderState.setTextColor(context.getResources().getColor(R.color.app_theme_color));
        } else {
            viewHolder.tvOrderState.setTextColor(context.getResources().getColor(R.color.gray_a));
        }

        // A fresh listener is set on every bind, and it reads the holder's position at click time
        // instead of capturing i, so the reported index stays correct after rows move.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(viewHolder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Returns null when the list is null or empty instead of throwing; otherwise it indexes
     * directly, so an out-of-range position throws from List.get.
     */
    public OrderBean getItem(int position) {
        if (orders != null && orders.size() > 0) {
            return orders.get(position);
        } else {
            return null;
        }
    }

    public void setClickListener(OnRecycleItemClickListener recycleItemClickListener) {
        itemClickListener = recycleItemClickListener;
    }

    /**
     * Holds one row's views; the constructor binds them from itemView through ButterKnife, so the
     * fields are set before onBindViewHolder uses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_order)
        ImageView ivOrder;
        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

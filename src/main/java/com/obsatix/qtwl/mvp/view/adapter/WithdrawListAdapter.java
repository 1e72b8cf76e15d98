/*
 * Shows a list of WithdrawsBean records on top of BaseRecycleAdapter, which inflates
 * layout_item_withdraw through getLayoutId and wraps the view with getViewHolder. Each bind fills
 * in the price, time, record id and state text, and styles the state tag by its state code. It
 * also wires a copy button that copies the record id through StringUtils.copy and shows a centred
 * toast.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.WithdrawsBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;

import java.util.List;

public class WithdrawListAdapter extends BaseRecycleAdapter<WithdrawListAdapter.WithdrawHolder, WithdrawsBean> {

    public WithdrawListAdapter(Context context, List<WithdrawsBean> list) {
        super(context, list);
    }

    @Override
    protected WithdrawListAdapter.WithdrawHolder getViewHolder(View view, int type) {
        return new WithdrawListAdapter.WithdrawHolder(view);
    }

    @Override
    public void onBindViewHolder(WithdrawHolder holder, int i) {
        // getItem returns null only for a null or empty list, and neither case reaches a bind,
        // because getItemCount is then 0.
        final WithdrawsBean withdrawsBean = getItem(i);
        holder.tvPrice.setText(StringUtils.getPriceDoubleString(withdrawsBean.getAmount(), "￥", "", false));
        // The creation time goes through DateFormatUtil with a fixed pattern that runs from year
        // down to seconds.
        holder.tvTime.setText(DateFormatUtil.formatSecDate(withdrawsBean.getCtime(), "yyyy-MM-dd HH:mm:ss"));
        holder.tvTips.setText(withdrawsBean.getId());
        holder.tvState.setText(withdrawsBean.getStateText());
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the style of the row it showed before. State 2 gets the theme colour and the common tag;
        // every other state gets the gray ones.
        if (withdrawsBean.getState() == 2) {
            holder.tvState.setBackgroundResource(R.drawable.shape_tag_common);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.app_theme_color));
        } else {
            holder.tvState.setBackgroundResource(R.drawable.shape_tag_common_gray);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.gray_7));
        }
        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.copy(context, withdrawsBean.getId());
                ToastUtils.init().showToastCenter(context, "单号复制成功");
            }
        });
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.layout_item_withdraw;
    }

    class WithdrawHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.tv_copy)
        TextView tvCopy;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public WithdrawHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

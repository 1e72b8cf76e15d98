/*
 * Lists earning records, one row per RewardBean, with a name, an amount in ￥, a state label, the
 * source of the earning and its creation time. The list and the context used for colors are
 * inherited from BaseRecycleAdapter. onBindViewHolder sets every field and restyles the state
 * label on each bind.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.RewardBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.StringUtils;

import java.util.List;

/**
 * 收益记录列表Adapter
 */
public class RewardListAdapter extends BaseRecycleAdapter<RewardListAdapter.RewardHolder, RewardBean> {

    public RewardListAdapter(Context context, List<RewardBean> rewardList) {
        super(context, rewardList);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every view type uses this one layout, so viewType is ignored.
        return R.layout.layout_item_reward;
    }

    @Override
    protected RewardHolder getViewHolder(View view, int viewType) {
        return new RewardHolder(view);
    }

    @Override
    public void onBindViewHolder(RewardHolder holder, int position) {
        RewardBean reward = getItem(position);
        holder.tvName.setText(reward.getName());
        holder.tvPrice.setText(StringUtils.getPriceDoubleString(reward.getAmount(), "￥", "", false));
        holder.tvState.setText(reward.getStateText());
        // Fixed text is put before the source name, so the row reads as a sentence naming where
        // the earning came from.
        holder.tvTips.setText("收益来自于" + reward.getSourceName());
        // Formats the creation time with a 24-hour pattern down to seconds.
        holder.tvTime.setText(DateFormatUtil.formatSecDate(reward.getCtime(), "yyyy-MM-dd HH:mm:ss"));

        // 状态2高亮显示，其余置灰
        if (reward.getState() == 2) {
            // Background and text color are both set in each branch, so a recycled holder never
            // keeps the other state's style.
            holder.tvState.setBackgroundResource(R.drawable.shape_tag_common);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.app_theme_color));
        } else {
            holder.tvState.setBackgroundResource(R.drawable.shape_tag_common_gray);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.gray_7));
        }
    }

    class RewardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public RewardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

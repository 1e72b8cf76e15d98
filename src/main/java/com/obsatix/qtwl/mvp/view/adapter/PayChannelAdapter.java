/*
 * Shows payment channels as a single-choice list and remembers the chosen channel's id in
 * selectedChannel, which callers read through getSelectedChannel. Until the user picks a channel,
 * the first bound channel whose getSelected is 1 becomes the choice, so the default depends on
 * which rows have been bound. Tapping a row's selection marker stores that channel's id and
 * redraws every row, which moves the mark.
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
import com.obsatix.qtwl.mvp.model.bean.PayChannelBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;

import java.util.List;

/**
 * 支付渠道列表Adapter
 */
public class PayChannelAdapter extends BaseRecycleAdapter<PayChannelAdapter.ChannelHolder, PayChannelBean> {

    /**
     * Holds a channel id from getChid, not a list position; -1 means nothing has been chosen yet.
     */
    private int selectedChannel = -1;

    public PayChannelAdapter(Context context, List<PayChannelBean> channels) {
        super(context, channels);
    }

    public int getSelectedChannel() {
        return selectedChannel;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_item_pay_channel;
    }

    @Override
    protected ChannelHolder getViewHolder(View view, int viewType) {
        // The click listener is attached once per holder here rather than on every bind; when
        // clicked, it looks up the item by the holder's current position.
        final ChannelHolder channelHolder = new ChannelHolder(view);
        channelHolder.ivSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PayChannelBean payChannel = getItem(channelHolder.getLayoutPosition());
                // Skips the update when no item is found or the tapped channel is already
                // selected.
                if (payChannel != null && selectedChannel != payChannel.getChid()){
                    selectedChannel = payChannel.getChid();
                    // A full refresh is needed because the previously selected row must lose its
                    // mark as well.
                    notifyDataSetChanged();
                }
            }
        });
        return channelHolder;
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        PayChannelBean channelBean = getItem(position);
        // Hides the divider under the last row only; with 3 channels, position 2 has none and
        // positions 0 and 1 show it.
        if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        DevRing.imageManager().loadNet(channelBean.getIcon(), holder.ivChannel);
        // This only fills an empty choice, so a user's pick is never replaced by a flagged
        // default, and among several flagged channels the first one bound wins.
        if (selectedChannel == -1 && channelBean.getSelected() == 1) {
            selectedChannel = channelBean.getChid();
        }

        if (selectedChannel == channelBean.getChid()) {
            // Toggles the marker's selected state, which its drawable can use to show a checked
            // look.
            holder.ivSelect.setSelected(true);
        } else {
            holder.ivSelect.setSelected(false);
        }
        holder.tvChannelName.setText(channelBean.getName());
    }

    class ChannelHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_channel)
        ImageView ivChannel;
        @BindView(R.id.tv_channel_name)
        TextView tvChannelName;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.line)
        View line;

        public ChannelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

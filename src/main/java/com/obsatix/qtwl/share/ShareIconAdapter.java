/*
 * Grid of share targets, each shown with an icon and a name. The click handler is attached once,
 * when the holder is created, and reports the item's adapter position to the
 * OnRecycleItemClickListener set on this adapter. Clicks are ignored while no listener is set. The
 * listener can be replaced at any time, because the handler reads the field when a click happens.
 */
package com.obsatix.qtwl.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;

import java.util.List;

/**
 * 分享面板的平台图标列表，点击按位置回调
 */
public class ShareIconAdapter extends BaseRecycleAdapter<ShareIconAdapter.IconHolder, ShareIconBean> {

    private OnRecycleItemClickListener mClickListener;

    public ShareIconAdapter(Context context, List<ShareIconBean> data) {
        super(context, data);
    }

    public void setOnRecycleItemClickListener(OnRecycleItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    protected IconHolder getViewHolder(View view, int viewType) {
        IconHolder holder = new IconHolder(view);
        view.setOnClickListener(v -> {
            if (mClickListener != null) {
                // The position is read when the click happens, so it matches the item currently in
                // that holder.
                mClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_item_share_icon;
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        ShareIconBean bean = getItem(position);
        // getIcon is a drawable resource id, not a URL.
        holder.ivIcon.setImageResource(bean.getIcon());
        holder.tvName.setText(bean.getName());
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        IconHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}

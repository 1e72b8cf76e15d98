/*
 * Binds ToolBean entries into layout_item_tool rows with a network thumbnail, name, profile text
 * and a status tag. BaseRecycleAdapter handles the list, inflation through getLayoutId and
 * getViewHolder, and getItem; this class supplies the single layout and the per-row binding.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.widget.RadiusImageView;

import java.util.List;

public class ToolsAdapter extends BaseRecycleAdapter<ToolsAdapter.ToolsHolder, ToolBean> {

    public ToolsAdapter(Context context, List<ToolBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_item_tool;
    }

    @Override
    protected ToolsHolder getViewHolder(View view, int viewType) {
        return new ToolsHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolsHolder holder, int position) {
        ToolBean toolBean = getItem(position);
        DevRing.imageManager().loadNet(toolBean.getThumb(), holder.ivTool);
        holder.tvToolTitle.setText(toolBean.getName());
        holder.tvToolDesc.setText(toolBean.getProfile());
        // State 1 hides the tag; any other state shows getStateText. Visibility is set both ways
        // so a recycled row never keeps an earlier tag.
        if (toolBean.getState() == 1) {
            holder.tvToolTag.setVisibility(View.GONE);
        } else {
            holder.tvToolTag.setVisibility(View.VISIBLE);
            holder.tvToolTag.setText(toolBean.getStateText());
        }
    }

    class ToolsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tool_tag)
        TextView tvToolTag;
        @BindView(R.id.iv_tool)
        RadiusImageView ivTool;
        @BindView(R.id.tv_tool_title)
        TextView tvToolTitle;
        @BindView(R.id.tv_tool_desc)
        TextView tvToolDesc;

        public ToolsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

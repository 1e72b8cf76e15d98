/*
 * Lists study tools through BaseQuickAdapter, showing each tool's thumbnail, name and profile
 * text. Its two buttons pass the tool's scheme or its document URL to SchemeHandler.handleUrl,
 * together with the adapter's context.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletia.devring.DevRing;
import com.jalletia.devring.util.LogUtil;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;
import com.obsatix.qtwl.scheme.SchemeHandler;

import java.util.List;

public class StudyToolsAdapter extends BaseQuickAdapter<ToolBean, StudyToolsAdapter.ToolsHolder> {

    public StudyToolsAdapter(List<ToolBean> data) {
        super(R.layout.layout_item_course_tools, data);
    }

    @Override
    protected void convert(ToolsHolder helper, ToolBean item) {
        LogUtil.e("TabStudyPresenter", "StudyToolsAdapter: " + System.currentTimeMillis());
        DevRing.imageManager().loadNet(item.getThumb(), helper.ivCourseTool);
        helper.tvToolTitle.setText(item.getName());
        helper.tvToolDesc.setText(item.getProfile());
        // A null or empty scheme makes the use button do nothing, so an empty URL is never passed
        // on.
        helper.btnToolUse.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.getScheme())) {
                SchemeHandler.handleUrl(mContext, item.getScheme());
            }
        });
        // The same rule applies to the document URL: the report button acts only when the URL is
        // non-empty.
        helper.btnToolReport.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.getDocUrl())) {
                SchemeHandler.handleUrl(mContext, item.getDocUrl());
            }
        });
    }

    /**
     * ButterKnife binds these views in the constructor, so they are ready before convert runs.
     */
    class ToolsHolder extends BaseViewHolder {

        @BindView(R.id.iv_course_tool)
        ImageView ivCourseTool;
        @BindView(R.id.tv_tool_title)
        TextView tvToolTitle;
        @BindView(R.id.tv_tool_desc)
        TextView tvToolDesc;
        @BindView(R.id.btn_tool_use)
        TextView btnToolUse;
        @BindView(R.id.btn_tool_report)
        TextView btnToolReport;

        public ToolsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Binds each TeacherBean to a row with a round avatar and a name. The avatar URL is loaded through
 * DevRing's image manager. BaseRecycleAdapter supplies the items, inflates the layout given by
 * getLayoutId and creates the holder through getViewHolder; TeacherAdapter reuses all of this
 * unchanged.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.TeacherBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.widget.CircleImageView;

import java.util.List;

/**
 * 学习中心课程卡片里的老师：头像和名字
 */
public class TeacherExclusiveAdapter extends BaseRecycleAdapter<TeacherExclusiveAdapter.TeacherHolder, TeacherBean> {

    public TeacherExclusiveAdapter(Context context, List<TeacherBean> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(TeacherHolder holder, int position) {
        TeacherBean item = getItem(position);
        holder.tvTeacherName.setText(item.getName());
        // getAvatar is treated as a network URL and loaded into the round image view.
        DevRing.imageManager().loadNet(item.getAvatar(), holder.ivTeacherHeader);
    }

    @Override
    protected TeacherHolder getViewHolder(View view, int viewType) {
        return new TeacherHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // This layout is also used by the TeacherAdapter subclass.
        return R.layout.layout_item_teacher_exclusive;
    }

    static class TeacherHolder extends RecyclerView.ViewHolder {
        CircleImageView ivTeacherHeader;
        TextView tvTeacherName;

        TeacherHolder(View itemView) {
            super(itemView);
            ivTeacherHeader = itemView.findViewById(R.id.iv_teacher_header);
            tvTeacherName = itemView.findViewById(R.id.tv_teacher_name);
        }
    }
}

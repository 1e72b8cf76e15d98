/*
 * Lists a course's teachers on top of BaseRecycleAdapter, every row using the same teacher layout.
 * Each bind copies the teacher's name and profile into the text views and asks DevRing's image
 * manager to load the avatar URL into the circular image. Holders get their views from ButterKnife
 * when they are constructed.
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
import com.obsatix.qtwl.mvp.model.bean.TeacherBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.widget.CircleImageView;

import java.util.List;

public class CourseTeacherAdapter extends BaseRecycleAdapter<CourseTeacherAdapter.MViewHolder, TeacherBean> {

    public CourseTeacherAdapter(Context context, List<TeacherBean> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        TeacherBean item = getItem(position);
        holder.tvTeacherName.setText(item.getName());
        holder.tvTeacherDes.setText(item.getProfile());
        // The image is loaded through DevRing's shared image manager instead of being set
        // directly, so a recycled row gets the current teacher's avatar requested on each bind.
        DevRing.imageManager().loadNet(item.getAvatar(), holder.ivTeacherHeader);
    }

    @Override
    protected MViewHolder getViewHolder(View view, int i) {
        return new MViewHolder(view);
    }

    @Override
    protected int getLayoutId(int i) {
        return R.layout.layout_item_course_detail_teacher;
    }


    /**
     * ButterKnife.bind in the constructor fills the three annotated fields, so onBindViewHolder
     * can use them straight away.
     */
    class MViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_teacher_header)
        CircleImageView ivTeacherHeader;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_teacher_des)
        TextView tvTeacherDes;

        public MViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}

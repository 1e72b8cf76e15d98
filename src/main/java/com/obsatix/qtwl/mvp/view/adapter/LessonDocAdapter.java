/*
 * Lists lesson attachments as numbered rows, and tapping a row opens CommonFileActivity for that
 * attachment. BaseRecycleAdapter obtains the layout and holder from getLayoutId and getViewHolder,
 * and onBindViewHolder fills each row and sets its click handler.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.AtachmentBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.mvp.view.media.CommonFileActivity;

import java.util.List;

public class LessonDocAdapter extends BaseRecycleAdapter<LessonDocAdapter.MViewHolder, AtachmentBean> {

    public LessonDocAdapter(Context context, List<AtachmentBean> data) {
        super(context, data);
    }

    @Override
    protected MViewHolder getViewHolder(View convertView, int viewType) {
        return new MViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        AtachmentBean lesson = getItem(position);
        // Numbers are one-based: position + 1 is added as integers before the dot is appended, so
        // position 0 shows 1. and not 01.
        holder.tvLessonNum.setText(position + 1 + ".");
        holder.tvLessonName.setText(lesson.getText());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The attachment text goes into both title_extra and name_extra, and its src into
                // url.
                Intent intent = new Intent(context, CommonFileActivity.class);
                intent.putExtra("title_extra", lesson.getText());
                intent.putExtra("name_extra", lesson.getText());
                intent.putExtra("url",lesson.getSrc());
                context.startActivity(intent);

            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_item_lesson_doc;
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        TextView tvLessonNum;
        TextView tvLessonName;

        public MViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Renders LessonBean items as rows showing name, class, begin time, teacher and a play button
 * whose text, colour and background follow the lesson's state code. onBindViewHolder fills every
 * field from the bean on each bind. A tap on the button reports the row's adapter position to the
 * optional listener set through setClickListener. For state 3, an extra label shows whether the
 * lesson was studied.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.LessonBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;
import com.obsatix.qtwl.utils.DateFormatUtil;

import java.util.List;

public class CalendarLessonAdapter extends BaseRecycleAdapter<CalendarLessonAdapter.LessonHolder, LessonBean> {

    private OnRecycleItemClickListener clickListener;

    public CalendarLessonAdapter(Context ctx, List<LessonBean> datas) {
        super(ctx, datas);
    }

    @Override
    protected LessonHolder getViewHolder(View view, int viewType) {
        return new LessonHolder(view);
    }

    @Override
    public void onBindViewHolder(final LessonHolder viewHolder, int position) {
        LessonBean lessonBean = getItem(position);
        viewHolder.tvLessonName.setText(lessonBean.getName());
        viewHolder.tvClassName.setText(lessonBean.getClassName());
        // The begin time is passed as a seconds value and shown only as 24-hour HH:mm, so its date
        // part is not displayed.
        viewHolder.tvLessonTime.setText(DateFormatUtil.formatSecDate(lessonBean.getBeginTime(),"HH:mm"));
        // A lesson without a teacher object shows an empty name rather than keeping the text of a
        // recycled row.
        viewHolder.tvLessonTeacher.setText(lessonBean.getTeacher()==null?"":lessonBean.getTeacher().getName());
        // The listener is replaced on every bind and reads getAdapterPosition at tap time, so it
        // reports the row's current position even if items moved after binding.
        viewHolder.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null) {
                    clickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });

        // State 1 hides the tag and greys the button; state 2 shows the tag in the theme colour;
        // state 3 greys the button with another text colour. Each branch sets all four properties
        // because rows are reused for other lessons.
        if(lessonBean.getState()==1) {
            viewHolder.tvLessonTag.setVisibility(View.GONE);
            viewHolder.btnPlay.setText("未开始");
            viewHolder.btnPlay.setTextColor(context.getResources().getColor(R.color.gray_a));
            viewHolder.btnPlay.setBackgroundResource(R.drawable.shape_btn_stroke_gray);
        } else if(lessonBean.getState()==2) {
            viewHolder.tvLessonTag.setVisibility(View.VISIBLE);
            viewHolder.btnPlay.setText("去上课");
            viewHolder.btnPlay.setTextColor(context.getResources().getColor(R.color.app_theme_color));
            viewHolder.btnPlay.setBackgroundResource(R.drawable.shape_btn_stroke);
        } else if(lessonBean.getState()==3) {
            viewHolder.tvLessonTag.setVisibility(View.GONE);
            viewHolder.btnPlay.setText("看回放");
            viewHolder.btnPlay.setTextColor(context.getResources().getColor(R.color.gray_7));
            viewHolder.btnPlay.setBackgroundResource(R.drawable.shape_btn_stroke_gray);
        }


        // The study label appears only for state 3 and is hidden for any other state, so a
        // recycled row never keeps an earlier lesson's label; the two colours are fixed values.
        if (lessonBean.getState()==3) {
            if(lessonBean.getStudied() == 1) {//学习状态（0未学习 1已学习）
                viewHolder.tvLessonStudy.setText("[已学习]");
                viewHolder.tvLessonStudy.setTextColor(0xFF86C326);
                viewHolder.tvLessonStudy.setVisibility(View.VISIBLE);
            } else { //0未学习
                viewHolder.tvLessonStudy.setText("[未学习]");
                viewHolder.tvLessonStudy.setTextColor(0xFFEC732E);
                viewHolder.tvLessonStudy.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tvLessonStudy.setVisibility(View.GONE);
        }
    }

    public void setClickListener(OnRecycleItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_item_calendar_lesson;
    }

    class LessonHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_lesson_time)
        TextView tvLessonTime;
        @BindView(R.id.tv_lesson_tag)
        TextView tvLessonTag;
        @BindView(R.id.tv_lesson_study)
        TextView tvLessonStudy;
        @BindView(R.id.tv_lesson_name)
        TextView tvLessonName;
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.tv_lesson_teacher)
        TextView tvLessonTeacher;
        @BindView(R.id.btn_play)
        TextView btnPlay;

        public LessonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}

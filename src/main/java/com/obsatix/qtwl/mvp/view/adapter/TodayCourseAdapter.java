/*
 * Lists LessonBean entries as rows of start time, lesson name and a teacher/class line, and
 * reports taps by adapter position to an optional OnRecycleItemClickListener. The list is kept as
 * passed, so changes to it show only after the caller notifies the adapter. ButterKnife fills the
 * holder's fields when the holder is built.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.LessonBean;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;
import com.obsatix.qtwl.utils.DateFormatUtil;

import java.util.List;

public class TodayCourseAdapter extends RecyclerView.Adapter<TodayCourseAdapter.ViewHolder> {
    private List<LessonBean> courseBeans;
    private Context context;
    private OnRecycleItemClickListener clickListener;

    public TodayCourseAdapter(Context context, List<LessonBean> list) {
        this.context = context;
        this.courseBeans = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_item_course_today, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        LessonBean courseBean = getItem(position);
        // The begin time goes through formatSecDate and is shown only as HH:mm, without the date.
        viewHolder.tvCourseTime.setText(DateFormatUtil.formatSecDate(courseBean.getBeginTime(), "HH:mm"));
        viewHolder.tvCourseTitle.setText(courseBean.getName());
        // A null teacher gives an empty name, so the line starts with the slash. A null class name
        // is appended as the text null by string concatenation.
        String teacherInfo = (courseBean.getTeacher() == null ? "" : courseBean.getTeacher().getName()) + "/" + courseBean.getClassName();
        viewHolder.tvCourseDesc.setText(teacherInfo);
        // The listener must be set before rows are bound: rows bound while it is null get no click
        // handler.
        if (clickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the reported index follows
                    // later moves of the row rather than the position at bind.
                    clickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return courseBeans.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;
        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.tv_course_desc)
        TextView tvCourseDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns null when the list is null or empty; otherwise index must be in range or List.get
     * throws.
     */
    public LessonBean getItem(int index) {
        LessonBean courseBean = null;
        if (courseBeans != null && courseBeans.size() > 0) {
            courseBean = courseBeans.get(index);
        }
        return courseBean;
    }

    public void setClickListener(OnRecycleItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

/*
 * Shows up to seven live courses, each row with a type tag, a title, a start-time text and a row
 * of teacher avatars. From the screen width, the constructor fixes the width of a lone item and
 * how many avatars fit. Both values depend on whether the list held exactly one course at
 * construction. Binding stores the course in the row's view tag and makes the adapter the click
 * listener, so onClick reads the course back and opens CourseDetailActivity with its id and type.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.model.bean.TeacherBean;
import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.DateUtils;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.DeviceUtils;
import com.obsatix.qtwl.widget.UserAvatarView;

import java.util.ArrayList;

public class MainLivesAdapter extends RecyclerView.Adapter<MainLivesAdapter.Holder> implements View.OnClickListener {
    private ArrayList<CourseProBean> mData;
    private final int itemMaxWidth;
    private int maxCount;

    MainLivesAdapter(ArrayList<CourseProBean> data) {
        mData = data;
        // data must be non-null. maxCount is computed once here and is not recomputed if the list
        // later changes size.
        itemMaxWidth = DeviceUtils.getScreenWidth() - DensityUtil.dp2px(30);

        if (mData.size() == 1) {
            // A lone course spreads avatars across its full width less 38dp, at 75dp each. If
            // dp2px maps 1dp to 1px on a 360px screen, itemMaxWidth is 330 and (330 - 38) / 75
            // gives 3 by integer division. Otherwise 212 / 75 gives 2.
            maxCount = (itemMaxWidth - DensityUtil.dp2px(38)) / DensityUtil.dp2px(75);
        } else {
            maxCount = DensityUtil.dp2px(212) / DensityUtil.dp2px(75);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_home_lives, viewGroup, false);
        // Only a one-course list stretches the card to itemMaxWidth; otherwise the width set in
        // the layout is used.
        if (mData.size() == 1) {
            view.getLayoutParams().width = itemMaxWidth;
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CourseProBean bean = mData.get(position);
        if (bean == null) {
            return;
        }
        //tag
        if (3 == bean.getType()) {
            holder.tv_tag_top.setText("系统课");
            holder.tv_tag_top.setVisibility(View.VISIBLE);
        } else if (4 == bean.getType()) {
            holder.tv_tag_top.setText("答疑");
            holder.tv_tag_top.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag_top.setVisibility(View.GONE);
        }
        //title
        holder.tv_title.setText(bean.getName());
        setCourseTime(holder.tv_top_time, bean);

        holder.itemView.setTag(bean);
        holder.itemView.setOnClickListener(this);
        // Old avatars are cleared before the no-teacher return, so a recycled row never shows the
        // teachers of another course.
        holder.ll_teachers.removeAllViews();
        if (bean.getTeachers() == null || bean.getTeachers().size() == 0) {
            return;
        }
        // Stops at the smaller of the teacher count and maxCount; for example, 5 teachers with
        // maxCount 2 show only the first two.
        for (int i = 0; i < bean.getTeachers().size() && i < maxCount; i++) {
            UserAvatarView itemView = new UserAvatarView(holder.ll_teachers.getContext());
            itemView.setPadding(DensityUtil.dp2px(10), 0, 0, 0);
            TeacherBean teacher = bean.getTeachers().get(i);
            itemView.setData(teacher.getAvatar(), teacher.getName());
            holder.ll_teachers.addView(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Shows no more than seven rows, however long the data list is.
        return Math.min(7, mData.size());
    }

    private void setCourseTime(TextView textView, CourseProBean bean) {
        long time = bean.getStartTime();

        // A course that starts today shows either the live text with no icon (hasLiving 1) or
        // today's time with a clock icon. Any other day shows month, day and time with the icon.
        // Passing 0 for each drawable removes an icon left on a recycled view.
        if (DateUtils.isTodaySec(time)) {
            if (bean.getHasLiving() == 1) {
                textView.setText("正在直播");
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                textView.setText(DateFormatUtil.formatSecDate(time, "今日HH:mm直播"));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_time_small,
                        0, 0, 0);
            }
        } else {
            String datePattern = "MM月dd日HH:mm直播";
            textView.setText(DateFormatUtil.formatSecDate(time, datePattern));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_time_small,
                    0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must be the CourseProBean stored during binding.
        CourseProBean bean = (CourseProBean) v.getTag();
        Intent intent = new Intent(v.getContext(), CourseDetailActivity.class);
        intent.putExtra("courseId", bean.getId());
        intent.putExtra("courseType", bean.getType());
        v.getContext().startActivity(intent);
    }

    static class Holder extends RecyclerView.ViewHolder {
        private TextView tv_tag_top, tv_top_time, tv_title;
        private LinearLayout ll_teachers;

        private Holder(View itemView) {
            super(itemView);
            tv_tag_top = itemView.findViewById(R.id.tv_tag_top);
            tv_top_time = itemView.findViewById(R.id.tv_top_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_teachers = itemView.findViewById(R.id.ll_teachers);
        }
    }

}

/*
 * Shows course search results as cards with a thumbnail, title, an optional type tag and a
 * live-status or start-time line. Tapping a card opens CourseDetailActivity with the course id and
 * type as extras. The status line is chosen in this order: live now, then a non-empty start-time
 * tag from the bean, then starting within one hour, and finally a formatted start time.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.DateUtils;

import java.util.List;

public class ClassSearchAdapter extends BaseQuickAdapter<CourseProBean, ClassSearchAdapter.Holder> {
    public ClassSearchAdapter(List<CourseProBean> list) {
        super(R.layout.item_class_search, list);
    }

    @Override
    protected void convert(Holder holder, CourseProBean bean) {
        // The click listener is set on each bind and captures this row's bean, so a recycled view
        // opens the course it currently shows.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("courseId", bean.getId());
            intent.putExtra("courseType", bean.getType());
            mContext.startActivity(intent);
        });
        DevRing.imageManager().loadNet(bean.getThumb(), holder.iv_big_img);
        holder.tv_title.setText(bean.getTitle());
        // Only types 3 and 4 get a tag; any other type hides it, so recycled rows drop an old tag.
        if (3 == bean.getType()) {
            holder.tv_tag.setText("系统课");
            holder.tv_tag.setVisibility(View.VISIBLE);
        } else if (4 == bean.getType()) {
            holder.tv_tag.setText("答疑");
            holder.tv_tag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag.setVisibility(View.GONE);
        }

        // Times here are seconds since the epoch, the unit in which getStartTime is compared.
        long nowSec = System.currentTimeMillis() / 1000;
        long startTime = bean.getStartTime();
        //正在直播
        if (bean.getHasLiving() == 1) {
            holder.tv_time.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setSelected(true);
            holder.tv_status.setText("正在直播");

        } else if (!TextUtils.isEmpty(bean.getStartTimeTag())) {
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(bean.getStartTimeTag());
        } else {
            //即将直播
            long differ = nowSec + 3600;
            if (differ >= startTime) {
                holder.tv_time.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText("即将直播");
                holder.tv_status.setSelected(false);
            } else {
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.GONE);
                // Starts on the current day show the time after a fixed prefix; other days show
                // the full yyyy.MM.dd HH:mm date.
                if (DateUtils.isTodaySec(startTime)) {
                    holder.tv_time.setText(DateFormatUtil.formatSecDate(startTime, "今日HH:mm"));
                } else {
                    holder.tv_time.setText(DateFormatUtil.formatSecDate(startTime, "yyyy.MM.dd HH:mm"));
                }

            }
        }
    }

    static class Holder extends BaseViewHolder {

        private ImageView iv_big_img;
        private TextView tv_tag;
        private TextView tv_title;
        private TextView tv_status;
        private TextView tv_time;

        public Holder(View itemView) {
            super(itemView);
            iv_big_img = itemView.findViewById(R.id.iv_big_img);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}

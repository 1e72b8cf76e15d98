/*
 * Binds course entries into list rows. Each row shows a cover image, title, an
 * enrollment-and-schedule line, a live badge, up to three teacher avatars and a type label, and a
 * click on the row opens the entry's scheme string. convert fills one recycled Holder per bean, so
 * most views have their visibility set both ways to stop a row keeping state from the bean it
 * showed before. link_type picks the path: type 3 stops after the image, type 2 hides the status
 * line, and the others run through the whole layout. The scheme travels from convert to onClick as
 * a view tag, with the adapter as the one listener for all rows.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.scheme.SchemeHandler;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.DateUtils;
import com.obsatix.qtwl.widget.UserAvatarView;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener itself, so a single instance handles clicks for every row and
 * finds the target from the row's tag rather than from its position.
 */
public class SubjectClassDataAdapter extends BaseQuickAdapter<CourseProBean, SubjectClassDataAdapter.Holder> implements View.OnClickListener {

    public SubjectClassDataAdapter(ArrayList<CourseProBean> items) {
        super(items);
    }

    @Override
    protected Holder createBaseViewHolder(View view) {
        // Returning the custom Holder lets convert use the views looked up once in the Holder
        // constructor instead of calling findViewById on every bind.
        return new Holder(view);
    }

    @Override
    protected void convert(Holder holder, CourseProBean bean) {
        // R.id.tv_tag is only the key for a keyed tag on the row view; the scheme is not put into
        // the tv_tag TextView. onClick reads it back with the same key.
        holder.itemView.setTag(R.id.tv_tag, bean.scheme);
        holder.itemView.setOnClickListener(this);
        // Default image handling for every link_type: the thumbnail is shown only when non-empty.
        // link_type 1 then overrides this by hiding the image even when a thumbnail exists.
        if (TextUtils.isEmpty(bean.getThumb())) {
            holder.iv_big_img.setVisibility(View.GONE);
        } else {
            holder.iv_big_img.setVisibility(View.VISIBLE);
            DevRing.imageManager().loadNet(bean.getThumb(), holder.iv_big_img);
        }
        if (1 == bean.link_type) {
            holder.iv_big_img.setVisibility(View.GONE);
        } else if (2 == bean.link_type) {
            if (TextUtils.isEmpty(bean.getThumb())) {
                holder.iv_big_img.setVisibility(View.GONE);
            } else {
                holder.iv_big_img.setVisibility(View.VISIBLE);
                DevRing.imageManager().loadNet(bean.getThumb(), holder.iv_big_img);
            }
        } else if (3 == bean.link_type) {
            if (TextUtils.isEmpty(bean.getThumb())) {
                holder.iv_big_img.setVisibility(View.GONE);
            } else {
                holder.iv_big_img.setVisibility(View.VISIBLE);
                DevRing.imageManager().loadNet(bean.getThumb(), holder.iv_big_img);
            }
            return;
        }

        // Uses class_name when the name is null or empty.
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.tv_title.setText(bean.getName());
        } else {
            holder.tv_title.setText(bean.class_name);
        }

        // course_num_format is filled with the enrollment count, and the result starts every
        // variant of the status line below, joined by two spaces.
        String courseNumText = String.format(mContext.getString(R.string.course_num_format), bean.getEnrollment());

        // Status line: link_type 2 hides it. Otherwise a non-empty start-time tag from the bean
        // wins; failing that, the text is built from start and end times in seconds.
        if (bean.link_type == 2) {
            holder.fl_status.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(bean.getStartTimeTag())) {
                holder.fl_status.setVisibility(View.VISIBLE);
                holder.tv_class_num_time.setText(courseNumText + "  " + bean.getStartTimeTag());
            } else {
                // Types 1 and 4 show a single start moment. A start that isSameSec reports as
                // today uses the 今日HH:mm pattern; any other start uses the full yyyy.MM.dd HH:mm.
                if (bean.getType() == 1 || bean.getType() == 4) {
                    holder.fl_status.setVisibility(View.VISIBLE);
                    if (DateUtils.isTodaySec(bean.getStartTime())) {
                        holder.tv_class_num_time.setText(courseNumText + "  " + DateFormatUtil.formatSecDate(bean.getStartTime(), "今日HH:mm"));
                    } else {
                        holder.tv_class_num_time.setText(courseNumText + "  " + DateFormatUtil.formatSecDate(bean.getStartTime(), "yyyy.MM.dd HH:mm"));
                    }
                } else {
                    // Other types show a date range. The end drops its year only when isSameYear
                    // holds for start and end; otherwise both ends carry yyyy.MM.dd.
                    holder.fl_status.setVisibility(View.VISIBLE);
                    if (DateUtils.isSameYear(bean.getStartTime(), bean.getEndTime())) {
                        holder.tv_class_num_time.setText(courseNumText + "  " + DateFormatUtil.formatSecDate(bean.getStartTime(), "yyyy.MM.dd") + " - " + DateFormatUtil.formatSecDate(bean.getEndTime(), "MM.dd"));
                    } else {
                        holder.tv_class_num_time.setText(courseNumText + "  " + DateFormatUtil.formatSecDate(bean.getStartTime(), "yyyy.MM.dd") + " - " + DateFormatUtil.formatSecDate(bean.getEndTime(), "yyyy.MM.dd"));
                    }
                }
            }
        }

        // Live badge for types 1 and 4: hasLiving 1 shows the animated GIF. Otherwise the text
        // badge appears only when the start is still ahead and less than 3600 seconds away.
        if (bean.getType() == 1 || bean.getType() == 4) {
            if (bean.getHasLiving() == 1) {//直播中
                holder.iv_live_status.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext()).asGif().load(R.mipmap.live).into(holder.iv_live_status);
                holder.tv_live_status.setVisibility(View.GONE);
            } else {
                // Both times are compared in seconds, so the current millis are divided by 1000.
                // For example, a start 1800 s ahead shows the text badge, while one 3600 s or more
                // ahead, or already past, shows neither badge.
                long st = System.currentTimeMillis() / 1000;
                long et = bean.getStartTime();
                if (et > st && et - st < 3600) {
                    holder.tv_live_status.setText("即将直播");
                    holder.tv_live_status.setVisibility(View.VISIBLE);
                    holder.iv_live_status.setVisibility(View.GONE);
                } else {
                    holder.iv_live_status.setVisibility(View.GONE);
                    holder.tv_live_status.setVisibility(View.GONE);
                }
            }
        } else {
            // Other types never get the text badge; the GIF shows only while hasLiving is 1.
            if (bean.getHasLiving() == 1) {//直播中
                holder.tv_live_status.setVisibility(View.GONE);
                holder.iv_live_status.setVisibility(View.VISIBLE);
                Glide.with(mContext).asGif().load(R.mipmap.live).into(holder.iv_live_status);
            } else {
                holder.tv_live_status.setVisibility(View.GONE);
                holder.iv_live_status.setVisibility(View.GONE);
            }
        }

        //设置老师信息
        if (bean.getTeachers() == null || bean.getTeachers().size() == 0) {
            holder.ll_teachers.setVisibility(View.GONE);
        } else {
            // At most three avatars are filled, and teachers after the third are not shown. Slots
            // 2 and 3 are hidden when the list is shorter, so a recycled row never keeps an
            // earlier teacher.
            int teachNum = bean.getTeachers().size();
            holder.ll_teachers.setVisibility(View.VISIBLE);
            holder.uiv_teacher01.setData(bean.getTeachers().get(0).getAvatar(), bean.getTeachers().get(0).getName());
            if (teachNum < 2) {
                holder.uiv_teacher02.setVisibility(View.GONE);
            } else {
                holder.uiv_teacher02.setVisibility(View.VISIBLE);
                holder.uiv_teacher02.setData(bean.getTeachers().get(1).getAvatar(), bean.getTeachers().get(1).getName());
            }
            if (teachNum < 3) {
                holder.uiv_teacher03.setVisibility(View.GONE);
            } else {
                holder.uiv_teacher03.setVisibility(View.VISIBLE);
                holder.uiv_teacher03.setData(bean.getTeachers().get(2).getAvatar(), bean.getTeachers().get(2).getName());
            }
        }

        //3系统课 4答疑 5一对一
        if (3 == bean.getType()) {
            holder.tv_tag.setText("系统课");
            holder.tv_tag.setVisibility(View.VISIBLE);
        } else if (4 == bean.getType()) {
            holder.tv_tag.setText("答疑");
            holder.tv_tag.setVisibility(View.VISIBLE);
        } else if (5 == bean.getType()) {
            holder.tv_tag.setText("一对一");
            holder.tv_tag.setVisibility(View.VISIBLE);
        } else {
            // Any type other than 3, 4 and 5, including 1 and 2, hides the label.
            holder.tv_tag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads back the scheme stored in convert and passes it, with the row's context, to
        // SchemeHandler.handleScheme.
        String tag = (String) v.getTag(R.id.tv_tag);
        SchemeHandler.handleScheme(v.getContext(), tag);
    }

    /**
     * Holds the row's views, looked up once when the holder is built. fl_status wraps the
     * enrollment/time line so the whole line can be hidden at once.
     */
    static class Holder extends BaseViewHolder {
        private ImageView iv_big_img;                  //大图
        private TextView tv_title;                  //标题
        private TextView tv_live_status;            //即将直播
        private ImageView iv_live_status;           //直播标签
        private TextView tv_class_num_time;         //课程人数和时间
        private TextView tv_tag;                    //标签
        private View ll_teachers;                   //老师标签父容器
        private UserAvatarView uiv_teacher01;       //第一个老师
        private UserAvatarView uiv_teacher02;       //第2个老师
        private UserAvatarView uiv_teacher03;       //第3个老师
        private View fl_status;                   //  课程人数和时间、开课时间父容器

        Holder(View view) {
            super(view);
            iv_big_img = (ImageView) itemView.findViewById(R.id.iv_big_img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_live_status = (TextView) itemView.findViewById(R.id.tv_live_status);
            iv_live_status = (ImageView) itemView.findViewById(R.id.iv_live_status);
            tv_class_num_time = (TextView) itemView.findViewById(R.id.tv_class_num_time);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            ll_teachers = itemView.findViewById(R.id.ll_teachers);
            fl_status = itemView.findViewById(R.id.fl_status);
            uiv_teacher01 = (UserAvatarView) itemView.findViewById(R.id.uiv_teacher01);
            uiv_teacher02 = (UserAvatarView) itemView.findViewById(R.id.uiv_teacher02);
            uiv_teacher03 = (UserAvatarView) itemView.findViewById(R.id.uiv_teacher03);
        }
    }
}

/*
 * Shows course products in a BaseQuickAdapter list with one row layout. For each item, convert
 * sets a tap handler that opens CourseDetailActivity with the course id and type. It then calls
 * setCourseInfo, which fills the type tag, the live or about-to-start marker, prices with a VIP
 * discount label, the indented title, the time text, the enrollment tip and up to three teacher
 * avatars. isPrepare, setCourseTime and getSpannableString are helpers called only from
 * setCourseInfo. mContext comes from the base adapter and is used for image loading, resources and
 * starting the activity.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.model.bean.TeacherBean;
import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.DateUtils;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.widget.UserAvatarView;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<CourseProBean, CourseListAdapter.CourseListHolder> {

    public CourseListAdapter(Context context, List<CourseProBean> items) {
        super(R.layout.layout_item_course_list, items);
    }

    private void setCourseInfo(CourseListHolder holder, int position, CourseProBean mCommodity) {
        // Type 3 shows "系统课" and type 4 shows "答疑"; every other type hides the tag. Setting GONE
        // in the default branch matters because rows are recycled and could otherwise keep an
        // earlier item's tag.
        switch (mCommodity.getType()) {
            case 3:
                holder.tvCourseTag.setVisibility(View.VISIBLE);
                holder.tvCourseTag.setText("系统课");
                break;
            case 4:
                holder.tvCourseTag.setVisibility(View.VISIBLE);
                holder.tvCourseTag.setText("答疑");
                break;
            default:
                holder.tvCourseTag.setVisibility(View.GONE);
                break;
        }
        //计算直播状态的标签显示
        if (mCommodity.getType() == 1 || mCommodity.getType() == 4) {
            // For types 1 and 4, a live flag of 1 shows the animated indicator. Otherwise, the
            // text tag appears only when isPrepare says the start is near. Other types never show
            // the text tag, only the live indicator.
            if (mCommodity.getHasLiving() == 1) {
                holder.tvLessonTag.setVisibility(View.GONE);
                holder.ivLessonLiving.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .asGif()
                        .load(R.mipmap.live)
                        .into(holder.ivLessonLiving);
            } else {
                if (isPrepare(mCommodity.getStartTime())) {
                    holder.tvLessonTag.setVisibility(View.VISIBLE);
                    holder.ivLessonLiving.setVisibility(View.GONE);
                } else {
                    holder.tvLessonTag.setVisibility(View.GONE);
                    holder.ivLessonLiving.setVisibility(View.GONE);
                }
            }
        } else {
            if (mCommodity.getHasLiving() == 1) {
                holder.tvLessonTag.setVisibility(View.GONE);
                holder.ivLessonLiving.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .asGif()
                        .load(R.mipmap.live)
                        .into(holder.ivLessonLiving);
            } else {
                holder.tvLessonTag.setVisibility(View.GONE);
                holder.ivLessonLiving.setVisibility(View.GONE);
            }
        }


        // Colours are applied only when the string is non-empty. Color.parseColor throws
        // IllegalArgumentException for text it cannot parse, such as a colour name it does not
        // know.
        if (!TextUtils.isEmpty(mCommodity.getPriceVip().getColor())) {
            holder.tvPriceVip.setTextColor(Color.parseColor(mCommodity.getPriceVip().getColor()));
        }
        if (!TextUtils.isEmpty(mCommodity.getPrice().getColor())) {
            holder.tvPriceNormal.setTextColor(Color.parseColor(mCommodity.getPrice().getColor()));
        }

        int vipPrice = mCommodity.getPriceVip().getAmount();
        int normalPrice = mCommodity.getPrice().getAmount();
        holder.tvPriceVip.setText(StringUtils.getPriceString(vipPrice, "￥", "", true));
        holder.tvPriceNormal.setText(StringUtils.getPriceString(normalPrice, "￥", "", true));

        // The label is the VIP price as a whole number of tenths of the normal price, using
        // integer division. For example, VIP 4500 and normal 6000 give 45000/6000 = 7, shown as
        // "7折". VIP 300 against 6000 gives 0 and hides the label. A zero normal price also gives
        // 0, which avoids dividing by zero.
        int tag = mCommodity.getPrice().getAmount() == 0 ? 0 : (mCommodity.getPriceVip().getAmount() * 10) / mCommodity.getPrice().getAmount();
        if (tag == 0) {
            holder.tvPriceDiscountVip.setVisibility(View.GONE);
        } else {
            holder.tvPriceDiscountVip.setText(tag + "折");
            holder.tvPriceDiscountVip.setVisibility(View.VISIBLE);
        }
        // The title is indented by the width of the tag text, so the tag label can sit over the
        // start of the first line.
        holder.tvCourseTitle.setText(getSpannableString(mCommodity.getTag(), mCommodity.getName()));
        setCourseTime(holder.tvCourseTime, mCommodity);
        holder.tvCourseDesc.setText(mCommodity.getTag());
        // course_num_format is filled with the enrollment count through String.format, so the
        // resource must contain a placeholder that matches that value's type.
        holder.tvCourseTip.setText(String.format(mContext.getResources().getString(R.string.course_num_format), mCommodity.getEnrollment()));


        // A null list counts as size 0 and hides all three avatars. With one teacher only the
        // first slot shows, with two the first two, and any teachers after the third are not
        // shown.
        int size = mCommodity.getTeachers() == null ? 0 : mCommodity.getTeachers().size();
        if (mCommodity.getTeachers() == null || mCommodity.getTeachers().size() == 0) {
            holder.uiv_teacher01.setVisibility(View.GONE);
            holder.uiv_teacher02.setVisibility(View.GONE);
            holder.uiv_teacher03.setVisibility(View.GONE);
        } else {

            holder.uiv_teacher01.setVisibility(View.VISIBLE);
            holder.uiv_teacher01.setData(mCommodity.getTeachers().get(0).getAvatar(), mCommodity.getTeachers().get(0).getName());
            if (size < 2) {
                holder.uiv_teacher02.setVisibility(View.GONE);
            } else {
                holder.uiv_teacher02.setVisibility(View.VISIBLE);
                holder.uiv_teacher02.setData(mCommodity.getTeachers().get(1).getAvatar(), mCommodity.getTeachers().get(1).getName());
            }
            if (size < 3) {
                holder.uiv_teacher03.setVisibility(View.GONE);
            } else {
                holder.uiv_teacher03.setVisibility(View.VISIBLE);
                holder.uiv_teacher03.setData(mCommodity.getTeachers().get(2).getAvatar(), mCommodity.getTeachers().get(2).getName());
            }
        }
    }


    // true when the start lies within the coming hour
    private boolean isPrepare(long startTime) {
        // startTime is in seconds and is converted to milliseconds before subtracting the current
        // time. A start 30 minutes ahead gives 1,800,000 and returns true. A start that has
        // already passed, or one that is exactly now or exactly an hour away, returns false.
        long time = startTime * 1000 - System.currentTimeMillis();
        if (0 < time && time < 3600000L) {
            return true;
        }
        return false;
    }

    private void setCourseTime(TextView tvTime, CourseProBean item) {
        // A non-empty start-time tag from the item replaces any formatted time.
        if (!TextUtils.isEmpty(item.getStartTimeTag())) {
            tvTime.setText(item.getStartTimeTag());
        } else {
            String startTime;
            // Types 1 and 4 show a single start moment: "今日HH:mm" when it falls today, otherwise
            // the full date and time. Other types show a date range whose end drops the year when
            // both ends share a year, giving "yyyy.MM.dd - MM.dd".
            if (item.getType() == 1 || item.getType() == 4) {
                if (DateUtils.isTodaySec(item.getStartTime())) {
                    startTime = DateFormatUtil.formatSecDate(item.getStartTime(), "今日" + "HH:mm");
                } else {
                    startTime = DateFormatUtil.formatSecDate(item.getStartTime(), "yyyy.MM.dd HH:mm");
                }
                tvTime.setText(startTime);
            } else {
                String endTime;
                if (DateUtils.isSameYear(item.getStartTime(), item.getEndTime())) {
                    startTime = DateFormatUtil.formatSecDate(item.getStartTime(), "yyyy.MM.dd");
                    endTime = DateFormatUtil.formatSecDate(item.getEndTime(), "MM.dd");
                } else {
                    startTime = DateFormatUtil.formatSecDate(item.getStartTime(), "yyyy.MM.dd");
                    endTime = DateFormatUtil.formatSecDate(item.getEndTime(), "yyyy.MM.dd");
                }
                tvTime.setText(startTime + " - " + endTime);
            }
        }
    }

    // indents the title's first line to leave room for the label
    private SpannableString getSpannableString(String lable, String title) {
        SpannableString spannableString = new SpannableString(title);
        // The indent is the label text-size dimension times the label's character count, plus
        // 15dp. For example, a 12px size, a 4-character label and 15dp converted to 30px give 48 +
        // 30 = 78px.
        int spansLength = (int) (mContext.getResources().getDimension(R.dimen.text_label_size) * lable.length() + DensityUtil.dp2px(mContext, 15));
        LeadingMarginSpan.Standard span1 = new LeadingMarginSpan.Standard(spansLength, 0);
        // LeadingMarginSpan.Standard(first, rest) indents only the first line by spansLength, and
        // wrapped lines start at 0.
        spannableString.setSpan(span1, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void convert(CourseListHolder holder, CourseProBean data) {
       Log.e(TAG, "convert: " + getClass().getSimpleName() + "   " + data);
        // The listener is replaced on each bind and captures this item's data, so a recycled row
        // always opens the course it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("courseId", data.getId());
            intent.putExtra("courseType", data.getType());
            mContext.startActivity(intent);
        });
        // The position comes from getLayoutPosition at bind time.
        setCourseInfo(holder, holder.getLayoutPosition(), data);
    }

    /**
     * The holder's constructor calls ButterKnife.bind, which fills all annotated fields through
     * the generated binding class.
     */
    class CourseListHolder extends BaseViewHolder {

        @BindView(R.id.tv_course_desc)
        TextView tvCourseDesc;
        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.tv_lesson_tag)
        TextView tvLessonTag;
        @BindView(R.id.iv_lesson_living)
        ImageView ivLessonLiving;
        @BindView(R.id.tv_course_tip)
        TextView tvCourseTip;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;
        @BindView(R.id.tv_course_tag)
        TextView tvCourseTag;
        @BindView(R.id.uiv_teacher01)
        UserAvatarView uiv_teacher01;
        @BindView(R.id.uiv_teacher02)
        UserAvatarView uiv_teacher02;
        @BindView(R.id.uiv_teacher03)
        UserAvatarView uiv_teacher03;
        @BindView(R.id.tv_price_discount_vip)
        TextView tvPriceDiscountVip;
        @BindView(R.id.tv_price_vip)
        TextView tvPriceVip;
        @BindView(R.id.tv_price_discount_normal)
        TextView tvPriceDiscountNormal;
        @BindView(R.id.tv_price_normal)
        TextView tvPriceNormal;

        public CourseListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}

/*
 * Feeds a RecyclerView with two sections in one list: course rows from courseList first, then
 * one-to-one service rows from exclusivesList, with positions running across both. getItemViewType
 * maps a position to its section and, unless listPage is set, marks the first row of each section
 * as a title row. onCreateViewHolder and onBindViewHolder use that type to pick the layout, the
 * holder and the fill method, and getItem maps the position back to its bean. The fill methods
 * reset most visibilities on each bind because holders are reused between rows. setListPage and
 * setType do not notify the list.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.CourseListActivity;
import com.obsatix.qtwl.mvp.view.activity.ExclusiveListActivity;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.DateUtils;
import com.obsatix.qtwl.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 课程
    private static final int TYPE_COURSE_TITLE = 1;
    /**
     * Course types stay below 4 and exclusive types are 4 or above. getItem relies on that split,
     * and getItemViewType returns 0 for a position outside both lists.
     */
    private static final int TYPE_COURSE = 2;
    // 1对1服务
    private static final int TYPE_EX_TITLE = 4;
    private static final int TYPE_EX = 5;

    private Context context;
    /**
     * When true, getItemViewType yields no title rows and isFoot never reports a footer, so every
     * row is a plain item.
     */
    private boolean listPage = false;
    /**
     * Read only by the course footer's click, which passes them to CourseListActivity. Until
     * setType runs they are 0 and null.
     */
    private int type;
    private String typeName;
    /**
     * The adapter keeps its own lists and copies elements into them, so later changes to a
     * caller's list only show after another set or add call.
     */
    private List<CourseProBean> courseList = new ArrayList<>();
    private List<CourseProBean> exclusivesList = new ArrayList<>();

    public CourseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the course section. Exclusive rows are placed after the courses, so this also moves
     * every exclusive position and the exclusive title.
     */
    public void setCourseList(List<CourseProBean> coursesList) {
        this.courseList.clear();
        this.courseList.addAll(coursesList);
        notifyDataSetChanged();
    }

    /**
     * Appends a further batch of courses. notifyDataSetChanged rebinds all rows, which moves the
     * course footer to the new last course.
     */
    public void addCourseList(List<CourseProBean> coursesList) {
        this.courseList.addAll(coursesList);
        notifyDataSetChanged();
    }

    public void setExclusivesList(List<CourseProBean> exclusivesList) {
        this.exclusivesList.clear();
        this.exclusivesList.addAll(exclusivesList);
        notifyDataSetChanged();
    }


    public void addExclusivesList(List<CourseProBean> exclusivesList) {
        this.exclusivesList.addAll(exclusivesList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getLayoutId yields 0 for an unknown type. The title row and item rows of a section share
        // one layout and holder, and differ only in what the fill methods show.
        View v = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        return getViewHolder(v, viewType);
    }


    /**
     * Marks the last course row and the last exclusive row, and never marks anything on a list
     * page. With 3 courses and 2 exclusives it is true at positions 2 and 4. Only setCourseInfo
     * reads it, so only a course row ever shows the "more" footer.
     */
    private boolean isFoot(int position) {
        if (listPage) {
            return false;
        } else if (courseList.size() > 0 && position == (courseList.size() - 1)) {
            return true;
        } else if (exclusivesList.size() > 0 && position == (courseList.size() + exclusivesList.size() - 1)) {
            return true;
        } else {
            return false;
        }
    }

    protected int getLayoutId(int viewType) {
        int layoutId = 0;
        switch (viewType) {
            case TYPE_COURSE_TITLE:
            case TYPE_COURSE:
                layoutId = R.layout.layout_item_course;
                break;
            case TYPE_EX_TITLE:
            case TYPE_EX:
                layoutId = R.layout.layout_item_exclusive;
                break;
            default:
                break;
        }
        return layoutId;
    }

    protected RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_COURSE_TITLE:
            case TYPE_COURSE:
                holder = new CourseHolder(view);
                break;
            case TYPE_EX_TITLE:
            case TYPE_EX:
                holder = new ExclusivesHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseProBean bean = getItem(position);
        // This local is the row's view type and hides the type field that setType fills.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_COURSE_TITLE:
            case TYPE_COURSE:
                setCourseInfo((CourseHolder) holder, position, bean);
                break;
            case TYPE_EX_TITLE:
            case TYPE_EX:
                setExclusivesInfo((ExclusivesHolder) holder, position, bean);
                break;
            default:
                break;
        }
    }

    /**
     * Fills an exclusive row. It sets price, sell-out state and title label on each bind, so a
     * reused holder does not keep these from its previous row.
     */
    private void setExclusivesInfo(ExclusivesHolder holder, int position, CourseProBean bean) {

        // A new listener is set on every bind and captures this row's bean. Class type 3 opens
        // ExclusiveListActivity with the id and name; any other class opens CourseDetailActivity
        // with the id and the bean's type.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getClassType() == 3) {
                    Intent intent = new Intent(context, ExclusiveListActivity.class);
                    intent.putExtra("courseId", bean.getId());
                    intent.putExtra("name_extra", bean.getName());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    intent.putExtra("courseId", bean.getId());
                    intent.putExtra("courseType", bean.getType());
                    context.startActivity(intent);
                }
            }
        });
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_EX_TITLE:
                // The divider is hidden only when the exclusive title is the very first row, which
                // happens when courseList is empty.
                if (position == 0) {
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }
                holder.labelProductType.setVisibility(View.VISIBLE);
                holder.tvProductType.setText("1对1服务");
                holder.tvProductTip.setText("报名1对1服务,赠荣誉会员");
                break;
            case TYPE_EX:
                holder.labelProductType.setVisibility(View.GONE);
                break;
        }
        // The "more" footer is hidden on every exclusive row.
        holder.labelMore.setVisibility(View.GONE);

        // The row counts as available only while quota exceeds volume. For example, quota 20 with
        // volume 20 shows as sold out.
        if (bean.getQuota() > bean.getVolume()) {
            holder.tvPriceSellOut.setVisibility(View.GONE);
            holder.tvPriceOto.setVisibility(View.VISIBLE);
            // With no price object the text is cleared, so a recycled row shows no old price.
            if (bean.getPrice() != null) {
                if (bean.getClassType() == 3) {
                    holder.tvPriceOto.setText(StringUtils.getPriceString(bean.getPrice().getAmount(), "￥", "起", false));
                } else {
                    holder.tvPriceOto.setText(StringUtils.getPriceString(bean.getPrice().getAmount(), "￥", "", true));
                }
            } else {
                holder.tvPriceOto.setText("");
            }
        } else {
            // 售罄
            holder.tvPriceSellOut.setVisibility(View.VISIBLE);
            holder.tvPriceOto.setVisibility(View.GONE);
        }
        holder.tvCourseTitle.setText(bean.getName());
        holder.tvCourseTime.setVisibility(View.GONE);
        holder.tvCourseDesc.setText(bean.getTag());
        // A new three-column grid and a new TeacherAdapter are set on each bind, so the teacher
        // grid always matches the current bean.
        holder.recycleTeacher.setLayoutManager(new GridLayoutManager(context, 3));
        holder.recycleTeacher.setAdapter(new TeacherAdapter(context, bean.getTeachers()));
        // Touches on the teacher grid are passed to the card, so tapping a teacher still reaches
        // the card's click listener. The card's return value decides whether the event is
        // consumed.
        holder.recycleTeacher.setOnTouchListener((v, event) -> holder.cardView.onTouchEvent(event));
        // The course_tip_format string receives quota first and volume second.
        holder.tvCourseTip.setText(String.format(context.getResources().getString(R.string.course_tip_format), bean.getQuota(), bean.getVolume()));
    }

    /**
     * Fills a course row: live or preview badge, title label, footer, prices, time, teachers and
     * the Q&A tag. It uses the same click routing as exclusive rows.
     */
    private void setCourseInfo(CourseHolder holder, int position, CourseProBean bean) {

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getClassType() == 3) {
                    Intent intent = new Intent(context, ExclusiveListActivity.class);
                    intent.putExtra("courseId", bean.getId());
                    intent.putExtra("name_extra", bean.getName());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    intent.putExtra("courseId", bean.getId());
                    intent.putExtra("courseType", bean.getType());
                    context.startActivity(intent);
                }
            }
        });

        // Badges apply only to types 1 and 4. hasLiving 1 shows the animated live icon; otherwise
        // the preview tag shows only within the hour before start. All other types hide both
        // badges.
        if (bean.getType() == 1 || bean.getType() == 4) {
            // 1 直播
            if (bean.getHasLiving() == 1) {
                holder.ivLessonLiving.setVisibility(View.VISIBLE);
                holder.tvLessonTag.setVisibility(View.GONE);
                Glide.with(context)
                        .asGif()
                        .load(R.mipmap.live)
                        .into(holder.ivLessonLiving);
            } else {
                // 开播前一小时内显示预告标签
                if (isPrepare(bean.getStartTime())) {
                    holder.ivLessonLiving.setVisibility(View.GONE);
                    holder.tvLessonTag.setVisibility(View.VISIBLE);
                } else {
                    holder.tvLessonTag.setVisibility(View.GONE);
                    holder.ivLessonLiving.setVisibility(View.GONE);
                }
            }
        } else {
            holder.tvLessonTag.setVisibility(View.GONE);
            holder.ivLessonLiving.setVisibility(View.GONE);
        }
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_COURSE_TITLE:
                holder.labelProductType.setVisibility(View.VISIBLE);
                holder.tvProductType.setText("课程");
                holder.tvProductTip.setText("开通会员,课程0折起");
                break;
            case TYPE_COURSE:
                holder.labelProductType.setVisibility(View.GONE);
                break;
        }
        // The footer opens the full course list for the category stored by setType. The category
        // number is sent as a string.
        if (isFoot(position)) {
            holder.labelMore.setVisibility(View.VISIBLE);
            holder.labelMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CourseListActivity.class);
                    intent.putExtra("type_extra", type + "");
                    intent.putExtra("title_extra", typeName);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.labelMore.setVisibility(View.GONE);
        }
        // Same availability rule as exclusive rows: quota must exceed volume, otherwise the
        // sold-out label replaces both price areas.
        if (bean.getQuota() > bean.getVolume()) {

            // Class type 3 shows a single price in tvPriceGroup. Other classes show the VIP price
            // and the normal price together in labelPriceCourse.
            if (bean.getClassType() == 3) {
                holder.tvPriceSellOut.setVisibility(View.GONE);
                holder.labelPriceCourse.setVisibility(View.GONE);
                holder.tvPriceGroup.setVisibility(View.VISIBLE);
                holder.tvPriceGroup.setText(StringUtils.getPriceString(bean.getPrice().getAmount(), "￥", "起", false));
            } else {
                holder.tvPriceSellOut.setVisibility(View.GONE);
                holder.labelPriceCourse.setVisibility(View.VISIBLE);
                holder.tvPriceGroup.setVisibility(View.GONE);

                // Colours arrive as strings for Color.parseColor, which throws on a malformed
                // value. An empty colour leaves the view with whatever colour it already had.
                if (!TextUtils.isEmpty(bean.getPriceVip().getColor())) {
                    holder.tvPriceVip.setTextColor(Color.parseColor(bean.getPriceVip().getColor()));
                }
                if (!TextUtils.isEmpty(bean.getPrice().getColor())) {
                    holder.tvPriceNormal.setTextColor(Color.parseColor(bean.getPrice().getColor()));
                }
                int priceVip = bean.getPriceVip().getAmount();
                int priceNormal = bean.getPrice().getAmount();

                holder.tvPriceVip.setText(StringUtils.getPriceString(priceVip, "￥", "", true));
                holder.tvPriceNormal.setText(StringUtils.getPriceString(priceNormal, "￥", "", true));

                //vip折扣
                int vipDiscount = bean.getPrice().getAmount() == 0 ? 0 : bean.getPriceVip().getAmount() * 10 / bean.getPrice().getAmount();//折*10
                // Integer division truncates. VIP 850 against normal 1000 gives 8500 / 1000 = 8,
                // shown as "8折". VIP 99 against 1000 gives 0, and so does a normal price of 0,
                // which hides the label.
                if (vipDiscount == 0) {//vip为0折不显示折扣
                    holder.tvPriceDiscountVip.setVisibility(View.GONE);
                } else {
                    holder.tvPriceDiscountVip.setText(vipDiscount + "折");
                    holder.tvPriceDiscountVip.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // 售罄
            holder.tvPriceSellOut.setVisibility(View.VISIBLE);
            holder.labelPriceCourse.setVisibility(View.GONE);
            holder.tvPriceGroup.setVisibility(View.GONE);
        }
        holder.tvCourseTitle.setText(bean.getName());
        // Only course rows show a time; exclusive rows hide tvCourseTime.
        setCourseTime(holder.tvCourseTime, bean);
        holder.tvCourseDesc.setText(bean.getTag());
        holder.recycleTeacher.setLayoutManager(new GridLayoutManager(context, 3));
        holder.recycleTeacher.setAdapter(new TeacherAdapter(context, bean.getTeachers()));
        holder.recycleTeacher.setOnTouchListener((v, event) -> holder.cardView.onTouchEvent(event));
        holder.tvCourseTip.setText(String.format(context.getResources().getString(R.string.course_tip_format), bean.getQuota(), bean.getVolume()));

        // The "答疑" tag appears only on type 4 rows and is hidden again for every other type.
        if (bean.getType() != 4) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText("答疑");
        }
    }

    /**
     * Types 1 and 4 show only the start time, as "今日HH:mm" when DateUtils.isTodaySec says it is
     * today, or otherwise as a full date and time. Other types show a range "yyyy.MM.dd - MM.dd".
     * The end date keeps its year only when isSameYear reports false.
     */
    private void setCourseTime(TextView tvCourseTime, CourseProBean bean) {
        String timeString;
        if (bean.getType() == 1 || bean.getType() == 4) {
            if (DateUtils.isTodaySec(bean.getStartTime())) {
                timeString = DateFormatUtil.formatSecDate(bean.getStartTime(), "今日HH:mm");
            } else {
                timeString = DateFormatUtil.formatSecDate(bean.getStartTime(), "yyyy.MM.dd HH:mm");
            }
        } else {
            if (DateUtils.isSameYear(bean.getStartTime(), bean.getEndTime())) {
                timeString = DateFormatUtil.formatSecDate(bean.getStartTime(), "yyyy.MM.dd") + " - " + DateFormatUtil.formatSecDate(bean.getEndTime(), "MM.dd");
            } else {
                timeString = DateFormatUtil.formatSecDate(bean.getStartTime(), "yyyy.MM.dd") + " - " + DateFormatUtil.formatSecDate(bean.getEndTime(), "yyyy.MM.dd");
            }
        }
        tvCourseTime.setText(timeString);
    }


    /**
     * 未到开播时间一小时内
     *
     * @param startTime 开始时间
     */
    private boolean isPrepare(long startTime) {
        // startTime is in seconds, hence the factor 1000. A start 30 minutes away gives 1,800,000
        // ms, which is under the 3,600,000 ms limit, so the result is true. A start that has
        // already passed gives a value of zero or less, so the result is false.
        long time = startTime * 1000 - System.currentTimeMillis();
        return 0 < time && time < 60 * 60 * 1000;
    }


    @Override
    public int getItemCount() {
        // Title rows are ordinary beans rather than extra rows, so the count is just the sum of
        // both lists.
        return courseList.size() + exclusivesList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // POSITION从0开始
        if (courseList.size() > 0 && position < courseList.size()) {
            if (listPage) {
                return TYPE_COURSE;
            } else {
                // 第一条为课程分类标题
                return (position == 0) ? TYPE_COURSE_TITLE : TYPE_COURSE;
            }
        } else if (exclusivesList.size() > 0 && position < (courseList.size() + exclusivesList.size())) {
            if (listPage) {
                return TYPE_EX;
            } else {
                // 第一条为1V1服务分类标题
                return (position == courseList.size()) ? TYPE_EX_TITLE : TYPE_EX;
            }
        } else {
            return 0;
        }
    }

    public CourseProBean getItem(int index) {
        // Positions with type 0 give null. Course types index courseList directly; exclusive types
        // subtract the course count, so position 4 in the example above reads exclusivesList index
        // 1.
        if (getItemViewType(index) == 0) {
            return null;
        } else if (getItemViewType(index) < 4) {
            return courseList.get(index);
        } else {
            return exclusivesList.get(index - courseList.size());
        }
    }

    /**
     * Holder for both course types. ButterKnife fills the annotated fields from the row view in
     * the constructor, so the layout must contain every id listed here.
     */
    class CourseHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_lesson_living)
        ImageView ivLessonLiving;
        @BindView(R.id.tv_lesson_tag)
        TextView tvLessonTag;
        @BindView(R.id.tv_course_tag)
        TextView tvTag;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.tv_product_type)
        TextView tvProductType;
        @BindView(R.id.tv_product_tip)
        TextView tvProductTip;
        @BindView(R.id.label_product_type)
        RelativeLayout labelProductType;
        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;
        @BindView(R.id.tv_course_desc)
        TextView tvCourseDesc;
        @BindView(R.id.recycle_teacher)
        RecyclerView recycleTeacher;
        @BindView(R.id.tv_course_tip)
        TextView tvCourseTip;
        @BindView(R.id.tv_price_sell_out)
        TextView tvPriceSellOut;
        @BindView(R.id.tv_price_discount_vip)
        TextView tvPriceDiscountVip;
        @BindView(R.id.tv_price_vip)
        TextView tvPriceVip;
        @BindView(R.id.tv_price_discount_normal)
        TextView tvPriceDiscountNormal;
        @BindView(R.id.tv_price_normal)
        TextView tvPriceNormal;
        @BindView(R.id.label_more)
        LinearLayout labelMore;
        @BindView(R.id.label_price_course)
        LinearLayout labelPriceCourse;
        /**
         * Bound to the tv_price_oto id and used for the single price of class type 3.
         */
        @BindView(R.id.tv_price_oto)
        TextView tvPriceGroup;

        public CourseHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for exclusive rows. It has a smaller set of the course row's views plus the divider
     * line, which setExclusivesInfo hides above a leading title.
     */
    class ExclusivesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.tv_product_type)
        TextView tvProductType;
        @BindView(R.id.tv_product_tip)
        TextView tvProductTip;
        @BindView(R.id.label_product_type)
        RelativeLayout labelProductType;
        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;
        @BindView(R.id.tv_course_desc)
        TextView tvCourseDesc;
        @BindView(R.id.recycle_teacher)
        RecyclerView recycleTeacher;
        @BindView(R.id.tv_course_tip)
        TextView tvCourseTip;
        @BindView(R.id.tv_price_sell_out)
        TextView tvPriceSellOut;
        @BindView(R.id.tv_price_oto)
        TextView tvPriceOto;
        @BindView(R.id.label_more)
        LinearLayout labelMore;
        @BindView(R.id.line)
        View line;

        public ExclusivesHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Does not call notifyDataSetChanged, so set it before loading the lists for the first bind to
     * use it.
     */
    public void setListPage(boolean listPage) {
        this.listPage = listPage;
    }

    /**
     * Stores the category that the course footer forwards to CourseListActivity. Nothing is
     * rebound until the next bind.
     */
    public void setType(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }
}

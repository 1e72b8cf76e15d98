/*
 * Feeds one vertical RecyclerView of the home course page. Position 0 is a header row with banner,
 * subject strip, tool grid and live strip. After it come one row per subject module, an optional
 * short-video row, an optional excellent-class section (a header plus one row per course) and an
 * optional one-to-one service section (a header plus rows). Each setter stores its data, updates
 * that section's mCount* fields and reports only that section's positions, computed from the
 * counts of the sections above it. getItemViewType and onBindViewHolder derive the section and the
 * index inside it from the same counts, so counts and notifications must change together. Clicks
 * on the "more" views go to the fragment. Course clicks open activities directly or go through
 * SchemeHandler.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletia.devring.DevRing;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.BannerBean;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.model.bean.MainSubjectBean;
import com.obsatix.qtwl.mvp.model.bean.SubjectModularBean;
import com.obsatix.qtwl.mvp.model.bean.TeacherBean;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;
import com.obsatix.qtwl.mvp.model.bean.VideoBean;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.ExclusiveListActivity;
import com.obsatix.qtwl.mvp.view.fragment.CourseFragment_14;
import com.obsatix.qtwl.mvp.view.tool.HorizontalItemDecoration;
import com.obsatix.qtwl.mvp.view.tool.HorizontalScrollBarDecoration;
import com.obsatix.qtwl.scheme.SchemeHandler;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.DateUtils;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.DeviceUtils;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.widget.UserAvatarView;
import com.obsatix.qtwl.widget.banner.BannerView;
import com.obsatix.qtwl.widget.banner.BannerViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * des 一级页 -- 课程页 RV数据 专属服务
 */
public class HomeCourseAdapter extends RecyclerView.Adapter {

    /**
     * Banner data for the header row. When it is null or empty, bindHeaderData hides the banner.
     */
    private  List<BannerBean> mBanners;

    private List<ToolBean> mToolList;
    /**
     * The same list instance is kept for the adapter's life. setHeadSubjects clears and refills it
     * rather than reassigning it, and bindHeaderData hands this instance to MainSubjectAdapter
     * when it first creates it.
     */
    private ArrayList<MainSubjectBean> mSubjectList = new ArrayList<>();
    private  ArrayList<CourseProBean> mLiveList;

    /**
     * Subject modules shown one per row right after the header. Module i is bound at adapter
     * position i + 1.
     */
    private List<SubjectModularBean> mSubjectModulars = new ArrayList<>();

    /**
     * Stored as given by set1To1Service. Indexed by onBindViewHolder's offset for service rows.
     */
    private List<CourseProBean> mOne2OneServices;

    /**
     * Cleared and refilled by setShortVideos, never reassigned. This is the instance
     * bindShortVideo passes to VideoListHomeAdapter.
     */
    private List<VideoBean> mVideoList = new ArrayList<>();

    /**
     * Stored as given by setExcellentClass. It is only replaced while no subject modules are
     * present.
     */
    private List<CourseProBean> mExcellentClasses;

    /**
     * A single decoration instance. It is added to the subject strip when more than five subjects
     * are shown and removed otherwise. Reusing one object lets removeItemDecoration find what was
     * added.
     */
    private final HorizontalScrollBarDecoration mSubjectScrollBar;

    /**
     * Tool grid height in pixels, fixed at construction.
     */
    private final int mToolsHeight;
    /**
     * Receives the "more" clicks, so it must implement View.OnClickListener.
     */
    private CourseFragment_14 mFragment;

    // The header(Banner、Subject) of horizontal list and the item of vertical list belong to adapter's item.
    private final int TYPE_HEADER = 0;
    /**
     * View type ids returned by getItemViewType and switched on when creating and binding holders.
     * Only their distinctness matters.
     */
    private final int TYPE_SUBJECT_RECOMMEND = 1;
    private final int TYPE_SHORT_VIDEO = 2;
    private final int TYPE_EXCELLENT_CLASS_HEADER = 3;
    private final int TYPE_EXCELLENT_CLASS = 4;
    private final int TYPE_SERVICE_1_TO_1_HEADER = 5;
    private final int TYPE_SERVICE_1_TO_1 = 6;



    /**
     * Rows per section. The subject, excellent and service counts equal their list sizes while
     * shown. The short-video count is 0 or 1.
     */
    private int mCountSubjectModular;
    private int mCountShortVideo;
    private int mCountExcellentClass;
    private int mCountOne2OneService;

    /**
     * Section header rows: 1 while the section has course rows, otherwise 0.
     */
    private int mCountExcellentHeader;
    private int mCountOne2OneHeader;

    public HomeCourseAdapter(CourseFragment_14 frag){
        mFragment = frag;
        mSubjectScrollBar = new HorizontalScrollBarDecoration();
        // Keeps a 111:700 ratio to the screen width minus 20dp. For example, with a 1080px screen
        // and dp2px(20) = 60, the height is (1020 * 111) / 700 = 161px after integer division.
        mToolsHeight = (DeviceUtils.getScreenWidth()- DensityUtil.dp2px(20))*111/700;
    }

    @Override
    public int getItemViewType(int position) {
        // With S=2 subject rows, one video row, an excellent header plus 3 courses, and a service
        // header plus 2 services, the 11 rows map as follows: 0 header, 1–2 subject, 3 video, 4
        // excellent header, 5–7 excellent, 8 service header, 9–10 services.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position <= mCountSubjectModular) {
            return TYPE_SUBJECT_RECOMMEND;
        } else if (position == mCountSubjectModular+mCountShortVideo) {
            return TYPE_SHORT_VIDEO;
        } else if (position == mCountSubjectModular+mCountShortVideo+mCountExcellentHeader ) {
            return TYPE_EXCELLENT_CLASS_HEADER;
        } else if (position <= mCountSubjectModular+mCountShortVideo+mCountExcellentHeader+mCountExcellentClass) {
            return TYPE_EXCELLENT_CLASS;
        } else if (position ==  mCountSubjectModular+mCountShortVideo+mCountExcellentHeader+mCountExcellentClass+mCountOne2OneHeader) {
            return TYPE_SERVICE_1_TO_1_HEADER;
        } else  {
            return TYPE_SERVICE_1_TO_1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are inflated with attachToRoot false, because RecyclerView attaches them itself.
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        final RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new HeaderHolder(from.inflate(R.layout.item_home_header_course, parent, false));
                break;
            case TYPE_SUBJECT_RECOMMEND:
                holder = new SubjectModularHolder(from.inflate(R.layout.item_subject_recomand, parent, false));
                break;
            case TYPE_SHORT_VIDEO:
                holder = new ShortVideoHolder(from.inflate(R.layout.item_home_shortvideo, parent, false));
                break;
            case TYPE_SERVICE_1_TO_1_HEADER:
                // Both section headers use a plain anonymous ViewHolder because they hold no
                // fields. Only the excellent header gets a click listener, when it is bound.
                holder = new RecyclerView.ViewHolder(from.inflate(R.layout.item_service_121_header, parent, false)) {
                };
                break;
            case TYPE_EXCELLENT_CLASS_HEADER:
                holder = new RecyclerView.ViewHolder(from.inflate(R.layout.item_class_excellent_header, parent, false)) {
                };
                break;
            case TYPE_EXCELLENT_CLASS:
                holder = new ExcellentClassHolder(from.inflate(R.layout.layout_item_course_list, parent, false));
                break;
            // default shares the service branch, so an unexpected type still gets an
            // ExclusiveListHolder.
            default:
            case TYPE_SERVICE_1_TO_1:
                holder = new ExclusiveListHolder(from.inflate(R.layout.layout_item_exclusive_list, parent, false));
                break;
        }
        return holder;
    }



    /**
     * 更新 各种数据 RV
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so each cast below matches the holder
        // onCreateViewHolder built for that same type.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                bindHeaderData((HeaderHolder) holder);
                break;
            case TYPE_SUBJECT_RECOMMEND:
                // Subtracting 1 skips the header row, so position 1 binds module 0.
                bindRecommendSubjects((SubjectModularHolder) holder, position - 1 );
                break;
            case TYPE_SHORT_VIDEO:
                bindShortVideo((ShortVideoHolder) holder);
                break;
            case TYPE_EXCELLENT_CLASS_HEADER:
                // Set on every bind, because holders are recycled.
                View headerGo = holder.itemView.findViewById(R.id.tv_excellent_class_more);
                headerGo.setOnClickListener(mFragment);
                break;
            case TYPE_EXCELLENT_CLASS:
                // Converts the position to an index in mExcellentClasses. In the 11-row example,
                // position 5 gives 5 - 1 - 2 - 1 - 1 = 0.
                bindExcellentClass((ExcellentClassHolder) holder, position - 1-mCountSubjectModular-mCountShortVideo-mCountExcellentHeader);
                break;
            case TYPE_SERVICE_1_TO_1:
                // Converts the position to an index in mOne2OneServices. In the 11-row example,
                // position 9 gives 9 - 1 - 2 - 1 - 1 - 3 - 1 = 0.
                bindOne2OneService((ExclusiveListHolder) holder, position - 1-mCountSubjectModular-
                        mCountShortVideo-mCountExcellentHeader-mCountExcellentClass-mCountOne2OneHeader );
                break;
            default:
                break;
        }
    }

    /**
     * 专属服务
     */
    private void bindOne2OneService(ExclusiveListHolder holder, int position) {
        // position is already the index inside mOne2OneServices.
        final CourseProBean bean = mOne2OneServices.get(position);
        // A service is open only while quota is strictly greater than volume. With quota 10 and
        // volume 10, the sell-out label replaces the price.
        if (bean.getQuota() > bean.getVolume()) {
            holder.tvPriceSellOut.setVisibility(View.GONE);
            holder.tvPriceOto.setVisibility(View.VISIBLE);
            if (bean.getPrice() != null) {
                // classType 3 prices get a suffix string and the false flag. All other types get
                // no suffix and the true flag.
                if (bean.getClassType() == 3) {
                    holder.tvPriceOto.setText(StringUtils.getPriceString(bean.getPrice().getAmount(), "￥", "起", false));
                } else {
                    holder.tvPriceOto.setText(StringUtils.getPriceString(bean.getPrice().getAmount(), "￥", "", true));
                }
            } else {
                // A null price still leaves the price label visible, with its text cleared so a
                // recycled holder shows no stale price.
                holder.tvPriceOto.setText("");
            }
        } else {
            holder.tvPriceSellOut.setVisibility(View.VISIBLE);
            holder.tvPriceOto.setVisibility(View.GONE);
        }
        holder.tvCourseTitle.setText(bean.getName());
        // The time line is always hidden for service rows.
        holder.tvCourseTime.setVisibility(View.GONE);
        holder.tvCourseDesc.setText(bean.getTag());
        // course_tip_format receives quota first, then volume.
        holder.tvCourseTip.setText(String.format(holder.tvCourseTip.getResources().getString(R.string.course_tip_format),
                bean.getQuota(), bean.getVolume()));
        holder.itemView.setOnClickListener(v -> {
            // classType 3 opens ExclusiveListActivity with the id and name. Every other classType
            // opens CourseDetailActivity with the id and getType().
            if (bean.getClassType() == 3) {
                Intent intent = new Intent(v.getContext(), ExclusiveListActivity.class);
                intent.putExtra("courseId", bean.getId());
                intent.putExtra("name_extra", bean.getName());
                v.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(v.getContext(), CourseDetailActivity.class);
                intent.putExtra("courseId", bean.getId());
                intent.putExtra("courseType", bean.getType());
                v.getContext().startActivity(intent);
            }
        });

        // Shows up to three teachers in list order. Slots past the list size are hidden, and
        // teachers after the third are not shown. Each visibility is set explicitly because
        // recycled holders keep earlier state.
        if(bean.getTeachers()==null
                || bean.getTeachers().size()==0){
            holder.uiv_teacher01.setVisibility(View.GONE);
            holder.uiv_teacher02.setVisibility(View.GONE);
            holder.uiv_teacher03.setVisibility(View.GONE);
        }else{
            int size = bean.getTeachers().size();

            holder.uiv_teacher01.setVisibility(View.VISIBLE);
            holder.uiv_teacher01.setData(bean.getTeachers().get(0).getAvatar(),bean.getTeachers().get(0).getName());
            if(size <2){
                holder.uiv_teacher02.setVisibility(View.GONE);
            }else{
                holder.uiv_teacher02.setVisibility(View.VISIBLE);
                holder.uiv_teacher02.setData(bean.getTeachers().get(1).getAvatar(),bean.getTeachers().get(1).getName());
            }
            if(size <3){
                holder.uiv_teacher03.setVisibility(View.GONE);
            }else{
                holder.uiv_teacher03.setVisibility(View.VISIBLE);
                holder.uiv_teacher03.setData(bean.getTeachers().get(2).getAvatar(),bean.getTeachers().get(2).getName());
            }
        }
    }


    /**
     * 精品课程
     */
    private void bindExcellentClass(ExcellentClassHolder holder, int position) {
        // The item's context is used for Glide, resources and starting the detail activity.
        final Context context = holder.itemView.getContext();
        final CourseProBean bean = mExcellentClasses.get(position);
        // Only types 3 and 4 show a course tag label. Any other type hides it.
        switch (bean.getType()) {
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
        // Any type with hasLiving == 1 shows the animated live image. Only types 1 and 4 can show
        // the upcoming label when not live. All other types hide both views.
        if (bean.getType() != 4
                && bean.getType() != 1) {
            if (bean.getHasLiving() == 1) {
                holder.tvLessonTag.setVisibility(View.GONE);
                holder.ivLessonLiving.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .asGif()
                        .load(R.mipmap.live)
                        .into(holder.ivLessonLiving);
            } else {
                holder.tvLessonTag.setVisibility(View.GONE);
                holder.ivLessonLiving.setVisibility(View.GONE);
            }
        } else {
            if (bean.getHasLiving() == 1) {
                holder.tvLessonTag.setVisibility(View.GONE);
                holder.ivLessonLiving.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .asGif()
                        .load(R.mipmap.live)
                        .into(holder.ivLessonLiving);
            } else {
                // getStartTime is in seconds; the 1000L factor converts it to milliseconds as a
                // long. The label shows only when the start is strictly within the next hour.
                // Starting 30 minutes from now gives a delta of 1,800,000 ms, which is inside (0,
                // 3,600,000). A start already past gives a delta ≤ 0 and hides the label.
                long now = System.currentTimeMillis();
                long startTime = bean.getStartTime() * 1000L;
                long delta = startTime - now;
                if (0 < delta && delta < 60 * 60 * 1000) {
                    holder.tvLessonTag.setVisibility(View.VISIBLE);
                    holder.tvLessonTag.setText("即将直播");
                    holder.ivLessonLiving.setVisibility(View.GONE);
                } else {
                    holder.tvLessonTag.setVisibility(View.GONE);
                    holder.ivLessonLiving.setVisibility(View.GONE);
                }
            }
        }

        // Both getPriceVip() and getPrice() are dereferenced here without a null check, so
        // excellent courses must carry both. Color.parseColor throws IllegalArgumentException for
        // a string it cannot parse.
        if (!TextUtils.isEmpty(bean.getPriceVip().getColor())) {
            holder.tvPriceVip.setTextColor(Color.parseColor(bean.getPriceVip().getColor()));
        }
        if (!TextUtils.isEmpty(bean.getPrice().getColor())) {
            holder.tvPriceNormal.setTextColor(Color.parseColor(bean.getPrice().getColor()));
        }
        int vipAmount = bean.getPriceVip().getAmount();
        int normalAmount = bean.getPrice().getAmount();
        holder.tvPriceVip.setText(StringUtils.getPriceString(vipAmount, "￥", "", true));
        holder.tvPriceNormal.setText(StringUtils.getPriceString(normalAmount, "￥", "", true));

        // Integer tenths of the normal price. A VIP price of 6900 against a normal price of 9900
        // gives 69000 / 9900 = 6, shown as "6折". A zero normal price, or a VIP price under a tenth
        // of the normal price, yields 0 and hides the label.
        int discount = bean.getPrice().getAmount() == 0 ? 0 : bean.getPriceVip().getAmount() * 10 / bean.getPrice().getAmount();
        if (discount == 0) {
            holder.tvPriceDiscountVip.setVisibility(View.GONE);
        } else {
            holder.tvPriceDiscountVip.setText(discount + "折");
            holder.tvPriceDiscountVip.setVisibility(View.VISIBLE);
        }

        if (bean.getTag() != null) {
            holder.tvCourseDesc.setText(bean.getTag());
            holder.tvCourseDesc.setVisibility(View.VISIBLE);
            // The title's first line is indented past the tag: the tag's character count plus 1.5,
            // which getSpannableString scales by 10 into dp.
            float indents = bean.getTag().length() + 1.5f;
            holder.tvCourseTitle.setText(getSpannableString(indents, bean.getName()));
        } else {
            holder.tvCourseTitle.setText(bean.getName());
            holder.tvCourseDesc.setVisibility(View.GONE);
        }

        // When no tag is present, the plain name is set, which also drops any indent left by a
        // recycled row.
        setCourseTime(holder.tvCourseTime, bean);

        // course_num_format receives the enrollment count.
        holder.tvCourseTip.setText(String.format(context.getResources().getString(R.string.course_num_format),
                bean.getEnrollment()));
        // Every excellent course opens CourseDetailActivity, whatever its type.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, CourseDetailActivity.class);
            intent.putExtra("courseId", bean.getId());
            intent.putExtra("courseType", bean.getType());
            context.startActivity(intent);
        });

        if(bean.getTeachers()==null
                || bean.getTeachers().size()==0){
            holder.uiv_teacher01.setVisibility(View.GONE);
            holder.uiv_teacher02.setVisibility(View.GONE);
            holder.uiv_teacher03.setVisibility(View.GONE);
        }else{
            int size = bean.getTeachers().size();

            holder.uiv_teacher01.setVisibility(View.VISIBLE);
            holder.uiv_teacher01.setData(bean.getTeachers().get(0).getAvatar(),bean.getTeachers().get(0).getName());
            if(size <2){
                holder.uiv_teacher02.setVisibility(View.GONE);
            }else{
                holder.uiv_teacher02.setVisibility(View.VISIBLE);
                holder.uiv_teacher02.setData(bean.getTeachers().get(1).getAvatar(),bean.getTeachers().get(1).getName());
            }
            if(size <3){
                holder.uiv_teacher03.setVisibility(View.GONE);
            }else{
                holder.uiv_teacher03.setVisibility(View.VISIBLE);
                holder.uiv_teacher03.setData(bean.getTeachers().get(2).getAvatar(),bean.getTeachers().get(2).getName());
            }
        }
    }

    /**
     * 各个学科的推荐课程
     */
    private void bindRecommendSubjects(SubjectModularHolder holder, int position) {
        // bean.courses must hold at least one course, because get(0) below runs unconditionally.
        SubjectModularBean bean = mSubjectModulars.get(position);
        holder.tv_subject_title.setText(bean.modula_name);
        // The "more" link appears only for a positive count. The module itself is stored as the
        // tag so the fragment's listener can read it.
        if (bean.count > 0) {
            holder.tv_subject_more.setTag(bean);
            holder.tv_subject_more.setOnClickListener(mFragment);
            holder.tv_subject_more.setText(String.format(Locale.CHINA,"全部%d个课程", bean.count));
            holder.tv_subject_more.setVisibility(View.VISIBLE);
        } else {
            holder.tv_subject_more.setVisibility(View.GONE);
        }
        // The first course fills the large image. Its course object is stored under the
        // R.id.tv_tag key, which mSubjectRecommendListener reads back.
        DevRing.imageManager().loadNet(bean.courses.get(0).getThumb(), holder.riv_subject_big);
        holder.riv_subject_big.setTag(R.id.tv_tag, bean.courses.get(0));
        holder.riv_subject_big.setOnClickListener(mSubjectRecommendListener);
        // The second and third courses fill the two small slots, each hidden when the module has
        // too few courses. Courses after the third are not shown.
        if (bean.courses.size() > 1) {
            holder.fl_item_01.setVisibility(View.VISIBLE);
            CourseProBean bean1 = bean.courses.get(1);
            DevRing.imageManager().loadNet(bean1.getThumb(), holder.iv_class_01);
            holder.tv_title_01.setText(bean1.getName());
            holder.tv_author_01.setText(getTeacherNames(bean1.getTeachers()));
            if (isFreeClass(bean1)) {
                holder.tv_tag_01.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tag_01.setVisibility(View.GONE);
            }
            holder.fl_item_01.setTag(R.id.tv_tag, bean1);
            holder.fl_item_01.setOnClickListener(mSubjectRecommendListener);
        } else {
            holder.fl_item_01.setVisibility(View.GONE);
        }

        if (bean.courses.size() > 2) {
            holder.fl_item_02.setVisibility(View.VISIBLE);
            CourseProBean bean2 = bean.courses.get(2);
            DevRing.imageManager().loadNet(bean2.getThumb(), holder.iv_class_02);
            holder.tv_title_02.setText(bean2.getName());
            holder.tv_author_02.setText(getTeacherNames(bean2.getTeachers()));
            if (isFreeClass(bean2)) {
                holder.tv_tag_02.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tag_02.setVisibility(View.GONE);
            }
            holder.fl_item_02.setTag(R.id.tv_tag, bean2);
            holder.fl_item_02.setOnClickListener(mSubjectRecommendListener);
        } else {
            holder.fl_item_02.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by every subject row. It reads the course stored under R.id.tv_tag on the clicked
     * view and passes its scheme to SchemeHandler, so each view it is attached to must carry that
     * tag.
     */
    private View.OnClickListener mSubjectRecommendListener = v -> {
        CourseProBean cClass = (CourseProBean) v.getTag(R.id.tv_tag);
        SchemeHandler.handleUrl(v.getContext(), cClass.scheme);
    };

    /**
     * Only classType 1 can count as free.
     */
    private boolean isFreeClass(CourseProBean cClass) {
        if (cClass.getClassType() != 1) {
            return false;
        }
        // A logged-in non-VIP user (vip == 0) is judged by the normal price. A VIP user or no user
        // at all is judged by the VIP price. In both cases a null price means not free.
        UserMO user = App.getInstance().getUser_2();
        if (user != null && user.getVip() == 0) {
            return (cClass.getPrice() != null) && (cClass.getPrice().getAmount() == 0);
        }
        return (cClass.getPriceVip() != null) && (cClass.getPriceVip().getAmount() == 0);
    }

    /**
     * Returns null for a null or empty list. Otherwise it joins the names with two spaces, so [A,
     * B, C] gives "A  B  C".
     */
    private String getTeacherNames(List<TeacherBean> teachers) {
        if (teachers == null || teachers.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(teachers.get(0).getName());
        for (int i = 1; i < teachers.size(); i++) {
            sb.append("  ");
            sb.append(teachers.get(i).getName());
        }
        return sb.toString();
    }

    /**
     * 短视频
     */
    private void bindShortVideo(ShortVideoHolder holder) {
        holder.label_video_more.setOnClickListener(mFragment);
        // The inner adapter is created once per holder. Later binds only call notifyDataSetChanged
        // on it.
        if (holder.recycle_video.getAdapter() == null) {
            holder.recycle_video.setAdapter(new VideoListHomeAdapter(mVideoList));
        } else {
            holder.recycle_video.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Banner、学科、工具、直播
     *
     * @param holder header Holder
     */
    private void bindHeaderData(final HeaderHolder holder) {
        //banner
        if (mBanners != null && mBanners.size() > 0) {
            // The banner is started on every header bind that has data.
            holder.banner_course.setVisibility(View.VISIBLE);
            holder.banner_course.setDataList(mBanners);
            holder.banner_course.start();
        } else {
            holder.banner_course.setVisibility(View.GONE);
        }


        if (mSubjectList.size() > 0) {
            ViewGroup.LayoutParams params = holder.rv_subjects.getLayoutParams();
            // More than five subjects add the scrollbar decoration and a 75dp height. Five or
            // fewer remove it and use 70dp.
            if (mSubjectList.size() > 5) {
                // Checking the count stops the shared decoration from being added twice when the
                // header is rebound.
                if (holder.rv_subjects.getItemDecorationCount() == 0) {
                    holder.rv_subjects.addItemDecoration(mSubjectScrollBar);
                }
                params.height = DensityUtil.dp2px(75);
            } else {
                if (holder.rv_subjects.getItemDecorationCount() > 0) {
                    holder.rv_subjects.removeItemDecoration(mSubjectScrollBar);
                }
                params.height = DensityUtil.dp2px(70);
            }
            holder.rv_subjects.setVisibility(View.VISIBLE);
            if (holder.rv_subjects.getAdapter() == null) {
                holder.rv_subjects.setAdapter(new MainSubjectAdapter(mSubjectList));
            } else {
                holder.rv_subjects.getAdapter().notifyDataSetChanged();
            }
        } else {
            holder.rv_subjects.setVisibility(View.GONE);
        }

        //附属服务
        if (mToolList != null && mToolList.size() > 0) {
            // The grid height is forced to mToolsHeight.
            ViewGroup.LayoutParams params = holder.recycle_tools.getLayoutParams();
            params.height = mToolsHeight;
            holder.recycle_tools.setVisibility(View.VISIBLE);
            // Unlike the subject strip, the tool grid and live strip get a new adapter on every
            // header bind.
            holder.recycle_tools.setAdapter(new ToolListAdapter(mToolList));
        } else {
            holder.recycle_tools.setVisibility(View.GONE);
        }

        if (mLiveList != null && mLiveList.size() > 0) {
            holder.rv_lives.setVisibility(View.VISIBLE);
            holder.rv_lives.setAdapter(new MainLivesAdapter(mLiveList));
        } else {
            holder.rv_lives.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The 1 is the header row, which is always present even when every list is empty.
        return mCountSubjectModular + 1
                + mCountShortVideo + mCountExcellentClass + mCountOne2OneService+mCountExcellentHeader+mCountOne2OneHeader;
    }

    /**
     * Header setters replace only header data and rebind row 0. They never change the item count.
     */
    public void setHeadBanners(List<BannerBean> banners) {
        this.mBanners = banners;
        notifyItemChanged(0);
    }

    public void setHeadTools(List<ToolBean> tools) {
        this.mToolList = tools;
        notifyItemChanged(0);
    }

    public void setHeadLives(ArrayList<CourseProBean> lives) {
        this.mLiveList = lives;
        notifyItemChanged(0);
    }


    public void setHeadSubjects(ArrayList<MainSubjectBean> subjects) {
        // A null or empty argument leaves mSubjectList empty, which hides the subject strip on the
        // next bind.
        this.mSubjectList.clear();
        if (subjects != null && subjects.size() > 0) {
            this.mSubjectList.addAll(subjects);
        }
        notifyItemChanged(0);
    }

    public void setExcellentClass(List<CourseProBean> excellentClasses) {
        // When subject modules are present the excellent section is dropped and any shown rows are
        // removed; call this after setSubjectModular so its positions are still valid.
        if (mSubjectModulars != null && mSubjectModulars.size() > 0) {
            if (mCountExcellentClass > 0) {
                // The section starts after the header, the subject rows and the video row. Its
                // header and courses are removed as one range.
                notifyItemRangeRemoved(mCountSubjectModular+1+mCountShortVideo, mCountExcellentHeader+mCountExcellentClass);
            }
            mCountExcellentClass = 0;
            mCountExcellentHeader = 0;
        } else {
            // The caller's list is stored as is, not copied.
            this.mExcellentClasses = excellentClasses;
            if (mExcellentClasses != null && mExcellentClasses.size() > 0) {
                mCountExcellentHeader = 1;
                // The first time the section is shown, the header and rows are inserted together.
                // Later calls resize the existing range instead.
                if(mCountExcellentClass == 0) {
                    mCountExcellentClass = mExcellentClasses.size();
                    notifyItemRangeInserted(mCountSubjectModular+1+mCountShortVideo, mCountExcellentHeader+mCountExcellentClass);
                }else{
                    int oldCount = mCountExcellentClass;
                    mCountExcellentClass = mExcellentClasses.size();
                    // With S=2 and one video row, going from 3 to 5 courses calls
                    // notifyRangeResized(4, 4, 6). This changes positions 4–7 and inserts
                    // positions 8–9.
                    notifyRangeResized(mCountSubjectModular+1+mCountShortVideo, mCountExcellentHeader+oldCount, mCountExcellentHeader+mCountExcellentClass);
                }

            } else {
                if(mCountExcellentClass>0){
                    notifyItemRangeRemoved(mCountSubjectModular+1+mCountShortVideo, mCountExcellentHeader+mCountExcellentClass);
                }
                mCountExcellentClass = 0;
                mCountExcellentHeader = 0;
            }


        }
    }

    public void setShortVideos(List<VideoBean> beans) {
        // Cleared before the emptiness check, so a null or empty argument also empties the list.
        mVideoList.clear();
        if (beans != null && beans.size() > 0) {
            mVideoList.addAll(beans);
            if(mCountShortVideo == 0) {
                mCountShortVideo = 1;
                // The video row sits right after the subject rows.
                notifyItemInserted(mCountSubjectModular + 1);
            }else{
                mCountShortVideo = 1;
                // The count stays 1, so an existing row is only rebound.
                notifyItemChanged(mCountSubjectModular + 1);
            }
        }else {
            if (mCountShortVideo > 0) {
                mCountShortVideo = 0;
                notifyItemRemoved(mCountSubjectModular + 1);
            }
        }

    }

    public void set1To1Service(List<CourseProBean> services) {
        // The section starts after the header, the subject rows, the video row and the whole
        // excellent section.
        this.mOne2OneServices = services;
        if (mOne2OneServices != null && mOne2OneServices.size() > 0) {
            mCountOne2OneHeader = 1;
            if(mCountOne2OneService == 0) {
                mCountOne2OneService = mOne2OneServices.size();
                notifyItemRangeInserted(mCountSubjectModular+1+mCountExcellentHeader+mCountExcellentClass+mCountShortVideo, mCountOne2OneHeader+mCountOne2OneService );
            }else{
                int oldCount = mCountOne2OneService;
                mCountOne2OneService = mOne2OneServices.size();
                notifyRangeResized(mCountSubjectModular+1+mCountExcellentHeader+mCountExcellentClass+mCountShortVideo, mCountOne2OneHeader+oldCount, mCountOne2OneHeader+mCountOne2OneService );
            }
        } else {
            if (mCountOne2OneHeader > 0) {
                // Removal is reported only when the section was shown. Its header and services are
                // removed together.
                notifyItemRangeRemoved(mCountSubjectModular+1+mCountExcellentHeader+mCountExcellentClass+mCountShortVideo, mCountOne2OneHeader+mCountOne2OneService);
            }
            mCountOne2OneService = 0;
            mCountOne2OneHeader = 0;
        }
    }

    public void setSubjectModular(List<SubjectModularBean> modulars) {
        // A null or empty list leaves mSubjectModulars untouched unless rows are currently shown.
        if (modulars != null && modulars.size() > 0) {
            mSubjectModulars.clear();
            mSubjectModulars.addAll(modulars);
            if(mCountSubjectModular == 0) {
                mCountSubjectModular = mSubjectModulars.size();
                // Subject rows always start at position 1, directly after the header.
                notifyItemRangeInserted(1, mCountSubjectModular);
            }else{
                int oldCount = mCountSubjectModular;
                mCountSubjectModular = mSubjectModulars.size();
                notifyRangeResized(1, oldCount, mCountSubjectModular);
            }
        } else {
            if (mCountSubjectModular > 0) {
                mSubjectModulars.clear();
                // The count is zeroed before notifying, so a callback reading getItemCount already
                // sees the smaller size.
                int removed = mCountSubjectModular;
                mCountSubjectModular = 0;
                notifyItemRangeRemoved(1, removed);
            }
        }
    }

    /**
     * Notifies a section that went from oldCount to newCount rows beginning at start.
     */
    private void notifyRangeResized(int start, int oldCount, int newCount) {
        // Reports the overlap as changed, then the surplus as inserted or removed at the end of
        // the range. Going from 3 to 5 at start 4 changes 4–6 and inserts 7–8. Going from 5 to 2
        // changes 4–5 and removes 6–8.
        notifyItemRangeChanged(start, Math.min(oldCount, newCount));
        if (newCount > oldCount) {
            notifyItemRangeInserted(start + oldCount, newCount - oldCount);
        } else if (oldCount > newCount) {
            notifyItemRangeRemoved(start + newCount, oldCount - newCount);
        }
    }

    /**
     * 设置时间
     */
    private void setCourseTime(TextView tvCourseTime, CourseProBean cClass) {
        // A non-empty start-time tag from the data takes precedence over any formatting below.
        if (!TextUtils.isEmpty(cClass.getStartTimeTag())) {
            tvCourseTime.setText(cClass.getStartTimeTag());
        } else {
            if (cClass.getType() == 4 ||
                    cClass.getType() == 1) {
                // Types 4 and 1 show only a start time, in seconds. A start today uses the 今日HH:mm
                // pattern. Any other day shows the full date and time.
                if (DateUtils.isTodaySec(cClass.getStartTime())) {
                    tvCourseTime.setText(DateFormatUtil.formatSecDate(cClass.getStartTime(), "今日HH:mm"));
                } else {
                    tvCourseTime.setText(DateFormatUtil.formatSecDate(cClass.getStartTime(), "yyyy.MM.dd HH:mm"));
                }
            } else {
                // Other types show a date range. The end date omits the year when the start and
                // end fall in the same year.
                if (DateUtils.isSameYear(cClass.getStartTime(), cClass.getEndTime())) {
                    tvCourseTime.setText(DateFormatUtil.formatSecDate(cClass.getStartTime(), "yyyy.MM.dd")
                            + " - "
                            + DateFormatUtil.formatSecDate(cClass.getEndTime(), "MM.dd"));
                }else{
                    tvCourseTime.setText(DateFormatUtil.formatSecDate(cClass.getStartTime(), "yyyy.MM.dd")
                            + " - "
                            + DateFormatUtil.formatSecDate(cClass.getEndTime(), "yyyy.MM.dd"));
                }
            }
        }
    }

    /**
     * 标题首行缩进，给标签留出位置
     */
    private SpannableString getSpannableString(float indentsDp, String string) {
        SpannableString ss = new SpannableString(string);
        // indentsDp is scaled by 10 before conversion. A 4-character tag gives (4 + 1.5) * 10 =
        // 55dp.
        int indents = DensityUtil.dp2px(indentsDp * 10);
        // LeadingMarginSpan.Standard(indents, 0) indents only the first line. Continuation lines
        // start at the left edge.
        ss.setSpan(new LeadingMarginSpan.Standard(indents, 0), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }


    /**
     * Views and layout managers are set up once per holder, so rebinding only swaps data.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_subjects;
        RecyclerView recycle_tools;
        private BannerView<BannerBean> banner_course;
        RecyclerView rv_lives;

        HeaderHolder(View root) {
            super(root);
            banner_course = root.findViewById(R.id.banner_course);
            // The banner needs its view factory before setDataList is called in bindHeaderData.
            banner_course.setViewFactory(new BannerViewFactory());

            rv_subjects = root.findViewById(R.id.rv_subjects);
            rv_subjects.setLayoutManager(new LinearLayoutManager(root.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            recycle_tools = root.findViewById(R.id.recycle_tools);
            // The tool grid uses four columns.
            recycle_tools.setLayoutManager(new GridLayoutManager(root.getContext(), 4));
            rv_lives = root.findViewById(R.id.rv_lives);
            // The spacing decoration is added only here, so rebinding the header never stacks it.
            rv_lives.addItemDecoration(new HorizontalItemDecoration(root.getContext(), 15, 15));
            rv_lives.setLayoutManager(new LinearLayoutManager(root.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Holds the horizontal video strip and its "more" view, which bindShortVideo wires to the
     * fragment.
     */
    static class ShortVideoHolder extends RecyclerView.ViewHolder {
        RecyclerView recycle_video;
        View label_video_more;

        public ShortVideoHolder(View itemView) {
            super(itemView);
            recycle_video = itemView.findViewById(R.id.recycle_video);
            // Added once per holder, like the live strip's spacing.
            recycle_video.addItemDecoration(new HorizontalItemDecoration(itemView.getContext(), 15, 15));
            recycle_video.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            label_video_more = itemView.findViewById(R.id.label_video_more);
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * HomeCourseAdapter$ExcellentClassHolder_ViewBinding.
     */
    static class ExcellentClassHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_lesson_living)
        ImageView ivLessonLiving;

        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.tv_course_desc)
        TextView tvCourseDesc;
        @BindView(R.id.tv_lesson_tag)
        TextView tvLessonTag;
        @BindView(R.id.tv_price_normal)
        TextView tvPriceNormal;
        @BindView(R.id.tv_price_discount_normal)
        TextView tvPriceDiscountNormal;
        @BindView(R.id.tv_price_vip)
        TextView tvPriceVip;
        @BindView(R.id.tv_price_discount_vip)
        TextView tvPriceDiscountVip;
        @BindView(R.id.tv_course_tag)
        TextView tvCourseTag;
        @BindView(R.id.tv_course_tip)
        TextView tvCourseTip;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;

        @BindView(R.id.uiv_teacher01)
        UserAvatarView uiv_teacher01;
        @BindView(R.id.uiv_teacher02)
        UserAvatarView uiv_teacher02;
        @BindView(R.id.uiv_teacher03)
        UserAvatarView uiv_teacher03;

        ExcellentClassHolder(View itemView) {
            super(itemView);
            // Binds every @BindView field, and throws if the layout lacks one of them.
            ButterKnife.bind(ExcellentClassHolder.this, itemView);
        }
    }

    /**
     * A non-static inner class that extends BaseViewHolder. Its fields are filled through
     * HomeCourseAdapter$ExclusiveListHolder_ViewBinding.
     */
    class ExclusiveListHolder extends BaseViewHolder {

        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.iv_course_type)
        ImageView ivCourseType;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;
        @BindView(R.id.tv_course_desc)
        TextView tvCourseDesc;
        @BindView(R.id.tv_course_tip)
        TextView tvCourseTip;
        @BindView(R.id.tv_price_sell_out)
        TextView tvPriceSellOut;
        @BindView(R.id.tv_price_oto)
        TextView tvPriceOto;

        @BindView(R.id.uiv_teacher01)
        UserAvatarView uiv_teacher01;
        @BindView(R.id.uiv_teacher02)
        UserAvatarView uiv_teacher02;
        @BindView(R.id.uiv_teacher03)
        UserAvatarView uiv_teacher03;

        ExclusiveListHolder(View itemView) {
            super(itemView);
            // Binds the ten annotated fields from layout_item_exclusive_list.
            ButterKnife.bind(ExclusiveListHolder.this, itemView);
        }
    }

    /**
     * One subject module: a title, a "more" link, a large first course and two small course slots.
     */
    static class SubjectModularHolder extends RecyclerView.ViewHolder {

        private TextView tv_subject_title;
        private TextView tv_subject_more;

        private RoundedImageView riv_subject_big;

        private View fl_item_01;
        private View fl_item_02;

        private ImageView iv_class_01;
        private ImageView iv_class_02;

        private TextView tv_title_01;
        private TextView tv_title_02;

        private TextView tv_author_01;
        private TextView tv_author_02;

        private TextView tv_tag_01;
        private TextView tv_tag_02;

        SubjectModularHolder(View itemView) {
            super(itemView);

            // Plain findViewById lookups, done once per holder. They return null for ids missing
            // from the layout.
            tv_subject_title = itemView.findViewById(R.id.tv_subject_title);
            tv_subject_more = itemView.findViewById(R.id.tv_subject_more);
            riv_subject_big = itemView.findViewById(R.id.riv_subject_big);

            fl_item_01 = itemView.findViewById(R.id.fl_item_01);
            fl_item_02 = itemView.findViewById(R.id.fl_item_02);

            iv_class_01 = itemView.findViewById(R.id.iv_class_01);
            iv_class_02 = itemView.findViewById(R.id.iv_class_02);

            tv_title_01 = itemView.findViewById(R.id.tv_title_01);
            tv_title_02 = itemView.findViewById(R.id.tv_title_02);
            tv_author_01 = itemView.findViewById(R.id.tv_author_01);
            tv_author_02 = itemView.findViewById(R.id.tv_author_02);

            tv_tag_01 = itemView.findViewById(R.id.tv_tag_01);
            tv_tag_02 = itemView.findViewById(R.id.tv_tag_02);

        }
    }


}

/*
 * Binds course items into rows built from layout_item_exclusive_list. For each row, convert
 * installs a click handler and then setExclusivesInfo fills price or sold-out state, title, tag,
 * stock tip and up to three teacher avatars into the fields ButterKnife bound in the holder's
 * constructor. Every view whose visibility depends on the item has it set on each bind, because
 * rows are reused for other items.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.ExclusiveListActivity;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.widget.UserAvatarView;

import java.util.List;

public class ExclusiveListAdapter extends BaseQuickAdapter<CourseProBean, ExclusiveListAdapter.ExclusiveListHolder> {

    public ExclusiveListAdapter(List<CourseProBean> data) {
        super(R.layout.layout_item_exclusive_list, data);
    }

    @Override
    protected void convert(ExclusiveListHolder helper, CourseProBean item) {

        // The listener captures this bind's item, and convert replaces it on every bind. classType
        // 3 opens ExclusiveListActivity with courseId and name_extra; any other classType opens
        // CourseDetailActivity with courseId and courseType.
        helper.itemView.setOnClickListener(v -> {

            if(item.getClassType() == 3){
                Intent intent = new Intent(mContext, ExclusiveListActivity.class);
                intent.putExtra("courseId", item.getId());
                intent.putExtra("name_extra", item.getName());
                mContext.startActivity(intent);
            }
            else{
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.putExtra("courseId", item.getId());
                intent.putExtra("courseType", item.getType());
                mContext.startActivity(intent);
            }
        });

        // 信息展示
        setExclusivesInfo(helper, item);
    }

    private void setExclusivesInfo(ExclusiveListHolder holder, CourseProBean model) {
        // 价格根据库存情况显示不同文字
        // 剩余库存及提示
        // 讲师头像、姓名

        if (model.getQuota() > model.getVolume()) {
            // Reached only when quota exceeds volume: the price shows and the sold-out label
            // hides. Quota 10 with volume 10 takes the else branch and shows sold out.
            holder.tvPriceSellOut.setVisibility(View.GONE);
            holder.tvPriceOto.setVisibility(View.VISIBLE);
            if (model.getPrice() != null) {
                // classType 3 formats the amount with the suffix 起 and false as the last argument,
                // other types with no suffix and true; a null price leaves the text empty.
                if(model.getClassType() == 3)
                    holder.tvPriceOto.setText(StringUtils.getPriceString(model.getPrice().getAmount(), "￥", "起", false));
                else
                    holder.tvPriceOto.setText(StringUtils.getPriceString(model.getPrice().getAmount(), "￥", "", true));
            } else {
                holder.tvPriceOto.setText("");
            }
        } else {
            holder.tvPriceSellOut.setVisibility(View.VISIBLE);
            holder.tvPriceOto.setVisibility(View.GONE);
        }

        holder.tvCourseTitle.setText(model.getName());
        // The time field is hidden for every item.
        holder.tvCourseTime.setVisibility(View.GONE);
        holder.tvCourseDesc.setText(model.getTag());
        // course_tip_format receives quota first and volume second.
        holder.tvCourseTip.setText(String.format(mContext.getResources()
                .getString(R.string.course_tip_format), model.getQuota(), model.getVolume()));

        // With a null or empty teacher list all three avatar slots hide and the method ends here.
        if (model.getTeachers() == null || model.getTeachers().size() == 0) {
            holder.uiv_teacher01.setVisibility(View.GONE);
            holder.uiv_teacher02.setVisibility(View.GONE);
            holder.uiv_teacher03.setVisibility(View.GONE);
            return;
        }

        // Slots fill in list order and a later slot shows only when the list is long enough; with
        // two teachers slots one and two show and slot three hides. Teachers past the third are
        // not shown.
        int size = model.getTeachers().size();
        holder.uiv_teacher01.setVisibility(View.VISIBLE);
        holder.uiv_teacher01.setData(model.getTeachers().get(0).getAvatar(),
                model.getTeachers().get(0).getName());

        if (size < 2) {
            holder.uiv_teacher02.setVisibility(View.GONE);
        } else {
            holder.uiv_teacher02.setVisibility(View.VISIBLE);
            holder.uiv_teacher02.setData(model.getTeachers().get(1).getAvatar(),
                    model.getTeachers().get(1).getName());
        }

        if (size < 3) {
            holder.uiv_teacher03.setVisibility(View.GONE);
        } else {
            holder.uiv_teacher03.setVisibility(View.VISIBLE);
            holder.uiv_teacher03.setData(model.getTeachers().get(2).getAvatar(),
                    model.getTeachers().get(2).getName());
        }

    }

    class ExclusiveListHolder extends BaseViewHolder {
        TextView tvCourseTitle;
        ImageView ivCourseType;
        TextView tvCourseTime;
        TextView tvCourseDesc;
        UserAvatarView uiv_teacher01;
        UserAvatarView uiv_teacher02;
        UserAvatarView uiv_teacher03;
        TextView tvCourseTip;
        TextView tvPriceSellOut;
        TextView tvPriceOto;

        public ExclusiveListHolder(View itemView) {
            super(itemView);
            // Fills the view fields through ExclusiveListAdapter$ExclusiveListHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Fills each row of a lesson list with its number, name, start time with the teacher's name, and a
 * button whose look and click code depend on the lesson state. The base adapter is given the
 * layout id and the holder through getLayoutId and getViewHolder, and it supplies items through
 * getItem. The holder's fields are filled by ButterKnife binding. A button click passes a code (1,
 * 2 or 3) and the current adapter position to the listener from setClickListener, which may still
 * be null.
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

/**
 * 直播课的适配
 */
public class LessonLiveAdapter extends BaseRecycleAdapter<LessonLiveAdapter.LiveHolder, LessonBean> {

    private OnRecycleItemClickListener clickListener;

    public LessonLiveAdapter(Context context, List<LessonBean> itemList) {
        super(context, itemList);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_item_lesson_live;
    }

    @Override
    protected LiveHolder getViewHolder(View view, int viewType) {
        return new LiveHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveHolder holder, int position) {
        LessonBean bean = getItem(position);
        // Numbering is 1-based: the int addition runs before string concatenation, so position 0
        // shows "1.".
        holder.tvLessonNum.setText(position + 1 + ".");
        holder.tvLessonName.setText(bean.getName());
        //yyyy.MM.dd HH:mm
        String time = DateFormatUtil.formatSecDate(bean.getBeginTime(), "yyyy.MM.dd HH:mm  ");
        // The time pattern ends in two spaces, which separate the time from the teacher's name in
        // the same TextView; getTeacher() must not return null here.
        holder.tvLessonTime.setText(time + bean.getTeacher().getName());
        // States 2 and 4 both get the go-to-class button, and only state 2 shows the tag. State 1
        // is not yet started, and any other value, such as 3 or 0, falls to the ended branch.
        if (bean.getState() == 2 || bean.getState() == 4){
            //直播状态
            if (bean.getState() == 2){
                holder.tvLessonTag.setVisibility(View.VISIBLE);
            }else {
                holder.tvLessonTag.setVisibility(View.GONE);
            }
            holder.btnGoClass.setBackgroundResource(R.drawable.shape_btn_stroke);
            holder.btnGoClass.setTextColor(context.getResources().getColor(R.color.app_theme_color));
            holder.btnGoClass.setText("去上课");
            // Each branch resets the tag visibility, background, colour, text and listener, so a
            // recycled holder never keeps the look of its previous state.
            holder.btnGoClass.setOnClickListener(v -> {
                if (clickListener != null){
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays correct after items move; it can be RecyclerView.NO_POSITION.
                    clickListener.onItemBtnClick(1,holder.getAdapterPosition());
                }
            });
        }else if (bean.getState() == 1){
            //未直播
            holder.tvLessonTag.setVisibility(View.GONE);
            holder.btnGoClass.setBackgroundResource(R.drawable.shape_btn_stroke_gray);
            holder.btnGoClass.setTextColor(context.getResources().getColor(R.color.gray_a));
            holder.btnGoClass.setText("未开始");
            // Code 2 marks a click on a lesson that has not started.
            holder.btnGoClass.setOnClickListener(v -> {
                if (clickListener != null){
                    clickListener.onItemBtnClick(2,holder.getAdapterPosition());
                }
            });
        }else {
            //已结束
            holder.tvLessonTag.setVisibility(View.GONE);
            holder.btnGoClass.setBackgroundResource(R.drawable.shape_btn_stroke_gray);
            holder.btnGoClass.setTextColor(context.getResources().getColor(R.color.gray_7));
            holder.btnGoClass.setText("看回放");
            // Code 3 marks a click on an ended lesson (replay).
            holder.btnGoClass.setOnClickListener(v -> {
                if (clickListener != null){
                    clickListener.onItemBtnClick(3,holder.getAdapterPosition());
                }
            });
        }

    }

    /**
     * The listener can be set after rows are bound, because the click lambdas read this field only
     * when clicked.
     */
    public void setClickListener(OnRecycleItemClickListener listener){
        this.clickListener = listener;
    }

    /**
     * The generated LessonLiveAdapter$LiveHolder_ViewBinding assigns these package-private fields
     * directly, so their names must match it.
     */
    class LiveHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_lesson_num)
        TextView tvLessonNum;
        @BindView(R.id.tv_lesson_name)
        TextView tvLessonName;
        @BindView(R.id.tv_lesson_tag)
        TextView tvLessonTag;
        @BindView(R.id.tv_lesson_time)
        TextView tvLessonTime;
        @BindView(R.id.btn_go_class)
        TextView btnGoClass;

        LiveHolder(View view){
            super(view);
            // The fields are null until this call runs the view binding.
            ButterKnife.bind(this, view);
        }
    }

}

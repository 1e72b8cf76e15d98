/*
 * Shows a single-selection list of knowledge categories as plain TextViews built in code. Tapping
 * a row moves the selection and redraws the old and new rows so their selected state updates. It
 * then reports the chosen category to the KnowledgeCallBack.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.KnowledgeArrayBean;
import com.obsatix.qtwl.utils.DensityUtil;

import java.util.ArrayList;

public class SubjectCategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * One params object, full width (-1 is MATCH_PARENT) and 50dp tall, shared by every row view.
     */
    private final ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(-1, DensityUtil.dp2px(50));

    private KnowledgeCallBack mCallBack;
    /**
     * Index of the selected row. It starts at 0, so the first category shows as selected before
     * any tap.
     */
    private int mSelected;
    private ArrayList<KnowledgeArrayBean> mCategories;

    public SubjectCategoryAdapter(KnowledgeCallBack callback, ArrayList<KnowledgeArrayBean> categories) {
        mCallBack = callback;
        mCategories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(context.getResources().getColor(R.color.class_search_category_selector));
        tv.setBackgroundResource(R.drawable.bg_class_search_category_selector);
        tv.setLayoutParams(mParams);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(mCategories.get(position).name);
        tv.setSelected(position == mSelected);
        // The position is stored as a tag so the one shared click listener can tell which row was
        // tapped.
        tv.setTag(R.id.tv_tag, position);
        tv.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag(R.id.tv_tag);
        // Tapping the row that is already selected does nothing, and the callback is not called.
        if (mSelected == index) return;
        int select = mSelected;
        mSelected = index;
        // Both rows are notified so the old one loses its selected state; for example, moving from
        // 2 to 4 rebinds rows 2 and 4.
        notifyItemChanged(select);
        notifyItemChanged(mSelected);
        if (mCallBack != null) mCallBack.onKnowledgeSelected(mCategories.get(index));
    }

    public interface KnowledgeCallBack {
        void onKnowledgeSelected(KnowledgeArrayBean knowledge);
    }
}

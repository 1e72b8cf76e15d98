/*
 * Lays out subject entries as equal-width cells, each with an image, a title and an optional state
 * label. Tapping a cell opens ClassListActivity for that subject. Cell width is the screen width
 * less 16dp, divided by the item count capped at five.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.MainSubjectBean;
import com.obsatix.qtwl.mvp.view.activity.ClassListActivity;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.DeviceUtils;

import java.util.ArrayList;

public class MainSubjectAdapter extends RecyclerView.Adapter<MainSubjectAdapter.Holder> {

    private ArrayList<MainSubjectBean> mData;
    private final int mViewWidth;

    public MainSubjectAdapter(ArrayList<MainSubjectBean> data) {
        mData = data;
        // Computed once from the screen width at construction.
        mViewWidth = DeviceUtils.getScreenWidth() - DensityUtil.dp2px(16);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subject_home, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Log.e("onBindViewHolder: ", "MainSubjectAdapter position:"+position);
        // With 3 items each cell is a third of mViewWidth. With 8 items each is a fifth, and the
        // rest scroll into view. An empty list never binds, so min(0, 5) is never a divisor.
        holder.itemView.getLayoutParams().width = mViewWidth / Math.min(mData.size(), 5);

        MainSubjectBean bean = mData.get(position);
        if (bean == null) {
            return;
        }

        // A null or empty state hides the label.
        if (TextUtils.isEmpty(bean.state)) {
            holder.tv_state.setVisibility(View.GONE);
        } else {
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.tv_state.setText(bean.state);
        }
        holder.tv_title.setText(bean.name);
        DevRing.imageManager().loadNet(bean.thumb, holder.iv_avatar);
        holder.itemView.setTag(bean.tag);
        // The lambda captures this position's bean and is replaced on every bind, so a recycled
        // cell opens the subject it now shows.
        holder.itemView.setOnClickListener(v -> v.getContext().startActivity(
                new Intent(v.getContext(), ClassListActivity.class)
                        .putExtra("title_extra", bean.name)
                        .putExtra("tag_extra", bean.tag)
                        .putExtra("cate_extra", bean.cate)));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        private ImageView iv_avatar;
        private TextView tv_state, tv_title;

        private Holder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

}

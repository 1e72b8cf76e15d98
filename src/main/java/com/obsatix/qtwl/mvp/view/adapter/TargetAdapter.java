/*
 * Shows grouped tags. Each row shows a group name and a three-column grid backed by a new
 * TagSubAdapter, which receives this adapter. All groups share one selection list here;
 * updateSelected passes that list to the registered SelectedCall. setSelected replaces the list
 * with a copy, while getSelected hands out the live list.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.TagArrayBean;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 备考意向分组列表：每组一个标题和一组标签（TagSubAdapter），各组共用这里保存的已选标签。
 */
public class TargetAdapter extends RecyclerView.Adapter<TargetAdapter.Holder> {

    public interface SelectedCall {
        void selectedChange(List<TargetBean> selectedList);
    }

    private List<TagArrayBean> mList;
    /**
     * One selection list shared by all groups; it starts empty.
     */
    private List<TargetBean> mSelected = new ArrayList<>();
    private SelectedCall mSelectedCall;

    public TargetAdapter(List<TagArrayBean> list) {
        this.mList = list;
    }

    public void setSelected(List<TargetBean> selected) {
        // The input is copied, so later changes to the selection do not touch the caller's list.
        mSelected = new ArrayList<>(selected);
    }

    public List<TargetBean> getSelected() {
        return mSelected;
    }

    public void setSelectedChangeListener(SelectedCall selectedCall) {
        mSelectedCall = selectedCall;
    }

    /**
     * 标签选中状态改变后由 TagSubAdapter 调用
     */
    void updateSelected() {
        if (mSelectedCall != null) {
            // The listener receives the live list, not a snapshot.
            mSelectedCall.selectedChange(mSelected);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_target, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TagArrayBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        // A new TagSubAdapter is built on every bind. A group whose list is null gets an empty
        // list instead.
        holder.rvTags.setAdapter(new TagSubAdapter(this,
                bean.getList() == null ? new ArrayList<>() : bean.getList()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private RecyclerView rvTags;

        private Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            rvTags = itemView.findViewById(R.id.rv_tags);
            // The grid layout is set once per holder, with three tags per row.
            rvTags.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        }
    }
}

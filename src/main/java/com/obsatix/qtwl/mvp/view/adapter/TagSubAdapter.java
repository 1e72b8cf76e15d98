/*
 * Shows one group of TargetBean values as tag chips and toggles them in a selection list owned by
 * a TargetAdapter. Each bind marks a chip selected when that shared list contains its bean. A tap
 * adds or removes the bean, flips the chip's selected state and calls updateSelected so the owner
 * can react.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;

import java.util.ArrayList;
import java.util.List;

public class TagSubAdapter extends RecyclerView.Adapter<TagSubAdapter.Holder> {
    private ArrayList<TargetBean> mList;
    private TargetAdapter adapter;

    /**
     * Every chip reads and writes the given TargetAdapter's selection list, so several
     * TagSubAdapter instances built on one owner share a single selection.
     */
    TagSubAdapter(TargetAdapter adapter, ArrayList<TargetBean> targets) {
        this.adapter = adapter;
        this.mList = targets;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_subtag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TargetBean bean = mList.get(position);
        holder.tvTag.setText(bean.getText());
        holder.tvTag.setSelected(adapter.getSelected().contains(bean));
        holder.tvTag.setOnClickListener(v -> {
            List<TargetBean> selected = adapter.getSelected();
            // contains and remove use TargetBean equality, so a bean equal to one already selected
            // counts as the same choice.
            if (selected.contains(bean)) {
                selected.remove(bean);
            } else {
                selected.add(bean);
            }
            // The chip view is flipped directly instead of rebinding the row, which keeps it in
            // step with the list change just made.
            v.setSelected(!v.isSelected());
            adapter.updateSelected();
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private TextView tvTag;

        private Holder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}

/*
 * Shows at most four tool images, each a plain ImageView that fills its cell, with a built-in icon
 * when a tool has no large image. Tapping a tool whose id is empty opens ToolListActivity; any
 * other tool hands its scheme to SchemeHandler.handleUrl.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;
import com.obsatix.qtwl.mvp.view.activity.ToolListActivity;
import com.obsatix.qtwl.scheme.SchemeHandler;

import java.util.List;

public class ToolListAdapter extends RecyclerView.Adapter {
    private List<ToolBean> mData;

    public ToolListAdapter(List<ToolBean> data) {
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built in code with no layout file. The anonymous subclass below is needed because
        // RecyclerView.ViewHolder is abstract.
        ImageView view = new ImageView(parent.getContext());
        ViewGroup.LayoutParams lpParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lpParam);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // One pixel of horizontal padding leaves a thin gap between neighbouring images.
        view.setPadding(1, 0, 1, 0);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ToolBean bean = mData.get(position);
        ImageView view = (ImageView) holder.itemView;
        if (TextUtils.isEmpty(bean.large)) {
            view.setImageResource(R.mipmap.icon_more_tool);
        } else {
            DevRing.imageManager().loadNet(bean.large, view);
        }

        view.setOnClickListener(v -> {
            if (TextUtils.isEmpty(bean.getId())) {
                v.getContext()
                        .startActivity(new Intent(v.getContext(), ToolListActivity.class));
            } else {
                SchemeHandler.handleUrl(v.getContext(), bean.getScheme());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at four: with six tools only the first four are bound, and with fewer
        // tools all of them show.
        return Math.min(4, mData.size());
    }
}

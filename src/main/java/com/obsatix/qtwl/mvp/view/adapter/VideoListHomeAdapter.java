/*
 * A plain RecyclerView adapter that shows VideoBean thumbnails from the
 * layout_item_video_home_list layout and opens VideoPlayActivity with the tapped item's id. Unlike
 * VideoListAdapter, it sends no cate extra, and its holder looks up the ImageView by id itself.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.VideoBean;
import com.obsatix.qtwl.mvp.view.activity.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoListHomeAdapter extends RecyclerView.Adapter<VideoListHomeAdapter.VideoHolder> {
    private List<VideoBean> mData;

    public VideoListHomeAdapter(List<VideoBean> videoBeans) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.mData = videoBeans == null ? new ArrayList<>() : videoBeans;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is still passed so that its layout params apply.
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_video_home_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        final VideoBean videoBean = mData.get(position);
        // The listener is replaced on every bind because holders are recycled; capturing videoBean
        // makes each click use the item bound at that position.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), VideoPlayActivity.class);
            intent.putExtra("videoId", videoBean.getId());
            view.getContext().startActivity(intent);
        });
        DevRing.imageManager().loadNet(videoBean.getThumb(),holder.iv_video);
    }

    static class VideoHolder extends BaseViewHolder {
        ImageView iv_video;
        VideoHolder(View view) {
            super(view);
            iv_video = itemView.findViewById(R.id.iv_video);
        }
    }
}

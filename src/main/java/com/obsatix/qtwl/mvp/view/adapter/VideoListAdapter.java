/*
 * Adapts a list of VideoBean items to clickable thumbnail rows through BaseQuickAdapter, using the
 * layout_item_video_list layout. For each item, convert loads the thumbnail into the holder's
 * ImageView through DevRing's image manager. It also sets a click listener that opens
 * VideoPlayActivity with the item's id and the adapter's current cate value.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.VideoBean;
import com.obsatix.qtwl.mvp.view.activity.VideoPlayActivity;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoBean, VideoListAdapter.VideoHolder> {

    /**
     * Sent as the cate_extra extra; it stays 0 until setCate is called.
     */
    private int cate;

    public VideoListAdapter(Context context, List<VideoBean> list) {
        super(R.layout.layout_item_video_list, list);
    }

    @Override
    protected void convert(VideoHolder holder, VideoBean item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("videoId", item.getId());
                // cate is read when the row is clicked, not when it is bound, so a later setCate
                // call also changes rows already on screen.
                intent.putExtra("cate_extra", cate);
                mContext.startActivity(intent);
            }
        });
        DevRing.imageManager().loadNet(item.getThumb(), holder.ivVideo);
    }

    class VideoHolder extends BaseViewHolder {
        @BindView(R.id.iv_video)
        ImageView ivVideo;

        public VideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setCate(int cate) {
        this.cate = cate;
    }
}

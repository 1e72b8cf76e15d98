/*
 * Grid of image URLs, each loaded through DevRing's image manager. Tapping an image opens
 * PhotoActivity with the whole URL list and the index of the tapped image.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.mvp.view.media.PhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享素材的图片九宫格，点击打开大图浏览
 */
public class ShareImgAdapter extends BaseRecycleAdapter<ShareImgAdapter.ImgHolder, String> {

    public ShareImgAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(ImgHolder holder, int position) {
        DevRing.imageManager().loadNet(getItem(position), holder.ivImg);
        holder.ivImg.setOnClickListener(v -> {
            Intent intent = new Intent(context, PhotoActivity.class);
            // The full list is copied into an ArrayList, because putStringArrayListExtra needs
            // that type, so the viewer can page through every image.
            intent.putStringArrayListExtra("data_extra", new ArrayList<>(data));
            // The position is read when the tap happens, not when the item is bound, so it stays
            // right if items have moved since binding.
            intent.putExtra("index", holder.getAdapterPosition());
            context.startActivity(intent);
        });
    }

    @Override
    protected ImgHolder getViewHolder(View view, int viewType) {
        return new ImgHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_item_share_img;
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        ImgHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }
}

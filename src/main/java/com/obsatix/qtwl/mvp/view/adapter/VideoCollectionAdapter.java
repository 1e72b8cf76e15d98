/*
 * Shows each TargetBean as a collection row, labelled with a prefix and its text. Tapping a row
 * opens VideoListActivity with the bean's value, its text and the adapter-wide cate as extras.
 * cate is read at click time, so setCate also affects rows already on screen; until it is called,
 * cate is 0.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;
import com.obsatix.qtwl.mvp.view.activity.VideoListActivity;

import java.util.List;

public class VideoCollectionAdapter extends BaseQuickAdapter<TargetBean, VideoCollectionAdapter.VideoHolder> {
    private int cate;

    public VideoCollectionAdapter(Context context, List<TargetBean> list) {
        super(R.layout.layout_item_video_collection, list);
    }

    @Override
    protected void convert(VideoHolder holder, TargetBean item) {
        // A new listener is made on each bind and captures the current item, so a recycled row
        // opens the bean it now shows.
        holder.cardColl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoListActivity.class);
                // The extra keys are plain string literals, so the receiving activity must read
                // the same literals.
                intent.putExtra("type_extra", item.getValue());
                intent.putExtra("cate_extra", cate);
                intent.putExtra("title_extra", item.getText());
                mContext.startActivity(intent);
            }
        });
        holder.tvName.setText("合集|" + item.getText());
    }

    /**
     * Applies to every row, including ones already bound, because the click handler reads the
     * field when tapped.
     */
    public void setCate(int cate) {
        this.cate = cate;
    }

    class VideoHolder extends BaseViewHolder {
        @BindView(R.id.tv_coll_name)
        TextView tvName;
        @BindView(R.id.ll_coll)
        LinearLayout cardColl;

        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

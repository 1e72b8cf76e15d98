/*
 * Feeds a RecyclerView with one header row followed by one row per ShareResBean, so every adapter
 * position is one ahead of its data index. The header shows the current user's avatar and the
 * total stored by setTotalReward, and links to a reward explanation dialog and the reward
 * activity. Each data row shows the author, the text and the media, which is a video thumbnail, a
 * single picture or a three-column grid of pictures. Both buttons in a row call the
 * OnRecycleItemClickListener set by setClickListener. They pass a code that tells video items from
 * picture items, and the holder's current adapter position.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.util.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.ShareResBean;
import com.obsatix.qtwl.mvp.view.activity.UserRewardActivity;
import com.obsatix.qtwl.mvp.view.media.PhotoActivity;
import com.obsatix.qtwl.mvp.view.media.VideoPlayActivity;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;
import com.obsatix.qtwl.utils.ImageUtil;
import com.obsatix.qtwl.utils.ListUtils;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.widget.DialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder according to the
 * view type of its position.
 */
public class ShareResAdapter extends RecyclerView.Adapter {

    protected Context context;
    /**
     * Backing list, held by reference as passed in. Data index equals adapter position minus one,
     * because position 0 is the header.
     */
    protected List<ShareResBean> data;
    /**
     * May be null; both row buttons check it before calling.
     */
    private OnRecycleItemClickListener clickListener;
    /**
     * Stays 0 until setTotalReward is called. Values of 0 or below are shown as a fixed zero text
     * instead of being formatted.
     */
    private int mTotalReward;

    public ShareResAdapter(Context context, List<ShareResBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty list still yields a count of 1 and the header
        // always shows.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 0 (the header) and every later position to type 1 (a share row);
        // for example, position 5 gives min(5, 1) = 1.
        return Math.min(position, 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Passing parent with attachToRoot false lets the layout params resolve against the
            // RecyclerView without adding the view, since RecyclerView attaches it itself.
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_svip_header, parent, false));
        }
        return new ShareHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_svip_resource, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            setHeaderData((HeaderHolder) holder);
        } else {
            // The cast holds because onCreateViewHolder builds a ShareHolder for every type other
            // than 0.
            setListData((ShareHolder) holder, position);
        }
    }

    /**
     * Holders are reused, so every branch sets the visibility of all three media views,
     * recyclePictures, ivPicture and labelVideo. A row that last showed a video then hides it when
     * rebound to a picture item.
     */
    private void setListData(final ShareHolder holder, int position) {
        LogUtil.e("ShareResAdapter", "setListData: " + position);
        // getItem subtracts one, so position 1 reads data index 0.
        final ShareResBean dataBean = getItem(position);
        DevRing.imageManager().loadNet(dataBean.getAvatar(), holder.ivHeader);
        holder.tvNickname.setText(dataBean.getNickname());
        holder.tvClickCount.setText(dataBean.getClick() + "人已发圈");
        holder.tvInfo.setText(dataBean.getSummary());
        holder.tvTopic.setText(dataBean.getTopic());
        // An isVideo value of 1 selects the video layout; any other value is treated as a picture
        // item.
        if (dataBean.getIsVideo() == 1) {
            holder.recyclePictures.setVisibility(View.GONE);
            holder.labelVideo.setVisibility(View.VISIBLE);
            holder.ivPicture.setVisibility(View.GONE);
            if (!ListUtils.isEmpty(dataBean.getSrcs())) {
                // Only the first source becomes the thumbnail.
                ImageUtil.setVideoThumbView(holder.ivVideo, dataBean.getSrcs().get(0));
            }
            // Like the thumbnail above, this click does nothing when the source list is empty.
            holder.labelVideo.setOnClickListener(v -> {
                if (ListUtils.isEmpty(dataBean.getSrcs())) {
                    return;
                }
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("url", dataBean.getSrcs().get(0));
                intent.putExtra("title_extra", dataBean.getTopic());
                context.startActivity(intent);
            });
        } else {
            // Picture items choose their view by source count: no sources hides all media, one
            // uses the single ImageView, and two or more use the grid.
            if (ListUtils.isEmpty(dataBean.getSrcs())) {
                holder.recyclePictures.setVisibility(View.GONE);
                holder.labelVideo.setVisibility(View.GONE);
                holder.ivPicture.setVisibility(View.GONE);
            } else if (dataBean.getSrcs().size() == 1) {
                holder.recyclePictures.setVisibility(View.GONE);
                holder.labelVideo.setVisibility(View.GONE);
                holder.ivPicture.setVisibility(View.VISIBLE);
                DevRing.imageManager().loadNet(dataBean.getSrcs().get(0), holder.ivPicture);
                holder.ivPicture.setOnClickListener(v -> {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    // putStringArrayListExtra needs an ArrayList, so getSrcs must return one at
                    // runtime or this cast throws ClassCastException on click.
                    intent.putStringArrayListExtra("data_extra", (ArrayList<String>) dataBean.getSrcs());
                    // The list holds a single picture, so the viewer opens at index 0.
                    intent.putExtra("index", 0);
                    context.startActivity(intent);
                });
            } else {
                holder.recyclePictures.setVisibility(View.VISIBLE);
                holder.labelVideo.setVisibility(View.GONE);
                holder.ivPicture.setVisibility(View.GONE);
                // A new ShareImgAdapter and GridLayoutManager are created on each bind; with three
                // columns, five pictures fill one row of 3 and one of 2.
                ShareImgAdapter adapter = new ShareImgAdapter(context, dataBean.getSrcs());
                holder.recyclePictures.setLayoutManager(new GridLayoutManager(context, 3));
                holder.recyclePictures.setAdapter(adapter);
                //避免列表置顶
                holder.recyclePictures.setFocusableInTouchMode(false);
            }

        }
        // Sends code 1 for a video item and 2 for anything else. getAdapterPosition is read at
        // click time so it follows moves made after binding. It includes the header, so the
        // listener maps it to data index position - 1, as getItem does.
        holder.btnDownload.setOnClickListener(v -> {
            if (dataBean.getIsVideo() == 1) {
                if (clickListener != null) {
                    clickListener.onItemBtnClick(1, holder.getAdapterPosition());
                }
            } else {
                if (clickListener != null) {
                    clickListener.onItemBtnClick(2, holder.getAdapterPosition());
                }
            }
        });
        // Sends the same code and position as the download button.
        holder.btnShare.setOnClickListener(v -> {
            if (dataBean.getIsVideo() == 1) {
                if (clickListener != null) {
                    clickListener.onItemBtnClick(1, holder.getAdapterPosition());
                }
            } else {
                if (clickListener != null) {
                    clickListener.onItemBtnClick(2, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Runs for position 0, including when setTotalReward notifies that position.
     */
    private void setHeaderData(HeaderHolder holder) {
        // When App has no user, the avatar load is skipped and the view keeps its current image.
        if (App.getInstance().getUser_2() != null) {
            DevRing.imageManager().loadNet(App.getInstance().getUser_2().getAvatar(), holder.ivUserHeader);
        }
        holder.tvMyReward.setOnClickListener(v -> {
            // Builds the explanation dialog from the R.string.string_reward_explain resource, with
            // the text aligned to START.
            DialogFactory.getInstance().createSystemDialog(context, "会员收益", context.getResources().getString(R.string.string_reward_explain), Gravity.START, null).show();
        });
        holder.btnRewardDetail.setOnClickListener(v -> {
            context.startActivity(new Intent(context, UserRewardActivity.class));
        });
        // Positive totals are formatted by StringUtils.getPriceDoubleString with an empty prefix
        // and a currency suffix. Zero or negative totals show the fixed string.
        if (mTotalReward > 0) {
            holder.tvRewardCount.setText(StringUtils.getPriceDoubleString(mTotalReward, "", "元", false));
        } else {
            holder.tvRewardCount.setText("0.0元");
        }
    }

    public void setClickListener(OnRecycleItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Converts an adapter position to a data index. Position 0 (the header) would give -1 and
     * throw, so only call this for positions 1 and above.
     */
    public ShareResBean getItem(int position) {
        return data.get(position - 1);
    }

    /**
     * Stores the total and rebinds just the header at position 0, not the whole list.
     */
    public void setTotalReward(int totalReward) {
        mTotalReward = totalReward;
        notifyItemChanged(0);
    }

    /**
     * The header's views are looked up once, when the holder is created.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivUserHeader;
        TextView tvMyReward;
        TextView tvRewardCount;
        TextView btnRewardDetail;

        private HeaderHolder(View itemView) {
            super(itemView);
            ivUserHeader = itemView.findViewById(R.id.iv_user_header);
            tvMyReward = itemView.findViewById(R.id.tv_my_reward);
            tvRewardCount = itemView.findViewById(R.id.tv_reward_count);
            btnRewardDetail = itemView.findViewById(R.id.btn_reward_detail);
        }
    }

    /**
     * Views of one share row, looked up once per holder; each bind decides which of the three
     * media views is visible.
     */
    static class ShareHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivHeader;
        TextView tvNickname;
        TextView tvClickCount;
        TextView tvInfo;
        RecyclerView recyclePictures;
        ImageView ivPicture;
        /**
         * Clickable area that starts video playback; it is visible only for video items.
         */
        View labelVideo;
        ImageView ivVideo;
        TextView tvTopic;
        TextView btnDownload;
        TextView btnShare;

        private ShareHolder(View itemView) {
            super(itemView);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvClickCount = itemView.findViewById(R.id.tv_click_count);
            tvInfo = itemView.findViewById(R.id.tv_info);
            recyclePictures = itemView.findViewById(R.id.recycle_pictures);
            ivPicture = itemView.findViewById(R.id.iv_picture);
            labelVideo = itemView.findViewById(R.id.label_video);
            ivVideo = itemView.findViewById(R.id.iv_video);
            tvTopic = itemView.findViewById(R.id.tv_topic);
            btnDownload = itemView.findViewById(R.id.btn_download);
            btnShare = itemView.findViewById(R.id.btn_share);
        }
    }
}

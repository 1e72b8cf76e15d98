/*
 * Shows group-buy entries in a RecyclerView through BaseRecycleAdapter, which gets the layout from
 * getLayoutId and the holder from getViewHolder. onBindViewHolder starts an asynchronous thumbnail
 * load, fills title, price, state and tip, and chooses the action button by grouponState. State 1
 * gets an invite button that opens a share dialog; every other state gets a details button that
 * opens the item URL through SchemeHandler. A per-bind array stored in bindToken is shared by the
 * image callback and the share button.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiguang.share.android.api.Platform;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.image.support.ImageListener;
import com.jalletia.devring.util.ImageUtil;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.GroupOnBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.scheme.SchemeHandler;
import com.obsatix.qtwl.share.ShareDialog;
import com.obsatix.qtwl.share.ShareListener;
import com.obsatix.qtwl.share.ShareType;
import com.obsatix.qtwl.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class GroupListAdapter extends BaseRecycleAdapter<GroupListAdapter.GroupHolder, GroupOnBean> {

    public GroupListAdapter(Context context, List<GroupOnBean> data) {
        super(context, data);
    }

    @Override
    protected GroupHolder getViewHolder(View convertView, int viewType) {
        return new GroupHolder(convertView);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        GroupOnBean groupOnBean = getItem(position);

        // A fresh one-slot array per bind acts both as an identity token for this bind and as the
        // place where the compressed thumbnail waits for a later share click.
        Bitmap[] bitmap = new Bitmap[1];
        holder.bindToken = bitmap;
        DevRing.imageManager().getBitmap(context, groupOnBean.getThumb(), new ImageListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bmp) {
                // Only the load started by the holder's latest bind sets the image; if the holder
                // was rebound meanwhile, bindToken points to a newer array and the older bitmap is
                // not shown.
                if (holder.bindToken == bitmap) holder.ivGroup.setImageBitmap(bmp);
                // The 100 by 100 copy is stored even for a superseded bind, but only that bind's
                // share button reads it. onFail does nothing, so after a failed load bitmap[0]
                // stays null.
                bitmap[0] = ImageUtil.sizeCompress(bmp, 100, 100);
            }

            @Override
            public void onFail(Throwable e) {

            }
        });

        holder.tvGroupTitle.setText(groupOnBean.getName());
        // A null price shows ￥0 rather than an empty text.
        holder.tvGroupPrice.setText(groupOnBean.getPrice() == null ? "￥0"
                : StringUtils.getPriceString(groupOnBean.getPrice().getAmount(), "￥", "", false));

        holder.tvGroupState.setText(groupOnBean.getGrouponStateText());

        // State 1 colours the state text with the theme colour, any other value with gray.
        if (groupOnBean.getGrouponState() == 1)
            holder.tvGroupState.setTextColor(context.getResources().getColor(R.color.app_theme_color));
        else holder.tvGroupState.setTextColor(context.getResources().getColor(R.color.gray_7));

        holder.tvGroupTip.setText(groupOnBean.getStateText() != null ? groupOnBean.getStateText() : "");

        // Text, colour, background and listener are set in both branches, so a reused row keeps
        // nothing from its previous item.
        if (groupOnBean.getGrouponState() == 1) {
            holder.btnGroupEvent.setText("邀请好友");
            holder.btnGroupEvent.setTextColor(context.getResources().getColor(R.color.app_theme_color));
            holder.btnGroupEvent.setBackgroundResource(R.drawable.shape_btn_stroke);
            holder.btnGroupEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialog shareDialog = new ShareDialog(context);
                    shareDialog.setShareListener(new ShareListener() {
                        @Override
                        public void onStart(Platform platform, int action) {

                        }

                        @Override
                        public void onComplete(Platform platform, int action,
                                               HashMap<String, Object> data) {

                        }

                        @Override
                        public void onError(Platform platform, int action, int errorCode,
                                            Throwable error) {

                        }

                        @Override
                        public void onCancel(Platform platform, int action) {

                        }
                    });

                    // Passes the item URL, the thumbnail address, bitmap[0] and the item name
                    // twice; bitmap[0] is read at click time, so it is null if the image load has
                    // not yet finished.
                    shareDialog.share(ShareType.URL, groupOnBean.getUrl(), "", groupOnBean.getThumb(),
                            bitmap[0], groupOnBean.getName(), groupOnBean.getName());
                    shareDialog.show();
                }
            });
        } else {
            holder.btnGroupEvent.setText("拼团详情");
            holder.btnGroupEvent.setTextColor(context.getResources().getColor(R.color.gray_7));
            holder.btnGroupEvent.setBackgroundResource(R.drawable.shape_btn_stroke_gray);
            holder.btnGroupEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeHandler.handleUrl(context, groupOnBean.getUrl());
                }
            });
        }

        // Tapping anywhere on the row opens the item URL, whatever the state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeHandler.handleUrl(context, groupOnBean.getUrl());
            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_item_group_on;
    }

    class GroupHolder extends RecyclerView.ViewHolder {
        ImageView ivGroup;
        TextView tvGroupTitle;
        TextView tvGroupPrice;
        TextView tvGroupState;
        TextView tvGroupTip;
        TextView btnGroupEvent;
        /**
         * Set on each bind and compared by identity in the image callback.
         */
        Object bindToken;

        public GroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows a fixed, locally built list of third-party SDK names and opens SDKDetailActivity for the
 * tapped entry. The entry's key is passed as "type_extra" and its name as "title_extra". No
 * presenter or network is involved. initView must create the adapter before initData fills
 * sdkItems, because initSDKItems notifies that adapter.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalletia.devring.base.mvp.BasePresenter;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartySDKListActivity extends UIBaseActivity {


    TitleLayoutView titleBar;
    RecyclerView rvList;
    
    private SDKAdapter adapter;
    /**
     * This is the backing list the adapter indexes by position. Its size is the item count.
     */
    private List<SDKItem> sdkItems = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_sdk_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);
        titleBar.setTitle("第三方共享清单及SDK目录");

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SDKAdapter();
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initSDKItems();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Clearing first lets a repeated call rebuild the same 11 entries without duplicates. Each key
     * is what the detail screen receives.
     */
    private void initSDKItems() {
        sdkItems.clear();
        sdkItems.add(new SDKItem("支付宝 (Alipay) SDK", "alipay"));
        sdkItems.add(new SDKItem("微信 (WeChat) SDK", "wechat"));
        sdkItems.add(new SDKItem("极光推送 (JPush) SDK", "jpush"));
        sdkItems.add(new SDKItem("极光认证 (JVerification) SDK", "jverification"));
        sdkItems.add(new SDKItem("极光分享 (JShare) SDK", "jshare"));
        sdkItems.add(new SDKItem("极光魔链 (JMLink) SDK", "jmlink"));
        sdkItems.add(new SDKItem("环信 (Easemob) IM SDK", "easemob"));
        sdkItems.add(new SDKItem("CC直播 SDK", "cclive"));
        sdkItems.add(new SDKItem("声网 (Agora) RTC SDK", "agora_rtc"));
        sdkItems.add(new SDKItem("声网 (Agora) RTM SDK", "agora_rtm"));
        sdkItems.add(new SDKItem("腾讯X5浏览器 SDK", "tencent_x5"));
        // Without this notify the RecyclerView would keep showing the count it had before the
        // items were added.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter initPresenter() {
        // This page builds its data locally and returns no presenter.
        return null;
    }

    /**
     * Pairs a display name with the key string sent to the detail screen.
     */
    private static class SDKItem {
        String name;
        String type;

        public SDKItem(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * An inner, non-static class so it can read sdkItems and start activities from the enclosing
     * activity.
     */
    private class SDKAdapter extends RecyclerView.Adapter<SDKAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches item views itself. The
            // parent is still passed so the layout params resolve.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privacy_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            SDKItem item = sdkItems.get(position);
            holder.tvTitle.setText(item.name);
            // The listener is replaced on every bind, so a recycled row always opens the item at
            // its current position.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(ThirdPartySDKListActivity.this, SDKDetailActivity.class);
                intent.putExtra("type_extra", item.type);
                intent.putExtra("title_extra", item.name);
                startActivity(intent);
            });

        }

        @Override
        public int getItemCount() {
            return sdkItems.size();
        }
        
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            ImageView ivArrow;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                ivArrow = itemView.findViewById(R.id.iv_arrow);
            }
        }
    }
}

/*
 * Lists the kinds of personal information the app says it collects, grouped under section headers,
 * in one RecyclerView. initPrivacyItems fills a fixed list of header and item rows. The inner
 * adapter renders those rows as two view types. Tapping an item row opens PrivacyDetailActivity
 * with that row's type key and title. Those keys must match the cases in PrivacyDetailActivity's
 * switch.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 个人信息收集清单列表页
 */
public class PrivacyListActivity extends UIBaseActivity {

    TitleLayoutView titleBar;
    RecyclerView rvList;

    /**
     * Shared by the activity and its adapter; the adapter reads it directly instead of keeping its
     * own copy.
     */
    private List<PrivacyItem> privacyItems = new ArrayList<>();
    private PrivacyAdapter adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_privacy_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);
        titleBar.setTitle("个人信息收集清单");

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PrivacyAdapter();
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initPrivacyItems();
    }

    @Override
    protected void initEvent() {
        // 暂时不需要事件处理
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    private void initPrivacyItems() {
        // Clearing first means a repeated call rebuilds the same 10 rows instead of doubling them;
        // the adapter must already exist, because notifyDataSetChanged is called on it.
        privacyItems.clear();
        
        // 用户个人信息
        privacyItems.add(new PrivacyItem("用户个人信息", null, true));
        privacyItems.add(new PrivacyItem("手机号码", "phone"));
        
        // 用户考试信息
        privacyItems.add(new PrivacyItem("用户考试信息", null, true));
        privacyItems.add(new PrivacyItem("考试分数", "score"));
        privacyItems.add(new PrivacyItem("高考年份", "year"));
        privacyItems.add(new PrivacyItem("高考省份", "province"));
        
        // 用户设备信息
        privacyItems.add(new PrivacyItem("用户设备信息", null, true));
        privacyItems.add(new PrivacyItem("设备型号和名称", "device_model"));
        privacyItems.add(new PrivacyItem("操作系统版本", "os_version"));
        
        adapter.notifyDataSetChanged();
    }

    /**
     * A header row carries a title and a null type; an item row carries the type key that the
     * detail screen switches on.
     */
    private static class PrivacyItem {
        String title;
        String type;
        boolean isHeader;

        public PrivacyItem(String title, String type) {
            this(title, type, false);
        }

        public PrivacyItem(String title, String type, boolean isHeader) {
            this.title = title;
            this.type = type;
            this.isHeader = isHeader;
        }
    }

    /**
     * Header rows take the header layout and are not clickable, while item rows take the item
     * layout and open the detail screen.
     */
    private class PrivacyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the row's isHeader flag, so onCreateViewHolder picks the
            // layout and onBindViewHolder the holder class from the same flag.
            return privacyItems.get(position).isHeader ? TYPE_HEADER : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privacy_header, parent, false);
                return new HeaderViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privacy_item, parent, false);
                return new ItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PrivacyItem item = privacyItems.get(position);
            
            if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).tvTitle.setText(item.title);
            } else if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).tvTitle.setText(item.title);
                // The listener is set again on every bind, so a recycled holder always opens the
                // row it currently shows.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(PrivacyListActivity.this, PrivacyDetailActivity.class);
                    intent.putExtra("type_extra", item.type);
                    intent.putExtra("title_extra", item.title);
                    startActivity(intent);
                });
            }
        }

        @Override
        public int getItemCount() {
            return privacyItems.size();
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            android.widget.ImageView ivArrow;

            public ItemViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                ivArrow = itemView.findViewById(R.id.iv_arrow);
            }
        }
    }
}

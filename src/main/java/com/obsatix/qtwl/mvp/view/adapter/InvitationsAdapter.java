/*
 * Lists invitation entries, each row showing the invitee name, a consumption state and a creation
 * time. BaseRecycleAdapter takes the layout and holder from getLayoutId and getViewHolder, and
 * onBindViewHolder fills the three fields ButterKnife bound in the holder.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.InvitationBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.utils.DateFormatUtil;

import java.util.List;

public class InvitationsAdapter extends BaseRecycleAdapter<InvitationsAdapter.InvitationHolder, InvitationBean> {

    public InvitationsAdapter(Context context, List<InvitationBean> data) {
        super(context, data);
    }

    @Override
    protected InvitationHolder getViewHolder(View convertView, int viewType) {
        return new InvitationHolder(convertView);
    }

    @Override
    public void onBindViewHolder(InvitationHolder holder, int position) {
        InvitationBean invitationBean = getItem(position);
        holder.tvName.setText(invitationBean.getName());

        // Zero consumptions shows 未消费 in gray; any other count shows that count before 笔消费 in the
        // theme colour, e.g. 3 gives 3笔消费.
        if (invitationBean.getConsumes() == 0) {
            holder.tvState.setText("未消费");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.gray_7));
        } else {
            holder.tvState.setText(invitationBean.getConsumes() + "笔消费");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.app_theme_color));
        }

        // ctime goes to DateFormatUtil.formatSecDate with a full date and time pattern.
        holder.tvTime.setText(DateFormatUtil.formatSecDate(invitationBean.getCtime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_item_invitation;
    }

    class InvitationHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvState;

        public InvitationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

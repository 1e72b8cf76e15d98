/*
 * Shows MessageBean notifications in a RecyclerView, with a separate row layout and holder class
 * for each of five notification kinds. getItemViewType turns the bean's type code into a view
 * type, and the getLayoutId and getViewHolder overrides pick the layout and holder class for that
 * view type. Each holder gets its views through ButterKnife in its constructor. onBindViewHolder
 * then chooses a fill method by holder class. Each fill method sets title and short date from the
 * bean and sets the remaining fields only when the bean has a body.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.MessageBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.StringUtils;

import java.util.List;

/**
 * The holder type parameter is the general RecyclerView.ViewHolder because rows use five unrelated
 * holder classes, and onBindViewHolder casts each one back.
 */
public class MessageListAdapter extends BaseRecycleAdapter<RecyclerView.ViewHolder, MessageBean> {
    /**
     * These view-type codes have the same numbers as the MessageBean type codes they are chosen
     * for in getItemViewType, and getLayoutId and getViewHolder switch on them.
     */
    private static final int TYPE_REWARD = 1;//奖励通知
    private static final int TYPE_REFUND = 2;//退款通知
    private static final int TYPE_SERVER = 3;//服务通知
    private static final int TYPE_ARRIVE = 4;//到账通知
    private static final int TYPE_WITHDRAW = 5;//取现成功通知

    public MessageListAdapter(Context mContext, List<MessageBean> mList) {
        super(mContext, mList);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read again from the item at this position on every call, so a bean with type
        // 4 gives TYPE_ARRIVE.
        MessageBean item = getItem(position);
        if (item.getType() == 1) {//奖励通知
            return TYPE_REWARD;
        } else if (item.getType() == 2) {//退款通知
            return TYPE_REFUND;
        } else if (item.getType() == 3) {//服务通知
            return TYPE_SERVER;
        } else if (item.getType() == 4) {//到账通知
            return TYPE_ARRIVE;
        } else if (item.getType() == 5) {//取现成功通知
            return TYPE_WITHDRAW;
        }
        // Any other type code, such as 0 or 6, yields -1. No case in getLayoutId or getViewHolder
        // matches -1, so they return 0 and null for it.
        return -1;
    }

    @Override
    protected int getLayoutId(int viewType) {
        int layout = 0;
        // Each layout must contain every id that the matching holder's binding class looks up, or
        // building that holder throws IllegalStateException.
        switch (viewType) {
            case TYPE_REWARD:
                layout = R.layout.layout_item_message_reward;
                break;
            case TYPE_REFUND://退款
                layout = R.layout.layout_item_message_refund;
                break;
            case TYPE_ARRIVE://到账
                layout = R.layout.layout_item_message_refund_arrive;
                break;
            case TYPE_SERVER:
                layout = R.layout.layout_item_message_server;
                break;
            case TYPE_WITHDRAW:
                layout = R.layout.layout_item_message_withdraw;
                break;
        }
        return layout;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(View v, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Constructing a holder runs ButterKnife.bind, so v must be inflated from the layout that
        // getLayoutId returned for the same viewType.
        switch (viewType) {
            case TYPE_REWARD:
                viewHolder = new RewardHolder(v);
                break;
            case TYPE_REFUND://退款
                viewHolder = new RefundHolder(v);
                break;
            case TYPE_ARRIVE://到账
                viewHolder = new ArriveHolder(v);
                break;
            case TYPE_SERVER:
                viewHolder = new ServerHolder(v);
                break;
            case TYPE_WITHDRAW:
                viewHolder = new WithdrawHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageBean vo = getItem(position);
        // The holder classes all extend RecyclerView.ViewHolder directly and not each other, so
        // the order of these instanceof checks does not change which branch runs.
        if (holder instanceof RewardHolder) {
            setReward((RewardHolder) holder, vo);
        } else if (holder instanceof ServerHolder) {
            setServer((ServerHolder) holder, vo);
        } else if (holder instanceof RefundHolder) {
            setRefund((RefundHolder) holder, vo);
        } else if (holder instanceof ArriveHolder) {
            setArrive((ArriveHolder) holder, vo);
        } else if (holder instanceof WithdrawHolder) {
            setWithdraw((WithdrawHolder) holder, vo);
        }
    }

    /**
     * Fills a reward row: title and short date come from the bean itself, then body title, price
     * and the full timestamp when a body is present.
     */
    private void setReward(RewardHolder holder, MessageBean vo) {//设置显示奖励通知
        setText(holder.tvTitle, vo.getTitle());
        // Both date views format the same vo.getDate() value with different patterns: month and
        // day here, and year through minute in tvTime below.
        setText(holder.tvDate, DateFormatUtil.formatSecDate(vo.getDate(), "MM月dd日"));
        if (vo.getBody() != null) {
            setText(holder.tvBodyTitle, vo.getBody().getTitle());
            setText(holder.tvPrice, StringUtils.getPriceString(vo.getBody().getAmount(), "", "元", false));
            // tvTime sits inside the body check although it reads vo.getDate() and no body field,
            // so without a body it is not set.
            setText(holder.tvTime, DateFormatUtil.formatSecDate(vo.getDate(), "yyyy年MM月dd日 HH:mm"));
        }
    }

    /**
     * Fills a service row. The desc and teacher strings come straight from the body and go through
     * setText like the rest.
     */
    private void setServer(ServerHolder holder, MessageBean vo) {//服务通知
        setText(holder.tvTitle, vo.getTitle());
        setText(holder.tvDate, DateFormatUtil.formatSecDate(vo.getDate(), "MM月dd日"));
        if (vo.getBody() != null) {
            setText(holder.tvBodyTitle, vo.getBody().getTitle());
            setText(holder.tvTime, DateFormatUtil.formatSecDate(vo.getDate(), "yyyy年MM月dd日 HH:mm"));
            setText(holder.tvDesc, vo.getBody().getDesc());
            setText(holder.tvTeacher, vo.getBody().getTeacher());
        }
    }

    /**
     * Fills a refund row. tvOrderNum shows the body's refund id and tvDetail its class name, and
     * this row type has no timestamp view to set.
     */
    private void setRefund(RefundHolder holder, MessageBean vo) {//退款
        setText(holder.tvTitle, vo.getTitle());
        setText(holder.tvDate, DateFormatUtil.formatSecDate(vo.getDate(), "MM月dd日"));
        if (vo.getBody() != null) {
            setText(holder.tvBodyTitle, vo.getBody().getTitle());
            setText(holder.tvOrderNum, vo.getBody().getRefundId());
            setText(holder.tvDetail, vo.getBody().getClassName());
            setText(holder.tvPrice, StringUtils.getPriceString(vo.getBody().getAmount(), "", "元", false));
        }
    }

    /**
     * Fills an arrive row with the same fields as a withdraw row plus tvDetail, which shows the
     * body's class name. tvRemark takes the body's note.
     */
    private void setArrive(ArriveHolder holder, MessageBean vo) {//到账
        setText(holder.tvTitle, vo.getTitle());
        setText(holder.tvDate, DateFormatUtil.formatSecDate(vo.getDate(), "MM月dd日"));
        if (vo.getBody() != null) {
            setText(holder.tvBodyTitle, vo.getBody().getTitle());
            setText(holder.tvTime, DateFormatUtil.formatSecDate(vo.getDate(), "yyyy年MM月dd日 HH:mm"));
            setText(holder.tvDetail, vo.getBody().getClassName());
            setText(holder.tvChannel, vo.getBody().getChannel());
            setText(holder.tvAccount, vo.getBody().getAccount());
            setText(holder.tvRemark, vo.getBody().getNote());
        }
    }

    /**
     * Fills a withdraw row with channel, account and note from the body, and with no detail line.
     */
    private void setWithdraw(WithdrawHolder holder, MessageBean vo) {//取现成功
        setText(holder.tvTitle, vo.getTitle());
        setText(holder.tvDate, DateFormatUtil.formatSecDate(vo.getDate(), "MM月dd日"));
        if (vo.getBody() != null) {
            setText(holder.tvBodyTitle, vo.getBody().getTitle());
            setText(holder.tvTime, DateFormatUtil.formatSecDate(vo.getDate(), "yyyy年MM月dd日 HH:mm"));
            setText(holder.tvChannel, vo.getBody().getChannel());
            setText(holder.tvAccount, vo.getBody().getAccount());
            setText(holder.tvRemark, vo.getBody().getNote());
        }
    }

    /**
     * Null and empty strings both become "", so every call replaces whatever text the view held
     * before; for example, a null title clears tvTitle.
     */
    private void setText(TextView tv, String str) {
        if (TextUtils.isEmpty(str))
            tv.setText("");
        else
            tv.setText(str);
    }

    /**
     * The fields are package-private so that MessageListAdapter$RewardHolder_ViewBinding, in this
     * package, can assign them directly; making them private would break those writes.
     */
    class RewardHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvBodyTitle;
        TextView tvDate;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvTime;
        TextView labelMore;
        TextView labelContent;

        public RewardHolder(View view) {
            super(view);
            // Looks up MessageListAdapter$RewardHolder_ViewBinding and runs its constructor, which
            // fills the fields above from view. The returned Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for service rows, and the only holder with desc and teacher views.
     */
    class ServerHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvBodyTitle;
        TextView tvDate;
        TextView tvTitle;
        TextView tvDesc;
        TextView tvTime;
        TextView tvTeacher;
        TextView labelMore;
        TextView labelContent;

        public ServerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for refund rows, and the only holder with an order-number view.
     */
    class RefundHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvDate;
        TextView tvBodyTitle;
        TextView tvOrderNum;
        TextView tvDetail;
        TextView tvPrice;
        TextView labelMore;
        TextView labelContent;

        public RefundHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for arrive rows: WithdrawHolder's fields plus tvDetail.
     */
    class ArriveHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvDate;
        TextView tvBodyTitle;
        TextView tvTime;
        TextView tvDetail;
        TextView tvChannel;
        TextView tvAccount;
        TextView tvRemark;
        TextView labelMore;
        TextView labelContent;

        public ArriveHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for withdraw rows, whose fields MessageListAdapter$WithdrawHolder_ViewBinding fills
     * when ButterKnife.bind runs below.
     */
    class WithdrawHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvDate;
        TextView tvBodyTitle;
        TextView tvTime;
        TextView tvChannel;
        TextView tvAccount;
        TextView tvRemark;
        TextView labelMore;
        TextView labelContent;

        public WithdrawHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

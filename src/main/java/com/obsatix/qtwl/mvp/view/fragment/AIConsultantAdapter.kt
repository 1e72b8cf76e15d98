/*
 * Shows a list of AI assistants, each row filled from an AIAssistant with its name, description,
 * hourly price, avatar and, for VIP usage, the remaining time. setConsultants copies the caller's
 * items into the adapter's own list and forces a full rebind. onCreateViewHolder inflates a row
 * and onBindViewHolder hands the item to its ViewHolder, which fills the views. Tapping a row
 * passes that item to the callback given to the constructor.
 */
package com.obsatix.qtwl.mvp.view.fragment

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.obsatix.qtwl.R
import com.obsatix.qtwl.bean.ai.AIAssistant

/**
 * AI顾问列表适配器
 */
class AIConsultantAdapter(
    private val onItemClick: (AIAssistant) -> Unit
) : RecyclerView.Adapter<AIConsultantAdapter.ViewHolder>() {

    /**
     * The adapter keeps its own list, so later changes to the caller's list do not show until
     * setConsultants is called again.
     */
    private val consultants = mutableListOf<AIAssistant>()

    fun setConsultants(newConsultants: List<AIAssistant>) {
        // Clearing before addAll makes each call a replacement rather than an append, and
        // notifyDataSetChanged is used because no per-item changes are computed.
        consultants.clear()
        consultants.addAll(newConsultants)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = consultants.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ai_consultant, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(consultants[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused across every bind of recycled rows.
         */
        private val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val llTimeRemaining: View = itemView.findViewById(R.id.ll_time_remaining)
        private val tvTimeRemaining: TextView = itemView.findViewById(R.id.tv_time_remaining)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)

        fun bind(consultant: AIAssistant) {
            tvName.text = consultant.name
            tvTitle.text = consultant.description
            // The price is printed as stored, followed by the unit suffix.
            tvPrice.text = "${consultant.price}元/小时"

            // 加载头像
            Glide.with(ivAvatar)
                .load(consultant.avatar)
                .into(ivAvatar)

            // 根据 usage 数据显示剩余时间
            val usage = consultant.usage
            // Holders are recycled, so every branch sets visibility explicitly; otherwise a row
            // reused from a VIP item could keep showing an old time.
            if (usage == null) {
                // usage 为 null，隐藏剩余时间显示
                llTimeRemaining.visibility = View.GONE
            } else if (usage.vip == 1) {
                // VIP 会员，显示剩余时间
                llTimeRemaining.visibility = View.VISIBLE
                
                // usage.lastSeconds 是剩余秒数，需要转换为小时+分钟
                val remainingSeconds = usage.lastSeconds
                // With whole-number seconds, 5430 gives 1 hour and (5430 % 3600) / 60 = 30
                // minutes, and leftover seconds are dropped.
                val remainingHours = remainingSeconds / 3600
                val remainingMinutes = (remainingSeconds % 3600) / 60
                
                // Traced cases: 5430 gives "1小时30分钟", 7200 gives "2小时", 90 gives "1分钟", and 45 or
                // any non-positive value gives "不足1分钟".
                val timeText = when {
                    remainingHours > 0 && remainingMinutes > 0 -> {
                        "${remainingHours}小时${remainingMinutes}分钟"
                    }
                    remainingHours > 0 -> {
                        "${remainingHours}小时"
                    }
                    remainingMinutes > 0 -> {
                        "${remainingMinutes}分钟"
                    }
                    else -> {
                        "不足1分钟"
                    }
                }
                tvTimeRemaining.text = timeText
            } else {
                // 非 VIP 会员，不显示剩余时间
                llTimeRemaining.visibility = View.GONE
            }

            // 点击事件
            itemView.setOnClickListener {
                // The listener is set again on every bind, so a recycled holder reports its
                // current item and not an earlier one.
                onItemClick(consultant)
            }
        }
    }
}

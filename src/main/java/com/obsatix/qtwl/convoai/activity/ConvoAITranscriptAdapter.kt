/*
 * Keeps an ordered in-memory list of two kinds of entries, speech transcripts tagged with a role
 * and system notices, and shows them in a RecyclerView. addTranscript and addSystemMessage append
 * to the end of the list and report one insertion. clear empties the list and reports the removal
 * of the whole former range. getItemViewType maps each entry's subtype to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the entry back to
 * that subtype for its holder. Both holders format times with the adapter's single shared
 * dateFormat.
 */
package com.obsatix.qtwl.convoai.activity

import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obsatix.qtwl.R
import com.obsatix.qtwl.convoai.api.Transcript
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * ConvoAI 对话记录适配器
 *
 * 功能:
 * - 显示对话历史记录 (AI消息和用户消息)
 * - 支持转录消息和系统消息
 * - 自动格式化时间戳
 * - 角色标签显示
 */
class ConvoAITranscriptAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "TranscriptAdapter"
        /**
         * These two values are how getItemViewType and onCreateViewHolder agree on which layout
         * and holder an entry gets, so they must stay distinct.
         */
        private const val VIEW_TYPE_TRANSCRIPT = 0
        private const val VIEW_TYPE_SYSTEM = 1
    }

    /**
     * 内部数据项类型
     */
    sealed class TranscriptItem {
        /**
         * 转录消息 (AI或用户的语音转文字)
         */
        data class TranscriptMessage(
            val transcript: Transcript,
            val role: String,  // 角色标识, 如 "AI"
            val timestamp: Long
        ) : TranscriptItem()

        /**
         * 系统消息 (操作通知等)
         */
        data class SystemMessage(
            val content: String,
            val timestamp: Long
        ) : TranscriptItem()
    }

    /**
     * 数据列表
     */
    private val items = mutableListOf<TranscriptItem>()

    /**
     * 时间格式化器
     */
    private val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    /**
     * 添加转录消息
     *
     * @param transcript Transcript对象
     * @param role 角色标识, 如 "AI"
     */
    fun addTranscript(transcript: Transcript, role: String) {
        Log.e(TAG, "▼▼▼ Adapter.addTranscript被调用")
        Log.e(TAG, "  text: '${transcript.text}'")
        Log.e(TAG, "  role: '$role'")
        Log.e(TAG, "  当前items大小: ${items.size}")

        // The time shown comes from the Transcript itself, not from the clock, unlike
        // addSystemMessage.
        val newItem = TranscriptItem.TranscriptMessage(transcript, role, transcript.timestamp)
        items.add(newItem)
        // Entries are only ever appended, so the new index is the old size; with 3 items, the new
        // one lands at position 3.
        val position = items.size - 1

        Log.e(TAG, "  添加到位置: $position")
        Log.e(TAG, "  新的items大小: ${items.size}")
        Log.e(TAG, "  调用 notifyItemInserted($position)...")

        notifyItemInserted(position)

        Log.e(TAG, "✅ Adapter.addTranscript完成")
    }

    /**
     * 添加系统消息
     * 用于显示系统操作通知、状态变更等
     *
     * @param content 消息内容
     */
    fun addSystemMessage(content: String) {
        val newItem = TranscriptItem.SystemMessage(
            content = content,
            timestamp = System.currentTimeMillis()
        )
        items.add(newItem)
        val position = items.size - 1
        // Same append rule as addTranscript, so with 5 items the notice is inserted at position 5.
        notifyItemInserted(position)
    }

    /**
     * 清空所有数据
     */
    fun clear() {
        // The size must be read before clearing, because afterwards it is 0 and
        // notifyItemRangeRemoved(0, 0) would report nothing removed; on an empty list the range is
        // zero either way.
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    override fun getItemViewType(position: Int): Int {
        // Because TranscriptItem is sealed, this when covers every subtype without an else; a new
        // subtype will not compile until it is mapped here.
        return when (items[position]) {
            is TranscriptItem.TranscriptMessage -> VIEW_TYPE_TRANSCRIPT
            is TranscriptItem.SystemMessage -> VIEW_TYPE_SYSTEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.e(TAG, "📦 onCreateViewHolder: viewType=$viewType")

        return when (viewType) {
            VIEW_TYPE_TRANSCRIPT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_convoai_transcript, parent, false)
                TranscriptViewHolder(view)
            }
            VIEW_TYPE_SYSTEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_convoai_system, parent, false)
                SystemViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.e(TAG, "📝 onBindViewHolder: position=$position")

        // This when has no else branch, so a holder of any other type is left unbound.
        when (holder) {
            is TranscriptViewHolder -> {
                // This cast holds because the holder was created from getItemViewType for this
                // same position; if the two disagreed it would throw ClassCastException.
                val item = items[position] as TranscriptItem.TranscriptMessage
                Log.e(TAG, "  绑定转录消息: role=${item.role}, text='${item.transcript.text}'")
                holder.bind(item)
            }
            is SystemViewHolder -> {
                val item = items[position] as TranscriptItem.SystemMessage
                Log.e(TAG, "  绑定系统消息: content='${item.content}'")
                holder.bind(item)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * 转录消息ViewHolder
     * 显示AI或用户的语音转文字内容
     */
    inner class TranscriptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once, when the holder is created, rather than on every bind;
         * item_convoai_transcript must contain all three ids.
         */
        private val tvRole: TextView = itemView.findViewById(R.id.tv_role)
        private val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_time)

        fun bind(item: TranscriptItem.TranscriptMessage) {
            Log.e(TAG, "🎨 TranscriptViewHolder.bind开始")
            Log.e(TAG, "  设置role: '${item.role}'")
            tvRole.text = item.role

            Log.e(TAG, "  设置content: '${item.transcript.text}'")
            tvContent.text = item.transcript.text

            // Epoch milliseconds are rendered in local 24-hour HH:mm:ss, so a message at 2:05:09
            // PM shows as 14:05:09.
            val timeStr = dateFormat.format(Date(item.timestamp))
            Log.e(TAG, "  设置time: '$timeStr'")
            tvTime.text = timeStr

            // 根据角色设置不同的背景
            val bgResource = if (item.role == "AI") {
                // Only an exact, case-sensitive "AI" gets this background; any other role,
                // including "ai", falls to the user one.
                R.drawable.bg_role_ai
            } else {
                R.drawable.bg_role_user
            }
            Log.e(TAG, "  设置背景资源: $bgResource")
            // The background is set on every bind because holders are recycled, so each bind
            // replaces the previous entry's background.
            tvRole.setBackgroundResource(bgResource)

            Log.e(TAG, "✅ TranscriptViewHolder.bind完成")
        }
    }

    /**
     * 系统消息ViewHolder
     * 显示系统级别的通知和状态信息
     */
    inner class SystemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * item_convoai_system needs tv_content and tv_time but no role view.
         */
        private val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_time)

        fun bind(item: TranscriptItem.SystemMessage) {
            tvContent.text = item.content

            // System times come from the clock at the moment the notice was added, in the same
            // HH:mm:ss format.
            tvTime.text = dateFormat.format(Date(item.timestamp))
        }
    }
}

/*
 * Shows a mixed chat history in a RecyclerView, where each entry is either a date header or a
 * message. getItemViewType maps each entry's class, msgType and sender to one of eight view types.
 * onCreateViewHolder inflates the layout for that type. onBindViewHolder casts the entry back and
 * passes it to the holder's bind. The holders are inner classes, so they read the adapter's avatar
 * fallbacks and click callbacks at bind or click time, and setHistory, setUserAvatar and
 * setConsultantAvatar each redraw the whole list.
 */
package com.obsatix.qtwl.mvp.view.activity

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obsatix.qtwl.R

class ChatHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_DATE_HEADER = 0
        private const val TYPE_AI_MESSAGE = 1
        private const val TYPE_USER_MESSAGE = 2
        private const val TYPE_AI_IMAGE = 3
        private const val TYPE_USER_IMAGE = 4
        private const val TYPE_AI_FILE = 5
        private const val TYPE_USER_FILE = 6
        private const val TYPE_CONVERSATION = 7
    }

    /**
     * Holds ChatHistoryHeader and ChatHistoryMessage objects; an entry of any other type makes
     * getItemViewType throw when its row is shown.
     */
    private val items = mutableListOf<Any>()
    /**
     * Fallback avatar for user messages that have an empty avatar of their own; a null value is
     * passed to Glide as is.
     */
    private var userAvatar: String? = null

    private var consultantAvatar: String? = null

    /**
     * Receives the image URL with every '@' removed and the ImageView that was tapped.
     */
    var onImageClickListener: ((String, ImageView) -> Unit)? = null
    /**
     * Receives the file URL with '@' removed and the message content, which is also the file name
     * shown in the row.
     */
    var onFileClickListener: ((String, String) -> Unit)? = null
    /**
     * Receives the conversationId and the title shown in the row; it is only called when the id is
     * non-empty.
     */
    var onConversationClickListener: ((String, String) -> Unit)? = null

    fun setConsultantAvatar(avatar: String?) {
        consultantAvatar = avatar
        notifyDataSetChanged()
    }

    fun setUserAvatar(avatar: String?) {
        userAvatar = avatar
        notifyDataSetChanged()
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not appear until setHistory is called again.
     */
    fun setHistory(historyItems: List<Any>) {
        items.clear()
        items.addAll(historyItems)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The order of the checks matters: msgType 21 wins whatever the sender is, msgType 5 from
        // the AI gives TYPE_AI_FILE, and msgType 3 from the user falls through to
        // TYPE_USER_MESSAGE.
        return when (val item = items[position]) {
            is ChatHistoryHeader -> TYPE_DATE_HEADER
            // msgType: 21 = conversation record, 2 = image, 5 = file, anything else is text
            is ChatHistoryMessage -> when {
                item.msgType == 21 -> TYPE_CONVERSATION
                item.msgType == 2 && item.isFromAI -> TYPE_AI_IMAGE
                item.msgType == 2 && !item.isFromAI -> TYPE_USER_IMAGE
                item.msgType == 5 && item.isFromAI -> TYPE_AI_FILE
                item.msgType == 5 && !item.isFromAI -> TYPE_USER_FILE
                item.isFromAI -> TYPE_AI_MESSAGE
                else -> TYPE_USER_MESSAGE
            }
            else -> throw IllegalArgumentException("Unknown item type: ${item.javaClass}")
        }
    }

    /**
     * Each view type has its own layout, but AI and user rows of the same kind share one holder
     * class, so they differ only in layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_DATE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_history_header, parent, false)
                DateHeaderViewHolder(view)
            }
            TYPE_AI_MESSAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_message_ai, parent, false)
                MessageViewHolder(view)
            }
            TYPE_USER_MESSAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_message_user, parent, false)
                MessageViewHolder(view)
            }
            TYPE_AI_IMAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_message_image_ai, parent, false)
                ImageViewHolder(view)
            }
            TYPE_USER_IMAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_message_image, parent, false)
                ImageViewHolder(view)
            }
            TYPE_AI_FILE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_message_file_ai, parent, false)
                FileViewHolder(view)
            }
            TYPE_USER_FILE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_message_file, parent, false)
                FileViewHolder(view)
            }
            TYPE_CONVERSATION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_call_record, parent, false)
                ConversationViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType sending headers only to DateHeaderViewHolder and
        // messages only to the other holders; the when has no else branch.
        when (holder) {
            is DateHeaderViewHolder -> holder.bind(items[position] as ChatHistoryHeader)
            is MessageViewHolder -> holder.bind(items[position] as ChatHistoryMessage)
            is ImageViewHolder -> holder.bind(items[position] as ChatHistoryMessage)
            is FileViewHolder -> holder.bind(items[position] as ChatHistoryMessage)
            is ConversationViewHolder -> holder.bind(items[position] as ChatHistoryMessage)
        }
    }

    override fun getItemCount(): Int = items.size

    inner class DateHeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val tvGroupTitle:TextView = itemView.findViewById(R.id.tv_group_title)

        fun bind(header: ChatHistoryHeader) {
            tvGroupTitle.text = header.dateText
        }
    }

    inner class MessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        private val tvMessage: TextView = itemView.findViewById(R.id.tv_content)

        fun bind(message: ChatHistoryMessage) {
            tvMessage.text = message.content
            // The avatar comes from the message's own avatar if it is non-empty, otherwise from
            // the consultant or user fallback, chosen by sender; for example, an AI message with
            // an empty avatar uses consultantAvatar.
            val avatarUrl = if (message.avatar.isNotEmpty()) {
                message.avatar
            } else if (message.isFromAI) {
                consultantAvatar
            } else {
                userAvatar
            }

            // The same local image is shown while loading and when the load fails.
            Glide.with(itemView.context)
                .load(avatarUrl)
                .placeholder(R.mipmap.img_self_header)
                .error(R.mipmap.img_self_header)
                .into(ivAvatar)
        }
    }

    inner class ImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        private val ivImage: ImageView = itemView.findViewById(R.id.iv_image)

        fun bind(message: ChatHistoryMessage) {
            // Picks the avatar with the same priority as MessageViewHolder.
            val avatarUrl = if (message.avatar.isNotEmpty()) {
                message.avatar
            } else if (message.isFromAI) {
                consultantAvatar
            } else {
                userAvatar
            }

            Glide.with(itemView.context)
                .load(avatarUrl)
                .placeholder(R.mipmap.img_self_header)
                .error(R.mipmap.img_self_header)
                .into(ivAvatar)

            // Removes every '@' from the URL, and a null url becomes an empty string; the same
            // value is loaded into the view and passed to the click callback.
            val imageUrl = message.url?.replace("@", "") ?: ""

            Glide.with(itemView.context)
                .load(imageUrl)
                .apply(
                    RequestOptions()
                        .transform(RoundedCorners(16))
                        .placeholder(R.drawable.icon_image)
                        .error(R.drawable.icon_image)
                )
                .into(ivImage)

            // The listener is set again on each bind, so a recycled view reports the URL of the
            // message it currently shows.
            ivImage.setOnClickListener {
                onImageClickListener?.invoke(imageUrl, ivImage)
            }
        }
    }

    inner class FileViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        private val tvFileName: TextView = itemView.findViewById(R.id.tv_file_name)
        /**
         * Taps are caught on this content block, not on the whole row.
         */
        private val llFileContent: View = itemView.findViewById(R.id.ll_file_content)

        fun bind(message: ChatHistoryMessage) {
            tvFileName.text = message.content

            val avatarUrl = if (message.avatar.isNotEmpty()) {
                message.avatar
            } else if (message.isFromAI) {
                consultantAvatar
            } else {
                userAvatar
            }

            Glide.with(itemView.context)
                .load(avatarUrl)
                .placeholder(R.mipmap.img_self_header)
                .error(R.mipmap.img_self_header)
                .into(ivAvatar)

            // The URL is cleaned when the row is tapped, not when it is bound, using the same '@'
            // removal as for images.
            llFileContent.setOnClickListener {
                val fileUrl = message.url?.replace("@", "") ?: ""
                onFileClickListener?.invoke(fileUrl, message.content)
            }
        }
    }

    inner class ConversationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val tvCallInfo: TextView = itemView.findViewById(R.id.tv_call_info)

        fun bind(message: ChatHistoryMessage) {
            // An empty title falls back to a fixed default label, and that label is both shown and
            // passed to the click callback.
            val conversationTitle = if (message.conversationTitle.isNotEmpty()) {
                message.conversationTitle
            } else {
                "语音通话记录"
            }
            tvCallInfo.text = conversationTitle

            itemView.setOnClickListener {
                // A row with an empty conversationId still takes taps, but nothing happens.
                if (message.conversationId.isNotEmpty()) {
                    onConversationClickListener?.invoke(message.conversationId, conversationTitle)
                }
            }
        }
    }
}

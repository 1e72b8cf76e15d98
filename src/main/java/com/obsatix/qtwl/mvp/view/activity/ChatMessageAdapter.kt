/*
 * Renders a chat transcript in a list by mapping each ChatMessage's item type (0 to 12) to a
 * layout and a bind routine. For every row, convert first decides whether a time separator shows
 * above it, by comparing the row's timestamp with the item before it in data. It then dispatches
 * on itemViewType to a binder that fills text, avatar and click handlers. Avatars fall back from
 * the message's own URL to the adapter-level userAvatar or consultantAvatar, whose setters refresh
 * the whole list. Links in AI text open WebViewActivity, and taps on conversation records and file
 * rows go to optional listeners set by the host.
 */
package com.obsatix.qtwl.mvp.view.activity

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obsatix.qtwl.R
import java.util.Calendar
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * The null constructor argument starts the adapter with no initial list; the row type comes from
 * each ChatMessage's item type as registered in init.
 */
class ChatMessageAdapter : BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder>(null) {

    // 通话记录点击回调
    interface OnConversationClickListener {
        /**
         * conversationId is only ever passed when non-empty, and title receives the full displayed
         * text (duration line plus title), not the raw conversationTitle.
         */
        fun onConversationClick(conversationId: String, title: String)
    }

    // 文件点击回调
    interface OnFileClickListener {
        /**
         * fileUrl arrives with every '@' already stripped from mediaPath; fileName is the message
         * content shown in the row.
         */
        fun onFileClick(fileUrl: String, fileName: String)
    }

    /**
     * Both listeners are optional; while null, taps on record and file rows do nothing.
     */
    var onConversationClickListener: OnConversationClickListener? = null
    var onFileClickListener: OnFileClickListener? = null

    // 用户头像URL
    var userAvatar: String? = null
        set(value) {
            // Every row type may fall back to this URL, so the whole list is rebound rather than a
            // single item.
            field = value
            notifyDataSetChanged() // 头像更新时刷新列表
        }

    // 顾问头像URL
    var consultantAvatar: String? = null
        set(value) {
            // Same full rebind as userAvatar, since AI-side rows fall back to this URL.
            field = value
            notifyDataSetChanged() // 头像更新时刷新列表
        }

    /**
     * Types 2 and 8 share the call-record layout but bind differently; 9 and 11 reuse the AI text
     * layout and 10 and 12 the user layout, with a fixed label in tv_content.
     */
    init {
        addItemType(0, R.layout.item_chat_message_ai)
        addItemType(1, R.layout.item_chat_message_user)
        addItemType(2, R.layout.item_chat_call_record)
        addItemType(3, R.layout.item_chat_system_notice)
        addItemType(4, R.layout.item_chat_message_image_ai)
        addItemType(5, R.layout.item_chat_message_image)
        addItemType(6, R.layout.item_chat_message_file_ai)
        addItemType(7, R.layout.item_chat_message_file)
        addItemType(8, R.layout.item_chat_call_record)
        addItemType(9, R.layout.item_chat_message_ai)
        addItemType(10, R.layout.item_chat_message_user)
        addItemType(11, R.layout.item_chat_message_ai)
        addItemType(12, R.layout.item_chat_message_user)
    }

    companion object {
        // 时间间隔超过5分钟时才显示时间分隔线
        private const val TIME_SEPARATOR_THRESHOLD = 5 * 60 * 1000L
    }

    // 绑定数据
    override fun convert(helper: BaseViewHolder, item: ChatMessage) {
        // Runs for every row type before the type binder, so each registered layout must contain a
        // tv_time_separator view.
        bindTimeSeparator(helper, item)
        // A type with no branch here gets only its time separator bound.
        when (helper.itemViewType) {
            0 -> bindAIMessage(helper, item)
            1 -> bindUserMessage(helper, item)
            2 -> bindCallRecord(helper, item)
            3 -> bindSystemNotice(helper, item)
            4 -> bindImageMessage(helper, item)
            5 -> bindImageMessage(helper, item)
            6 -> bindFileMessage(helper, item)
            7 -> bindFileMessage(helper, item)
            8 -> bindConversationRecord(helper, item)
            9 -> bindAudioMessage(helper, item)
            10 -> bindAudioMessage(helper, item)
            11 -> bindVideoMessage(helper, item)
            12 -> bindVideoMessage(helper, item)
        }
    }

    /**
     * A null or non-positive timestamp hides the separator without looking at neighbours.
     */
    private fun bindTimeSeparator(helper: BaseViewHolder, item: ChatMessage) {
        val timeView = helper.getView<TextView>(R.id.tv_time_separator)
        val currentTimestamp = item.timestamp
        if (currentTimestamp == null || currentTimestamp <= 0L) {
            timeView.visibility = View.GONE
            return
        }

        val currentPosition = helper.adapterPosition
        val currentTimestampMs = normalizeTimestamp(currentTimestamp)
        val shouldShowTime = shouldShowTimeSeparator(currentPosition, currentTimestampMs)
        if (shouldShowTime) {
            timeView.text = formatTimeSeparator(currentTimestampMs)
            timeView.visibility = View.VISIBLE
        } else {
            timeView.visibility = View.GONE
        }
    }

    /**
     * Shows the separator only when the gap to the previous item exceeds the threshold; abs makes
     * the order of the two items irrelevant. Example: a gap of 299000 ms stays hidden, while
     * 301000 ms shows.
     */
    private fun shouldShowTimeSeparator(currentPosition: Int, currentTimestampMs: Long): Boolean {
        if (currentPosition == 0) return true

        // The first row, or a previous item that is missing or has no usable timestamp, always
        // gets a separator.
        val previousItem = data.getOrNull(currentPosition - 1) ?: return true
        val previousTimestamp = previousItem.timestamp
        if (previousTimestamp == null || previousTimestamp <= 0L) return true

        val previousTimestampMs = normalizeTimestamp(previousTimestamp)
        val timeDiff = abs(currentTimestampMs - previousTimestampMs)
        return timeDiff > TIME_SEPARATOR_THRESHOLD
    }

    /**
     * Picks one of three forms from the device's default calendar: "HH:mm" for today, month and
     * day plus time for the current year, and year, month and day plus time otherwise.
     */
    private fun formatTimeSeparator(timestampMs: Long): String {
        val messageCalendar = Calendar.getInstance().apply { timeInMillis = timestampMs }
        val nowCalendar = Calendar.getInstance()

        val messageYear = messageCalendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 1 is added before display and comparison.
        val messageMonth = messageCalendar.get(Calendar.MONTH) + 1
        val messageDay = messageCalendar.get(Calendar.DAY_OF_MONTH)
        val messageHour = messageCalendar.get(Calendar.HOUR_OF_DAY)
        val messageMinute = messageCalendar.get(Calendar.MINUTE)

        val nowYear = nowCalendar.get(Calendar.YEAR)
        val nowMonth = nowCalendar.get(Calendar.MONTH) + 1
        val nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH)

        // Zero-padded 24-hour clock, so 9 hours 5 minutes gives "09:05".
        val timeText = String.format("%02d:%02d", messageHour, messageMinute)
        return when {
            messageYear == nowYear && messageMonth == nowMonth && messageDay == nowDay -> {
                timeText
            }
            messageYear == nowYear -> {
                "${messageMonth}月${messageDay}日 $timeText"
            }
            else -> {
                "${messageYear}年${messageMonth}月${messageDay}日 $timeText"
            }
        }
    }

    /**
     * Only AI text is scanned for links; user text is shown plain.
     */
    private fun bindAIMessage(helper: BaseViewHolder, item: ChatMessage) {
        val content = helper.getView<TextView>(R.id.tv_content)
        val icon = helper.getView<ImageView>(R.id.iv_avatar)
        val spannableContent = detectAndLinkify(item.content)
        content.apply {
            text = spannableContent
            // Without LinkMovementMethod the ClickableSpans from detectAndLinkify would not
            // receive taps.
            movementMethod = LinkMovementMethod.getInstance()  // 启用链接点击
            highlightColor = Color.TRANSPARENT  // 移除点击背景色
        }

        // 加载顾问头像
        val avatarUrl = if (item.avatar.isNotEmpty()) item.avatar else consultantAvatar
        // A null or empty URL skips Glide and sets the default image directly.
        if (!avatarUrl.isNullOrEmpty()) {
            Glide.with(mContext)
                .load(avatarUrl)
                .placeholder(R.mipmap.img_self_header)
                .error(R.mipmap.img_self_header)
                .into(icon)
        } else {
            icon.setImageResource(R.mipmap.img_self_header) // 默认头像
        }
    }

    /**
     * The user side shows content as plain text, with no link detection.
     */
    private fun bindUserMessage(helper: BaseViewHolder, item: ChatMessage) {
        val content = helper.getView<TextView>(R.id.tv_content)
        val icon = helper.getView<ImageView>(R.id.iv_avatar)
        content.text = item.content

        // 加载用户头像
        val avatarUrl = if (item.avatar.isNotEmpty()) item.avatar else userAvatar
        if (!avatarUrl.isNullOrEmpty()) {
            Glide.with(mContext)
                .load(avatarUrl)
                .placeholder(R.mipmap.img_self_header)
                .error(R.mipmap.img_self_header)
                .into(icon)
        } else {
            icon.setImageResource(R.mipmap.img_self_header) // 默认头像
        }
    }

    /**
     * Type 2 shows the raw content string only, with no avatar or click handling.
     */
    private fun bindCallRecord(helper: BaseViewHolder, item: ChatMessage) {
        helper.setText(R.id.tv_call_info, item.content)
    }

    /**
     * Type 8 builds its own text from duration and conversationTitle rather than from content; a
     * null duration counts as 0 and shows as "00:00".
     */
    private fun bindConversationRecord(helper: BaseViewHolder, item: ChatMessage) {
        // 显示通话记录内容
        val callInfoTextView = helper.getView<TextView>(R.id.tv_call_info)

        // Example: duration 75 with a title gives "通话时长：01:15" followed by a newline and the
        // title; without a title it gives "语音通话记录 01:15".
        val displayText = when {
            item.conversationTitle?.isNotEmpty() == true -> {
                // 有conversationTitle字段：显示通话时间和对话标题
                val duration = formatSecondsToTime((item.duration ?: 0).toLong())
                "通话时长：$duration\n${item.conversationTitle}"
            }
            else -> {
                // 降级处理：选用默认文案
                val duration = formatSecondsToTime((item.duration ?: 0).toLong())
                "语音通话记录 $duration"
            }
        }

        // This same displayText is what the click listener below passes as the title. The listener
        // is set again on every bind, so a reused row reports its current item, and a row with an
        // empty conversationId ignores taps.
        callInfoTextView.text = displayText

        // 处理点击事件
        helper.itemView.setOnClickListener {
            // 只有有conversationId时才触发点击事件
            if (item.conversationId.isNotEmpty()) {
                // 触发点击事件
                onConversationClickListener?.onConversationClick(
                    item.conversationId,
                    displayText         // 显示文本
                )
            }
            // 没有conversationId时直接返回，不显示错误提示
        }

        // 加载头像
        val avatarView = helper.getView<ImageView>(R.id.iv_avatar)
        // Side is chosen by isFromAI; a null result is still handed to Glide, which then shows the
        // error drawable.
        val avatarUrl = when {
            item.avatar.isNotEmpty() -> item.avatar
            item.isFromAI -> consultantAvatar
            else -> userAvatar
        }

        Glide.with(mContext)
            .load(avatarUrl)
            .placeholder(R.mipmap.img_self_header)
            .error(R.mipmap.img_self_header)
            .into(avatarView)
    }

    /**
     * System notices are plain text with no avatar.
     */
    private fun bindSystemNotice(helper: BaseViewHolder, item: ChatMessage) {
        helper.setText(R.id.tv_notice, item.content)
    }

    /**
     * When mediaPath is empty neither the picture nor the avatar is touched.
     */
    private fun bindImageMessage(helper: BaseViewHolder, item: ChatMessage) {
        val imageView = helper.getView<ImageView>(R.id.iv_image)
        val iv_icon = helper.getView<ImageView>(R.id.iv_avatar)
        if (item.mediaPath.isNotEmpty()) {
            try {
                // 将12dp转换为像素值
                val radiusInPixels = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    mContext.resources.displayMetrics
                ).toInt()

                // 创建RequestOptions并应用圆角
                val requestOptions = RequestOptions()
                    .transform(RoundedCorners(radiusInPixels))
                Glide.with(mContext)
                    .load(item.mediaPath)
                    .apply(requestOptions)
                    .placeholder(R.drawable.icon_image)
                    .error(R.drawable.icon_image)
                    .into(imageView)
                // The avatar is loaded inside the same try block, so an exception here only resets
                // the picture, not the avatar.
                val icon = when {
                    item.avatar.isNotEmpty() -> item.avatar
                    item.isFromAI -> consultantAvatar
                    else -> userAvatar
                }
                Glide.with(mContext)
                    .load(icon)
                    .placeholder(R.mipmap.img_self_header)
                    .error(R.mipmap.img_self_header)
                    .into(iv_icon)
            } catch (e: Exception) {
                // Falls back to the generic image icon when building or starting the request
                // throws.
                imageView.setImageResource(R.drawable.icon_image)
            }
        }
    }

    // 加载文件
    private fun bindFileMessage(helper: BaseViewHolder, item: ChatMessage) {
        // The file row shows content as the file name and opens nothing itself; the tap is
        // forwarded to onFileClickListener.
        val iv_icon = helper.getView<ImageView>(R.id.iv_avatar)
        val fileNameTextView = helper.getView<TextView>(R.id.tv_file_name)
        val fileContentLayout = helper.getView<View>(R.id.ll_file_content)
        fileNameTextView.text = item.content
        val icon = when {
            item.avatar.isNotEmpty() -> item.avatar
            item.isFromAI -> consultantAvatar
            else -> userAvatar
        }
        Glide.with(mContext)
            .load(icon)
            .placeholder(R.mipmap.img_self_header)
            .error(R.mipmap.img_self_header)
            .into(iv_icon)
        // mediaPath is read at tap time and every '@' is removed, so "@/path/a.pdf" becomes
        // "/path/a.pdf".
        fileContentLayout.setOnClickListener {
            val fileUrl = item.mediaPath.replace("@", "")
            onFileClickListener?.onFileClick(fileUrl, item.content)
        }

    }

    // 加载语音
    private fun bindAudioMessage(helper: BaseViewHolder, item: ChatMessage) {
        // Audio rows show only a fixed label and an avatar; no playback is bound here.
        val content = helper.getView<TextView>(R.id.tv_content)
        val icon = helper.getView<ImageView>(R.id.iv_avatar)
        content.text = "[音频消息]"

        val avatarUrl = if (item.avatar.isNotEmpty()) {
            item.avatar
        } else {
            if (item.isFromAI) consultantAvatar else userAvatar
        }
        Glide.with(mContext)
            .load(avatarUrl)
            .placeholder(R.mipmap.img_self_header)
            .error(R.mipmap.img_self_header)
            .into(icon)
    }

    // 加载视频
    private fun bindVideoMessage(helper: BaseViewHolder, item: ChatMessage) {
        // Video rows mirror audio rows: fixed label plus avatar, nothing else.
        val content = helper.getView<TextView>(R.id.tv_content)
        val icon = helper.getView<ImageView>(R.id.iv_avatar)
        content.text = "[视频消息]"

        val avatarUrl = if (item.avatar.isNotEmpty()) {
            item.avatar
        } else {
            if (item.isFromAI) consultantAvatar else userAvatar
        }
        Glide.with(mContext)
            .load(avatarUrl)
            .placeholder(R.mipmap.img_self_header)
            .error(R.mipmap.img_self_header)
            .into(icon)
    }

    private fun detectAndLinkify(text: String): SpannableString {
        val spannableString = SpannableString(text)
        val urlPattern = Pattern.compile(
            "(?:http://|https://|www\\.)[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = urlPattern.matcher(text)

        while (matcher.find()) {
            val rawUrl = matcher.group()
            val start = matcher.start()
            val end = matcher.end()
            val jumpUrl = if (rawUrl.startsWith("http://") || rawUrl.startsWith("https://")) {
                rawUrl
            } else {
                "http://$rawUrl"
            }

            // Each match gets its own span over exactly its start and end, and exclusive bounds
            // keep text typed at the edges out of the link.
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opens the in-app web page with a fixed page title.
                        WebViewActivity.start(widget.context, jumpUrl, "网页详情")
                    }

                    // The superclass draws the default link style first; underline and a fixed
                    // blue are then forced.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.color = Color.parseColor("#4A90E2")
                    }
                },
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    // 处理标题时间显示
    fun formatSecondsToTime(totalSeconds: Long): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        val result = when {
            hours > 0 -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
            minutes > 0 -> String.format("%02d:%02d", minutes, seconds)
            else -> String.format("00:%02d", seconds)
        }

        return result
    }

    /**
     * Values below 10^10 are taken as seconds and multiplied by 1000, so a 10-digit seconds value
     * becomes milliseconds while a 13-digit millisecond value passes through unchanged.
     */
    private fun normalizeTimestamp(timestamp: Long): Long {
        return if (timestamp < 10_000_000_000L) timestamp * 1000 else timestamp
    }
}

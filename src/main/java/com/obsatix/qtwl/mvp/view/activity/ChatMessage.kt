/*
 * Holds one chat entry and turns its message kind and sender side into an integer view type for a
 * multi-item list adapter. MessageType pairs each kind with a numeric code, and fromValue turns a
 * code back into a kind.
 */
package com.obsatix.qtwl.mvp.view.activity

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

/**
 * 聊天消息数据类
 */
data class ChatMessage(
    val id: String,
    var avatar: String, // 允许修改
    val content: String,
    val isFromAI: Boolean,
    val timestamp: Long?,
    val messageType: MessageType,
    val mediaPath: String = "", // 媒体文件路径（图片、视频、音频）
    val conversationId: String = "", // 会话ID
    val conversationTitle: String = "", // 会话标题
    val senderName: String = "", // 发送者名称
    var duration: Int? = null //语音时长
) : Serializable , MultiItemEntity {

    /**
     * Cards and notices ignore isFromAI, while media kinds split by sender. Any other kind,
     * including MERGER, LOCATION, EMOJI and VOICE_TRANSCRIPT, shows as a text bubble. For example,
     * AUDIO from the AI yields 9.
     */
    override fun getItemType(): Int {
        return when (messageType) {
            MessageType.CONVERSATION -> TYPE_CONVERSATION // 讨论组卡片
            MessageType.CALL_RECORD -> TYPE_CALL_RECORD // 通话记录卡片
            MessageType.SYSTEM_NOTICE, MessageType.GROUP_TIP -> TYPE_SYSTEM_NOTICE // 系统通知或群提示
            MessageType.IMAGE -> if (isFromAI) TYPE_IMAGE_AI else TYPE_IMAGE_USER // 图片消息
            MessageType.FILE -> if (isFromAI) TYPE_FILE_AI else TYPE_FILE_USER // 文件消息
            MessageType.AUDIO -> if (isFromAI) TYPE_AUDIO_AI else TYPE_AUDIO_USER // 音频消息
            MessageType.VIDEO -> if (isFromAI) TYPE_VIDEO_AI else TYPE_VIDEO_USER // 视频消息
            else -> {
                // 文本消息
                if (isFromAI) TYPE_AI_MESSAGE else TYPE_USER_MESSAGE
            }
        }
    }

    /**
     * The codes jump from 10 to 21 to 100, so a code is not the entry's ordinal position.
     */
    enum class MessageType(val value: Int) {
        TEXT(1), // 文本消息
        IMAGE(2), // 图片消息
        AUDIO(3), // 音频消息
        VIDEO(4), // 视频消息
        FILE(5), // 文件消息
        MERGER(6), // 合并转发消息
        LOCATION(7), // 位置消息
        EMOJI(8), // 表情消息
        GROUP_TIP(9), // 群提示消息
        SYSTEM_NOTICE(10), // 系统通知消息
        CONVERSATION(21), // 讨论组会话卡片消息
        VOICE_TRANSCRIPT(100), // 语音转文字消息
        CALL_RECORD(101); // 通话记录消息

        companion object {
            fun fromValue(value: Int): MessageType {
                // An unknown code, such as 50, falls back to TEXT instead of throwing.
                return values().find { it.value == value } ?: TEXT
            }
        }
    }

    companion object {
        // 多类型常量
        const val TYPE_USER_MESSAGE = 1  // 用户文本消息
        /**
         * AI text is 0 and user text is 1. The 13 view-type constants are all distinct, from 0 to
         * 12, so each one can select its own layout.
         */
        const val TYPE_AI_MESSAGE = 0    // AI文本消息
        const val TYPE_CALL_RECORD = 2  // 通话记录卡片消息
        const val TYPE_SYSTEM_NOTICE = 3 // 系统通知或群提示消息
        const val TYPE_IMAGE_AI = 4      // AI图片消息
        const val TYPE_IMAGE_USER = 5    // 用户图片消息
        const val TYPE_FILE_AI = 6       // AI文件消息
        const val TYPE_FILE_USER = 7     // 用户文件消息
        const val TYPE_CONVERSATION = 8  // 会话卡片
        const val TYPE_AUDIO_AI = 9      // AI音频消息
        const val TYPE_AUDIO_USER = 10   // 用户音频消息
        const val TYPE_VIDEO_AI = 11     // AI视频消息
        const val TYPE_VIDEO_USER = 12   // 用户视频消息
    }
}

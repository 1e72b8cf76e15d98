/*
 * Turns one server history item into a ChatMessage for the chat list. convertToChatMessage first
 * resolves the defaults shared by every kind, then branches on msgType to a private builder for
 * each kind. Each builder sets messageType and decides what goes in content and what goes in
 * mediaPath. When the item has no id, each builder uses the current millisecond count as a string.
 * Unrecognised types still become TEXT messages, so they remain visible.
 */
package com.obsatix.qtwl.mvp.view.activity.helper

import com.obsatix.qtwl.bean.ai.ConversationsResponse
import com.obsatix.qtwl.mvp.view.activity.ChatMessage

object MessageConverter {
    
    /**
     * 根据消息类型构建ChatMessage
     */
    fun convertToChatMessage(item: ConversationsResponse.MessageItem): ChatMessage {
        // A missing msgType is treated as 1, so the item builds a text message.
        val msgType = item.msgType ?: 1
        // Only isOwner == 0 marks a message as the AI's. Any other value, including null, counts
        // as the user's own.
        val isFromAI = item.isOwner == 0
        val senderAvatar = item.senderAvatar ?: ""
        val senderName = item.senderName ?: ""
        // An item without createdTs is stamped with the time of conversion.
        val timestamp = item.createdTs ?: System.currentTimeMillis()
        val payload = item.payload
        
        return when (msgType) {
            1 -> createTextMessage(item, senderAvatar, senderName, isFromAI, timestamp, payload)
            2 -> createImageMessage(item, senderAvatar, senderName, isFromAI, timestamp, payload)
            3 -> createAudioMessage(item, senderAvatar, senderName, isFromAI, timestamp, payload)
            4 -> createVideoMessage(item, senderAvatar, senderName, isFromAI, timestamp, payload)
            5 -> createFileMessage(item, senderAvatar, senderName, isFromAI, timestamp, payload)
            21 -> createConversationMessage(item, senderAvatar, senderName, isFromAI, timestamp, payload)
            else -> createUnknownMessage(item, senderAvatar, senderName, isFromAI, timestamp, payload)
        }
    }
    
    /**
     * Content comes from payload.text and is empty when the payload or its text is missing.
     * Because the id fallback is the current millisecond, two id-less items converted in the same
     * millisecond share an id.
     */
    private fun createTextMessage(
        item: ConversationsResponse.MessageItem,
        avatar: String,
        senderName: String,
        isFromAI: Boolean,
        timestamp: Long,
        payload: ConversationsResponse.Payload?
    ) = ChatMessage(
        id = item.id ?: System.currentTimeMillis().toString(),
        avatar = avatar,
        content = payload?.text ?: "",
        isFromAI = isFromAI,
        timestamp = timestamp,
        messageType = ChatMessage.MessageType.TEXT,
        senderName = senderName
    )

    /**
     * With no URL in the payload, both content and mediaPath are empty strings.
     */
    private fun createImageMessage(
        item: ConversationsResponse.MessageItem,
        avatar: String,
        senderName: String,
        isFromAI: Boolean,
        timestamp: Long,
        payload: ConversationsResponse.Payload?
    ): ChatMessage {
        // The URL is stored both as the content and as mediaPath.
        val imageUrl = payload?.url ?: ""
        return ChatMessage(
            id = item.id ?: System.currentTimeMillis().toString(),
            avatar = avatar,
            content = imageUrl,
            isFromAI = isFromAI,
            timestamp = timestamp,
            messageType = ChatMessage.MessageType.IMAGE,
            mediaPath = imageUrl,
            senderName = senderName
        )
    }
    
    private fun createAudioMessage(
        item: ConversationsResponse.MessageItem,
        avatar: String,
        senderName: String,
        isFromAI: Boolean,
        timestamp: Long,
        payload: ConversationsResponse.Payload?
    ): ChatMessage {
        // Audio, video and file messages keep their media URL in mediaPath, with a fixed label or a
        // file name as the visible content.
        val audioUrl = payload?.url ?: ""
        return ChatMessage(
            id = item.id ?: System.currentTimeMillis().toString(),
            avatar = avatar,
            content = "[音频]",
            isFromAI = isFromAI,
            timestamp = timestamp,
            messageType = ChatMessage.MessageType.AUDIO,
            mediaPath = audioUrl,
            senderName = senderName
        )
    }
    
    private fun createVideoMessage(
        item: ConversationsResponse.MessageItem,
        avatar: String,
        senderName: String,
        isFromAI: Boolean,
        timestamp: Long,
        payload: ConversationsResponse.Payload?
    ): ChatMessage {
        val videoUrl = payload?.url ?: ""
        return ChatMessage(
            id = item.id ?: System.currentTimeMillis().toString(),
            avatar = avatar,
            content = "[视频]",
            isFromAI = isFromAI,
            timestamp = timestamp,
            messageType = ChatMessage.MessageType.VIDEO,
            mediaPath = videoUrl,
            senderName = senderName
        )
    }
    
    private fun createFileMessage(
        item: ConversationsResponse.MessageItem,
        avatar: String,
        senderName: String,
        isFromAI: Boolean,
        timestamp: Long,
        payload: ConversationsResponse.Payload?
    ): ChatMessage {
        val fileUrl = payload?.url ?: ""
        val fileName = FileHelper.extractFileName(fileUrl)
        return ChatMessage(
            id = item.id ?: System.currentTimeMillis().toString(),
            avatar = avatar,
            content = fileName,
            isFromAI = isFromAI,
            timestamp = timestamp,
            messageType = ChatMessage.MessageType.FILE,
            mediaPath = fileUrl,
            senderName = senderName
        )
    }
    
    /**
     * Type 21 links to a conversation. The title serves as both content and conversationTitle and
     * defaults to "语音通话记录". A missing duration becomes 0, and a missing conversationId becomes an
     * empty string.
     */
    private fun createConversationMessage(
        item: ConversationsResponse.MessageItem,
        avatar: String,
        senderName: String,
        isFromAI: Boolean,
        timestamp: Long,
        payload: ConversationsResponse.Payload?
    ): ChatMessage {
        val conversationId = payload?.conversationId ?: ""
        val duration = payload?.duration ?: 0
        val title = payload?.title ?: "语音通话记录"
        return ChatMessage(
            id = item.id ?: System.currentTimeMillis().toString(),
            avatar = avatar,
            content = title,
            isFromAI = isFromAI,
            timestamp = timestamp,
            messageType = ChatMessage.MessageType.CONVERSATION,
            conversationId = conversationId,
            conversationTitle = title,
            senderName = senderName,
            duration = duration
        )
    }
    
    /**
     * Any other msgType is shown as text: payload.text when present, otherwise the "[未知消息类型]"
     * placeholder. No media or conversation fields are passed.
     */
    private fun createUnknownMessage(
        item: ConversationsResponse.MessageItem,
        avatar: String,
        senderName: String,
        isFromAI: Boolean,
        timestamp: Long,
        payload: ConversationsResponse.Payload?
    ): ChatMessage {
        return ChatMessage(
            id = item.id ?: System.currentTimeMillis().toString(),
            avatar = avatar,
            content = payload?.text ?: "[未知消息类型]",
            isFromAI = isFromAI,
            timestamp = timestamp,
            messageType = ChatMessage.MessageType.TEXT,
            senderName = senderName
        )
    }
}

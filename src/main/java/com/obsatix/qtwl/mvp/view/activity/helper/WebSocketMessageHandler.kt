/*
 * Applies live socket messages to the chat adapter as they arrive. handleMessage dispatches on
 * msg_type. Text, image and file messages are credited to the AI with the consultant's avatar and
 * appended to the list. A text frame whose turn_id is not 1 extends the last message instead of
 * adding a new one. After each change, the caller's onScrollToBottom receives the affected
 * position. The only shared state is the adapter's data list, so frames must be handled in arrival
 * order for continuations to land on the right message.
 */
package com.obsatix.qtwl.mvp.view.activity.helper

import com.obsatix.qtwl.mvp.view.activity.ChatMessage
import com.obsatix.qtwl.mvp.view.activity.ChatMessageAdapter
import com.obsatix.qtwl.websocket.WebSocketManager

class WebSocketMessageHandler(
    private val chatAdapter: ChatMessageAdapter,
    private val consultantAvatar: String?
) {
    
    /**
     * 处理WebSocket消息
     */
    fun handleMessage(
        webSocketMessage: WebSocketManager.WebSocketMessage,
        onScrollToBottom: (Int) -> Unit
    ) {
        // Types other than 1, 2 and 5 are dropped with no adapter change and no scroll.
        when (webSocketMessage.msg_type) {
            1 -> handleTextMessage(webSocketMessage, onScrollToBottom)
            2 -> handleImageMessage(webSocketMessage, onScrollToBottom)
            5 -> handleFileMessage(webSocketMessage, onScrollToBottom)
        }
    }
    
    private fun handleTextMessage(
        webSocketMessage: WebSocketManager.WebSocketMessage,
        onScrollToBottom: (Int) -> Unit
    ) {
        val payload = webSocketMessage.payload
        // A missing payload or turn_id counts as 1, so the frame starts a new reply.
        val turnId = payload?.turn_id ?: 1
        val text = payload?.text ?: ""
        
        if (turnId == 1) {
            // 创建新消息
            val newMessage = ChatMessage(
                id = System.currentTimeMillis().toString(),
                avatar = consultantAvatar ?: "",
                content = text,
                isFromAI = true,
                timestamp = System.currentTimeMillis(),
                messageType = ChatMessage.MessageType.TEXT
            )
            
            chatAdapter.addData(newMessage)
            // After addData, itemCount - 1 is the position of the message just added.
            onScrollToBottom(chatAdapter.itemCount - 1)
        } else {
            // 追加到最后一条消息
            appendToLastMessage(text, onScrollToBottom)
        }
    }
    
    private fun handleImageMessage(
        webSocketMessage: WebSocketManager.WebSocketMessage,
        onScrollToBottom: (Int) -> Unit
    ) {
        val payload = webSocketMessage.payload
        val imageUrl = payload?.url ?: ""
        
        val newMessage = ChatMessage(
            id = System.currentTimeMillis().toString(),
            avatar = consultantAvatar ?: "",
            content = imageUrl,
            isFromAI = true,
            timestamp = System.currentTimeMillis(),
            messageType = ChatMessage.MessageType.IMAGE,
            mediaPath = imageUrl
        )
        
        chatAdapter.addData(newMessage)
        onScrollToBottom(chatAdapter.itemCount - 1)
    }
    
    private fun handleFileMessage(
        webSocketMessage: WebSocketManager.WebSocketMessage,
        onScrollToBottom: (Int) -> Unit
    ) {
        val payload = webSocketMessage.payload
        val fileUrl = payload?.url ?: ""
        // Uses the same naming as history file messages, so live and loaded entries show the same
        // label.
        val fileName = FileHelper.extractFileName(fileUrl)
        
        val newMessage = ChatMessage(
            id = System.currentTimeMillis().toString(),
            avatar = consultantAvatar ?: "",
            content = fileName,
            isFromAI = true,
            timestamp = System.currentTimeMillis(),
            messageType = ChatMessage.MessageType.FILE,
            mediaPath = fileUrl
        )
        
        chatAdapter.addData(newMessage)
        onScrollToBottom(chatAdapter.itemCount - 1)
    }
    
    private fun appendToLastMessage(newText: String, onScrollToBottom: (Int) -> Unit) {
        // A continuation frame is discarded when the list is empty or the last item is not an AI
        // text message. In that case no scroll happens either.
        if (chatAdapter.data.isNotEmpty()) {
            val lastIndex = chatAdapter.itemCount - 1
            val lastMessage = chatAdapter.data[lastIndex]
            
            if (lastMessage.isFromAI && lastMessage.messageType == ChatMessage.MessageType.TEXT) {
                // For example, a last content of "Hel" plus a frame of "lo" gives "Hello". copy
                // keeps the id, timestamp and every other field.
                val updatedContent = lastMessage.content + newText
                val updatedMessage = lastMessage.copy(content = updatedContent)
                // The slot is replaced in place and only that row is notified, so a streamed reply
                // grows one row rather than adding rows.
                chatAdapter.data[lastIndex] = updatedMessage
                chatAdapter.notifyItemChanged(lastIndex)
                onScrollToBottom(lastIndex)
            }
        }
    }
}

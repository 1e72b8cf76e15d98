/*
 * One chat history entry; msgType defaults to 1, which the adapter shows as text.
 */
package com.obsatix.qtwl.mvp.view.activity

data class ChatHistoryMessage(
    val content: String,
    val isFromAI: Boolean,
    val msgType: Int = 1,
    val url: String? = null,
    val avatar: String = "",
    val conversationId: String = "",
    val conversationTitle: String = ""
)

/*
 * A date header entry in the chat history list, holding its label text.
 */
package com.obsatix.qtwl.mvp.view.activity

data class ChatHistoryHeader(val dateText: String)

/*
 * Logs the outcome of a Base64 image send, tagging success with the message uuid, then forwards
 * the Result's success as a Boolean.
 */
package com.obsatix.qtwl.convoai.manager

import android.util.Log

/**
 * 发送图片消息回调处理器 (Base64版本)
 */
internal class SendImageMessageBase64Handler(
    private val uuid: String,
    private val callback: (Boolean) -> Unit
) : (Result<*>) -> Unit {

    override fun invoke(result: Result<*>) {
        if (result.isSuccess) {
            Log.d("ConvoAIManager", "✅ 图片消息发送成功, uuid=$uuid")
        } else {
            Log.e("ConvoAIManager", "❌ 图片消息发送失败: ${result.exceptionOrNull()?.message}")
        }
        callback(result.isSuccess)
    }
}

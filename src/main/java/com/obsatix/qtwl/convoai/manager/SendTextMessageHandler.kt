/*
 * Reduces a text-send Result to its success flag for the caller's callback, without logging.
 */
package com.obsatix.qtwl.convoai.manager

/**
 * 发送文本消息回调处理器
 */
internal class SendTextMessageHandler(
    private val callback: (Boolean) -> Unit
) : (Result<*>) -> Unit {

    override fun invoke(result: Result<*>) {
        callback.invoke(result.isSuccess)
    }
}

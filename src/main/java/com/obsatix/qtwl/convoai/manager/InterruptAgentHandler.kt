/*
 * Turns an interrupt-agent Result into a log line and a Boolean callback, which fires on both
 * outcomes with true only on success.
 */
package com.obsatix.qtwl.convoai.manager

import android.util.Log

/**
 * 打断Agent回调处理器
 */
internal class InterruptAgentHandler(
    private val callback: (Boolean) -> Unit
) : (Result<*>) -> Unit {

    override fun invoke(result: Result<*>) {
        if (result.isSuccess) {
            Log.d("ConvoAIManager", "✅ 打断Agent成功")
        } else {
            Log.e("ConvoAIManager", "❌ 打断Agent失败: ${result.exceptionOrNull()?.message}")
        }
        callback.invoke(result.isSuccess)
    }
}

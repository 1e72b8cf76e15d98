/*
 * Handles the final step of the connect sequence, message subscription: success flags the manager
 * as subscribed and calls onInitialized, while failure calls onError.
 */
package com.obsatix.qtwl.convoai.manager

import android.util.Log

/**
 * RTM消息订阅回调处理器
 */
internal class RtmSubscribeHandler(
    private val manager: ConvoAIManager,
    private val callback: ConvoAIManager.ConvoAICallback
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            Log.d("ConvoAIManager", "✅ RTM消息订阅完成")
            // Set before onInitialized so the caller already sees the flag as true.
            manager.isMessageSubscribed = true
            Log.d("ConvoAIManager", "🎉 完整连接流程完成！")
            callback.onInitialized()
        } else {
            Log.e("ConvoAIManager", "❌ RTM消息订阅失败")
            callback.onError("订阅消息失败")
        }
    }
}

/*
 * Handles the RTC join result, continuing the connect sequence into message subscription on
 * success and reporting onError otherwise.
 */
package com.obsatix.qtwl.convoai.manager

import android.util.Log

/**
 * RTC加入频道回调处理器
 */
internal class RtcJoinHandler(
    private val manager: ConvoAIManager,
    private val callback: ConvoAIManager.ConvoAICallback
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            Log.d("ConvoAIManager", "✅ RTC频道加入完成")
            manager.channelJoined = true
            // Passing the same ConvoAICallback lets RtmSubscribeHandler report the final
            // onInitialized or onError.
            manager.subscribeChannel(RtmSubscribeHandler(manager, callback))
        } else {
            Log.e("ConvoAIManager", "❌ RTC频道加入失败")
            callback.onError("加入频道失败")
        }
    }
}

/*
 * Logs a stop-agent outcome and counts down the latch on either result, so a thread awaiting it is
 * released even on failure.
 */
package com.obsatix.qtwl.convoai.manager

import android.util.Log
import java.util.concurrent.CountDownLatch

/**
 * 停止Agent日志记录回调处理器
 */
internal class StopAgentLogHandler(
    private val latch: CountDownLatch
) : (Result<*>) -> Unit {

    override fun invoke(result: Result<*>) {
        Log.d("ConvoAIManager", "stopAgent 完成: ${result.isSuccess}")
        latch.countDown()
    }
}

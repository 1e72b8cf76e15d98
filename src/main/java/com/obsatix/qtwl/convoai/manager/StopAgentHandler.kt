/*
 * Reduces a stop-agent Result to a Boolean success flag, with no logging.
 */
package com.obsatix.qtwl.convoai.manager

/**
 * 停止Agent回调处理器
 */
internal class StopAgentHandler(
    private val callback: (Boolean) -> Unit
) : (Result<*>) -> Unit {

    override fun invoke(result: Result<*>) {
        callback.invoke(result.isSuccess)
    }
}

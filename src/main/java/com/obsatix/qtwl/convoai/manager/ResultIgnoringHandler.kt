package com.obsatix.qtwl.convoai.manager

/**
 * 结果忽略处理器 (单例)
 * 用于不需要处理结果的异步操作
 */
internal object ResultIgnoringHandler : (Result<*>) -> Unit {
    /**
     * Success and failure are both dropped silently, and nothing is logged.
     */
    override fun invoke(result: Result<*>) {
        // 忽略结果
    }
}

package com.obsatix.qtwl.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 打字机效果 TextView, 支持开始/停止/即时显示全文
 */
class TypingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var typingJob: Job? = null
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * 开始打字机效果
     * @param fullText 完整文本
     * @param delayMs 每个字符的间隔, 默认 30ms
     * @param onComplete 打字结束回调, 完成为 true, 被取消为 false
     */
    fun startTyping(fullText: String, delayMs: Long = 30L, onComplete: ((Boolean) -> Unit)? = null) {
        stopTyping()
        text = ""
        // Empty text completes at once with true and never starts a job.
        if (fullText.isEmpty()) {
            onComplete?.invoke(true)
            return
        }
        // On cancellation, including one started by the next startTyping, the callback gets false,
        // but only when the job reaches its next delay, so it fires after the new run has begun.
        typingJob = coroutineScope.launch {
            try {
                // The prefix grows by one char per step. For example, 10 chars at 30ms take about
                // 300ms.
                for (i in 1..fullText.length) {
                    text = fullText.substring(0, i)
                    delay(delayMs)
                }
                // 完成
                onComplete?.invoke(true)
            } catch (_: CancellationException) {
                // 被取消
                onComplete?.invoke(false)
            }
        }
    }

    /**
     * 立即显示全文
     */
    fun showFullTextImmediately(fullText: String) {
        stopTyping()
        text = fullText
    }

    /**
     * 停止打字
     */
    fun stopTyping() {
        typingJob?.cancel()
        typingJob = null
    }

    /**
     * 是否正在打字
     */
    val isTyping: Boolean
        get() = typingJob?.isActive == true

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTyping()
        // Only the scope's children are cancelled; the scope stays usable, so startTyping
        // after the view is detached and reattached starts a job that shows the text.
        coroutineScope.coroutineContext.cancelChildren()
    }
}

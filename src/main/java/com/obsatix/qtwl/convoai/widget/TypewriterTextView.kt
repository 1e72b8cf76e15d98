/*
 * Reveals a string one character at a time by having one Runnable repost itself through a
 * main-looper Handler, each run showing one more character of the stored text. Starting, skipping
 * to the end and detaching all remove that Runnable's pending posts first, so a new start replaces
 * any reveal in progress. The completion listener fires when the reveal runs out of characters or
 * when showFullText is called.
 */
package com.obsatix.qtwl.convoai.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * 将自身初始化为空字符串（""），不显示任何文字。
 *
 * 通过外部调用 setTextWithTypingEffect(fullText, speed) 开始打字机效果。
 *
 * 打字机效果会按指定速度逐字显示文字，每个字符间隔为 speed 毫秒。
 *
 * 当打字机效果播放完毕后，会触发 onTypingCompleteListener 回调（可选）。
 *
 * 该类专注于文字显示的打字机动画，不包含任何音频播放逻辑。
 *
 * 使用示例：
 *
 * typewriterTextView.setOnTypingCompleteListener {
 *     // 打字机播放完毕后的操作
 * }
 * typewriterTextView.setTextWithTypingEffect("你好，世界！", 50)
 */
class TypewriterTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Bound to the main looper, so every run of typingRunnable, and every text update it makes,
     * happens on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var fullText: String = ""
    private var currentIndex = 0
    private var typingSpeed: Long = 50L
    private var onTypingCompleteListener: (() -> Unit)? = null

    /**
     * Each run shows the prefix up to and including currentIndex, then advances and reschedules
     * itself. For "abc" at 50 ms the view shows "a", "ab" and "abc" about 50 ms apart, and the
     * next run calls the listener. With empty text the first run goes straight to the listener.
     */
    private val typingRunnable = object : Runnable {
        override fun run() {
            if (currentIndex < fullText.length) {
                val currentText = fullText.substring(0, currentIndex + 1)
                text = currentText
                currentIndex++
                handler.postDelayed(this, typingSpeed)
            } else {
                // 播放完毕
                onTypingCompleteListener?.invoke()
            }
        }
    }

    /**
     * 开始打字机效果，使用指定的文本和播放速度。
     * @param text 要显示的全文
     * @param speed 每个字符的显示间隔（毫秒）
     */
    fun setTextWithTypingEffect(text: String, speed: Long = 50L) {
        // Without this, an earlier chain would keep running beside the new one, and both would
        // advance the same currentIndex.
        stopTyping()
        fullText = text
        typingSpeed = speed
        currentIndex = 0
        this.text = ""
        // The first character appears on a later main-loop turn, not during this call.
        handler.post(typingRunnable)
    }

    /**
     * 立即显示全部文本，不播放打字机效果。
     */
    fun showFullText() {
        stopTyping()
        text = fullText
        currentIndex = fullText.length
        // The listener is called on every call here, even when the reveal had already finished on
        // its own.
        onTypingCompleteListener?.invoke()
    }

    /**
     * 停止打字机效果。
     */
    fun stopTyping() {
        handler.removeCallbacks(typingRunnable)
    }

    /**
     * 设置打字机效果播放完毕后的回调监听器。
     * @param listener 完成后触发的回调
     */
    fun setOnTypingCompleteListener(listener: () -> Unit) {
        this.onTypingCompleteListener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels pending posts so the handler stops updating a view that is no longer in a
        // window.
        stopTyping()
    }
}

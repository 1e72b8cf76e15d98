/*
 * Declares the contract of the conversational agent API built on an RTC engine and an RTM client,
 * along with the events it reports and the value types it exchanges. Callers register handlers and
 * subscribe to a channel's messages. They can then send chat messages, interrupt the agent or stop
 * it, and each call reports back through a Result callback. Every enum that maps to wire strings
 * falls back to UNKNOWN for a value it does not list.
 */
package com.obsatix.qtwl.convoai.api

import io.agora.rtc2.RtcEngine
import io.agora.rtm.RtmClient

/**
 * ConversationalAIAPI 接口及其数据模型
 *
 * ConversationalAIAPIImpl 实现本接口，MessageParser 把 RTM 消息解析成这里的数据模型，
 * TranscriptController 按 TranscriptRenderMode 处理字幕。
 */
interface IConversationalAIAPI {
    fun addHandler(handler: IConversationalAIAPIEventHandler)
    fun removeHandler(handler: IConversationalAIAPIEventHandler)
    fun subscribeMessage(channelName: String, callback: (Result<Unit>) -> Unit)
    fun unsubscribeMessage(channelName: String, callback: (Result<Unit>) -> Unit)
    fun stopAgent(callback: (Result<Unit>) -> Unit)
    fun chat(agentUserId: String, message: ChatMessage, callback: (Result<Unit>) -> Unit)
    fun interrupt(callback: (Result<Unit>) -> Unit)
    fun updateTranscriptRenderMode(mode: TranscriptRenderMode)
    fun destroy()
}

/**
 * 对话事件处理器
 */
interface IConversationalAIAPIEventHandler {
    fun onAgentStateChanged(state: AgentState)
    fun onTranscriptUpdated(transcript: Transcript)
    fun onAgentInterrupted(event: InterruptEvent)
    fun onMessageReceipt(receipt: MessageReceipt)
    fun onMessageError(error: MessageError)
    fun onModuleError(error: ModuleError)
    fun onAgentStopped()
}

/**
 * API 配置：RTC 引擎、RTM 客户端、频道名与 Agent 的用户 ID
 */
data class ConversationalAIAPIConfig(
    val rtcEngine: RtcEngine,
    val rtmClient: RtmClient,
    val channelName: String,
    val agentUserId: String,
    val transcriptRenderMode: TranscriptRenderMode = TranscriptRenderMode.FULL,
    val enableLog: Boolean = true
)

/**
 * Agent 状态，value 为 RTM 状态消息中 "state" 的取值
 */
enum class AgentState(val value: String) {
    IDLE("idle"),
    SILENT("silent"),
    LISTENING("listening"),
    THINKING("thinking"),
    SPEAKING("speaking"),
    UNKNOWN("unknown");

    companion object {
        /**
         * A linear match on the exact string; anything not listed, including case variants such as
         * "Listening", maps to UNKNOWN.
         */
        fun fromValue(value: String): AgentState = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}

/**
 * 字幕渲染模式：FULL 累积全部文本，INCREMENTAL 只显示当前这一段
 */
enum class TranscriptRenderMode {
    /**
     * FULL is the default in ConversationalAIAPIConfig, but ConvoAIManager passes INCREMENTAL.
     */
    FULL,
    INCREMENTAL
}

/**
 * 字幕
 */
data class Transcript(
    val text: String,
    val words: List<Word>,
    val isFinal: Boolean,
    val timestamp: Long,
    val dataType: String
)

/**
 * 打断类型，value 为打断消息中 "type" 的取值
 */
enum class InterruptType(val value: String) {
    INTERRUPT("interrupt"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String): InterruptType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}

/**
 * Carries only the interrupt type and its time; ConvoAIManager forwards it to its callbacks
 * unchanged.
 */
data class InterruptEvent(
    val type: InterruptType,
    val timestamp: Long
)

/**
 * 消息所属模块，value 为回执/模块错误消息中 "type" 的取值
 */
enum class ModuleType(val value: String) {
    LLM("llm"),
    MLLM("mllm"),
    TTS("tts"),
    CONTEXT("context"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String): ModuleType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}

/**
 * 聊天消息类型，value 与 MessageParser 发出的 "type" 一致
 */
enum class ChatMessageType(val value: String) {
    TEXT("text"),
    /**
     * The wire value for images is "picture", so fromValue("image") gives UNKNOWN.
     */
    IMAGE("picture"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String): ChatMessageType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}

data class MessageReceipt(
    val type: ModuleType,
    val chatMessageType: ChatMessageType,
    val turnId: Long,
    val message: String
)

/**
 * Of this error and ModuleError, only the message text reaches the screen, through
 * ConvoAIManager's onError.
 */
data class MessageError(
    val chatMessageType: ChatMessageType,
    val code: Int,
    val message: String,
    val timestamp: Long
)

data class ModuleError(
    val type: ModuleType,
    val code: Int,
    val message: String,
    val timestamp: Long
)

/**
 * 发送给 Agent 的聊天消息
 */
sealed class ChatMessage

/**
 * 文本消息的优先级，发送时取小写名称
 */
enum class Priority {
    HIGH,
    NORMAL,
    LOW
}

/**
 * Every field is nullable with a null default, so any of them can be left out when building one.
 */
data class TextMessage(
    val priority: Priority? = null,
    val responseInterruptable: Boolean? = null,
    val text: String? = null
) : ChatMessage()

/**
 * uuid is required; the image can be given by url or inline as base64, and both are optional here.
 */
data class ImageMessage(
    val uuid: String,
    val imageUrl: String? = null,
    val imageBase64: String? = null
) : ChatMessage()

/*
 * Connects an RTM client to conversation event handlers. A listener registered at construction
 * takes every RTM message event, reads its top-level "type", parses the raw payload with
 * MessageParser and passes the result to each registered handler. Chat and interrupt messages go
 * out as point-to-point publishes to a user channel. A successful subscribeMessage sets isStarted
 * and creates a stream channel, and stopAgent needs that flag before it leaves the RTC channel and
 * resets transcript and agent state. RTM callbacks and caller threads share the handlers,
 * streamChannel, isStarted and currentAgentState fields, and of these only the handler list is a
 * concurrent collection.
 */
package com.obsatix.qtwl.convoai.api

import com.obsatix.qtwl.convoai.api.subRender.v3.MessageParser
import com.obsatix.qtwl.convoai.api.subRender.v3.TranscriptController
import io.agora.rtm.ErrorInfo
import io.agora.rtm.MessageEvent
import io.agora.rtm.PublishOptions
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmEventListener
import io.agora.rtm.RtmConstants
import io.agora.rtm.StreamChannel
import io.agora.rtm.SubscribeOptions
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * ConversationalAIAPI 核心实现类
 *
 * 功能：
 * - 订阅/取消订阅 RTM 频道并创建 StreamChannel
 * - 停止对话式 AI Agent
 * - 发送聊天消息和打断消息
 * - 处理 RTM 消息并分发给处理器
 * - 管理对话事件处理器
 * - 集成 TranscriptController 进行字幕管理
 */
class ConversationalAIAPIImpl(
    private val config: ConversationalAIAPIConfig
) : IConversationalAIAPI {

    companion object {
        private const val TAG = "ConvoAI_API"
        
        // RTM 消息类型常量
        private const val MESSAGE_TYPE_STATE = "state"
        /**
         * handleRtmMessage matches each of these constants against the message's top-level "type"
         * field, and a message whose type matches none of them is only logged as a warning.
         */
        private const val MESSAGE_TYPE_TRANSCRIPT = "transcript"
        private const val MESSAGE_TYPE_INTERRUPT = "interrupt"
        private const val MESSAGE_TYPE_RECEIPT = "receipt"
        private const val MESSAGE_TYPE_MESSAGE_ERROR = "message_error"
        private const val MESSAGE_TYPE_MODULE_ERROR = "module_error"
    }

    // 事件处理器列表
    private val handlers = CopyOnWriteArrayList<IConversationalAIAPIEventHandler>()
    
    // 字幕控制器
    private val transcriptController = TranscriptController(config.transcriptRenderMode)
    
    // RTM 流频道（在 subscribeMessage 时创建）
    private var streamChannel: StreamChannel? = null
    
    // 状态标志
    private var isStarted = false
    /**
     * Holds the last agent state that parsed successfully; stopAgent resets it to UNKNOWN.
     */
    private var currentAgentState: AgentState = AgentState.UNKNOWN

    init {
        // Because the listener is registered in init, RTM message events reach handleRtmMessage as
        // soon as the object exists, even before subscribeMessage has been called.
        setupRtmListener()
        logInfo("ConvoAI API initialized, version: 1.8.0")
    }

    /**
     * 设置 RTM 监听器，把收到的消息交给 handleRtmMessage
     */
    private fun setupRtmListener() {
        config.rtmClient.addEventListener(object : RtmEventListener {
            // Only message events are handled here; presence and other RTM events are not routed
            // to handlers.
            override fun onMessageEvent(event: MessageEvent) = handleRtmMessage(event)
        })
    }

    /**
     * 处理接收到的 RTM 消息
     */
    private fun handleRtmMessage(event: MessageEvent) {
        // The try also covers handler callbacks. If one handler throws, delivery of that message
        // stops for the handlers after it, but the listener stays registered and later messages
        // are still handled.
        try {
            // The whole raw string is passed on to the type-specific parser, so the map parsed
            // below is used only to read the type.
            val messageStr = event.message.toString()
            
            if (config.enableLog) {
                logDebug("Received RTM message: $messageStr")
            }
            
            // 解析消息类型
            val messageMap = ConversationalAIUtils.parseJson(messageStr) ?: return
            
            // A payload that is not a JSON object makes parseJson return null and is dropped
            // without a log. A missing or non-string type gives null and falls into the warning
            // branch, so {"type":5} logs "Unknown message type: null" because 5 parses to a Long.
            when (val type = ConversationalAIUtils.getStringFromMap(messageMap, "type")) {
                MESSAGE_TYPE_STATE -> handleAgentStateMessage(messageStr)
                MESSAGE_TYPE_TRANSCRIPT -> handleTranscriptMessage(messageStr)
                MESSAGE_TYPE_INTERRUPT -> handleInterruptMessage(messageStr)
                MESSAGE_TYPE_RECEIPT -> handleReceiptMessage(messageStr)
                MESSAGE_TYPE_MESSAGE_ERROR -> handleMessageErrorMessage(messageStr)
                MESSAGE_TYPE_MODULE_ERROR -> handleModuleErrorMessage(messageStr)
                else -> logWarning("Unknown message type: $type")
            }
        } catch (e: Exception) {
            logError("Failed to handle RTM message", e)
        }
    }

    /**
     * 处理 Agent 状态消息
     */
    private fun handleAgentStateMessage(messageStr: String) {
        // Handlers are notified only when parsing succeeds, and a null result leaves
        // currentAgentState unchanged.
        val agentState = MessageParser.parseAgentState(messageStr)
        if (agentState != null) {
            currentAgentState = agentState
            
            // 通知所有处理器
            handlers.forEach { handler ->
                handler.onAgentStateChanged(agentState)
            }
        }
    }

    /**
     * 处理字幕消息
     */
    private fun handleTranscriptMessage(messageStr: String) {
        // Handlers receive the transcript controller's output rather than the parsed transcript,
        // so what they see depends on the controller's render mode and its accumulated state.
        val transcript = MessageParser.parseTranscript(messageStr)
        if (transcript != null) {
            // 使用字幕控制器处理
            val processedTranscript = transcriptController.processTranscript(transcript)
            
            // 通知所有处理器
            handlers.forEach { handler ->
                handler.onTranscriptUpdated(processedTranscript)
            }
        }
    }

    /**
     * 处理打断消息
     */
    private fun handleInterruptMessage(messageStr: String) {
        // Interrupt, receipt and error messages follow the same pattern: parse, skip when null,
        // then notify every handler with no state change here.
        val interruptEvent = MessageParser.parseInterruptEvent(messageStr)
        if (interruptEvent != null) {
            // 通知所有处理器
            handlers.forEach { handler ->
                handler.onAgentInterrupted(interruptEvent)
            }
        }
    }

    /**
     * 处理消息回执
     */
    private fun handleReceiptMessage(messageStr: String) {
        val receipt = MessageParser.parseMessageReceipt(messageStr)
        if (receipt != null) {
            // 通知所有处理器
            handlers.forEach { handler ->
                handler.onMessageReceipt(receipt)
            }
        }
    }

    /**
     * 处理消息错误
     */
    private fun handleMessageErrorMessage(messageStr: String) {
        val error = MessageParser.parseMessageError(messageStr)
        if (error != null) {
            // 通知所有处理器
            handlers.forEach { handler ->
                handler.onMessageError(error)
            }
        }
    }

    /**
     * 处理模块错误
     */
    private fun handleModuleErrorMessage(messageStr: String) {
        val moduleError = MessageParser.parseModuleError(messageStr)
        if (moduleError != null) {
            // 通知所有处理器
            handlers.forEach { handler ->
                handler.onModuleError(moduleError)
            }
        }
    }

    // ========== IConversationalAIAPI 接口方法实现 ==========

    override fun addHandler(handler: IConversationalAIAPIEventHandler) {
        // The contains check keeps each handler (compared with equals) registered once, so adding
        // it twice does not double its callbacks.
        if (!handlers.contains(handler)) {
            handlers.add(handler)
            logDebug("Handler added, total handlers: ${handlers.size}")
        }
    }

    override fun removeHandler(handler: IConversationalAIAPIEventHandler) {
        // Removing an unregistered handler does nothing but still logs. A removal during dispatch
        // does not affect a forEach already running, because CopyOnWriteArrayList iterates over a
        // snapshot.
        handlers.remove(handler)
        logDebug("Handler removed, remaining handlers: ${handlers.size}")
    }

    override fun subscribeMessage(channelName: String, callback: (Result<Unit>) -> Unit) {
        try {
            // 使用 RTM SDK 的 subscribe 方法订阅频道
            val subscribeOptions = SubscribeOptions().apply {
                // withMessage and withPresence ask RTM to deliver both message and presence events
                // for this channel.
                withMessage = true
                withPresence = true
            }
            
            config.rtmClient.subscribe(channelName, subscribeOptions, object : ResultCallback<Void?> {
                override fun onSuccess(responseInfo: Void?) {
                    logInfo("Successfully subscribed to channel: $channelName")
                    // isStarted is set before the stream channel is created, so it stays true even
                    // if that creation throws; stopAgent depends on this flag.
                    isStarted = true
                    
                    // 创建 StreamChannel
                    try {
                        // A failure here is only logged, and the caller is still told that the
                        // subscribe succeeded, so streamChannel may stay null after success.
                        streamChannel = config.rtmClient.createStreamChannel(channelName)
                        logInfo("StreamChannel created for channel: $channelName")
                    } catch (e: Exception) {
                        logError("Failed to create StreamChannel", e)
                    }
                    
                    callback(Result.success(Unit))
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    // A null errorInfo falls back to a fixed message, so the Result always carries
                    // an exception with some text.
                    val error = Exception(errorInfo?.errorReason ?: "Subscribe failed")
                    logError("Failed to subscribe to channel: $channelName, error: ${errorInfo?.errorReason}")
                    callback(Result.failure(error))
                }
            })
        } catch (e: Exception) {
            logError("Exception in subscribeMessage", e)
            // Synchronous exceptions from subscribe are reported through the same callback as
            // asynchronous failures.
            callback(Result.failure(e))
        }
    }

    override fun unsubscribeMessage(channelName: String, callback: (Result<Unit>) -> Unit) {
        try {
            config.rtmClient.unsubscribe(channelName, object : ResultCallback<Void?> {
                override fun onSuccess(responseInfo: Void?) {
                    logInfo("Successfully unsubscribed from channel: $channelName")
                    // Only streamChannel is cleared; isStarted is left as it is, so stopAgent
                    // still runs its full teardown after an unsubscribe.
                    streamChannel = null
                    callback(Result.success(Unit))
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    val error = Exception(errorInfo?.errorReason ?: "Unsubscribe failed")
                    logError("Failed to unsubscribe from channel: $channelName, error: ${errorInfo?.errorReason}")
                    callback(Result.failure(error))
                }
            })
        } catch (e: Exception) {
            logError("Exception in unsubscribeMessage", e)
            callback(Result.failure(e))
        }
    }

    override fun stopAgent(callback: (Result<Unit>) -> Unit) {
        // When not started, stopAgent reports success without leaving the RTC channel, clearing
        // transcripts or calling onAgentStopped.
        if (!isStarted) {
            logWarning("Agent not started")
            callback(Result.success(Unit))
            return
        }

        try {
            // 离开 RTC 频道
            config.rtcEngine.leaveChannel()
            
            // These resets run only after leaveChannel returns. If it throws, isStarted stays
            // true, no handler is notified and the callback gets the failure.
            isStarted = false
            transcriptController.clear()
            currentAgentState = AgentState.UNKNOWN
            
            logInfo("Agent stopped successfully")
            
            // 通知监听器
            handlers.forEach { handler ->
                handler.onAgentStopped()
            }
            
            callback(Result.success(Unit))
        } catch (e: Exception) {
            logError("Exception in stopAgent", e)
            callback(Result.failure(e))
        }
    }

    override fun chat(agentUserId: String, message: ChatMessage, callback: (Result<Unit>) -> Unit) {
        try {
            // Only text and image messages are built. For any other subtype the callback gets a
            // failure and the return exits chat itself, so nothing is published.
            val messageJson = when (message) {
                is TextMessage -> MessageParser.buildTextMessageJson(message)
                is ImageMessage -> MessageParser.buildImageMessageJson(message)
                else -> {
                    callback(Result.failure(Exception("Unsupported message type")))
                    return
                }
            }

            if (config.enableLog) {
                logDebug("Sending chat message: $messageJson")
            }

            // 发送点对点消息到 Agent
            val publishOptions = PublishOptions().apply {
                // The customType lets receivers distinguish chat payloads from other publishes.
                customType = "chat"
                // The USER channel type makes this a point-to-point publish, so agentUserId must
                // name the agent's RTM user, not a channel.
                setChannelType(RtmConstants.RtmChannelType.USER)
            }
            
            config.rtmClient.publish(agentUserId, messageJson, publishOptions, object : ResultCallback<Void?> {
                override fun onSuccess(responseInfo: Void?) {
                    logDebug("Message sent successfully")
                    callback(Result.success(Unit))
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    val error = Exception(errorInfo?.errorReason ?: "Send message failed")
                    logError("Failed to send message: ${errorInfo?.errorReason}")
                    callback(Result.failure(error))
                }
            })
        } catch (e: Exception) {
            logError("Exception in chat", e)
            callback(Result.failure(e))
        }
    }

    override fun interrupt(callback: (Result<Unit>) -> Unit) {
        try {
            // Both the JSON body and the publish options carry "message.interrupt", and unlike
            // chat the target is always config.agentUserId.
            val interruptMessage = mapOf("customType" to "message.interrupt")
            val jsonMessage = JSONObject(interruptMessage).toString()
            
            if (config.enableLog) {
                logDebug("Sending interrupt message: $jsonMessage")
            }

            // 发送点对点消息到 Agent
            val publishOptions = PublishOptions().apply {
                customType = "message.interrupt"
                setChannelType(RtmConstants.RtmChannelType.USER)
            }
            
            config.rtmClient.publish(config.agentUserId, jsonMessage, publishOptions, object : ResultCallback<Void?> {
                override fun onSuccess(responseInfo: Void?) {
                    logInfo("Interrupt message sent successfully")
                    callback(Result.success(Unit))
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    val error = Exception(errorInfo?.errorReason ?: "Send interrupt failed")
                    logError("Failed to send interrupt message: ${errorInfo?.errorReason}")
                    callback(Result.failure(error))
                }
            })
        } catch (e: Exception) {
            logError("Exception in interrupt", e)
            callback(Result.failure(e))
        }
    }

    override fun updateTranscriptRenderMode(mode: TranscriptRenderMode) {
        // The new mode applies through the same controller that handleTranscriptMessage uses, so
        // only transcripts processed after this call are affected.
        transcriptController.updateRenderMode(mode)
    }

    override fun destroy() {
        try {
            // 清理资源
            handlers.clear()
            streamChannel = null
            transcriptController.clear()
            
            logInfo("ConvoAI API destroyed")
        } catch (e: Exception) {
            logError("Exception in destroy", e)
        }
    }

    // ========== 日志工具方法 ==========

    private fun logDebug(message: String) {
        // Debug output depends on enableLog, while info, warning and error messages are always
        // written.
        if (config.enableLog) {
            ConversationalAIUtils.logDebug("$TAG: $message")
        }
    }

    private fun logInfo(message: String) {
        ConversationalAIUtils.logInfo("$TAG: $message")
    }

    private fun logWarning(message: String) {
        ConversationalAIUtils.logWarning("$TAG: $message")
    }

    private fun logError(message: String, throwable: Throwable? = null) {
        // When throwable is present, its stack trace is logged along with the message.
        ConversationalAIUtils.logError("$TAG: $message", throwable)
    }
}

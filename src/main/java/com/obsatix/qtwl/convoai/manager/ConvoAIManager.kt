/*
 * Holds the single RTC engine, RTM client and agent API for the process, and takes a call through
 * login, channel join and message subscription. connect first releases any earlier session and
 * stores the credentials. It then chains the RTM login into an RTC join, whose outcome arrives
 * through rtcEventHandler by way of the pending joinHandler. Agent events come in through the
 * IConversationalAIAPIEventHandler methods and are fanned out to the registered callbacks. Callers
 * set the inCall and hangingUp flags, and disconnectIfNotInCall reads inCall to skip release while
 * a call is active.
 */
package com.obsatix.qtwl.convoai.manager

import android.content.Context
import android.util.Log
import com.obsatix.qtwl.convoai.api.AgentState
import com.obsatix.qtwl.convoai.api.ConversationalAIAPIConfig
import com.obsatix.qtwl.convoai.api.ConversationalAIAPIImpl
import com.obsatix.qtwl.convoai.api.IConversationalAIAPI
import com.obsatix.qtwl.convoai.api.IConversationalAIAPIEventHandler
import com.obsatix.qtwl.convoai.api.InterruptEvent
import com.obsatix.qtwl.convoai.api.MessageError
import com.obsatix.qtwl.convoai.api.MessageReceipt
import com.obsatix.qtwl.convoai.api.ModuleError
import com.obsatix.qtwl.convoai.api.Transcript
import com.obsatix.qtwl.convoai.api.TranscriptRenderMode
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * ConvoAI 语音通话管理（单例）
 *
 * 连接流程：RTM 登录 → 加入 RTC 频道 → 订阅 RTM 消息，完成后回调 onInitialized；
 * Agent 的状态、字幕、打断事件分发给已注册的回调。
 * 通话状态（isInCall / isHangingUp）供 ChatDetailActivity 和 ConvoAIService 判断。
 */
class ConvoAIManager private constructor(private val context: Context) : IConversationalAIAPIEventHandler {

    interface ConvoAICallback {
        fun onInitialized()
        fun onAgentStateChanged(state: AgentState)
        fun onTranscriptUpdated(transcript: Transcript)
        fun onAgentInterrupted(event: InterruptEvent)
        fun onError(error: String)
        fun onstartProcessing(isStart: Boolean)
    }

    companion object {
        private const val TAG = "ConvoAIManager"

        @Volatile
        private var instance: ConvoAIManager? = null

        @JvmStatic
        fun getInstance(context: Context): ConvoAIManager =
            instance ?: synchronized(this) {
                // Double-checked locking on the volatile instance; the application context is
                // stored so the singleton does not hold an activity.
                instance ?: ConvoAIManager(context.applicationContext).also { instance = it }
            }
    }

    /**
     * Copy-on-write, so callbacks can be added or removed during a dispatch, for example from
     * onDestroy, without breaking the iteration.
     */
    private val callbacks = CopyOnWriteArrayList<ConvoAICallback>()
    private var rtcEngine: RtcEngine? = null
    private var rtmClient: RtmClient? = null
    private var conversationalAIAPI: IConversationalAIAPI? = null
    /**
     * Pending outcome of the current RTC join. The first success or error event consumes and
     * clears it, so later engine errors report nothing.
     */
    private var joinHandler: ((Boolean) -> Unit)? = null

    @Volatile
    private var inCall = false
    @Volatile
    private var hangingUp = false

    var appId = ""
    var userId = ""
    var rtcToken = ""
    private var channelName = ""
    private var agentUserId = ""
    private var uid = 0

    /**
     * release reads channelJoined to decide whether to leave the RTC channel, and resets both
     * flags.
     */
    var channelJoined = false
    var isMessageSubscribed = false

    private val rtcEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            Log.d(TAG, "RTC加入频道成功: $channel, uid=$uid")
            joinHandler?.invoke(true)
            joinHandler = null
        }

        // Any engine error while a join is pending counts as a failed join.
        override fun onError(err: Int) {
            Log.e(TAG, "RTC错误: $err")
            joinHandler?.invoke(false)
            joinHandler = null
        }
    }

    /**
     * 建立通话连接，之前的连接先断开
     */
    fun connect(
        appId: String, channelName: String, rtcToken: String, uid: Int, userId: String,
        agentUserId: String, callback: ConvoAICallback
    ) {
        // Releasing first keeps an earlier RTM session or agent API from staying subscribed across
        // a new connect.
        release()
        this.appId = appId
        this.channelName = channelName
        this.rtcToken = rtcToken
        this.uid = uid
        this.userId = userId
        this.agentUserId = agentUserId
        val client = try {
            // The engine is created once and reused, so its app id and event handler are those of
            // the first connect.
            if (rtcEngine == null) {
                rtcEngine = RtcEngine.create(RtcEngineConfig().apply {
                    mContext = context
                    mAppId = appId
                    mEventHandler = rtcEventHandler
                })
            }
            // A new RTM client is made on every connect. If creation throws, the error goes only
            // to the callback passed in, not to the registered list.
            RtmClient.create(RtmConfig.Builder(appId, userId).build())
        } catch (e: Exception) {
            Log.e(TAG, "初始化失败", e)
            callback.onError("初始化失败: ${e.message}")
            return
        }
        rtmClient = client
        // On success the login moves on to the RTC join; on failure it reports the RTM error or a
        // default text.
        client.login(rtcToken, RtmLoginCallback({ success, error ->
            if (success) {
                joinChannel(RtcJoinHandler(this, callback))
            } else {
                callback.onError(error ?: "RTM登录失败")
            }
        }, this))
    }

    private fun joinChannel(handler: (Boolean) -> Unit) {
        joinHandler = handler
        val options = ChannelMediaOptions().apply {
            // Joins as a broadcaster that publishes the microphone, and subscribes to remote audio
            // so the agent can be heard.
            clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
            publishMicrophoneTrack = true
            autoSubscribeAudio = true
        }
        // joinChannel returns 0 when the request is accepted. Any other code, or a missing engine
        // giving null, fails at once and clears the pending handler so no later engine error
        // reports a second time.
        if (rtcEngine?.joinChannel(rtcToken, channelName, uid, options) != 0) {
            joinHandler = null
            handler(false)
        }
    }

    /**
     * 订阅频道的 RTM 消息（Agent 状态、字幕、打断等）
     */
    fun subscribeChannel(handler: (Boolean) -> Unit) {
        val engine = rtcEngine
        val client = rtmClient
        if (engine == null || client == null) {
            handler(false)
            return
        }
        // The render mode is INCREMENTAL instead of the config default of FULL.
        val api = ConversationalAIAPIImpl(ConversationalAIAPIConfig(engine, client, channelName, agentUserId, TranscriptRenderMode.INCREMENTAL))
        // The manager registers itself so that agent events reach the callback list.
        api.addHandler(this)
        conversationalAIAPI = api
        api.subscribeMessage(channelName) { handler(it.isSuccess) }
    }

    fun addCallback(callback: ConvoAICallback) {
        // A repeated registration is ignored, so one callback is never notified twice per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun removeCallback(callback: ConvoAICallback) {
        callbacks.remove(callback)
    }

    fun isInCall(): Boolean = inCall

    fun setInCall(inCall: Boolean) {
        this.inCall = inCall
    }

    fun isHangingUp(): Boolean = hangingUp

    fun setHangingUp(hangingUp: Boolean) {
        this.hangingUp = hangingUp
    }

    fun resetCallState() {
        inCall = false
        hangingUp = false
    }

    fun getRtcEngine(): RtcEngine? = rtcEngine

    fun interruptAgent(callback: (Boolean) -> Unit) {
        // Without an API object, that is before subscribeChannel or after release, the callback
        // gets false at once.
        conversationalAIAPI?.interrupt(InterruptAgentHandler(callback)) ?: callback(false)
    }

    fun stopAgent(callback: (Boolean) -> Unit) {
        conversationalAIAPI?.stopAgent(StopAgentHandler(callback)) ?: callback(false)
    }

    /**
     * 不在通话中时断开 RTC 与 RTM 连接
     */
    fun disconnectIfNotInCall() {
        if (!inCall) {
            release()
        }
    }

    /**
     * Unsubscribes and destroys the agent API, leaves the channel if joined, then logs out and
     * drops the RTM client. The RTC engine is kept for reuse.
     */
    private fun release() {
        conversationalAIAPI?.let {
            it.unsubscribeMessage(channelName, ResultIgnoringHandler)
            it.destroy()
        }
        conversationalAIAPI = null
        if (channelJoined) {
            rtcEngine?.leaveChannel()
        }
        rtmClient?.logout(null)
        rtmClient = null
        channelJoined = false
        isMessageSubscribed = false
    }

    // ========== IConversationalAIAPIEventHandler ==========

    override fun onAgentStateChanged(state: AgentState) {
        callbacks.forEach {
            it.onAgentStateChanged(state)
            // Each callback gets the state first and then a processing flag, true only for
            // THINKING, so the flag handler can override the state text.
            it.onstartProcessing(state == AgentState.THINKING)
        }
    }

    override fun onTranscriptUpdated(transcript: Transcript) {
        callbacks.forEach { it.onTranscriptUpdated(transcript) }
    }

    override fun onAgentInterrupted(event: InterruptEvent) {
        callbacks.forEach { it.onAgentInterrupted(event) }
    }

    override fun onMessageReceipt(receipt: MessageReceipt) {
    }

    override fun onMessageError(error: MessageError) {
        // Message and module errors both reduce to their message text; codes and timestamps are
        // dropped.
        callbacks.forEach { it.onError(error.message) }
    }

    override fun onModuleError(error: ModuleError) {
        callbacks.forEach { it.onError(error.message) }
    }

    override fun onAgentStopped() {
    }
}

/*
 * Runs the voice call screen in one of two modes, chosen by whether the launching intent carries
 * an assistant id. With an id, it asks for the microphone, calls the join endpoint and hands the
 * returned credentials to the shared ConvoAIManager. Once the manager reports it is initialized,
 * the screen starts ConvoAIService with the call details, and any failure before that point ends
 * the screen through endBeforeService. Without an id, the screen only binds to the running service
 * to show its name, state and remaining time. In both modes the service's broadcasts drive the
 * status and timer, while the manager's callback feeds the transcript list and the typing
 * subtitle.
 */
package com.obsatix.qtwl.convoai.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.jalletia.devring.DevRing
import com.jalletia.devring.base.mvp.BasePresenter
import com.jalletia.devring.http.support.throwable.HttpThrowable
import com.jalletia.devring.util.RxLifecycleUtil
import com.obsatix.qtwl.R
import com.obsatix.qtwl.bean.ai.AgentJoinResponse
import com.obsatix.qtwl.convoai.api.AgentState
import com.obsatix.qtwl.convoai.api.InterruptEvent
import com.obsatix.qtwl.convoai.api.Transcript
import com.obsatix.qtwl.convoai.manager.ConvoAIManager
import com.obsatix.qtwl.convoai.service.ConvoAIService
import com.obsatix.qtwl.convoai.widget.TypewriterTextView
import com.obsatix.qtwl.http.VerifyObserver
import com.obsatix.qtwl.manager.AIAssistantManager
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity
import com.obsatix.qtwl.utils.PermissionHelper

/**
 * AI 咨询师语音通话页面
 *
 * 从 ChatDetailActivity 发起：申请麦克风 → 加入智能体（joinAgent）→ ConvoAIManager 建立连接 →
 * 启动 ConvoAIService 计时。通话状态和剩余时长来自 ConvoAIService 的广播；
 * 从通知栏进入时不带参数，只绑定服务显示当前通话。
 */
class ConvoAICallActivity : UIBaseActivity<BasePresenter<*, *>>() {

    /**
     * Extra keys for the intent built by start; initData, startCallService, initEvent and
     * onDestroy read the same keys back.
     */
    companion object {
        private const val EXTRA_CONSULTANT_NAME = "consultant_name"
        private const val EXTRA_TIME_LIMIT = "time_limit_seconds"
        private const val EXTRA_ASSISTANT_ID = "assistant_id"
        private const val EXTRA_VIP_STATUS = "vip_status"
        private const val EXTRA_AVATAR = "consultant_avatar"
        private const val EXTRA_PRICE = "price_per_minute"

        /**
         * Opens the screen with everything needed to join. The assistant id is put on every such
         * intent, so a launch through here takes the join path rather than the bind-only path.
         */
        fun start(
            activity: Activity, consultantName: String, timeLimitSeconds: Int, assistantId: String,
            vipStatus: Int, consultantAvatar: String, pricePerMinute: Int
        ) {
            activity.startActivity(Intent(activity, ConvoAICallActivity::class.java).apply {
                putExtra(EXTRA_CONSULTANT_NAME, consultantName)
                putExtra(EXTRA_TIME_LIMIT, timeLimitSeconds)
                putExtra(EXTRA_ASSISTANT_ID, assistantId)
                putExtra(EXTRA_VIP_STATUS, vipStatus)
                putExtra(EXTRA_AVATAR, consultantAvatar)
                putExtra(EXTRA_PRICE, pricePerMinute)
            })
        }
    }

    private lateinit var tvName: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvTimer: TextView
    private lateinit var tvSubtitle: TypewriterTextView
    private val transcriptAdapter = ConvoAITranscriptAdapter()
    private lateinit var manager: ConvoAIManager
    /**
     * Set when the call service is asked to start. Before that, hang-up and errors end the screen
     * locally; after it, they go through the service.
     */
    private var serviceStarted = false
    /**
     * Join reply kept from joinAgent until startCallService, which reads the channel, agent id and
     * credentials from it.
     */
    private var joinData: AgentJoinResponse.AgentJoinData? = null

    /**
     * Registered with the manager in initView and removed in onDestroy. connect also receives it
     * directly so that setup errors reach this screen.
     */
    private val callback = object : ConvoAIManager.ConvoAICallback {
        // Fires once the manager has finished connecting; only then is the foreground service
        // started.
        override fun onInitialized() {
            startCallService()
        }

        // THINKING falls to the else branch here. The manager calls onstartProcessing right after
        // this, which then replaces the text with the thinking label.
        override fun onAgentStateChanged(state: AgentState) {
            tvStatus.text = when (state) {
                AgentState.LISTENING -> "正在聆听..."
                AgentState.SPEAKING -> "正在说话..."
                else -> "通话中"
            }
        }

        override fun onTranscriptUpdated(transcript: Transcript) {
            // Only final segments are added, so partial updates never reach the list or the
            // subtitle.
            if (transcript.isFinal) {
                transcriptAdapter.addTranscript(transcript, "AI")
                tvSubtitle.setTextWithTypingEffect(transcript.text)
            }
        }

        override fun onAgentInterrupted(event: InterruptEvent) {
            // Cuts the typing animation short; text already added to the list stays.
            tvSubtitle.stopTyping()
        }

        override fun onError(error: String) {
            transcriptAdapter.addSystemMessage(error)
            // Before the service starts, nothing else would tear the call down, so an error ends
            // the screen. Afterwards the error only shows in the list and the service keeps
            // control.
            if (!serviceStarted) {
                endBeforeService(error)
            }
        }

        override fun onstartProcessing(isStart: Boolean) {
            if (isStart) tvStatus.text = "思考中..."
        }
    }

    /**
     * Registered in initData and unregistered in onDestroy. It listens for the service's state,
     * timer and expiry broadcasts plus a call-ended action that closes the screen.
     */
    private val callReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // A missing state extra defaults to STATE_IDLE, which showCallState leaves
                // unhandled, so the text stays as it is.
                ConvoAIService.BROADCAST_CALL_STATE ->
                    showCallState(intent.getIntExtra(ConvoAIService.EXTRA_CALL_STATE, ConvoAIService.STATE_IDLE))
                ConvoAIService.BROADCAST_TIMER_UPDATE ->
                    showRemainingTime(intent.getIntExtra(ConvoAIService.EXTRA_REMAINING_TIME, 0))
                // Expiry only adds a note; this branch does not close the screen.
                ConvoAIService.BROADCAST_TIME_EXPIRED -> transcriptAdapter.addSystemMessage("通话时长已用完")
                "com.obsatix.qtwl.CALL_ENDED" -> finish()
            }
        }
    }

    /**
     * Used only in the bind-only mode: once bound, it fills the name, state and remaining time
     * from the running service.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val service = (binder as ConvoAIService.ConvoAIBinder).getService()
            tvName.text = service.getConsultantName()
            showCallState(service.getCallState())
            showRemainingTime(service.getRemainingTime())
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    override fun getContentLayout(): Int = R.layout.activity_convoai_call

    /**
     * No presenter; joinAgent sends its request straight through DevRing's http manager.
     */
    override fun initPresenter(): BasePresenter<*, *>? = null

    override fun initView(savedInstanceState: Bundle?) {
        tvName = findViewById(R.id.tv_name)
        tvStatus = findViewById(R.id.tv_status)
        tvTimer = findViewById(R.id.tv_timer)
        tvSubtitle = findViewById(R.id.tv_subtitle)
        val rvTranscript = findViewById<RecyclerView>(R.id.rv_transcript)
        rvTranscript.layoutManager = LinearLayoutManager(this)
        rvTranscript.adapter = transcriptAdapter
        // The manager is a single process-wide instance. That is why the callback must be removed
        // in onDestroy, or it would keep this destroyed screen reachable.
        manager = ConvoAIManager.getInstance(this)
        manager.addCallback(callback)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val filter = IntentFilter().apply {
            addAction(ConvoAIService.BROADCAST_CALL_STATE)
            addAction(ConvoAIService.BROADCAST_TIMER_UPDATE)
            addAction(ConvoAIService.BROADCAST_TIME_EXPIRED)
            addAction("com.obsatix.qtwl.CALL_ENDED")
        }
        // The overload taking a flag exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(callReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(callReceiver, filter)
        }
        val assistantId = intent.getStringExtra(EXTRA_ASSISTANT_ID)
        // Flags of 0 bind without creating the service, so nothing is shown if no call is running.
        // onDestroy unbinds only in this mode.
        if (assistantId == null) {
            // 从通知栏进入：显示正在进行的通话
            bindService(Intent(this, ConvoAIService::class.java), serviceConnection, 0)
            return
        }
        tvName.text = intent.getStringExtra(EXTRA_CONSULTANT_NAME)
        DevRing.imageManager().loadNet(intent.getStringExtra(EXTRA_AVATAR), findViewById<ImageView>(R.id.iv_avatar))
        // Shows the full allowance until the service sends timer updates; for example, 125 seconds
        // reads 剩余 02:05.
        showRemainingTime(intent.getIntExtra(EXTRA_TIME_LIMIT, 0))
        tvStatus.text = "连接中..."
        // Joining waits for the microphone permission; a denial ends the screen before anything is
        // connected.
        PermissionHelper.requestRecordAudio(this, "用于与AI咨询师语音通话。", object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                joinAgent(assistantId)
            }

            override fun onDenied() {
                endBeforeService("未获得麦克风权限，无法通话")
            }
        })
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.btn_hangup).setOnClickListener {
            // Once started, and in the bind-only mode, the service owns the call, so the stop
            // action goes to it. The hanging-up flag is set on the shared manager before the stop
            // request is sent.
            if (serviceStarted || intent.getStringExtra(EXTRA_ASSISTANT_ID) == null) {
                manager.setHangingUp(true)
                startService(Intent(this, ConvoAIService::class.java).setAction(ConvoAIService.ACTION_STOP_CALL))
            } else {
                // Still joining, so there is no service to stop; the screen clears the state and
                // disconnects by itself.
                endBeforeService(null)
            }
        }
    }

    private fun joinAgent(assistantId: String) {
        val observable = AIAssistantManager.getInstance().apiService.joinAgent(assistantId)
        // bindUntilDestroy ties the request to this screen's lifetime, so a reply arriving after
        // onDestroy is not delivered.
        DevRing.httpManager().commonRequest(observable, object : VerifyObserver<AgentJoinResponse>() {
            override fun onResult(result: AgentJoinResponse) {
                val data = result.data
                // A non-zero error code or missing data counts as failure; the server's message is
                // shown when present.
                if (result.error != 0 || data == null) {
                    endBeforeService(result.message ?: "加入通话失败")
                    return
                }
                joinData = data
                // Null credential fields are passed as empty strings.
                manager.connect(
                    data.appId ?: "", data.channel_id ?: "", data.rtcToken ?: "", data.uid,
                    data.userId ?: "", data.agentRtcUId ?: "", callback
                )
            }

            override fun onError(httpThrowable: HttpThrowable) {
                endBeforeService(httpThrowable.message ?: "加入通话失败")
            }
        }, RxLifecycleUtil.bindUntilDestroy<AgentJoinResponse>(this))
    }

    private fun startCallService() {
        // Without join data there is nothing to start. serviceStarted is set first, so from here
        // on errors no longer end the screen.
        val data = joinData ?: return
        serviceStarted = true
        val service = Intent(this, ConvoAIService::class.java).apply {
            action = ConvoAIService.ACTION_START_CALL
            putExtra(ConvoAIService.EXTRA_CHANNEL_NAME, data.channel_id)
            putExtra(ConvoAIService.EXTRA_AGENT_ID, data.agentId)
            putExtra(ConvoAIService.EXTRA_CONSULTANT_NAME, intent.getStringExtra(EXTRA_CONSULTANT_NAME))
            // Duration and price come from the launch extras rather than the join reply; missing
            // values become 0.
            putExtra(ConvoAIService.EXTRA_DURATION, intent.getIntExtra(EXTRA_TIME_LIMIT, 0))
            putExtra(ConvoAIService.EXTRA_VIP_STATUS, intent.getIntExtra(EXTRA_VIP_STATUS, 0))
            putExtra(ConvoAIService.EXTRA_RTC_TOKEN, data.rtcToken)
            putExtra(ConvoAIService.EXTRA_UID, data.uid)
            putExtra(ConvoAIService.EXTRA_USER_ID, data.userId)
            putExtra(ConvoAIService.EXTRA_APP_ID, data.appId)
            putExtra(ConvoAIService.EXTRA_HOURLY_PRICE, intent.getIntExtra(EXTRA_PRICE, 0))
            putExtra(ConvoAIService.EXTRA_ASSISTANT_ID, intent.getStringExtra(EXTRA_ASSISTANT_ID))
            putExtra(ConvoAIService.EXTRA_AVATAR, intent.getStringExtra(EXTRA_AVATAR))
        }
        // From API 26, startForegroundService is used, and the service must then call
        // startForeground itself.
        if (Build.VERSION.SDK_INT >= 26) startForegroundService(service) else startService(service)
    }

    /**
     * 通话服务启动前结束：清除 ChatDetailActivity 设置的通话标志并断开连接
     */
    private fun endBeforeService(message: String?) {
        message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        // The flags are cleared first, so disconnectIfNotInCall sees inCall false and releases the
        // RTM and RTC connection.
        manager.resetCallState()
        manager.disconnectIfNotInCall()
        finish()
    }

    private fun showCallState(state: Int) {
        // Any other state, such as STATE_IDLE, leaves the text unchanged.
        when (state) {
            ConvoAIService.STATE_CONNECTING -> tvStatus.text = "连接中..."
            ConvoAIService.STATE_CONNECTED -> tvStatus.text = "通话中"
            ConvoAIService.STATE_DISCONNECTED -> {
                tvStatus.text = "通话已结束"
                finish()
            }
        }
    }

    private fun showRemainingTime(seconds: Int) {
        // Minutes and seconds, zero-padded: 65 gives 01:05, and a minute count above 99 simply
        // prints wider.
        tvTimer.text = String.format("剩余 %02d:%02d", seconds / 60, seconds % 60)
    }

    override fun onDestroy() {
        manager.removeCallback(callback)
        unregisterReceiver(callReceiver)
        // The unbind must match the bind, which happens only in the bind-only mode; unbinding a
        // connection that was never bound throws.
        if (intent.getStringExtra(EXTRA_ASSISTANT_ID) == null) {
            unbindService(serviceConnection)
        }
        super.onDestroy()
    }
}

/*
 * Runs one voice call with an AI agent as a foreground Android service. It counts down the allowed
 * seconds and reports progress through broadcasts. A start intent supplies the call parameters,
 * and the service then moves from connecting to connected. In that order it configures the RTC
 * engine held by ConvoAIManager and starts a one-second countdown on the main thread. Extra
 * seconds can arrive later by intent. When time runs out or a stop intent arrives, stopCall
 * silences the microphone, either interrupts or stops the agent on a worker thread, notifies the
 * server, and stops the service back on the main thread.
 */
package com.obsatix.qtwl.convoai.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.app.NotificationCompat

import com.obsatix.qtwl.bean.ai.AgentLeaveRequest
import com.obsatix.qtwl.convoai.activity.ConvoAICallActivity
import com.obsatix.qtwl.convoai.api.AgentState
import com.obsatix.qtwl.convoai.api.InterruptEvent
import com.obsatix.qtwl.convoai.api.Transcript
import com.obsatix.qtwl.convoai.manager.ConvoAIManager
import com.obsatix.qtwl.manager.AIAssistantManager

class ConvoAIService : Service() {
    
    /**
     * The same binder is returned to every bound client, so all of them reach this one service
     * instance.
     */
    private val binder = ConvoAIBinder()
    /**
     * Assigned in onCreate, which the platform runs before onStartCommand or onDestroy, so later
     * uses find it initialized.
     */
    private lateinit var convoAIManager: ConvoAIManager
    
    // 通话状态
    private var callState = STATE_IDLE
    private var channelName: String? = null
    private var agentId: String? = null
    private var consultantName: String = "AI咨询师"
    private var callStartTime = 0L
    /**
     * Both durations are in seconds. ACTION_ADD_TIME raises both, so 300 plus two additions of 60
     * gives a total of 420.
     */
    private var totalDuration = 300 // 默认5分钟（秒）
    private var remainingTime = 300
    /**
     * A value of 0 is reported as a free user when time expires. Adding time sets it to 1.
     */
    private var vipStatus = 0
    /**
     * rtcToken, uid, userId and appId are filled from the start intent, with blank or 0 when an
     * extra is absent.
     */
    private var rtcToken: String = ""
    private var uid: Int? = 0
    private var userId: String = ""
    private var appId: String = ""
    private var hourlyPrice: Int = 0 // 每小时价格
    private var assistantId: String = ""
    private var avatar: String = ""
    
    // 定时器
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each tick reschedules itself only while the call is connected. Any change of callState ends
     * the chain at the next tick, even without removeCallbacks.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            updateTimer()
            // 通话已结束时不再继续计时
            if (callState == STATE_CONNECTED) {
                handler.postDelayed(this, 1000)
            }
        }
    }
    
    // ConvoAI回调
    private val convoAICallback = object : ConvoAIManager.ConvoAICallback {
        // Starts the session once the manager reports it is ready. initializeCall also calls
        // startCallSession directly after registering this callback.
        override fun onInitialized() {
            startCallSession()
        }
        
        override fun onAgentStateChanged(state: AgentState) {
        }
        
        override fun onTranscriptUpdated(transcript: Transcript) {
        }
        
        override fun onAgentInterrupted(event: InterruptEvent) {}
        
        // Errors are only logged. Call state and the timer are left unchanged.
        override fun onError(error: String) {
            android.util.Log.e("ConvoAIService", "错误: $error")
        }

        override fun onstartProcessing(isStart: Boolean) {
            
        }
    }
    
    /**
     * Hands bound clients a direct reference to the service so they can call stopCall and the
     * getters.
     */
    inner class ConvoAIBinder : Binder() {
        fun getService(): ConvoAIService {
            return this@ConvoAIService
        }
    }
    
    /**
     * The channel must exist before initializeCall calls startForeground on Android O and later.
     */
    override fun onCreate() {
        super.onCreate()
        convoAIManager = ConvoAIManager.getInstance(this)
        createNotificationChannel()
    }
    
    /**
     * A null intent, such as a sticky restart, matches no branch and simply returns START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        android.util.Log.e("ConvoAIService", "═══════════════════════════════════════")
        android.util.Log.e("ConvoAIService", "🔔 onStartCommand() 被调用")
        android.util.Log.e("ConvoAIService", "【action】${intent?.action}")
        android.util.Log.e("ConvoAIService", "【当前状态】callState: $callState")
        android.util.Log.e("ConvoAIService", "═══════════════════════════════════════")
        
        when (intent?.action) {
            ACTION_START_CALL -> {
                // 防止重复初始化
                // 如果已经在通话中或正在连接，直接返回，不要重复初始化
                when (callState) {
                    // A repeated start while connecting or connected is ignored, so running call
                    // parameters are never overwritten. Starts from IDLE or DISCONNECTED are
                    // accepted.
                    STATE_CONNECTED -> {
                        android.util.Log.e("ConvoAIService", "⚠️⚠️⚠️ 已经在通话中，忽略重复的 ACTION_START_CALL")
                        android.util.Log.e("ConvoAIService", "【原因】可能是多次调用 startService 导致的")
                        android.util.Log.e("ConvoAIService", "【操作】直接返回，不重复初始化")
                        return START_STICKY
                    }
                    STATE_CONNECTING -> {
                        android.util.Log.e("ConvoAIService", "⚠️⚠️⚠️ 正在连接中，忽略重复的 ACTION_START_CALL")
                        return START_STICKY
                    }
                    else -> {
                        android.util.Log.e("ConvoAIService", "✅ 接受 ACTION_START_CALL，开始初始化通话")
                    }
                }
                
                // 提取通话参数
                extractIntentData(intent)
                // 初始化通话
                initializeCall()
            }
            
            ACTION_STOP_CALL -> {
                android.util.Log.e("ConvoAIService", "接收到 ACTION_STOP_CALL，停止通话")
                stopCall()
            }
            
            ACTION_ADD_TIME -> {
                // Values of zero or less are ignored. For example, 45 remaining plus 600 added
                // becomes 645, and the timer keeps counting from there.
                val addedSeconds = intent.getIntExtra(EXTRA_ADDED_SECONDS, 0)
                if (addedSeconds > 0) {
                    remainingTime += addedSeconds
                    totalDuration += addedSeconds
                    vipStatus = 1 // 购买时长后变为付费用户
                    android.util.Log.e("ConvoAIService", "⏱️ 时长增加: +${addedSeconds}秒，新剩余时长: $remainingTime")
                    
                    // 广播时长更新
                    broadcastTimerUpdate()
                }
            }
        }
        
        return START_STICKY
    }
    
    override fun onBind(intent: Intent): IBinder = binder
    
    /**
     * Stops ticking and unregisters the callback. Resetting the manager's call state happens only
     * in stopCall.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(timerRunnable)
        convoAIManager.removeCallback(convoAICallback)
    }
    
    /**
     * Absent string extras fall back to defaults, but channelName and agentId stay null, which
     * later blocks the session. remainingTime is reset to the full duration, so each accepted
     * start begins with a full budget.
     */
    private fun extractIntentData(intent: Intent) {
        android.util.Log.e("ConvoAIService", "【提取参数】extractIntentData()")
        channelName = intent.getStringExtra(EXTRA_CHANNEL_NAME)
        agentId = intent.getStringExtra(EXTRA_AGENT_ID)
        consultantName = intent.getStringExtra(EXTRA_CONSULTANT_NAME) ?: "AI咨询师"
        totalDuration = intent.getIntExtra(EXTRA_DURATION, 300)
        remainingTime = totalDuration
        vipStatus = intent.getIntExtra(EXTRA_VIP_STATUS, 0)
        rtcToken = intent.getStringExtra(EXTRA_RTC_TOKEN) ?: ""
        uid = intent.getIntExtra(EXTRA_UID, 0)
        userId = intent.getStringExtra(EXTRA_USER_ID) ?: ""
        appId = intent.getStringExtra(EXTRA_APP_ID) ?: ""
        hourlyPrice = intent.getIntExtra(EXTRA_HOURLY_PRICE, 0)
        assistantId = intent.getStringExtra(EXTRA_ASSISTANT_ID) ?: ""
        avatar = intent.getStringExtra(EXTRA_AVATAR) ?: ""

        android.util.Log.e("ConvoAIService", "  - channelName: $channelName")
        android.util.Log.e("ConvoAIService", "  - agentId: $agentId")
        android.util.Log.e("ConvoAIService", "  - consultantName: $consultantName")
        android.util.Log.e("ConvoAIService", "  - totalDuration: $totalDuration")
        android.util.Log.e("ConvoAIService", "  - vipStatus: $vipStatus")
        android.util.Log.e("ConvoAIService", "  - uid: $uid")
        android.util.Log.e("ConvoAIService", "  - hourlyPrice: $hourlyPrice")
        android.util.Log.e("ConvoAIService", "  - assistantId: $assistantId")
    }
    
    /**
     * Order matters: the CONNECTING state is set and broadcast, the service goes foreground, the
     * manager is flagged as in call, the callback is registered, and then the session starts.
     */
    private fun initializeCall() {
        android.util.Log.e("ConvoAIService", "═══════════════════════════════════════")
        android.util.Log.e("ConvoAIService", "📞 initializeCall() 被调用")
        android.util.Log.e("ConvoAIService", "═══════════════════════════════════════")
        
        callState = STATE_CONNECTING
        android.util.Log.e("ConvoAIService", "【状态】设置 callState = STATE_CONNECTING")
        broadcastCallState()
        
        // 启动前台服务通知
        android.util.Log.e("ConvoAIService", "【操作】启动前台服务通知")
        startForeground(NOTIFICATION_ID, createNotification())
        
        // 设置 ConvoAIManager 的通话状态
        if (!convoAIManager.isInCall()) {
            convoAIManager.setInCall(true)
            android.util.Log.e("ConvoAIService", "【操作】设置 ConvoAIManager.isInCall = true")
        } else {
            android.util.Log.e("ConvoAIService", "【状态】ConvoAIManager.isInCall 已经是 true")
        }
        
        // 添加回调监听
        android.util.Log.e("ConvoAIService", "【操作】添加 ConvoAI 回调监听器")
        // Registered again on each accepted start and removed only in onDestroy.
        convoAIManager.addCallback(convoAICallback)

        // 开始通话
        android.util.Log.e("ConvoAIService", "【操作】调用 startCallSession()")
        startCallSession()
        
        android.util.Log.e("ConvoAIService", "═══════════════════════════════════════")
    }
    
    /**
     * Needs both channelName and agentId. If either is null, the call stays CONNECTING with no
     * timer. A missing RTC engine only skips the audio setup, and the state still becomes
     * CONNECTED.
     */
    private fun startCallSession() {
        android.util.Log.e("ConvoAIService", "═══════════════════════════════════════")
        android.util.Log.e("ConvoAIService", "🎙️ startCallSession() 被调用")
        android.util.Log.e("ConvoAIService", "═══════════════════════════════════════")
        
        channelName?.let { channel ->
            android.util.Log.e("ConvoAIService", "✅ channelName存在: $channel")
            agentId?.let { agent ->
                android.util.Log.e("ConvoAIService", "✅ agentId存在: $agent")
                
                // 获取RTC引擎
                val rtcEngine = convoAIManager.getRtcEngine()
                if (rtcEngine != null) {
                    android.util.Log.e("ConvoAIService", "✅ RTC引擎存在，配置音频参数")
                    
                    // 确保麦克风已开启
                    rtcEngine.enableLocalAudio(true)
                    rtcEngine.muteLocalAudioStream(false)
                    
                    // 设置音频场景
                    rtcEngine.setAudioScenario(io.agora.rtc2.Constants.AUDIO_SCENARIO_AI_CLIENT)
                    
                    // 确保使用扬声器
                    rtcEngine.setDefaultAudioRoutetoSpeakerphone(true)
                    rtcEngine.setEnableSpeakerphone(true)
                    
                    android.util.Log.e("ConvoAIService", "✅ 音频配置完成")
                } else {
                    android.util.Log.e("ConvoAIService", "❌❌❌ RTC引擎为null")
                }
                
                // 更新状态
                callState = STATE_CONNECTED
                callStartTime = System.currentTimeMillis()
                android.util.Log.e("ConvoAIService", "【状态】设置 callState = STATE_CONNECTED")
                
                // 启动倒计时定时器
                android.util.Log.e("ConvoAIService", "【操作】启动倒计时任务（handler.post(timerRunnable)）")
                // The first tick runs on the next main-loop pass rather than after a full second.
                // So 300 seconds becomes 299 almost immediately.
                handler.post(timerRunnable)
                
                broadcastCallState()
                android.util.Log.e("ConvoAIService", "✅✅✅ 通话会话已启动，倒计时已开始")
                
            } ?: android.util.Log.e("ConvoAIService", "❌❌❌ agentId为空，无法启动会话")
        } ?: android.util.Log.e("ConvoAIService", "❌❌❌ channelName为空，无法启动会话")
        
        android.util.Log.e("ConvoAIService", "═══════════════════════════════════════")
    }
    
    /**
     * Public, so bound clients can call it as well as ACTION_STOP_CALL and expiry. The quick state
     * changes happen on the calling thread. Blocking waits and the network call move to a worker
     * thread.
     */
    fun stopCall() {
        handler.removeCallbacks(timerRunnable)
        callState = STATE_DISCONNECTED
        broadcastCallState()
        
        // 🔥 重置通话状态
        convoAIManager.resetCallState()
        android.util.Log.d("ConvoAIService", "✅ Service: 已调用 resetCallState() 重置通话状态")
        
        // 判断ChatDetailActivity是否存活
        val isChatDetailAlive = com.obsatix.qtwl.mvp.view.activity.ChatDetailActivity.isAlive()
        android.util.Log.d("ConvoAIService", "ChatDetailActivity 存活状态: $isChatDetailAlive")
        
        // 在后台线程处理耗时操作，避免阻塞主线程
        Thread {
            try {
                // 🔥 优先立即禁用麦克风
                val rtcEngine = convoAIManager.getRtcEngine()
                // Safe calls skip the audio shutdown when no engine exists.
                rtcEngine?.enableLocalAudio(false)
                rtcEngine?.muteLocalAudioStream(true)
                android.util.Log.d("ConvoAIService", "✅ Service: 已立即禁用本地音频")
                
                // With the chat screen alive, the agent is only interrupted and the connection is
                // kept. Otherwise the agent is stopped and the connection dropped.
                if (isChatDetailAlive) {
                    // ChatDetailActivity存活：打断Agent并保持连接
                    android.util.Log.d("ConvoAIService", "✅ Service: ChatDetailActivity存活，保持连接")
                    
                    // 打断Agent
                    val interruptLatch = java.util.concurrent.CountDownLatch(1)
                    convoAIManager.interruptAgent { success ->
                        android.util.Log.d("ConvoAIService", "打断AI: ${if (success) "成功" else "失败"}")
                        interruptLatch.countDown()
                    }
                    
                    // 最多等待1秒
                    if (!interruptLatch.await(1, java.util.concurrent.TimeUnit.SECONDS)) {
                        android.util.Log.e("ConvoAIService", "⚠️ interruptAgent超时")
                    }
                } else {
                    // ChatDetailActivity不存活：完全断开连接
                    android.util.Log.d("ConvoAIService", "❌ Service: ChatDetailActivity不存活，完全断开连接")
                    
                    // 停止 Agent（使用 CountDownLatch 等待完成）
                    val stopLatch = java.util.concurrent.CountDownLatch(1)
                    convoAIManager.stopAgent { success ->
                        android.util.Log.d("ConvoAIService", "停止Agent: ${if (success) "成功" else "失败"}")
                        stopLatch.countDown()
                    }
                    
                    // 最多等待2秒，超时就继续执行
                    if (!stopLatch.await(2, java.util.concurrent.TimeUnit.SECONDS)) {
                        android.util.Log.e("ConvoAIService", "⚠️ stopAgent超时，继续执行")
                    }
                    
                    // 等待一小段时间
                    Thread.sleep(200)
                    
                    // 检查并断开连接
                    convoAIManager.disconnectIfNotInCall()
                }
                
                // 离开智能体：服务端结束通话并扣除用掉的时长
                try {
                    // blockingFirst holds the worker until the server replies or fails. A failure
                    // is logged and shutdown still proceeds.
                    AIAssistantManager.getInstance().apiService.leaveAgent(AgentLeaveRequest()).blockingFirst()
                } catch (e: Exception) {
                    android.util.Log.e("ConvoAIService", "离开Agent失败: ${e.message}")
                }

                // 在主线程停止服务
                handler.post {
                    // If a new start changed the state during the worker's delays, this skips
                    // CALL_ENDED and keeps the service running for the new call.
                    if (callState != STATE_DISCONNECTED) return@post
                    // 广播通话结束
                    sendBroadcast(Intent("com.obsatix.qtwl.CALL_ENDED").apply {
                        putExtra("ended_agent_id", this@ConvoAIService.agentId)
                        putExtra("remaining_time", this@ConvoAIService.remainingTime)
                    })
                    
                    // 停止前台服务
                    stopForeground(true)
                    stopSelf()
                    android.util.Log.d("ConvoAIService", "通话结束")
                }
                
            } catch (e: Exception) {
                android.util.Log.e("ConvoAIService", "停止通话异常: ${e.message}", e)
                // 在主线程停止服务
                handler.post {
                    if (callState != STATE_DISCONNECTED) return@post
                    stopForeground(true)
                    stopSelf()
                }
            }
        }.start()
    }
    
    /**
     * Each tick broadcasts the new count. The tick after the count reaches 0 triggers expiry. With
     * 300 seconds, the count hits 0 about 299 seconds in, and the stop follows a second later.
     */
    private fun updateTimer() {
        if (remainingTime > 0) {
            remainingTime--
            android.util.Log.d("ConvoAIService", "⏱️ 倒计时更新: $remainingTime 秒")
            broadcastTimerUpdate()
        } else {
            android.util.Log.e("ConvoAIService", "⏰⏰⏰ 时长用尽！")
            broadcastTimeExpired() // 广播时长用尽
            stopCall()
        }
    }
    
    /**
     * Sent before stopCall, so receivers see the expiry before the DISCONNECTED state broadcast.
     * is_free_user is true only when vipStatus is 0.
     */
    private fun broadcastTimeExpired() {
        android.util.Log.e("ConvoAIService", "⏰ 发送时长用尽广播 BROADCAST_TIME_EXPIRED")
        val intent = Intent(BROADCAST_TIME_EXPIRED).apply {
            putExtra(EXTRA_IS_FREE_USER, vipStatus == 0)
            putExtra(EXTRA_VIP_STATUS, vipStatus)
            putExtra(EXTRA_CONSULTANT_NAME, consultantName)
            putExtra(EXTRA_HOURLY_PRICE, hourlyPrice)
            putExtra(EXTRA_ASSISTANT_ID, assistantId)
            putExtra(EXTRA_AVATAR, avatar)
            putExtra(EXTRA_NEED_SHOW_PURCHASE, true)
        }
        sendBroadcast(intent)
        
        // 如果ChatDetailActivity不存在，保存购买弹窗标志
        val isAlive = com.obsatix.qtwl.mvp.view.activity.ChatDetailActivity.isAlive()
        android.util.Log.e("ConvoAIService", "ChatDetailActivity 存活状态: $isAlive")
        if (!isAlive) {
            android.util.Log.e("ConvoAIService", "⚠️ ChatDetailActivity 不存在，保存购买弹窗标志到 SharedPreferences")
            savePurchaseFlag()
        }
    }
    
    /**
     * 保存购买弹窗标志到 SharedPreferences
     */
    private fun savePurchaseFlag() {
        try {
            val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
            prefs.edit().apply {
                putBoolean(KEY_NEED_SHOW_PURCHASE, true)
                putString(KEY_PURCHASE_CONSULTANT_NAME, consultantName)
                putInt(KEY_PURCHASE_HOURLY_PRICE, hourlyPrice)
                putInt(KEY_PURCHASE_VIP_STATUS, vipStatus)
                apply()
            }
            android.util.Log.d("ConvoAIService", "✅ 购买弹窗标志已保存")
        } catch (e: Exception) {
            android.util.Log.e("ConvoAIService", "保存购买弹窗标志失败", e)
        }
    }
    
    /**
     * Sent on every tick and after added time, so a listening screen always has the current
     * remaining seconds.
     */
    private fun broadcastTimerUpdate() {
        val intent = Intent(BROADCAST_TIMER_UPDATE).apply {
            putExtra(EXTRA_REMAINING_TIME, remainingTime)
        }
        sendBroadcast(intent)
        android.util.Log.d("ConvoAIService", "【广播发送】BROADCAST_TIMER_UPDATE: $remainingTime 秒")
    }
    
    /**
     * Carries callState as one of the STATE_ integers from the companion object.
     */
    private fun broadcastCallState() {
        val intent = Intent(BROADCAST_CALL_STATE).apply {
            putExtra(EXTRA_CALL_STATE, callState)
        }
        sendBroadcast(intent)
    }
    
    /**
     * Channels exist only from API 26. The low importance keeps the ongoing call notification
     * quiet.
     */
    private fun createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = android.app.NotificationChannel(
                CHANNEL_ID,
                "语音通话",
                android.app.NotificationManager.IMPORTANCE_LOW
            )
            val notificationManager = getSystemService(android.app.NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }
    
    /**
     * Tapping the notification opens ConvoAICallActivity. FLAG_IMMUTABLE is added from API 23, and
     * setOngoing stops the user from swiping it away.
     */
    private fun createNotification(): Notification {
        val intent = Intent(this, ConvoAICallActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) 
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE 
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
        
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("正在通话")
            .setContentText("与 $consultantName 的通话进行中")
            .setSmallIcon(com.obsatix.qtwl.R.mipmap.ic_logo)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()
    }
    
    companion object {
        private const val NOTIFICATION_ID = 1001
        private const val CHANNEL_ID = "convoai_call_channel"
        
        // Actions
        const val ACTION_START_CALL = "action_start_call"
        const val ACTION_STOP_CALL = "action_stop_call"
        const val ACTION_ADD_TIME = "action_add_time"
        
        // Broadcasts
        const val BROADCAST_CALL_STATE = "com.obsatix.qtwl.CALL_STATE"
        const val BROADCAST_TIMER_UPDATE = "com.obsatix.qtwl.TIMER_UPDATE"
        const val BROADCAST_TIME_EXPIRED = "com.obsatix.qtwl.TIME_EXPIRED" // 时长用尽广播
        
        // Extras
        const val EXTRA_CHANNEL_NAME = "channel_name"
        const val EXTRA_AGENT_ID = "agent_id"
        const val EXTRA_CONSULTANT_NAME = "consultant_name"
        const val EXTRA_DURATION = "duration"
        const val EXTRA_VIP_STATUS = "vip_status"
        const val EXTRA_CALL_STATE = "call_state"
        const val EXTRA_REMAINING_TIME = "remaining_time"
        const val EXTRA_ADDED_SECONDS = "added_seconds"
        const val EXTRA_RTC_TOKEN = "rtc_token"
        const val EXTRA_UID = "uid"
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_APP_ID = "app_id"
        const val EXTRA_IS_FREE_USER = "is_free_user" // 是否免费用户
        const val EXTRA_HOURLY_PRICE = "hourly_price" // 每小时价格
        const val EXTRA_ASSISTANT_ID = "assistant_id" // 助理ID
        const val EXTRA_AVATAR = "avatar" // 头像
        const val EXTRA_NEED_SHOW_PURCHASE = "need_show_purchase" // 需要显示购买弹窗
        
        // SharedPreferences（用于持久化购买弹窗标志）
        const val PREFS_NAME = "convoai_prefs"
        const val KEY_NEED_SHOW_PURCHASE = "need_show_purchase"
        const val KEY_PURCHASE_CONSULTANT_NAME = "purchase_consultant_name"
        const val KEY_PURCHASE_HOURLY_PRICE = "purchase_hourly_price"
        const val KEY_PURCHASE_VIP_STATUS = "purchase_vip_status"
        
        // Call states
        const val STATE_IDLE = 0
        const val STATE_CONNECTING = 1
        const val STATE_CONNECTED = 2
        const val STATE_DISCONNECTED = 3
    }
    
    // 公共方法
    fun getCallState(): Int = callState
    fun getRemainingTime(): Int = remainingTime
    fun getConsultantName(): String = consultantName
}

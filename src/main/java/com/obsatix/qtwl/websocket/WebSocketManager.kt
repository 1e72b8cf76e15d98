/*
 * Keeps one shared WebSocket connection to a chat server, parses incoming JSON frames and hands
 * them to registered listeners on the main thread. connect builds the URL and opens the socket
 * through a reused OkHttpClient. The socket callbacks set isConnected, start or stop an app-level
 * ping and call reconnect. disconnect sets isManualClose so that close callbacks do not reconnect,
 * which is why connect clears that flag after calling disconnect. Reconnect attempts are 3 s apart
 * and capped at five, after which listeners receive onError.
 */
package com.obsatix.qtwl.websocket

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.obsatix.qtwl.http.UrlConstants
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WebSocketManager private constructor() {

    companion object {
        private const val TAG = "WebSocketManager"
        private const val HEARTBEAT_INTERVAL = 15000L // 心跳间隔15秒
        private const val RECONNECT_INTERVAL = 3000L // 重连间隔3秒
        private const val MAX_RECONNECT_TIMES = 5 // 最大重连次数

        @Volatile
        private var instance: WebSocketManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside synchronized stops two threads from each creating one.
         */
        fun getInstance(): WebSocketManager {
            return instance ?: synchronized(this) {
                instance ?: WebSocketManager().also { instance = it }
            }
        }
    }

    private var webSocket: WebSocket? = null
    private var okHttpClient: OkHttpClient? = null
    private val gson = Gson()
    private val handler = Handler(Looper.getMainLooper())

    private var isConnected = false
    private var reconnectTimes = 0
    private var token: String? = null
    private var isManualClose = false

    // 消息监听器列表
    private val messageListeners = mutableListOf<OnMessageListener>()

    // 心跳任务
    private val heartbeatRunnable = object : Runnable {
        // Runs on the main looper and re-posts itself every 15 s until stopHeartbeat removes it.
        override fun run() {
            sendHeartbeat()
            handler.postDelayed(this, HEARTBEAT_INTERVAL)
        }
    }

    interface OnMessageListener {
        fun onTextMessage(message: WebSocketMessage)
        fun onConnected()
        fun onError(error: String)
    }

    data class WebSocketMessage(
        val eventType: Int?,
        val msg_type: Int?,
        val agent_id: String?,
        val msg_id: String?,
        val payload: Payload?
    )

    data class Payload(
        val text: String?,
        val url: String?,
        val turn_id: Int?,
        val is_end: Boolean?
    )

    /**
     * Skips the call when a socket exists and is open; otherwise it drops any old socket and
     * resets the retry count. The connection opens asynchronously, so isConnected becomes true
     * later, in onOpen.
     */
    fun connect(token: String) {
        if (webSocket != null && isConnected) {
            Log.d(TAG, "已连接到 WebSocket，跳过")
            return
        }

        disconnect() // 先断开现有连接（它会置 isManualClose，所以先于下面的赋值）

        this.token = token
        this.isManualClose = false
        this.reconnectTimes = 0

        val server = System.getProperty(UrlConstants.SERVER_SETTING)
        val wsUrl = if (server == null) "wss://api.chat-service.example/ws?token=${token}"
                    else server.replaceFirst("http", "ws") + "ws?token=${token}"
        Log.d(TAG, "连接 WebSocket")

        /**
         * The client is built on the first connect and reused by every later connect and
         * reconnect.
         */
        okHttpClient = okHttpClient ?: OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .pingInterval(15, TimeUnit.SECONDS) // 底层心跳
            .build()

        val request = Request.Builder()
            .url(wsUrl)
            .build()

        webSocket = okHttpClient!!.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.d(TAG, "WebSocket 已连接")
                isConnected = true
                reconnectTimes = 0
                startHeartbeat()
                notifyConnected()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                Log.d(TAG, "WebSocketManager 收到消息: $text ${System.currentTimeMillis()}")
                handleMessage(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                Log.d(TAG, "WebSocket 关闭中: code=$code, reason=$reason")
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                Log.d(TAG, "WebSocket 已关闭: code=$code, reason=$reason")
                // Ignores callbacks from a socket that has been replaced or cleared. disconnect
                // nulls the field, so the close of the socket it shut down also returns here.
                if (webSocket !== this@WebSocketManager.webSocket) return
                isConnected = false
                stopHeartbeat()
                if (!isManualClose) {
                    reconnect()
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e(TAG, "WebSocket 连接失败: ${t.message}", t)
                if (webSocket !== this@WebSocketManager.webSocket) return
                isConnected = false
                stopHeartbeat()
                if (!isManualClose) {
                    reconnect()
                }
            }
        })
    }

    // 断开这个 WebSocket
    fun disconnect() {
        Log.d(TAG, "断开 WebSocket")
        isManualClose = true
        isConnected = false
        stopHeartbeat()
        webSocket?.close(1000, "主动断开")
        webSocket = null
    }

    /**
     * Both conditions must hold, because disconnect clears the socket while callbacks clear only
     * the flag.
     */
    fun isConnected(): Boolean {
        return isConnected && webSocket != null
    }

    /**
     * Forces a fresh connection when the check fails. connect would skip the call while the socket
     * is still reported open.
     */
    fun ensureConnected(token: String) {
        if (!isConnected()) {
            Log.d(TAG, "连接已断开，强制重连")
            disconnect()
            connect(token)
        } else {
            Log.d(TAG, "连接正常")
        }
    }


    /**
     * Example: each failed attempt raises the count from 1 through 5, each time scheduling another
     * try. The sixth failure makes it 6, which is over the limit, so listeners get an error and
     * retries stop.
     */
    private fun reconnect() {
        if (isManualClose || token == null) return

        reconnectTimes++
        if (reconnectTimes > MAX_RECONNECT_TIMES) {
            Log.e(TAG, "重连次数超过限制，停止重连")
            notifyError("连接失败，请检查网络")
            return
        }

        Log.d(TAG, "准备重连... 第 $reconnectTimes 次")

        handler.postDelayed({
            if (!isManualClose && token != null) {
                // connect resets reconnectTimes to 0, so the count is saved and restored to keep
                // growing across attempts. A successful onOpen later sets it back to 0.
                val times = reconnectTimes
                connect(token!!)
                reconnectTimes = times
            }
        }, RECONNECT_INTERVAL)
    }

    private fun startHeartbeat() {
        stopHeartbeat()
        handler.postDelayed(heartbeatRunnable, HEARTBEAT_INTERVAL)
    }

    private fun stopHeartbeat() {
        handler.removeCallbacks(heartbeatRunnable)
    }

    /**
     * Sends a JSON ping alongside OkHttp's own protocol pings. If the socket is null, nothing is
     * sent.
     */
    private fun sendHeartbeat() {
        try {
            val heartbeat = mapOf("type" to "ping")
            val message = gson.toJson(heartbeat)
            webSocket?.send(message)
            Log.d(TAG, "发送心跳: $message")
        } catch (e: Exception) {
            Log.e(TAG, "发送心跳失败", e)
        }
    }

    private fun handleMessage(text: String) {
        try {
            // Parsing runs on OkHttp's callback thread. Listener calls are posted to the main
            // thread, and only msg_type 1, 2 or 5 reaches listeners.
            val message = gson.fromJson(text, WebSocketMessage::class.java)
            handler.post {
                when (message.msg_type) {
                    1 ->{
                        messageListeners.forEach { it.onTextMessage(message) }
                    }
                    2 ->{
                        messageListeners.forEach { it.onTextMessage(message) }
                    }
                    5 ->{
                        messageListeners.forEach { it.onTextMessage(message) }
                    }
                    else -> Log.w(TAG, "未知的消息类型: ${message.eventType}")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "解析消息失败", e)
        }
    }

    private fun notifyConnected() {
        handler.post {
            messageListeners.forEach { it.onConnected() }
        }
    }

    private fun notifyError(error: String) {
        handler.post {
            messageListeners.forEach { it.onError(error) }
        }
    }

    /**
     * The same listener is never added twice. All listener callbacks are made on the main thread.
     */
    fun addMessageListener(listener: OnMessageListener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener)
        }
    }

    fun removeMessageListener(listener: OnMessageListener) {
        messageListeners.remove(listener)
    }
}

/*
 * Chat screen for one AI consultant. The presenter loads conversation history and consultant
 * details, the adapter shows them, and live WebSocket messages are added only while the screen is
 * resumed. Picked images and files are uploaded through the presenter; the upload callback reads
 * which pending Uri is set to choose the message type, adds the message locally and posts it to
 * the agent. Remaining call seconds and VIP status drive the call button. When no time is left, a
 * purchase dialog creates an order and opens payment, and a successful payment reloads details.
 * Broadcasts from the call flow update remaining time or reopen the purchase dialog.
 */
package com.obsatix.qtwl.mvp.view.activity

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.jalletia.devring.DevRing
import com.jalletia.devring.base.activity.BaseActivity
import com.jalletia.devring.http.support.throwable.HttpThrowable
import com.obsatix.qtwl.App
import com.obsatix.qtwl.R
import com.obsatix.qtwl.bean.ai.AIAssistant
import com.obsatix.qtwl.bean.ai.AgentMessageRequest
import com.obsatix.qtwl.bean.ai.AgentMessageResponse
import com.obsatix.qtwl.bean.ai.ConsultCardCreateResponse
import com.obsatix.qtwl.bean.ai.ConversationsResponse
import com.obsatix.qtwl.bean.ai.FileUploadResponse
import com.obsatix.qtwl.convoai.activity.ConvoAICallActivity
import com.obsatix.qtwl.convoai.manager.ConvoAIManager
import com.obsatix.qtwl.convoai.service.ConvoAIService
import com.obsatix.qtwl.http.VerifyObserver
import com.obsatix.qtwl.manager.AIAssistantManager
import com.obsatix.qtwl.mvp.model.ChatDetailModel
import com.obsatix.qtwl.mvp.model.mo.UserMO
import com.obsatix.qtwl.mvp.presenter.ChatDetailPresenter
import com.obsatix.qtwl.mvp.view.activity.helper.FileHelper
import com.obsatix.qtwl.mvp.view.activity.helper.MessageConverter
import com.obsatix.qtwl.mvp.view.activity.helper.WebSocketMessageHandler
import com.obsatix.qtwl.mvp.view.iview.IChatDetailView
import com.obsatix.qtwl.utils.SPUtil
import com.obsatix.qtwl.websocket.WebSocketManager
import com.obsatix.qtwl.widget.ImageViewerPopupWindow
import com.obsatix.qtwl.widget.PurchaseTimeDialog
import com.obsatix.qtwl.widget.TimeExpiredDialog

import java.io.Serializable

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 聊天详情页 Activity
 *
 * - 支持图片和文件消息
 */
class ChatDetailActivity : BaseActivity<ChatDetailPresenter>(), IChatDetailView {

    companion object {
        // ========== 标签常量 ==========
        private const val EXTRA_CONSULTANT = "extra_consultant"
        /**
         * parseIntent reads this with a default of 0, but when the consultant carries usage data,
         * usage.lastSeconds replaces it.
         */
        private const val EXTRA_LAST_SECONDS = "extra_last_seconds"

        // ========== 请求码常量 ==========
        private const val REQUEST_IMAGE_PICK = 1001
        /**
         * Picker codes share one branch in onActivityResult and are then told apart, so image and
         * generic file picks reach different handlers.
         */
        private const val REQUEST_FILE_PICK = 1002
        /**
         * A payment result with RESULT_OK reloads the consultant detail so the new remaining
         * seconds reach the call button.
         */
        private const val REQUEST_CODE_PAYMENT = 1003

        // 咨询师没有简介时显示的默认文案
        private const val DEFAULT_DESCRIPTION = "[坐在椅子上推了推眼睛]  您好！今天是我们的第一次咨询哦！先做个自我介绍吧，我叫许愿，叫我许老师就好了"

        // ========== Activity 实例标志 ==========
        @Volatile
        private var isActivityAlive = false

        /**
         * 检查 Activity 是否还活着（供外部调用）
         */
        @Suppress("unused")
        @JvmStatic
        fun isAlive(): Boolean = isActivityAlive

        /**
         * The consultant goes in as Serializable and is read back by parseIntent and onNewIntent.
         * agentId is stored under "agent_id" and is the target of uploaded media messages; when it
         * is null, uploads appear locally but sendMessageToServer posts nothing.
         */
        fun start(context: Context, consultant: AIAssistant, agentId: String?) {
            val intent = Intent(context, ChatDetailActivity::class.java).apply {
                putExtra(EXTRA_CONSULTANT, consultant as Serializable)
                putExtra("agent_id", agentId)
            }
            context.startActivity(intent)
        }

        // ========== 动画常量 ==========
        private const val ANIMATION_DURATION = 200L

        // 通话按钮防抖间隔
        private const val CALL_DEBOUNCE_INTERVAL = 1500L

    }

    /**
     * Shared log tag, also used by the anonymous receivers and the WebSocket listener.
     */
    protected val TAG = "ChatDetailActivity"

    // ==================== 成员变量 ====================

    // 数据
    private var consultant: AIAssistant? = null
    /**
     * 1 is treated as VIP and 0 as a regular user by updateCallButtonState and the time-expired
     * dialog; other values fall to the generic button text.
     */
    private var vipStatus = 0
    /**
     * Remaining voice-call seconds; zero or less routes the call button to the purchase dialog.
     */
    private var lastSeconds = 0
    /**
     * Stays empty until the cached user or the getUserInfo callback supplies an avatar; locally
     * added upload messages use it.
     */
    private var currentUserAvatarUrl = ""
    /**
     * Cursor from the last history response; onNewIntent sets it back to null before reloading the
     * same consultant.
     */
    private var currentCursor: String? = null

    // Agent ID（用于发送图片消息）
    private var sendMessageAgentId: String? = null

    // UI 组件
    lateinit var recyclerView: RecyclerView
    private lateinit var chatAdapter: ChatMessageAdapter
    private lateinit var btnVideoCall: Button
    private lateinit var btnClearChat: ImageView

    // 聊天历史按钮
    private lateinit var ivChatHistory: ImageView

    // 附件相关
    private lateinit var ivAddAttachment: ImageView
    private lateinit var llAttachmentOptions: LinearLayout
    private lateinit var btnSelectImage: View
    private lateinit var btnSelectFile: View
    /**
     * Flipped at the start of each toggle, so a tap during an animation reverses direction right
     * away.
     */
    private var isAttachmentOptionsVisible = false

    // 待上传的文件 Uri
    private var pendingImageUri: Uri? = null
    /**
     * Set before an upload starts and read by onFileUpload to choose message type 2 (image) or 5
     * (file); every upload outcome clears both.
     */
    private var pendingFileUri: Uri? = null

    // WebSocket 消息处理器
    private lateinit var webSocketMessageHandler: WebSocketMessageHandler

    // Activity 状态标志（未处于前台时忽略 WebSocket 消息）
    private var isActivityResumed = false

    // 通话按钮防抖
    private var lastCallClickTime = 0L

    // ==================== 生命周期 ====================

    override fun initPresenter(): ChatDetailPresenter {
        // Each screen instance gets its own presenter and a fresh model.
        return ChatDetailPresenter(this, ChatDetailModel())
    }

    override fun getContentLayout(): Int = R.layout.activity_chat_detail

    /**
     * Order matters: parseIntent must fill consultant and lastSeconds before the toolbar, adapter
     * and call button read them, and loadUserAvatar runs last because it writes into chatAdapter.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initStatusBar()
        parseIntent()
        initToolbar()
        initRecyclerView()
        initAttachmentControls()
        initCallButton()
        registerBroadcastReceivers()
        loadUserAvatar()
    }

    /**
     * Nothing is loaded here; history and details are fetched in onResume, so they refresh every
     * time the screen returns to the foreground.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initEvent() {
        // 事件在 initView 中设置
    }

    /**
     * Runs on every return to the foreground: it re-adds the listener, reconnects, and reloads
     * history and details. History uses setNewData, so repeated resumes replace the list instead
     * of appending to it.
     */
    override fun onResume() {
        super.onResume()
        isActivityResumed = true
        isActivityAlive = true

        // 添加 WebSocket 监听器并连接
        WebSocketManager.getInstance().addMessageListener(webSocketListener)
        val assistantId = getAssistantId()
        // The login token saved in shared preferences is passed to the WebSocket connection.
        val token = SPUtil.queryString("sp_name_login", "sp_key_login_token")
        WebSocketManager.getInstance().connect(token)

        // 加载对话记录和咨询师详情
        mPresenter.getConversations(assistantId, null)
        // The detail callback refreshes vipStatus and lastSeconds and redraws the call button.
        mPresenter.assistantDetaill(assistantId)

        // 检查 SharedPreferences 中存储的购买弹窗标志
        checkAndShowPurchaseDialogFromPrefs()

        // 防御性检测：如果 isInCall 为 true 但 ConvoAIService 未运行，自动重置状态
        checkAndResetCallState()
    }

    /**
     * 从 SharedPreferences 中检查并显示购买弹窗
     */
    private fun checkAndShowPurchaseDialogFromPrefs() {
        // The call flow can leave a flag in "convoai_prefs" asking for the purchase dialog when
        // this screen comes back.
        try {
            val prefs = getSharedPreferences("convoai_prefs", Context.MODE_PRIVATE)
            // A missing key reads as false, so without the flag nothing is shown.
            val needShowDialog = prefs.getBoolean("need_show_purchase", false)

            // The flag is cleared before the dialog is shown, so each stored request opens the
            // dialog once even if the screen resumes again.
            if (needShowDialog) {
                Log.d(TAG, "✅ 检测到需要显示购买弹窗标志，显示购买弹窗")

                // 清除标志
                prefs.edit().putBoolean("need_show_purchase", false).apply()

                // 显示购买弹窗
                showPurchaseDialog()
            }
        } catch (e: Exception) {
            // Preference errors are only logged so that onResume still completes.
            Log.e(TAG, "检查购买弹窗标志失败", e)
        }
    }

    /**
     * 检查并重置通话状态
     *
     * ConvoAIManager 中仍处于通话或挂断状态，但 Service 未运行时，自动重置状态
     */
    private fun checkAndResetCallState() {
        // Resolves the shared call-state manager used to compare recorded call flags with the
        // running service.
        try {
            val convoManager = ConvoAIManager.getInstance(this)

            // When the manager is idle, no service lookup is needed.
            if (!convoManager.isInCall() && !convoManager.isHangingUp()) {
                return
            }

            // 检查 ConvoAIService 是否在运行
            val isServiceRunning = isServiceRunning(ConvoAIService::class.java)

            // The manager says a call is active or ending but its service is gone, so the flags
            // are reset; otherwise new calls would stay blocked by the in-call and hanging-up
            // checks in startConvoAIService.
            if (!isServiceRunning) {
                Log.w(TAG, "⚠️ 检测到状态不一致: isInCall=${convoManager.isInCall()}, isHangingUp=${convoManager.isHangingUp()}，但 Service 未运行")
                Log.d(TAG, "✅ 自动重置通话状态")

                // 重置状态
                convoManager.resetCallState()
            }
        } catch (e: Exception) {
            Log.e(TAG, "检查通话状态失败", e)
        }
    }

    /**
     * 检查 Service 是否在运行
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        // Matches by fully qualified class name against the services ActivityManager reports. Any
        // exception counts as not running, which leads the caller to reset the call state.
        return try {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getRunningServices(Integer.MAX_VALUE).any { serviceInfo ->
                serviceClass.name == serviceInfo.service.className
            }
        } catch (e: Exception) {
            Log.e(TAG, "检查 Service 运行状态失败", e)
            false
        }
    }

    /**
     * Only the listener is removed here; the socket stays connected until onDestroy, and
     * isActivityResumed also stops messages that arrive during the pause.
     */
    override fun onPause() {
        super.onPause()
        isActivityResumed = false
        // 移除 WebSocket 监听器
        WebSocketManager.getInstance().removeMessageListener(webSocketListener)
    }

    /**
     * A null intent leaves the current consultant and list unchanged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        // 设置新的 Intent，以便后续 getIntent() 获取到正确的数据
        this.intent = intent

        // 更新 consultant
        val newConsultantId = (intent.getSerializableExtra(EXTRA_CONSULTANT) as? AIAssistant)?.id
        // The agent id is updated before the comparison, so it changes even when the consultant
        // does not.
        sendMessageAgentId = intent.getStringExtra("agent_id")

        // 只有当 consultant ID 真正改变时才刷新
        if (newConsultantId == getAssistantId()) {
            // 咨询师没变化，重新解析 intent 并重新加载对话
            parseIntent()
            newConsultantId?.let {
                currentCursor = null
                mPresenter.getConversations(newConsultantId, null)
            }
            return
        }

        // 更新数据
        chatAdapter.setNewData(null)
        parseIntent()
        updateConsultantUI()
        consultant?.avatar?.let { chatAdapter.consultantAvatar = it }
    }

    /**
     * Closes the shared WebSocket connection and releases the receivers registered in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        isActivityAlive = false
        WebSocketManager.getInstance().disconnect()
        unregisterBroadcastReceivers()
    }

    // ==================== 初始化 ====================

    /**
     * 初始化状态栏
     */
    private fun initStatusBar() {
        // Passes the status-bar placeholder view to the base class before the status bar is
        // styled.
        setStateBar(findViewById(R.id.status_bar))
        setStatusBar()
    }

    /**
     * 初始化工具栏
     */
    private fun initToolbar() {
        // 返回按钮
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // 清除对话按钮
        btnClearChat = findViewById(R.id.btn_clear_chat)
        // Confirming the dialog clears only the adapter's list; no server call is made, and the
        // next history load brings the messages back.
        btnClearChat.setOnClickListener {
            showClearChatDialog()
        }

        // 聊天历史按钮
        ivChatHistory = findViewById(R.id.iv_chat_history)
        ivChatHistory.setOnClickListener {
            // Opens history for the current assistant id, which may be null when no consultant was
            // passed.
            activity?.let { ChatHistoryActivity.start(it, getAssistantId()) }
        }

        // 设置标题和头像
        updateConsultantUI()
        // The header avatar is loaded once here. onNewIntent refreshes the title and description
        // but does not reload this image.
        consultant?.let {
            Glide.with(this)
                .load(it.avatar)
                .placeholder(R.mipmap.img_self_header)
                .into(findViewById<ImageView>(R.id.iv_consultant_avatar))
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.rv_messages)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // 创建适配器并添加到 RecyclerView
        chatAdapter = ChatMessageAdapter()
        recyclerView.adapter = chatAdapter

        // 初始化 WebSocket 消息处理器
        webSocketMessageHandler = WebSocketMessageHandler(chatAdapter, consultant?.avatar)

        // 设置适配器监听器
        setupAdapterListeners()

        // 初始化咨询师头像（如果有的话）
        consultant?.avatar?.let { chatAdapter.consultantAvatar = it }
    }

    /**
     * 设置适配器监听器
     */
    private fun setupAdapterListeners() {
        // 文件点击监听器
        chatAdapter.onFileClickListener = (object : ChatMessageAdapter.OnFileClickListener {
            // File bubbles open the in-app viewer, which needs a recognizable extension.
            override fun onFileClick(fileUrl: String, fileName: String) {
                openFileViewer(fileUrl, fileName)
            }
        })

        // 对话点击监听器
        chatAdapter.onConversationClickListener = (object : ChatMessageAdapter.OnConversationClickListener {
            // Conversation items open their own detail screen with the id and title.
            override fun onConversationClick(conversationId: String, title: String) {
                MessageDetailActivity.start(this@ChatDetailActivity, conversationId, title)
            }
        })

        // 图片点击监听器
        chatAdapter.setOnItemClickListener { _, view, position ->
            val message = chatAdapter.data[position]

            // 图片消息点击 - 显示大图
            if (message.messageType == ChatMessage.MessageType.IMAGE
                && message.mediaPath.isNotEmpty()) {
                // The row's iv_image view is the starting point of the popup's transition; taps on
                // non-image rows or images without a path do nothing.
                val ivImage = view.findViewById<ImageView>(R.id.iv_image)
                showImageViewer(message.mediaPath, ivImage)
            }
        }
    }

    /**
     * 初始化附件控件
     */
    private fun initAttachmentControls() {
        // 附件按钮
        ivAddAttachment = findViewById(R.id.iv_add_attachment)
        llAttachmentOptions = findViewById(R.id.ll_attachment_options)
        btnSelectImage = findViewById(R.id.btn_select_image)
        btnSelectFile = findViewById(R.id.btn_select_file)

        // 附件按钮点击
        ivAddAttachment.setOnClickListener { toggleAttachmentOptions() }
        btnSelectImage.setOnClickListener { selectImage() }
        // Both picker buttons also close the panel after the chooser is launched.
        btnSelectFile.setOnClickListener { selectFile() }
    }

    /**
     * 初始化通话按钮
     */
    private fun initCallButton() {
        btnVideoCall = findViewById(R.id.btn_video_call)

        // 没有剩余时长时弹出购买，否则发起通话
        btnVideoCall.setOnClickListener {
            // Zero or less goes straight to the purchase dialog; otherwise startConvoAIService
            // applies debounce and call-state checks before launching.
            if (lastSeconds <= 0) {
                showPurchaseDialog()
            } else {
                startConvoAIService()
            }
        }

        // The first button text comes from intent data; the detail response in onResume may
        // replace it.
        updateCallButtonState()
    }

    /**
     * 加载用户头像
     */
    private fun loadUserAvatar() {
        // 优先从 App 获取已缓存的用户信息
        val cachedUser = App.getInstance().user_2
        // A cached user is used without a network call; otherwise onGetUserInfo sets the avatar
        // when the request returns.
        if (cachedUser != null) {
            currentUserAvatarUrl = cachedUser.avatar ?: ""
            chatAdapter.userAvatar = currentUserAvatarUrl
        } else {
            currentUserAvatarUrl = ""
            mPresenter.getUserInfo()
        }
    }

    /**
     * 注册广播接收器
     */
    private fun registerBroadcastReceivers() {
        // 通话结束广播
        val callEndedFilter = IntentFilter("com.obsatix.qtwl.CALL_ENDED")
        // Receivers are registered in initView and removed in onDestroy, so they also fire while
        // the screen is paused behind the call screen.
        registerReceiver(callEndedReceiver, callEndedFilter)

        // 时长用尽广播
        val timeExpiredFilter = IntentFilter("com.obsatix.qtwl.TIME_EXPIRED")
        registerReceiver(timeExpiredReceiver, timeExpiredFilter)

        // 显示购买弹窗广播
        val showPurchaseFilter = IntentFilter("com.obsatix.qtwl.SHOW_PURCHASE_DIALOG")
        registerReceiver(showPurchaseReceiver, showPurchaseFilter)
    }

    /**
     * 注销广播接收器
     */
    private fun unregisterBroadcastReceivers() {
        // Any exception from unregistering is logged and not rethrown, so onDestroy completes.
        try {
            unregisterReceiver(callEndedReceiver)
            unregisterReceiver(timeExpiredReceiver)
            unregisterReceiver(showPurchaseReceiver)
        } catch (e: Exception) {
            Log.e(TAG, "注销广播失败: ${e.message}")
        }
    }

    // ==================== 数据解析 ====================

    /**
     * 解析 Intent 参数
     */
    private fun parseIntent() {
        // Example: an intent with no seconds extra but usage.lastSeconds = 600 leaves lastSeconds
        // at 600, because the usage block runs after the extra is read.
        consultant = intent.getSerializableExtra(EXTRA_CONSULTANT) as? AIAssistant
        lastSeconds = intent.getIntExtra(EXTRA_LAST_SECONDS, 0)
        sendMessageAgentId = intent.getStringExtra("agent_id")

        consultant?.usage?.let {
            vipStatus = it.vip
            lastSeconds = it.lastSeconds
        }
    }

    /**
     * 获取咨询师ID
     */
    private fun getAssistantId(): String? = consultant?.id

    /**
     * 获取咨询师名称
     */
    private fun getConsultantName(): String = consultant?.name ?: "AI咨询师"

    // ==================== UI 更新 ====================

    /**
     * 更新咨询师 UI
     */
    private fun updateConsultantUI() {
        // The title falls back to a default name when consultant or its name is null.
        findViewById<TextView>(R.id.tv_title).text = getConsultantName()

        findViewById<TextView>(R.id.tv_consultant_description).apply {
            // A consultant description gets a label prefix; with no consultant or no description,
            // the fixed default text is shown.
            text = if (consultant != null && consultant?.description != null) {
                "简介：${consultant!!.description!!}"
            } else {
                DEFAULT_DESCRIPTION
            }
        }
    }

    // ==================== 网络回调 ====================

    override fun aiassistantDetail(aiAssistant: AIAssistant?, errorMsg: String?) {
        // On error the old consultant and counters are kept and only a toast is shown.
        if (errorMsg != null) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
            return
        }
        // The server object replaces the intent one. If the response is null, consultant becomes
        // null and later id lookups return null.
        consultant = aiAssistant

        consultant?.usage?.let {
            vipStatus = it.vip
            lastSeconds = it.lastSeconds
        }

        // The button refreshes even when usage is missing, using the previous counters.
        updateCallButtonState()
    }

    /**
     * On failure a toast is shown and the current list stays; a successful response with null data
     * also leaves the list untouched.
     */
    override fun onGetConversations(result: Boolean, data: ConversationsResponse.ConversationsData?, msg: String?) {
        if (!result) {
            Toast.makeText(this, msg ?: "加载消息失败", Toast.LENGTH_SHORT).show()
            return
        }
        if (data == null) return

        // mapNotNull drops items the converter returns null for, and missing content gives an
        // empty list that still clears the adapter.
        val chatMessages = data.content?.mapNotNull { item ->
            MessageConverter.convertToChatMessage(item)
        } ?: emptyList()

        chatAdapter.setNewData(chatMessages)

        if (chatMessages.isNotEmpty()) {
            // The scroll is posted so it runs after the adapter's new items are laid out.
            recyclerView.post {
                recyclerView.scrollToPosition(chatAdapter.itemCount - 1)
            }
        }

        currentCursor = data.cursor
    }

    /**
     * On failure the avatar stays empty, and messages added earlier keep the empty avatar.
     */
    override fun onGetUserInfo(result: Boolean, user: UserMO?, msg: String?) {
        if (result && user != null) {
            currentUserAvatarUrl = user.avatar ?: ""
            chatAdapter.userAvatar = currentUserAvatarUrl
        }
    }

    /**
     * Every exit path clears both pending Uris, so a failed upload does not affect the next one.
     */
    override fun onFileUpload(result: Boolean, data: FileUploadResponse.FileUploadData?, msg: String?) {
        if (!result) {
            Toast.makeText(this, msg ?: "文件上传失败", Toast.LENGTH_SHORT).show()
            clearPendingFiles()
            return
        }

        if (data == null || data.url.isNullOrEmpty()) {
            Toast.makeText(this, "文件上传失败", Toast.LENGTH_SHORT).show()
            clearPendingFiles()
            return
        }

        // The image Uri wins if both are set: image gives 2, file gives 5, neither gives 1.
        // Example: a PDF pick sets only pendingFileUri, so the type is 5.
        val msgType = when {
            pendingImageUri != null -> 2
            pendingFileUri != null -> 5
            else -> 1
        }

        // The message is shown locally before the server post, and the post's result never changes
        // it.
        addUploadedMessageToChat(data.url, msgType)
        sendMessageToServer(data.url, msgType)
        clearPendingFiles()
    }

    /**
     * Opens the payment screen with the new order; the result comes back under
     * REQUEST_CODE_PAYMENT.
     */
    override fun onCreateConsultCard(result: Boolean, data: ConsultCardCreateResponse.OrderData?, msg: String?) {
        if (!result) {
            Toast.makeText(this, msg ?: "创建订单失败", Toast.LENGTH_SHORT).show()
            return
        }
        if (data == null) return

        val intent = Intent(this, AIConsultantPaymentActivity::class.java).apply {
            putExtra("order_no", data.orderNo)
            putExtra("amount", data.amount)
            putExtra("goods_name", data.goodsName ?: "智能体咨询服务")
            putExtra("avatar", consultant?.avatar ?: "")
        }
        startActivityForResult(intent, REQUEST_CODE_PAYMENT)
    }

    // ==================== 文件处理 ====================

    private fun addUploadedMessageToChat(fileUrl: String, msgType: Int) {
        // Ensures the adapter changes happen on the main thread whichever thread delivered the
        // callback.
        runOnUiThread {
            val messageType = if (msgType == 2) ChatMessage.MessageType.IMAGE else ChatMessage.MessageType.FILE
            // File messages show the name taken from the URL; images keep the URL as content and
            // also as mediaPath for display.
            val content = if (msgType == 5) FileHelper.extractFileName(fileUrl) else fileUrl

            // The current time in milliseconds serves as a local id, so two messages added in the
            // same millisecond share an id.
            val newMessage = ChatMessage(
                id = System.currentTimeMillis().toString(),
                avatar = currentUserAvatarUrl,
                content = content,
                isFromAI = false,
                timestamp = System.currentTimeMillis(),
                messageType = messageType,
                mediaPath = fileUrl
            )

            chatAdapter.addData(newMessage)
            recyclerView.smoothScrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    private fun sendMessageToServer(fileUrl: String, msgType: Int) {
        // Posts only when an agent id came from the intent.
        sendMessageAgentId?.let { agentId ->
            sendImageMessage(agentId, fileUrl, msgType)
        }
    }

    private fun clearPendingFiles() {
        pendingImageUri = null
        pendingFileUri = null
    }

    /**
     * Both images and files build their payload with forImage; msgType tells them apart. The
     * response is ignored and errors are only logged, so a failed send leaves the local message in
     * place.
     */
    private fun sendImageMessage(agentId: String, imageUrl: String, msgType: Int = 2) {
        val request = AgentMessageRequest(
            agentId,
            msgType,
            AgentMessageRequest.Payload.forImage(imageUrl)
        )

        val observable = AIAssistantManager.getInstance().apiService.sendMessage(request)

        DevRing.httpManager().commonRequest(observable, object : VerifyObserver<AgentMessageResponse>() {
            override fun onError(httpThrowable: HttpThrowable) {
                Log.e(TAG, "发送消息失败 (msgType=$msgType): ${httpThrowable.message}")
            }

            override fun onResult(result: AgentMessageResponse) {}
        }, "")
    }

    // ==================== 文件选择 ====================

    private fun selectImage() {
        // Restricts the chooser to image MIME types and routes the result to handleImageSelected.
        selectFile("image/*", REQUEST_IMAGE_PICK, "选择图片")
    }

    private fun selectFile() {
        selectFileWithMimeTypes(REQUEST_FILE_PICK, "选择文件")
    }

    /**
     * The toggle at the end closes the panel the button was tapped in, even when the chooser fails
     * to open.
     */
    private fun selectFile(type: String, requestCode: Int, title: String) {
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                this.type = type
                addCategory(Intent.CATEGORY_OPENABLE)
            }
            startActivityForResult(Intent.createChooser(intent, title), requestCode)
        } catch (e: Exception) {
            Toast.makeText(this, "无法打开文件选择器", Toast.LENGTH_SHORT).show()
        }
        toggleAttachmentOptions()
    }

    private fun selectFileWithMimeTypes(requestCode: Int, title: String) {
        try {
            // Limits the chooser to PDF, Word, Excel (old and OpenXML formats) and plain text.
            val mimeTypes = arrayOf(
                "application/pdf",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "text/plain"
            )
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                addCategory(Intent.CATEGORY_OPENABLE)
            }
            startActivityForResult(Intent.createChooser(intent, title), requestCode)
        } catch (e: Exception) {
            Toast.makeText(this, "无法打开文件选择器", Toast.LENGTH_SHORT).show()
        }
        toggleAttachmentOptions()
    }

    // ==================== 文件处理 ====================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_IMAGE_PICK, REQUEST_FILE_PICK -> {
                if (resultCode == RESULT_OK && data != null) {
                    // A result without a Uri is ignored and nothing is uploaded.
                    val uri = data.data ?: return
                    when (requestCode) {
                        REQUEST_IMAGE_PICK -> handleImageSelected(uri)
                        REQUEST_FILE_PICK -> handleFileSelected(uri)
                    }
                }
            }
            REQUEST_CODE_PAYMENT -> {
                if (resultCode == RESULT_OK) {
                    // Without an assistant id there is nothing to reload.
                    getAssistantId()?.let { mPresenter.assistantDetaill(it) }
                }
            }
        }
    }

    /**
     * The pending Uri is set first so the upload callback can tell this is an image; a failed
     * conversion or exception resets it and no upload starts.
     */
    private fun handleImageSelected(uri: Uri) {
        try {
            pendingImageUri = uri

            val file = FileHelper.uriToFile(this, uri)
            if (file == null) {
                pendingImageUri = null
                return
            }

            // The file is sent as a multipart part named "upload" with its own file name.
            val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
            val body = MultipartBody.Part.createFormData("upload", file.name, requestFile)
            mPresenter.uploadFile(body)

        } catch (e: Exception) {
            pendingImageUri = null
        }
    }

    /**
     * Images picked through the generic file picker take the image path, so they are sent as type
     * 2.
     */
    private fun handleFileSelected(uri: Uri) {
        try {
            if (FileHelper.isImageFile(this, uri)) {
                handleImageSelected(uri)
                return
            }

            pendingFileUri = uri

            val file = FileHelper.uriToFile(this, uri)
            if (file == null) {
                pendingFileUri = null
                return
            }

            // Non-image files are sent with a generic octet-stream type under the same part name.
            val requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file)
            val body = MultipartBody.Part.createFormData("upload", file.name, requestFile)
            mPresenter.uploadFile(body)

        } catch (e: Exception) {
            // Unlike the image path, failures here show a toast as well as resetting the pending
            // Uri.
            Log.e(TAG, "handleFileSelected error", e)
            Toast.makeText(this, "文件处理失败", Toast.LENGTH_SHORT).show()
            pendingFileUri = null
        }
    }

    // ==================== 附件面板 ====================

    /**
     * 切换附件选项面板
     */
    private fun toggleAttachmentOptions() {
        // Showing starts from transparent and shifted down by the panel height, then slides up. If
        // the panel has not been laid out yet, its height is 0 and only the fade is visible.
        isAttachmentOptionsVisible = !isAttachmentOptionsVisible

        if (isAttachmentOptionsVisible) {
            // 显示面板
            llAttachmentOptions.visibility = View.VISIBLE
            llAttachmentOptions.alpha = 0f
            llAttachmentOptions.translationY = llAttachmentOptions.height.toFloat()
            llAttachmentOptions.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            // The add icon turns 45 degrees while the panel is open and back to 0 when it closes.
            ivAddAttachment.animate()
                .rotation(45f)
                .setDuration(ANIMATION_DURATION)
                .start()
        } else {
            // 隐藏面板
            llAttachmentOptions.animate()
                .translationY(llAttachmentOptions.height.toFloat())
                .alpha(0f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    // The panel is made GONE and its offset reset only after the slide ends, so
                    // the next show starts from a known position.
                    llAttachmentOptions.visibility = View.GONE
                    llAttachmentOptions.translationY = 0f
                }
                .start()
            ivAddAttachment.animate()
                .rotation(0f)
                .setDuration(ANIMATION_DURATION)
                .start()
        }
    }


    /**
     * 显示图片查看器
     */
    private fun showImageViewer(imageUrl: String, imageView: ImageView) {
        // A new popup is built for each tap and opens from the tapped thumbnail.
        val popupWindow = ImageViewerPopupWindow(this)
        popupWindow.showWithTransition(imageUrl, imageView)
    }

    /**
     * 打开文件查看器
     */
    private fun openFileViewer(fileUrl: String, fileName: String) {
        // FileHelper derives the type from the URL and name; an empty result stops before the
        // viewer is opened.
        val fileType = FileHelper.getFileExtension(fileUrl, fileName)

        if (fileType.isEmpty()) {
            Toast.makeText(this, "无法识别文件类型", Toast.LENGTH_SHORT).show()
            return
        }

        FileViewerActivity.start(this, fileUrl, fileName, fileType)
    }

    // ==================== 对话框 ====================

    private fun showClearChatDialog() {
        AlertDialog.Builder(this)
            .setTitle("清除对话")
            .setMessage("确定要清除当前对话记录吗？")
            .setPositiveButton("确定") { _, _ ->
                chatAdapter.setNewData(null)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 显示购买时间对话框
     */
    fun showPurchaseDialog() {
        // Price and VIP default to 0 when consultant or usage is missing. The chosen amount
        // creates an order for the current assistant, or for "" when there is no id.
        PurchaseTimeDialog.show(
            context = this,
            consultantName = getConsultantName(),
            hourlyPrice = consultant?.price ?: 0,
            vip = consultant?.usage?.vip ?: 0
        ) { amount ->
            mPresenter.createConsultCard(amount, 0, getAssistantId() ?: "")
        }
    }

    // ==================== 通话功能 ====================

    /**
     * 更新通话按钮状态
     */
    private fun updateCallButtonState() {
        // The button stays enabled in every branch; only the text changes. Example: vip 1 with
        // 5400 seconds shows the remaining "1小时30分钟", while vip 0 with 300 seconds shows a
        // free-trial "5分钟" text.
        when {
            lastSeconds <= 0 -> {
                // 没有剩余时长，提示购买
                btnVideoCall.text = "时长不足，点击去购买"
                btnVideoCall.isEnabled = true
            }
            vipStatus == 1 && lastSeconds > 0 -> {
                // VIP有剩余时长
                val timeText = formatTime(lastSeconds)
                btnVideoCall.text = "语音通话（剩余${timeText}）"
                btnVideoCall.isEnabled = true
            }
            vipStatus == 0 && lastSeconds > 0 -> {
                // 普通用户有剩余时长
                 val timeText = formatTime(lastSeconds)
                btnVideoCall.text = "语音通话（您可免费体验${timeText}）"
                btnVideoCall.isEnabled = true
            }
            else -> {
                // 其他情况，按钮可用但不显示特定文本
                btnVideoCall.text = "语音通话"
                btnVideoCall.isEnabled = true
            }
        }
    }

    /**
     * 格式化时间
     */
    private fun formatTime(seconds: Int): String {
        // Leftover seconds are dropped. Example: 3725 gives 1 hour and 125 % 60 … more precisely
        // 125 / 60 = 2 minutes, so "1小时2分钟"; 59 gives "不足1分钟".
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        return when {
            hours > 0 -> "${hours}小时${minutes}分钟"
            minutes > 0 -> "${minutes}分钟"
            else -> "不足1分钟"
        }
    }

    /**
     * 启动 ConvoAI 语音通话
     */
    private fun startConvoAIService() {
        // 防连击检测
        val now = System.currentTimeMillis()
        // A click within 1500 ms of the last accepted click is ignored. Example: accepted at
        // t=1000, then t=2000 is ignored and t=2600 passes, because the stored time stays 1000.
        if (now - lastCallClickTime < CALL_DEBOUNCE_INTERVAL) {
            Log.w(TAG, "⚠️ 通话按钮防抖：点击过快，忽略")
            return
        }
        lastCallClickTime = now

        // 快速检查：时间是否足够
        if (lastSeconds <= 0) {
            showPurchaseDialog()
            return
        }

        // 快速检查：是否正在挂断
        val convoAIManager = ConvoAIManager.getInstance(this)
        if (convoAIManager.isHangingUp()) {
            Toast.makeText(this, "正在结束上一通通话，请稍候", Toast.LENGTH_SHORT).show()
            Log.w(TAG, "⚠️ 正在挂断中，拒绝发起新通话")
            return
        }

        // 快速检查：是否已在通话
        if (convoAIManager.isInCall()) {
            Toast.makeText(this, "正在通话中", Toast.LENGTH_SHORT).show()
            return
        }

        // 点击时立即设置 isInCall = true
        convoAIManager.setInCall(true)
        Log.d(TAG, "启动通话，时长: ${lastSeconds}秒")

        // 准备启动数据
        val consultantName = getConsultantName()
        // Values are copied now so the call screen gets a snapshot; later changes to consultant do
        // not reach it.
        val timeLimit = lastSeconds
        val assistantId = getAssistantId() ?: ""
        val vipUsage = vipStatus
        val consultantAvatar = consultant?.avatar ?: ""
        val pricePerMinute = consultant?.price ?: 0

        ConvoAICallActivity.start(
            activity = this,
            consultantName = consultantName,
            timeLimitSeconds = timeLimit,
            assistantId = assistantId,
            vipStatus = vipUsage,
            consultantAvatar = consultantAvatar,
            pricePerMinute = pricePerMinute
        )
    }

    // ==================== 广播接收器 ====================

    /**
     * 通话结束广播接收器
     */
    private val callEndedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // If the broadcast has no remaining_time extra, or no intent, the current lastSeconds
            // is kept.
            val remainingTime = intent?.getIntExtra("remaining_time", lastSeconds) ?: lastSeconds
            Log.d(TAG, "通话结束，剩余时长: ${remainingTime}秒")
            updateRemainingTime(remainingTime)
        }
    }

    /**
     * 时长用尽广播接收器
     */
    private val timeExpiredReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(p0: android.content.Context?, p1: android.content.Intent?) {
            Log.d(TAG, "⏰ ChatDetailActivity 收到时长用尽广播")
            // Free-trial status is taken from vipStatus == 0, and the purchase button in the
            // dialog opens the same purchase flow as the call button.
            Toast.makeText(this@ChatDetailActivity, "通话时长已用完", Toast.LENGTH_SHORT).show()
            // 根据 vipStatus 判断是否为免费体验，确认后显示购买弹窗
            TimeExpiredDialog.show(
                context = this@ChatDetailActivity,
                isFreeUser = vipStatus == 0,
                onPurchaseClick = { showPurchaseDialog() }
            )
        }
    }

    /**
     * 显示购买弹窗的广播接收器
     */
    private val showPurchaseReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(p0: android.content.Context?, p1: android.content.Intent?) {
            // Any broadcast with this action opens the purchase dialog, even while the screen is
            // paused.
            showPurchaseDialog()
        }
    }

    /**
     * 处理通话完成后的时长更新
     */
    fun updateRemainingTime(newRemainingSeconds: Int) {
        // The value is also written into consultant.usage, so later code that reads usage sees the
        // same remaining time.
        lastSeconds = newRemainingSeconds
        consultant?.usage?.lastSeconds = lastSeconds
        updateCallButtonState()
    }

    // ==================== WebSocket 监听器 ====================

    /**
     * WebSocket 消息监听器
     */
    private val webSocketListener = object : WebSocketManager.OnMessageListener {
        override fun onTextMessage(message: WebSocketManager.WebSocketMessage) {
            // Messages that arrive while not resumed are dropped; the history reload in onResume
            // shows them later.
            if (!isActivityResumed) return
            // runOnUiThread lets the adapter be updated whichever thread the socket callback runs
            // on.
            runOnUiThread {
                // The handler reports the position it changed, and the list scrolls there.
                webSocketMessageHandler.handleMessage(message) { position ->
                    recyclerView.smoothScrollToPosition(position)
                }
            }
        }

        override fun onConnected() {
            Log.d(TAG, "WebSocket 连接成功")
        }

        override fun onError(error: String) {
            Log.e(TAG, "WebSocket 错误: $error")
        }
    }

    // ==================== IChatDetailView ====================

    override fun showLoading() {}

    override fun dismissLoading() {}

    /**
     * A null class is ignored and nothing starts.
     */
    override fun go(clazz: Class<*>?) {
        clazz?.let { startActivity(Intent(this, it)) }
    }

    override fun go(clazz: Class<*>?, params: android.os.Bundle?) {
        clazz?.let {
            startActivity(Intent(this, it).apply { params?.let { putExtras(it) } })
        }
    }

    /**
     * The resultCode parameter is used as the request code for startActivityForResult.
     */
    override fun go(clazz: Class<*>?, params: android.os.Bundle?, resultCode: Int) {
        clazz?.let {
            startActivityForResult(Intent(this, it).apply { params?.let { putExtras(it) } }, resultCode)
        }
    }
}

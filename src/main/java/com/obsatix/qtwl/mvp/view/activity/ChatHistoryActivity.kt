/*
 * Shows the message history for one assistant id taken from the launching Intent. initView sets up
 * the RecyclerView, adapter and click handlers, and initData asks the presenter to load. The
 * presenter answers through onGetChatHistory, which turns the response into one flat list of day
 * headers and messages for the adapter. Image, file and session clicks open a popup viewer,
 * FileViewerActivity or MessageDetailActivity. onGetChatHistory and convertToUIItems use the
 * lateinit adapter, so they depend on initView having run first.
 */
package com.obsatix.qtwl.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.jalletia.devring.base.activity.BaseActivity
import com.obsatix.qtwl.App
import com.obsatix.qtwl.R
import com.obsatix.qtwl.bean.ai.ChatHistoryResponse
import com.obsatix.qtwl.mvp.model.ChatHistoryModel
import com.obsatix.qtwl.mvp.presenter.ChatHistoryPresenter
import com.obsatix.qtwl.mvp.view.iview.IChatHistoryView
import com.obsatix.qtwl.widget.ImageViewerPopupWindow

/**
 * 聊天历史记录Activity
 * <p>
 * 继承自BaseActivity的标准MVP Activity，用于显示数字助理的聊天历史记录。
 */
class ChatHistoryActivity : BaseActivity<ChatHistoryPresenter>(), IChatHistoryView {

    protected val TAG = "ChatHistoryActivity"
    companion object {
        /**
         * Written by start and read back in initView. Both must use this same key.
         */
        private const val EXTRA_ASSISTANT_ID = "extra_assistant_id"

        /**
         * 启动聊天历史记录Activity
         * @param context 上下文
         * @param assistantId 数字助理ID
         */
        fun start(context: Context, assistantId: String?) {
            val intent = Intent(context, ChatHistoryActivity::class.java)
            // A null assistantId is stored as is. initView then reads null and passes it to the
            // presenter.
            intent.putExtra(EXTRA_ASSISTANT_ID, assistantId)
            context.startActivity(intent)
        }
    }

    /**
     * Null when the Intent carries no id.
     */
    private var assistantId: String? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var historyAdapter: ChatHistoryAdapter

    override fun getContentLayout(): Int = R.layout.activity_chat_history

    override fun initPresenter(): ChatHistoryPresenter {
        return ChatHistoryPresenter(this, ChatHistoryModel())
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置状态栏
        setStateBar(findViewById(R.id.status_bar))

        // 获取传递的参数
        assistantId = intent.getStringExtra(EXTRA_ASSISTANT_ID)

        // 初始化返回按钮
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // 初始化RecyclerView
        recyclerView = findViewById(R.id.rv_history)
        recyclerView.layoutManager = LinearLayoutManager(this)
        historyAdapter = ChatHistoryAdapter()
        recyclerView.adapter = historyAdapter

        // 设置用户头像
        val user = App.getInstance().user_2
        // The avatar is set only when a user is present. Otherwise the adapter keeps whatever it
        // holds by default.
        if (user != null) {
            historyAdapter.setUserAvatar(user.avatar)
        }

        // 设置消息点击监听器
        historyAdapter.onImageClickListener = { imageUrl, imageView ->
            showImageViewer(imageUrl, imageView)
        }

        // File clicks only open a viewer when getFileExtension finds an extension.
        historyAdapter.onFileClickListener = { fileUrl, fileName ->
            openFileViewer(fileUrl, fileName)
        }

        // 设置会话点击监听器
        historyAdapter.onConversationClickListener = { conversationId, title ->
            MessageDetailActivity.start(this, conversationId, title)
        }
    }

    override fun initEvent() {
        // 事件监听已在 initView 中设置
    }

    override fun initData(savedInstanceState: Bundle?) {
        Log.d(TAG, "initData() - 开始加载聊天历史, assistantId=$assistantId")
        // 加载聊天历史记录
        showLoading()
        // The result comes back through onGetChatHistory.
        mPresenter.getChatHistory(assistantId)
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun go(clazz: Class<*>?) {
        clazz?.let {
            startActivity(Intent(this, it))
        }
    }

    override fun go(clazz: Class<*>?, params: Bundle?) {
        clazz?.let {
            val intent = Intent(this, it)
            params?.let { intent.putExtras(it) }
            startActivity(intent)
        }
    }

    override fun go(clazz: Class<*>?, params: Bundle?, resultCode: Int) {
        clazz?.let {
            val intent = Intent(this, it)
            params?.let { intent.putExtras(it) }
            // The value named resultCode is passed as the request code of startActivityForResult.
            startActivityForResult(intent, resultCode)
        }
    }

    /**
     * 聊天历史记录回调
     * @param result 请求结果
     * @param history 聊天历史记录列表
     * @param msg 错误消息
     */
    override fun onGetChatHistory(
        result: Boolean,
        history: List<ChatHistoryResponse.ChatHistoryItem>?,
        msg: String?
    ) {
        dismissLoading()
        
        Log.d(TAG, "onGetChatHistory: result=$result, size=${history?.size}")
        
        // A true result with null history takes the failure branch, the same as a false result.
        if (result && history != null) {
            if (history.isEmpty()) {
                Log.d(TAG, "没有聊天历史记录")
                showEmptyView()
            } else {
                // 转换原始数据为UI数据项
                val uiItems = convertToUIItems(history)

                Log.d(TAG, "转换后的UI项数量: ${uiItems.size}")

                historyAdapter.setHistory(uiItems)
                hideEmptyView()
                // 滚动到底部
                if (uiItems.isNotEmpty()) {
                    // Posting waits until the RecyclerView has handled the new adapter data before
                    // it scrolls to the last item.
                    recyclerView.post {
                        recyclerView.scrollToPosition(uiItems.size - 1)
                    }
                }
            }
        } else {
            // 请求失败
            Log.e(TAG, "获取聊天历史失败: $msg")
            Toast.makeText(this, "加载失败: $msg", Toast.LENGTH_SHORT).show()
            // On failure two toasts are queued: the error here, and the empty notice from
            // showEmptyView.
            showEmptyView()
        }
    }

    /**
     * 转换原始聊天历史数据为UI数据项
     */
    private fun convertToUIItems(
        history: List<ChatHistoryResponse.ChatHistoryItem>
    ): MutableList<Any> {
        // Holds ChatHistoryHeader and ChatHistoryMessage objects in display order, so the adapter
        // has to tell the two types apart.
        val uiItems = mutableListOf<Any>()

        // 按日期分组（倒序，最新的在前面）
        val groupedByDate = history.groupBy { it.day }
        // groupBy merges records that share a day and keeps their order within the day. Days then
        // compare as strings, descending. A null day sorts last, because compareValues ranks null
        // lowest.
        val sortedDates = groupedByDate.entries.sortedByDescending { it.key }

        for ((day, items) in sortedDates) {
            // 添加日期头部
            val dateTitle = formatDay(day)
            // Each day group gets exactly one header, placed before all messages of that day.
            uiItems.add(ChatHistoryHeader(
                dateText = dateTitle
            ))

            // 获取助理头像
            for (item in items) {
                // setConsultantAvatar is called once per record, so the adapter ends up with the
                // value from the last record processed.
                val consultantAvatar = getConsultantAvatar(item.assistantId)
                
                // 设置助理头像
                historyAdapter.setConsultantAvatar(consultantAvatar)
                
                // 转换消息
                item.messages?.forEach { msg ->
                    val isOwnerInt = msg.isOwner ?: 1
                    // isOwner 0 marks the assistant's message, as in MessageConverter. A missing
                    // isOwner is read as 1, so it shows as the user's.
                    val isFromUser = isOwnerInt != 0
                    // A missing msgType counts as 1. Codes 1, 2, 5 and 21 have their own branches.
                    // Any other code, for example 7, becomes a text item.
                    when (msg.msgType ?: 1) {
                        1 -> {
                            // 文字消息
                            uiItems.add(
                                ChatHistoryMessage(
                                msgType = 1,
                                content = msg.payload?.text ?: "",
                                isFromAI = !isFromUser,
                                    avatar = msg.senderAvatar ?: "",
                                )
                            )
                        }
                        // The image URL fills both the content and the URL field. A missing URL
                        // gives an empty content and a null URL.
                        2 -> {
                            // 图片消息
                            uiItems.add(
                                ChatHistoryMessage(
                                    msg.payload?.url ?: "",
                                    !isFromUser,
                                    2,
                                    msg.payload?.url,
                                    avatar = msg.senderAvatar ?: "",
                                )
                            )
                        }
                        5 -> {
                            // 文件消息
                            val fileUrl = msg.payload?.url ?: ""
                            // For example, "/files/report.pdf?v=2" gives "report.pdf". An empty
                            // URL gives the fallback name, which has no dot, so getFileExtension
                            // then has to find the extension in the URL.
                            val fileName = extractFileName(fileUrl)
                            uiItems.add(
                                ChatHistoryMessage(
                                    fileName,
                                    !isFromUser,
                                    5,
                                    fileUrl,
                                    avatar = msg.senderAvatar ?: "",
                                )
                            )
                        }
                        // The same title fallback fills both content and conversationTitle. A
                        // missing conversationId becomes "", which is then passed to
                        // MessageDetailActivity on click.
                        21 -> {
                            // 单轮会话消息
                            uiItems.add(
                                ChatHistoryMessage(
                                msgType = 21,
                                    content = msg.payload?.title ?: "语音通话记录",
                                    conversationId = msg.payload?.conversationId ?: "",
                                    conversationTitle = msg.payload?.title ?: "语音通话记录",
                                isFromAI = !isFromUser,
                                    avatar = msg.senderAvatar ?: "",
                                )
                            )
                        }
                        else -> {
                            // 未知类型，显示文本
                            uiItems.add(
                                ChatHistoryMessage(
                                    msgType = 1,
                                    content = msg.payload?.text ?: "[未知消息类型]",
                                    isFromAI = !isFromUser,
                                    avatar = msg.senderAvatar ?: "",
                                )
                            )
                        }
                    }
                }
            }
        }

        return uiItems
    }

    /**
     * 从URL中提取文件名
     */
    private fun extractFileName(url: String): String {
        // 去除URL中的@符号
        val cleanUrl = url.replace("@", "")
        // 移除查询参数并获取文件名
        return cleanUrl.substringAfterLast('/').substringBefore('?').ifEmpty { "未知文件" }
    }

    /**
     * 显示图片查看器
     */
    private fun showImageViewer(imageUrl: String, imageView: ImageView?) {
        // The tapped view is passed for the transition and may be null.
        ImageViewerPopupWindow(this).showWithTransition(imageUrl, imageView)
    }

    /**
     * 打开文件查看器
     */
    private fun openFileViewer(fileUrl: String, fileName: String) {
        val fileExtension = getFileExtension(fileUrl, fileName)
        // An empty extension stops here with a toast, and FileViewerActivity is not started.
        if (fileExtension.isEmpty()) {
            android.widget.Toast.makeText(this, "无法识别文件类型", android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        FileViewerActivity.start(this, fileUrl, fileName, fileExtension)
    }

    /**
     * 从URL或文件名中提取文件扩展名
     */
    private fun getFileExtension(fileUrl: String, fileName: String): String {
        // 优先从文件名提取
        val extFromName = fileName.substringAfterLast('.', "")
        // Takes the text after the last dot of the name, or "" when there is no dot. "report.pdf"
        // gives "pdf". "data.backup" gives a six-character result, which is rejected, so the URL
        // is tried next.
        if (extFromName.isNotEmpty() && extFromName.length <= 5) {
            return extFromName
        }

        // 从URL提取
        val extFromUrl = fileUrl.substringAfterLast('.', "").substringBefore('?', "")
        if (extFromUrl.isNotEmpty() && extFromUrl.length <= 5) {
            return extFromUrl
        }

        // Returning "" makes openFileViewer show a toast.
        return ""
    }

    /**
     * 显示空视图
     */
    private fun showEmptyView() {
        // 清空适配器数据
        historyAdapter.setHistory(emptyList())
        // 显示空状态
        android.widget.Toast.makeText(this, "暂无聊天记录", android.widget.Toast.LENGTH_SHORT).show()
    }

    /**
     * 隐藏空视图
     */
    private fun hideEmptyView() {
    }

    /**
     * 格式化日期显示
     */
    private fun formatDay(day: String?): String {
        // 直接使用 API 返回的 day 字段
        return day ?: "最近"
    }

    /**
     * 获取助理头像URL，目前始终返回null
     */
    private fun getConsultantAvatar(assistantId: String?): String? {
        return null
    }

}

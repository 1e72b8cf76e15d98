/*
 * Shows the stored messages of one conversation as a chat list. A caller opens the screen through
 * start with a conversation id. initView reads that id from the intent and sets up the list,
 * including the signed-in user's avatar. initData then checks the id and asks the presenter for
 * the conversation's items. The presenter answers through onGetConversationDetail, which maps each
 * item to a ChatMessage and scrolls to the newest one. initData reads the id and the callback uses
 * the adapter, so both depend on initView having run first.
 */
package com.obsatix.qtwl.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.jalletia.devring.base.activity.BaseActivity
import com.obsatix.qtwl.App
import com.obsatix.qtwl.R
import com.obsatix.qtwl.bean.ai.ConversationDetailResponse
import com.obsatix.qtwl.mvp.model.MessageDetailModel
import com.obsatix.qtwl.mvp.presenter.MessageDetailPresenter
import com.obsatix.qtwl.mvp.view.iview.IMessageDetailView

class MessageDetailActivity : BaseActivity<MessageDetailPresenter>(), IMessageDetailView {

    private lateinit var tvTitle: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var messageAdapter: ChatMessageAdapter
    
    /**
     * Set from the launch intent in initView. If it is null or empty, initData closes the screen
     * before any request is made.
     */
    private var conversationId: String? = null

    protected val TAG = "MessageDetailActivity"

    companion object {
        private const val EXTRA_CONVERSATION_ID = "extra_conversation_id"
        private const val EXTRA_TITLE = "extra_title"

        /**
         * Builds an explicit intent that carries the id and title under the keys above, then
         * starts it from the given context.
         */
        fun start(context: Context, conversationId: String, title: String?) {
            val intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra(EXTRA_CONVERSATION_ID, conversationId)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }

    override fun getContentLayout(): Int = R.layout.activity_message_detail

    override fun initPresenter(): MessageDetailPresenter = MessageDetailPresenter(this, MessageDetailModel())

    override fun initView(savedInstanceState: Bundle?) {
        setStateBar(findViewById(R.id.status_bar))
        
        // A missing extra leaves this null, which the guard in initData catches.
        conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID)
        
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = "通话记录详情"
        
        recyclerView = findViewById(R.id.rv_messages)
        recyclerView.layoutManager = LinearLayoutManager(this)
        messageAdapter = ChatMessageAdapter()
        recyclerView.adapter = messageAdapter
        
        // The avatar goes to the adapter before any data arrives, so rows built later can show it.
        // If no user is stored, the adapter is left unchanged.
        val userMO = App.getInstance().user_2
        userMO?.let {
            messageAdapter.userAvatar = it.avatar
        }
    }

    override fun initEvent() {}

    override fun initData(savedInstanceState: Bundle?) {
        Log.d(TAG, "initData() - 开始加载对话详情, conversationId=$conversationId")
        
        // isNullOrEmpty rejects both a missing extra and an empty string. The return stops the
        // null id from reaching the !! below.
        if (conversationId.isNullOrEmpty()) {
            Toast.makeText(this, "对话ID无效", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        
        showLoading()
        mPresenter.getConversationDetail(conversationId!!)
    }

    override fun onGetConversationDetail(
        result: Boolean,
        data: List<ConversationDetailResponse.ConversationItem>?,
        msg: String?
    ) {
        dismissLoading()
        
        Log.d(TAG, "onGetConversationDetail: result=$result, size=${data?.size}")
        
        // There are three outcomes. A non-empty list replaces the adapter data. An empty list only
        // shows a toast and leaves the current rows in place. A failure or null data shows a toast
        // with msg inserted as it is.
        if (result && data != null) {
            if (data.isEmpty()) {
                Log.d(TAG, "没有对话内容")
                Toast.makeText(this, "暂无对话内容", Toast.LENGTH_SHORT).show()
            } else {
                val messages = convertToMessages(data)
                Log.d(TAG, "转换后的消息数量: ${messages.size}")
                messageAdapter.setNewData(messages)
                
                if (messages.isNotEmpty()) {
                    // The scroll is posted so it runs after the list has taken the new data. For
                    // example, with 5 messages it scrolls to index 4.
                    recyclerView.post {
                        recyclerView.scrollToPosition(messages.size - 1)
                    }
                }
            }
        } else {
            Log.e(TAG, "获取对话详情失败: $msg")
            Toast.makeText(this, "加载失败: $msg", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * map keeps order and count one to one, and null avatar, content or name becomes "". Each id
     * joins the current millis and a random double, so millis 1000 and random 0.25 give
     * "10000.25".
     */
    private fun convertToMessages(data: List<ConversationDetailResponse.ConversationItem>): List<ChatMessage> {
        return data.map { item ->
            val isUser = item.isAssistantMessage
            ChatMessage(
                id = "${System.currentTimeMillis()}${Math.random()}",
                avatar = item.avatar ?: "",
                content = item.content ?: "",
                isFromAI = isUser,
                timestamp = item.timestamp,
                messageType = ChatMessage.MessageType.TEXT,
                senderName = item.name ?: ""
            )
        }
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    /**
     * In all three go overloads a null class does nothing. A non-null params bundle is copied into
     * the extras, and the third overload passes resultCode as the request code to
     * startActivityForResult.
     */
    override fun go(clazz: Class<*>?) {
        clazz?.let { startActivity(Intent(this, it)) }
    }

    override fun go(clazz: Class<*>?, params: Bundle?) {
        clazz?.let {
            val intent = Intent(this, it)
            params?.let { p -> intent.putExtras(p) }
            startActivity(intent)
        }
    }

    override fun go(clazz: Class<*>?, params: Bundle?, resultCode: Int) {
        clazz?.let {
            val intent = Intent(this, it)
            params?.let { p -> intent.putExtras(p) }
            startActivityForResult(intent, resultCode)
        }
    }
}

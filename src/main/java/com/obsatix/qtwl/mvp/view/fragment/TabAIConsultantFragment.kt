/*
 * A tab fragment that lists AI assistants through AIConsultantAdapter and gets its data from
 * TabAIConsultantPresenter, which reports back through the ITabAIConsultantView callbacks.
 * initView builds the RecyclerView and adapter, onResume asks for the list each time, and
 * onGetAssistantList either fills the adapter or shows a toast. Tapping an assistant with status 1
 * opens ChatDetailActivity, and any other status shows an "即将上线" toast. The join, leave, history
 * and conversation callbacks mostly just log. initView must run before the list callback arrives,
 * because the adapter is only assigned there.
 */
package com.obsatix.qtwl.mvp.view.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.Toast

import com.obsatix.qtwl.R
import com.obsatix.qtwl.bean.ai.AIAssistant
import com.obsatix.qtwl.bean.ai.AgentJoinResponse
import com.obsatix.qtwl.bean.ai.ChatHistoryResponse
import com.obsatix.qtwl.bean.ai.ConversationsResponse
import com.obsatix.qtwl.mvp.model.TabAIConsultantModel
import com.obsatix.qtwl.mvp.presenter.TabAIConsultantPresenter
import com.obsatix.qtwl.mvp.view.activity.ChatDetailActivity
import com.obsatix.qtwl.mvp.view.fragment.base.UIBaseFragment
import com.obsatix.qtwl.mvp.view.iview.ITabAIConsultantView

/**
 * AI顾问 Fragment
 */
class TabAIConsultantFragment : UIBaseFragment<TabAIConsultantPresenter>(), ITabAIConsultantView {

    /**
     * Assigned only in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var consultantAdapter: AIConsultantAdapter
    private lateinit var recyclerView: RecyclerView

    override fun getContentLayout(): Int {
        return R.layout.fragment_ai_consultant
    }

    /**
     * 返回 false，使用普通加载方式
     */
    override fun isLazyLoad(): Boolean {
        Log.d("TabAIConsultant", "isLazyLoad() 返回 false - 不使用懒加载")
        // Only logs and reports false; how that flag changes loading is decided by the base
        // fragment.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("TabAIConsultant", "onCreate() 被调用")
    }

    override fun initView() {
        Log.d("TabAIConsultant", "initView() 被调用")
        
        // If there is no view yet, the method returns and both lateinit fields stay unset.
        val view = view ?: return
        
        // 初始化 RecyclerView
        recyclerView = view.findViewById(R.id.rv_consultants)
        // A default LinearLayoutManager gives a vertical list.
        recyclerView.layoutManager = LinearLayoutManager(context)
        
        // 设置状态栏占位
        setStateBar(view.findViewById(R.id.status_bar))
        
        // 初始化 AIConsultantAdapter
        consultantAdapter = AIConsultantAdapter { consultant ->
            if (consultant.status == 1) {
                // 在线状态，打开聊天界面
                openChatDetail(consultant)
            } else {
                // 下线状态，显示即将上线提示
                Toast.makeText(context, "即将上线", Toast.LENGTH_SHORT).show()
            }
        }
        // The click lambda above is the only click handling; initEvent adds none.
        recyclerView.adapter = consultantAdapter
    }

    override fun onResume() {
        // The list is fetched again on every resume, so coming back from a chat refreshes it.
        super.onResume()
        Log.d("TabAIConsultant", "onResume() 被调用")
        // 每次界面恢复时刷新数据
        mPresenter.getAssistantList()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("TabAIConsultant", "setUserVisibleHint($isVisibleToUser) 被调用")
    }

    override fun initData() {
        // Nothing is loaded here; loading is tied to onResume.
        Log.d("TabAIConsultant", "initData() 被调用")
    }

    override fun initEvent() {
        // 事件在 initView 中处理
    }

    /**
     * 初始化 Presenter
     */
    override fun initPresenter(): TabAIConsultantPresenter {
        // The presenter is given this fragment as its view, so the callbacks below are its
        // replies.
        return TabAIConsultantPresenter(this, TabAIConsultantModel())
    }

    // ==================== 接口回调实现 ====================

    override fun onGetAssistantList(
        result: Boolean,
        assistants: List<AIAssistant>?,
        msg: String?
    ) {
        // A success flag with a null list is treated as failure, which shows msg or "加载失败".
        if (result && assistants != null) {
            // An empty list clears all rows.
            consultantAdapter.setConsultants(assistants)
        } else {
            Toast.makeText(context, msg ?: "加载失败", Toast.LENGTH_LONG).show()
        }
    }

    override fun onJoinAgent(
        result: Boolean,
        data: AgentJoinResponse.AgentJoinData?,
        msg: String?
    ) {
        // A successful join is only logged and changes nothing on screen.
        if (result && data != null) {
            Log.d("TabAIConsultant", "加入智能体成功: agentId=${data.agentId}")
        } else {
            Log.e("TabAIConsultant", "加入智能体失败: $msg")
            // A null msg is printed as "null" by the string template.
            Toast.makeText(context, "加入失败: $msg", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onLeaveAgent(result: Boolean, msg: String?) {
        if (result) {
            Log.d("TabAIConsultant", "离开智能体成功")
        } else {
            // A failed leave is only logged, with no toast.
            Log.e("TabAIConsultant", "离开智能体失败: $msg")
        }
    }

    override fun onGetChatHistory(
        result: Boolean,
        history: List<ChatHistoryResponse.ChatHistoryItem>?,
        msg: String?
    ) {
        if (result && history != null) {
            Log.d("TabAIConsultant", "获取聊天历史成功: size=${history.size}")
        } else {
            Log.e("TabAIConsultant", "获取聊天历史失败: $msg")
        }
    }

    override fun onGetConversations(
        result: Boolean,
        data: ConversationsResponse.ConversationsData?,
        msg: String?
    ) {
        if (result && data != null) {
            // If content is null, the size is logged as "null".
            Log.d("TabAIConsultant", "获取会话列表成功: size=${data.content?.size}, hasMore=${data.hasMore()}")
        } else {
            Log.e("TabAIConsultant", "获取会话列表失败: $msg")
        }
    }

    /**
     * 打开智能体聊天窗口
     */
    private fun openChatDetail(consultant: AIAssistant) {
        Log.d("TabAIConsultant", "openChatDetail: id=${consultant.id}, name=${consultant.name},agentId=${consultant.agentId}")
        // activity is null once the fragment is detached, and then no chat is opened.
        activity?.let {
            // The whole assistant and its agentId are both passed to the chat screen.
            ChatDetailActivity.start(it, consultant, consultant.agentId)
        }
    }
}

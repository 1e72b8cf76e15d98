/*
 * AI consultant tab contract. The assistant list, agent join, chat history and conversations
 * callbacks each report a success flag, payload and message. onLeaveAgent carries only a success
 * flag and a message, with no payload.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.bean.ai.AIAssistant;
import com.obsatix.qtwl.bean.ai.AgentJoinResponse;
import com.obsatix.qtwl.bean.ai.ChatHistoryResponse;
import com.obsatix.qtwl.bean.ai.ConversationsResponse;

import java.util.List;

public interface ITabAIConsultantView extends IBaseView {

    void onGetAssistantList(boolean success, List<AIAssistant> data, String msg);

    void onJoinAgent(boolean success, AgentJoinResponse.AgentJoinData data, String msg);

    void onGetChatHistory(boolean success, List<ChatHistoryResponse.ChatHistoryItem> data, String msg);

    void onGetConversations(boolean success, ConversationsResponse.ConversationsData data, String msg);

    void onLeaveAgent(boolean success, String message);
}

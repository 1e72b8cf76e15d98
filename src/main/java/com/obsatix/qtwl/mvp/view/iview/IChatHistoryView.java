/*
 * Delivers the chat history to the view as a success flag, a list of history items and a message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.bean.ai.ChatHistoryResponse;

import java.util.List;

public interface IChatHistoryView extends IBaseView {
    void onGetChatHistory(boolean success, List<ChatHistoryResponse.ChatHistoryItem> data, String msg);
}

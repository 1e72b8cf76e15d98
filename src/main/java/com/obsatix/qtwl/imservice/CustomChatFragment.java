/*
 * Deletes one message from the conversation by its id, then redraws the chat.
 */
package com.obsatix.qtwl.imservice;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

/**
 * 客服聊天页面，可删除 ChatActivity 预先存入会话的订单消息
 */
public class CustomChatFragment extends ChatFragment {

    public void deleteMessge(Message message) {
        conversation.removeMessage(message.messageId());
        refresh();
    }
}

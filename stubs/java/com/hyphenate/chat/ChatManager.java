package com.hyphenate.chat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Easemob customer-service SDK's chat manager, which no registry serves: one
 * local conversation per service number, holding the messages saved on this device.
 */
public class ChatManager {

    private final Map<String, Conversation> conversations = new HashMap<>();

    public synchronized Conversation getConversation(String username) {
        Conversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new Conversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** Stores the message in its conversation on this device without sending it. */
    public void saveMessage(Message message) {
        getConversation(message.direct() == Message.Direct.SEND ? message.to() : message.from()).add(message);
    }

    /** Sends the message: with no helpdesk server it is only kept in its conversation. */
    public void sendMessage(Message message) {
        saveMessage(message);
    }

    public interface MessageListener {
        void onMessage(List<Message> messages);
    }
}

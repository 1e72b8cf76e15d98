package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Easemob customer-service SDK's conversation, which no registry serves: the
 * messages with one service number on this device.
 */
public class Conversation {

    private final String id;
    private final List<Message> messages = new ArrayList<>();

    Conversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void removeMessage(String messageId) {
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().messageId().equals(messageId)) {
                it.remove();
            }
        }
    }

    synchronized void add(Message message) {
        messages.add(message);
    }

    /**
     * The service number's official account comes with an agent's message; no agent writes here,
     * so there is none.
     */
    public OfficialAccount officialAccount() {
        return null;
    }
}

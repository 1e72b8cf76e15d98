package com.hyphenate.chat;

import com.hyphenate.helpdesk.model.Content;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Easemob customer-service SDK's message, which no registry serves: a text
 * message with the helpdesk contents (order, visitor track, ...) attached to it.
 */
public class Message {

    public enum Direct { SEND, RECEIVE }

    private final String messageId = UUID.randomUUID().toString();
    private final List<Content> contents = new ArrayList<>();
    private String from;
    private String to;
    private Direct direct;
    private EMTextMessageBody body;

    public static Message createTxtSendMessage(String content, String to) {
        Message message = new Message();
        message.direct = Direct.SEND;
        message.from = ChatClient.getInstance().currentUserName();
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public void addContent(Content content) {
        contents.add(content);
    }

    public List<Content> contents() {
        return contents;
    }

    public String messageId() {
        return messageId;
    }

    public Direct direct() {
        return direct;
    }

    public String from() {
        return from;
    }

    public String to() {
        return to;
    }

    public EMTextMessageBody body() {
        return body;
    }
}

package com.hyphenate.chat;

/**
 * Stand-in for the Easemob SDK's text message body, which no registry serves.
 */
public class EMTextMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

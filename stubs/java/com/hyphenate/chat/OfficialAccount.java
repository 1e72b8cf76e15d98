package com.hyphenate.chat;

/**
 * Stand-in for the Easemob customer-service SDK's official account (the service number's name),
 * which no registry serves.
 */
public class OfficialAccount {

    private final String name;

    public OfficialAccount(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

package com.bokecc.dwlivedemo.base;

/**
 * Stand-in for the CC live demo module's event, which no registry serves: a type ("start" when a
 * lesson's room opens) and the lesson id, posted on EventBus by the room screens.
 */
public class LiveEvent {
    private final String type;
    private final String id;

    public LiveEvent(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}

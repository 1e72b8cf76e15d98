package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the CC live player SDK's room facts, which no registry serves: the room id.
 */
public class RoomInfo {
    private final String id;

    public RoomInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

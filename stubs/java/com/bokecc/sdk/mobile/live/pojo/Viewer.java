package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the CC live player SDK's viewer, which no registry serves: id and name.
 */
public class Viewer {
    private final String id;
    private final String name;

    public Viewer(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

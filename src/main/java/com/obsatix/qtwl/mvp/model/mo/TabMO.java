package com.obsatix.qtwl.mvp.model.mo;

/**
 * A page tab: the type handed to its fragment and the title shown on it.
 */
public class TabMO {
    /**
     * Read-only after construction, since there are no setters.
     */
    private int type;
    private String title;

    public TabMO(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}

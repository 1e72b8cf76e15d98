package com.obsatix.qtwl.mvp.model.bean;

/**
 * A selectable category or tag: its id (value) and its name (text). Two beans with the same value
 * are equal, so a tag the user holds matches the same tag in a freshly loaded list.
 */
public class TargetBean {
    private int value;
    private String text;

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        // The text is ignored, so beans with the same value but different names are equal.
        return o instanceof TargetBean && ((TargetBean) o).value == value;
    }

    @Override
    public int hashCode() {
        // Using value as the hash keeps hashCode consistent with equals.
        return value;
    }
}

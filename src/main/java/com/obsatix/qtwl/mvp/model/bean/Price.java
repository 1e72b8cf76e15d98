package com.obsatix.qtwl.mvp.model.bean;

/**
 * An amount in cents with its display text and colour (e.g. "#FF5500").
 */
public class Price {
    /**
     * Cents, e.g. 1999 means 19.99.
     */
    private int amount;
    private String text;
    private String color;

    public int getAmount() {
        return amount;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}

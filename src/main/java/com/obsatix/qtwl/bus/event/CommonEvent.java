package com.obsatix.qtwl.bus.event;

/**
 * The one event posted on the bus: type names what happened (e.g. "order_pay_success",
 * "main_page_change") and tag carries an optional value with it.
 */
public class CommonEvent<T> {
    private String type;
    private T tag;

    public CommonEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public T getTag() {
        return tag;
    }

    public void setTag(T tag) {
        this.tag = tag;
    }
}

package com.obsatix.qtwl.mvp.model.mo;

import java.io.Serializable;

/**
 * The course a user asks customer service about, sent into the IM chat as an order card. It goes
 * through a Bundle, so it is Serializable.
 */
public class IMOrderMO implements Serializable {
    /**
     * The object travels in a Bundle, so every field must stay Serializable (String here). A field
     * that is not Serializable makes writing the object fail.
     */
    private String title;
    private String orderId;
    private String desc;
    private String imageUrl;
    private String url;
    /**
     * Kept as display text, not a number, so no arithmetic is done on it here.
     */
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

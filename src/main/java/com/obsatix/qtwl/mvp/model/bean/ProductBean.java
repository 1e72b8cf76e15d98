package com.obsatix.qtwl.mvp.model.bean;

/**
 * A product in an order. type: 1 live course, 4 Q&A course (as CourseProBean.type).
 */
public class ProductBean {
    private String name;
    private String thumb;
    /**
     * Same codes as CourseProBean.type; a missing key leaves 0.
     */
    private int type;
    private Price price;

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public int getType() {
        return type;
    }

    public Price getPrice() {
        return price;
    }
}

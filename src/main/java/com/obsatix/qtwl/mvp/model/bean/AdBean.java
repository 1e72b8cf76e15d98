package com.obsatix.qtwl.mvp.model.bean;

/**
 * An ad: the image to show (src) and the link a tap opens through SchemeHandler.
 */
public class AdBean {
    /**
     * Gson fills both fields and there are no setters, so a missing key stays null.
     */
    private String src;
    private String link;

    public String getSrc() {
        return src;
    }

    public String getLink() {
        return link;
    }
}

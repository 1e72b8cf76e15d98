package com.obsatix.qtwl.mvp.model.bean;

/**
 * A lesson attachment: its title (text) and the document URL (src).
 */
public class AtachmentBean {
    /**
     * Gson fills both fields, and either is null when the reply omits it.
     */
    private String text;
    private String src;

    public String getText() {
        return text;
    }

    public String getSrc() {
        return src;
    }
}

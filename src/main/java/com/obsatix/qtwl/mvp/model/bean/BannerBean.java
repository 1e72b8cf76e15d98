package com.obsatix.qtwl.mvp.model.bean;

/**
 * A banner slide: the image (src) and the link a tap opens.
 */
public class BannerBean {
    /**
     * A slide with no image or link in the reply has null here.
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

package com.obsatix.qtwl.mvp.model.bean;

/**
 * The latest app version and where to get it.
 */
public class VersionBean {
    /**
     * Kept as text, not a number; it is null when the reply omits it.
     */
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}

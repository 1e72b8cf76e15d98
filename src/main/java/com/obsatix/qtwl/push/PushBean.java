package com.obsatix.qtwl.push;

/**
 * The extras of a push message: the scheme link MainActivity opens.
 */
public class PushBean {
    /**
     * Null when the push extras carry no scheme key.
     */
    private String scheme;

    public String getScheme() {
        return scheme;
    }
}

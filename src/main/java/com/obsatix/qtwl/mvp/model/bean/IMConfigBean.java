package com.obsatix.qtwl.mvp.model.bean;

/**
 * Login of the customer-service IM account.
 */
public class IMConfigBean {
    private String username;
    /**
     * Gson fills both and there are no setters; a missing key leaves null.
     */
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}

package com.hyphenate.helpdesk.callback;

/**
 * Stand-in for the Easemob customer-service SDK's result callback, which no registry serves.
 */
public interface Callback {

    void onSuccess();

    void onError(int code, String error);
}

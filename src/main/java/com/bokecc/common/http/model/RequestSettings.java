/*
 * Mutable per-request options: whether retry is enabled, whether the request is cancelled, and a
 * tag. The defaults are retry on, not cancelled, and an empty tag.
 */
package com.bokecc.common.http.model;

/*
  请求设置
 */
public class RequestSettings {

    private boolean retryEnabled = true;
    private boolean cancelled = false;
    private String requestTag = "";

    public void setRetryEnabled(boolean enabled) {
        this.retryEnabled = enabled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }
}

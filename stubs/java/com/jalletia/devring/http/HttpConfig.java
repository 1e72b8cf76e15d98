// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.http;

import okhttp3.OkHttpClient;

/**
 * The staged network settings that DevRing.create() applies.
 */
public class HttpConfig {

    String baseUrl;
    int connectTimeout = 10;
    boolean isUseLog;
    private final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

    public HttpConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /** In seconds. */
    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpConfig setIsUseLog(boolean isUseLog) {
        this.isUseLog = isUseLog;
        return this;
    }

    /** The builder the client is made from; interceptors added before create() take part. */
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return okHttpClientBuilder;
    }
}

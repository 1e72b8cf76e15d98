package com.jalletia.devring;

import okhttp3.OkHttpClient;

/**
 * Replacement for the unavailable com.jalletia.devring library, written from the app's calls:
 * the shared objects DevRing.create() made.
 */
public class RingComponent {

    private final OkHttpClient mOkHttpClient;

    RingComponent(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    /** The client every DevRing request uses. */
    public OkHttpClient okHttpClient() {
        return mOkHttpClient;
    }
}

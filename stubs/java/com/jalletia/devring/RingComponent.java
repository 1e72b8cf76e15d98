// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring;

import okhttp3.OkHttpClient;

/**
 * The shared objects DevRing.create() made.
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

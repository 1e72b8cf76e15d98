package com.jalletia.devring.image.support;

/**
 * Replacement for the unavailable com.jalletia.devring library, written from the app's calls:
 * the answer of an image load.
 */
public interface ImageListener<T> {

    void onSuccess(T result);

    void onFail(Throwable throwable);
}

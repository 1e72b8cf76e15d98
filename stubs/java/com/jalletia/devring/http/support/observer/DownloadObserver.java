// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.http.support.observer;

import com.jalletia.devring.http.support.body.ProgressInfo;
import com.jalletia.devring.http.support.throwable.HttpThrowable;

/**
 * Receives a download's progress, its result (true and the file's path) or its failure, on the
 * main thread.
 */
public abstract class DownloadObserver {

    /** The address being downloaded, when the caller names it. */
    protected final String mUrl;

    public DownloadObserver() {
        this(null);
    }

    public DownloadObserver(String url) {
        mUrl = url;
    }

    public abstract void onProgress(ProgressInfo progressInfo);

    public abstract void onResult(boolean success, String message);

    public abstract void onError(long id, HttpThrowable httpThrowable);
}

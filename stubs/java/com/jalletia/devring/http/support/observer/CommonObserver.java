package com.jalletia.devring.http.support.observer;

import com.jalletia.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Replacement for the unavailable com.jalletia.devring library, written from the app's calls:
 * receives a request's answer in onResult, or its failure as an HttpThrowable in onError.
 */
public abstract class CommonObserver<T> implements Observer<T> {

    public abstract void onResult(T result);

    public abstract void onError(HttpThrowable httpThrowable);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(HttpThrowable.of(e));
    }

    @Override
    public void onComplete() {
    }
}

package com.obsatix.qtwl.mvp.model.bean;

/**
 * Wraps a detail payload under "info".
 */
public class BaseInfoBean<T> {
    /**
     * Gson fills this from the type the caller declares; it is null when the reply has no info
     * key.
     */
    private T info;

    public T getInfo() {
        return info;
    }
}

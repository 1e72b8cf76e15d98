package com.obsatix.qtwl.mvp.model.bean;

import java.util.List;

/**
 * Wraps a list payload under "list".
 */
public class BaseListBean<T> {
    /**
     * This is null, not empty, when the reply has no list key, so check it before iterating.
     */
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}

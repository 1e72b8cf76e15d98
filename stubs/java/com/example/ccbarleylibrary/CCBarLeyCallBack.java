package com.example.ccbarleylibrary;

/**
 * Stand-in for the CC bar-ley (link-mic) module's callback, which no registry serves.
 */
public interface CCBarLeyCallBack<T> {
    void onSuccess(T t);

    void onFailure(String msg);
}

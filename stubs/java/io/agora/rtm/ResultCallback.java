package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 2.x SDK's result callback, which no registry serves.
 */
public interface ResultCallback<T> {

    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}

package com.jalletia.devring.base.fragment;

/**
 * Replacement for the unavailable com.jalletia.devring library, written from the app's calls:
 * what every base fragment answers.
 */
public interface IBaseFragment {

    /** true: the fragment is registered on the default EventBus while it lives. */
    boolean isUseEventBus();
}

// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.base.fragment;

/**
 * What every base fragment answers.
 */
public interface IBaseFragment {

    /** true: the fragment is registered on the default EventBus while it lives. */
    boolean isUseEventBus();
}

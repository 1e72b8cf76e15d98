// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.base.activity;

/**
 * What every base activity answers.
 */
public interface IBaseActivity {

    /** true: the activity is registered on the default EventBus while it lives. */
    boolean isUseEventBus();
}

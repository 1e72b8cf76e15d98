package com.jalletia.devring.base.activity;

/**
 * Replacement for the unavailable com.jalletia.devring library, written from the app's calls:
 * what every base activity answers.
 */
public interface IBaseActivity {

    /** true: the activity is registered on the default EventBus while it lives. */
    boolean isUseEventBus();
}

// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.bus;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The subscriber index that DevRing.create() installs on EventBus's default bus.
 */
public class BusConfig {

    SubscriberInfoIndex index;
    boolean isUseIndex;

    public BusConfig setIndex(SubscriberInfoIndex index) {
        this.index = index;
        return this;
    }

    public BusConfig setIsUseIndex(boolean isUseIndex) {
        this.isUseIndex = isUseIndex;
        return this;
    }
}

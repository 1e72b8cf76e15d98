// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.bus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Events go through EventBus's default bus (the base activities/fragments register on it).
 */
public class BusManager {

    public BusManager(BusConfig config) {
        if (config.isUseIndex && config.index != null) {
            try {
                EventBus.builder().addIndex(config.index).installDefaultEventBus();
            } catch (EventBusException e) {
                // The default bus was made earlier in this process; it stays as it is.
            }
        }
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}

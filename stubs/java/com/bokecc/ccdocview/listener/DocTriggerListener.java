package com.bokecc.ccdocview.listener;

/**
 * Stand-in for the CC document view's trigger listener, which no registry serves.
 */
public interface DocTriggerListener {
    void triggerData(String data);
}

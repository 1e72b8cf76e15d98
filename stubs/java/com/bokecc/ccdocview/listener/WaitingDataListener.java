package com.bokecc.ccdocview.listener;

/**
 * Stand-in for the CC document view's queued-data check, which no registry serves.
 */
public interface WaitingDataListener {
    boolean haveWaitingData();
}

package com.bokecc.sskt.base.callback;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the code here
 * registers it but never calls it, so it has no methods.
 */
public interface OnStreamNetStatsListener {
}

package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the CC live player SDK's publish state, which no registry serves; nothing reads it.
 */
public class PublishInfo {
}

package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the CC live player SDK's room template, which no registry serves; the stand-in rooms
 * have one plain template, so it holds nothing.
 */
public class TemplateInfo {
}

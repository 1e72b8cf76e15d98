package com.hyphenate.helpdesk.easeui;

/**
 * Stand-in for the Easemob customer-service UI library's new-message notifier, which no registry
 * serves: no agent message arrives on this device, so there is nothing to notify.
 */
public class Notifier {
}

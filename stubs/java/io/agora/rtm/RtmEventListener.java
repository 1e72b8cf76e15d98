package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 2.x SDK's event listener, which no registry serves.
 */
public interface RtmEventListener {

    default void onMessageEvent(MessageEvent event) {
    }

    default void onPresenceEvent(PresenceEvent event) {
    }
}

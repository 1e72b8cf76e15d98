/*
 * Holds only the app id, the user id and one event listener. The SDK's builder also takes other
 * settings, such as the area and the presence timeout.
 */
package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 2.x SDK's client settings, which no registry serves.
 */
public class RtmConfig {

    final String appId;
    final String userId;
    final RtmEventListener eventListener;

    private RtmConfig(Builder builder) {
        appId = builder.appId;
        userId = builder.userId;
        eventListener = builder.eventListener;
    }

    public static class Builder {
        private final String appId;
        private final String userId;
        private RtmEventListener eventListener;

        public Builder(String appId, String userId) {
            this.appId = appId;
            this.userId = userId;
        }

        public Builder eventListener(RtmEventListener listener) {
            eventListener = listener;
            return this;
        }

        public RtmConfig build() {
            return new RtmConfig(this);
        }
    }
}

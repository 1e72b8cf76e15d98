package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 2.x SDK's presence event, which no registry serves: that someone came
 * into a message channel.
 */
public class PresenceEvent {

    private final RtmConstants.RtmPresenceEventType eventType;
    private final String channelName;

    PresenceEvent(RtmConstants.RtmPresenceEventType eventType, String channelName) {
        this.eventType = eventType;
        this.channelName = channelName;
    }

    public RtmConstants.RtmPresenceEventType getEventType() {
        return eventType;
    }

    public String getChannelName() {
        return channelName;
    }
}

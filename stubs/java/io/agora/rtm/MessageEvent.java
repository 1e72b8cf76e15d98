package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 2.x SDK's received-message event, which no registry serves.
 */
public class MessageEvent {

    private final RtmConstants.RtmChannelType channelType;
    private final String channelName;
    private final String publisherId;
    private final Object message;
    private final String customType;

    MessageEvent(RtmConstants.RtmChannelType channelType, String channelName, String publisherId,
                 Object message, String customType) {
        this.channelType = channelType;
        this.channelName = channelName;
        this.publisherId = publisherId;
        this.message = message;
        this.customType = customType;
    }

    public RtmConstants.RtmChannelType getChannelType() {
        return channelType;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPublisherId() {
        return publisherId;
    }

    /** The published payload: the String that was published. */
    public Object getMessage() {
        return message;
    }

    public String getCustomType() {
        return customType;
    }
}

package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 2.x SDK's stream channel, which no registry serves: the stand-in
 * carries no stream (topic) messages, so it only names its channel.
 */
public class StreamChannel {

    private final String channelName;

    StreamChannel(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}

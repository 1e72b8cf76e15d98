package io.agora.rtc2;

/**
 * Stand-in for the Agora RTC 4 SDK's channel media options, which no registry serves in a version
 * that runs here.
 */
public class ChannelMediaOptions {

    public Integer clientRoleType;
    public Boolean publishMicrophoneTrack;
    public Boolean autoSubscribeAudio;
}

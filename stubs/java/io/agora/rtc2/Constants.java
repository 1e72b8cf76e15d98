package io.agora.rtc2;

/**
 * Stand-in for the Agora RTC 4 SDK's constants, which no registry serves in this version (the
 * served 4.2.6 lacks AUDIO_SCENARIO_AI_CLIENT and loads native code this host can't run).
 */
public class Constants {

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int AUDIO_SCENARIO_AI_CLIENT = 10;
}

package com.obsatix.qtwl.server;

import com.google.gson.JsonObject;

import io.agora.rtm.PresenceEvent;
import io.agora.rtm.PublishOptions;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmConfig;
import io.agora.rtm.RtmConstants;
import io.agora.rtm.RtmEventListener;
import io.agora.rtm.SubscribeOptions;

/**
 * Stand-in for the conversational-AI agent that the app's server starts for a voice call
 * (3/agent/join) and stops when it ends (3/agent/leave); the service can't be had. It logs in to
 * the RTM stand-in network as the agent uid the join hands out, and when the caller comes into
 * the call's channel it says what an agent says, in the messages the app reads: speaking, the
 * assistant's greeting as a final transcript, then listening. No reply logic, no speech.
 */
final class StandInAgent implements RtmEventListener {

    private final RtmClient client;
    private final String channel, greeting;

    StandInAgent(String appId, String uid, String token, String channel, String greeting) {
        this.channel = channel;
        this.greeting = greeting;
        try {
            client = RtmClient.create(new RtmConfig.Builder(appId, uid).eventListener(this).build());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        client.login(token, null);
        client.subscribe(channel, new SubscribeOptions(), null);
    }

    @Override
    public void onPresenceEvent(PresenceEvent event) {
        if (event.getEventType() != RtmConstants.RtmPresenceEventType.REMOTE_JOIN || !channel.equals(event.getChannelName())) return;
        say(BackendServer.obj("type", "state", "state", "speaking"));
        say(BackendServer.obj("type", "transcript", "text", greeting, "isFinal", true));
        say(BackendServer.obj("type", "state", "state", "listening"));
    }

    void leave() {
        client.logout(null);
    }

    private void say(JsonObject message) {
        client.publish(channel, message.toString(), new PublishOptions(), null);
    }
}

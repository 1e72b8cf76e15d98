package com.bokecc.stream.agora;

import android.content.Context;

import com.bokecc.common.utils.Tools;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Stand-in for the CC live SDK's Agora event handler, which no registry serves: it keeps the uid and
 * channel of a joined channel in the engine state.
 */
public class EngineEventHandler {
    private final EngineState state;

    public final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            state.mChannel = channel;
            state.mUid = uid;
            Tools.log("EngineEventHandler", "onJoinChannelSuccess " + channel + " " + uid);
        }
    };

    public EngineEventHandler(Context context, EngineState state) {
        this.state = state;
    }
}

/*
 * Runs an Agora RtcEngine on its own Looper thread, so engine calls made through the posting
 * methods happen on that one thread. Each of those public methods checks whether the caller is
 * this thread: if not, it packs its arguments into a Message and returns, and WorkerHandler later
 * calls the same method again on this thread, where the real work runs. run() must execute first,
 * because it creates the handler and the engine, and waitUntilReady lets callers block until that
 * has happened. Channel, uid, role and video dimension are kept in one shared EngineState.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bokecc.common.utils.Tools;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;

public class AgoraWorkerThread extends Thread {
    private final Context mContext;
    private final EngineEventHandler eventHandler;

    private RtcEngine engine;
    private VideoEncoderConfiguration encoderConfig;
    /**
     * Holds uid, channel, client role and video dimension; leaveChannel2 clears it with reset().
     */
    private EngineState state;

    private static final String TAG = "WorkerThread";

    /**
     * Message codes posted by the public methods and matched in WorkerHandler.handleMessage.
     */
    private static final int ACTION_WORKER_THREAD_QUIT = 0X1010; // quit this thread

    private static final int ACTION_WORKER_JOIN_CHANNEL = 0X2010;
    private static final int ACTION_WORKER_LEAVE_CHANNEL = 0X2011;
    private static final int ACTION_WORKER_CONFIG_ENGINE = 0X2012;
    private static final int ACTION_WORKER_PREVIEW = 0X2014;

    /**
     * Assigned only inside run(), so the posting branches of the public methods need the thread to
     * have started first.
     */
    private WorkerHandler handler;

    /**
     * Set true only after run() has created both the handler and the engine; waitUntilReady polls
     * it.
     */
    private boolean ready;

    private String appId;

    /**
     * Kept so that configEngine2 can apply the mirror choice to each encoder configuration it
     * builds.
     */
    private boolean localMirror = false;

    /**
     * Runs on the caller's thread and needs the engine to exist already. It writes into the shared
     * BeautyConfig.beautyOptions object, so later applyBeauty and disableBeauty calls use these
     * same levels.
     */
    public final void setBeauty(float lighteningLevel, float smoothnessLevel, float rednessLevel) {
        BeautyOptions options = BeautyConfig.beautyOptions;
        options.lighteningLevel = lighteningLevel;
        options.smoothnessLevel = smoothnessLevel;
        options.rednessLevel = rednessLevel;
        engine.setBeautyEffectOptions(true, options);
    }


    /**
     * The flag is stored even when no encoder configuration exists yet, so the next configEngine2
     * picks it up. If a configuration exists, it is re-sent at once.
     */
    public void setMirrorMode(boolean enable) {
        this.localMirror = enable;
        if (encoderConfig != null) {
            // 1 = mirror enabled, 2 = mirror disabled
            encoderConfig.mirrorMode = localMirror ? 1 : 2;
            engine.setVideoEncoderConfiguration(encoderConfig);
        }
    }

    public AgoraWorkerThread(Context context, String appId) {
        mContext = context;
        this.appId = appId;

        // for maintaining engine state
        state = new EngineState();
        // The uid is restored from the default shared preferences and falls back to 0 when no
        // value is stored.
        state.mUid = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("pOCXx_uid", 0);

        eventHandler = new EngineEventHandler(mContext, state);
    }

    /**
     * Creates the engine once and returns the cached one on every later call. An empty appId or a
     * failure in RtcEngine.create ends in a RuntimeException that carries the stack trace.
     */
    private RtcEngine ensureEngine() {
        if (engine == null) {
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }

            try {
                // create a rtc engine
                engine = RtcEngine.create(mContext, appId, eventHandler.rtcEventHandler);

            } catch (Exception e) {
                Tools.logi(TAG, Log.getStackTraceString(e));

                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }

            // These settings run only on first creation: live-broadcast profile, video on, remote
            // audio and video muted by default, a log file under external storage, and dual-stream
            // mode.
            engine.enableWebSdkInteroperability(true);
            engine.enableLocalVideo(true);
            engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            engine.enableVideo();
            engine.setDefaultMuteAllRemoteAudioStreams(true);
            engine.setDefaultMuteAllRemoteVideoStreams(true);
            engine.setLogFile(Environment.getExternalStorageDirectory() + File.separator
                    + mContext.getPackageName() + "/log/agora-rtc.log");
            engine.enableDualStreamMode(true);
        }
        return engine;
    }

    /**
     * Called from another thread, it only posts the quit message. On this thread it makes
     * Looper.loop() in run() return and then detaches the handler.
     */
    public final void exit() {
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "exit() - exit app thread asynchronously");

            handler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }

        ready = false;
        Tools.log(TAG, "exit() > start");

        Looper.myLooper().quit();

        // After release, the handler drops any messages still queued, because its worker reference
        // is null.
        handler.release();

        Tools.log(TAG, "exit() > end");
    }

    /**
     * The uid arrives as a string and is parsed with Integer.valueOf on this thread, so a
     * non-numeric uid throws a NumberFormatException here rather than in the caller.
     */
    public final void joinChannel2(final String channel, final String uid, final String token) {
        if (Thread.currentThread() != this) {
            Tools.log(TAG, "joinChannel() - worker thread asynchronously "
                    + channel + " " + uid);

            Message envelop = new Message();
            envelop.what = ACTION_WORKER_JOIN_CHANNEL;

            Bundle data = new Bundle();
            data.putString("channel", channel);
            data.putString("uid", uid);
            data.putString("token", token);
            envelop.setData(data);

            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();

        // Local audio and video are unmuted before joining, so the stream is sent as soon as the
        // join completes.
        engine.muteLocalAudioStream(false);
        engine.muteLocalVideoStream(false);
        engine.joinChannel(token, channel, "OpenLive", Integer.valueOf(uid));

        state.mChannel = channel;
        // Beauty is applied only if the role stored in state is broadcaster; see applyBeauty.
        applyBeauty();

        Tools.log(TAG, "joinChannel " + channel);
    }

    public final void leaveChannel2(String channel) {
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "leaveChannel() - worker thread asynchronously " + channel);

            Message envelop = new Message();
            envelop.what = ACTION_WORKER_LEAVE_CHANNEL;
            envelop.obj = channel;

            handler.sendMessage(envelop);
            return;
        }

        // The engine may not exist yet, so the leave call is guarded. Beauty reset and state reset
        // still run either way.
        if (engine != null) engine.leaveChannel();

        disableBeauty();
        // The role is read before reset() clears it, so the log line shows the role that was in
        // use.
        final int role = state.mClientRole;
        state.reset();

        Tools.logi(TAG, "leaveChannel " + channel + " " + role);
    }


    /**
     * Looper.prepare must come before the WorkerHandler is created, so the handler binds to this
     * thread's queue. ready is set only after the engine exists, and Looper.loop() then blocks
     * until exit() quits it.
     */
    @Override
    public void run() {
        Tools.log(TAG, "start to run");
        Looper.prepare();
        handler = new WorkerHandler(this);

        ensureEngine(); // rtc sdk engine

        ready = true;

        Looper.loop(); // start message loop
    }

    /**
     * worker thread action
     */
    private static final class WorkerHandler extends Handler {
        /**
         * Becomes null once release() is called from exit().
         */
        private AgoraWorkerThread worker;

        WorkerHandler(AgoraWorkerThread worker) {
            this.worker = worker;
        }

        @Override
        public void handleMessage(Message msg) {

            // Messages that arrive after release are dropped.
            if (worker == null)
                return;

            Tools.log(TAG, "handler is already released! " + msg.what);

            switch (msg.what) {
                case ACTION_WORKER_CONFIG_ENGINE:
                    // The config payload is a one-element array; the preview payload holds a
                    // Boolean, a View and an Integer, which are unboxed in the calls below.
                    Object[] data = (Object[]) msg.obj;
                    worker.configEngine2((VideoEncoderConfiguration.VideoDimensions) data[0]);
                    break;

                case ACTION_WORKER_JOIN_CHANNEL:
                    Bundle extra = msg.getData();
                    String channel = extra.getString("channel");
                    String uid = extra.getString("uid");
                    String token = extra.getString("token");

                    worker.joinChannel2(channel, uid, token);
                    break;

                case ACTION_WORKER_LEAVE_CHANNEL:
                    String status = (String) msg.obj;
                    worker.leaveChannel2(status);
                    break;

                case ACTION_WORKER_PREVIEW:
                    Object[] data2 = (Object[]) msg.obj;
                    worker.setPreview((boolean) (data2[0]), (View) data2[1], (int) data2[2]);
                    break;

                case ACTION_WORKER_THREAD_QUIT:
                    worker.exit();
                    break;
            }
        }

        public void release() {
            worker = null;
        }
    }

    /**
     * Example: 1920x1080 gets 15 fps and an explicit bitrate of 2000. Any other size, such as
     * 1280x720, gets 15 fps and a bitrate argument of 0. Both use adaptive orientation, and the
     * current localMirror value is applied before the configuration is sent.
     */
    public final void configEngine2(VideoEncoderConfiguration.VideoDimensions dimensions) {
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "configEngine() - worker thread asynchronously " + dimensions);

            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIG_ENGINE;
            envelop.obj = new Object[]{dimensions};
            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();

        state.mVideoDimension = dimensions;

        if (dimensions.width == 1920 && dimensions.height == 1080) {
            encoderConfig = new VideoEncoderConfiguration(dimensions,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    2000,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
            );
        } else {
            encoderConfig = new VideoEncoderConfiguration(dimensions,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        }
        // 1 = mirror enabled, 2 = mirror disabled
        encoderConfig.mirrorMode = localMirror ? 1 : 2;

        engine.setVideoEncoderConfiguration(encoderConfig);
        // Volume reports every 200 ms with smoothing factor 3, and the last argument set to false.
        engine.enableAudioVolumeIndication(200, 3, false);

        Tools.logi(TAG, "configEngine " + state.mVideoDimension);
    }

    /**
     * The log shows the uid as unsigned, so -1 prints as 4294967295. Starting binds the view in
     * hidden render mode before startPreview. Stopping only calls stopPreview and leaves the
     * canvas binding unchanged.
     */
    public final void setPreview(boolean start, View view, int uid) {
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "preview() - worker thread asynchronously " + start + " " + view + " " + (uid & 0xFFFFFFFFL));

            Message envelop = new Message();
            envelop.what = ACTION_WORKER_PREVIEW;
            envelop.obj = new Object[]{start, view, uid};
            handler.sendMessage(envelop);
            return;
        }

        ensureEngine();

        if (start) {
            engine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            engine.startPreview();
        } else {
            engine.stopPreview();
        }
    }

    /**
     * Calls the engine directly on the caller's thread.
     */
    public final void disableBeauty() {
        engine.setBeautyEffectOptions(false, BeautyConfig.beautyOptions);
    }


    /**
     * Acts only when the role stored in state is broadcaster and the global BeautyConfig flag is
     * on; otherwise nothing changes.
     */
    public final void applyBeauty() {
        if (state.mClientRole == Constants.CLIENT_ROLE_BROADCASTER) {
            if (BeautyConfig.beautyEnabled) {
                engine.setBeautyEffectOptions(true, BeautyConfig.beautyOptions);
            }
        }
    }

    /**
     * Unlike setPreview(false), this runs on the caller's thread instead of being posted.
     */
    public final void stopPreview() {
        ensureEngine();
        engine.stopPreview();
    }

    public EngineEventHandler getEventHandler() {
        return eventHandler;
    }

    public final EngineState getEngineState() {
        return state;
    }

    public RtcEngine getEngine() {
        return engine;
    }

    /**
     * Polls every 20 ms. An interrupt is printed and the loop keeps waiting until ready becomes
     * true.
     */
    public final void waitUntilReady() {
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Tools.log(TAG, "wait for " + AgoraWorkerThread.class.getSimpleName());
        }
    }

    /**
     * The role is stored in state first so the applyBeauty call after the next join sees it. The
     * engine call runs on the caller's thread.
     */
    public void setClientRole(int role) {
        state.mClientRole = role;
        engine.setClientRole(role);
    }
}

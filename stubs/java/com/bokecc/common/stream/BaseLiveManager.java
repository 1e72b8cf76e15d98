package com.bokecc.common.stream;

import android.content.Context;
import android.graphics.Outline;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.bokecc.stream.bean.CCStream;

import java.util.List;

/**
 * Stand-in for the CC live SDK's stream-engine base, which no registry serves. Engine adapters
 * (TrtcLiveManager) override these; the defaults are a plain engine with nothing behind it: init,
 * join and publish succeed at once through the listener, previews and remote views are empty
 * views, and there is no media player.
 */
public abstract class BaseLiveManager {
    public CCStreamCallback liveManagerListener;

    public void init() {
        if (liveManagerListener != null) {
            liveManagerListener.onInitSuccess();
        }
    }

    public void joinChannel() {
        if (liveManagerListener != null) {
            liveManagerListener.onJoinChannelSuccess();
        }
    }

    public void leaveChannel() {
    }

    public void destroy() {
    }

    public abstract String getStreamId();

    public void startPublish() {
        if (liveManagerListener != null) {
            liveManagerListener.onPublishSuccess(getStreamId());
        }
    }

    public void stopPublish() {
    }

    public SurfaceView startPreview(Context context, int renderMode) {
        return createRendererView(context);
    }

    public View startPreview2(Context context, int renderMode) {
        return createTextureView(context);
    }

    public void stopPreview() {
    }

    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int renderMode) {
        return createRendererView(context);
    }

    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int renderMode, boolean isMirror) {
        return createRendererView(context);
    }

    public View setupRemoteVideo2(Context context, CCStream stream, int renderMode, boolean isMirror) {
        return createTextureView(context);
    }

    public void stopRemoteVideo(CCStream stream) {
    }

    public void enableLocalAudio(boolean enable) {
    }

    public void enableLocalVideo(boolean enable) {
    }

    public void muteRemoteVideoStream(CCStream stream, boolean mute) {
    }

    public void muteRemoteAudioStream(CCStream stream, boolean mute) {
    }

    public void setRemoteVideoMirrorMode(CCStream stream, boolean enable) {
    }

    public void setLocalVideoMirrorMode(boolean enable) {
    }

    public void setVideoMirrorMode(int mode) {
    }

    public void setResolution(int resolution) {
    }

    public void setResolution(int resolution, boolean restart) {
    }

    public void setAppOrientation(int mode) {
    }

    public boolean setCameraType(boolean front) {
        return false;
    }

    public boolean switchCamera() {
        return false;
    }

    public boolean setViewCorner(View view, int corner) {
        return view instanceof TextureView && setTextureViewCorner((TextureView) view, corner);
    }

    public boolean rotateView(View view, int videoSize, int angle, int scalingOption) {
        return view instanceof TextureView && rotateTextureView((TextureView) view, videoSize, angle, scalingOption);
    }

    public boolean startPlay(View playView, String url, boolean hardWareDecode, CCStreamPlayerCallback callback) {
        return false;
    }

    public void stopPlay() {
    }

    public void pausePlay() {
    }

    public void resumePlay() {
    }

    public void closePlayer() {
    }

    public void seekToPlayer(long position) {
    }

    public void setVolume(int volume) {
    }

    public long mediaPlayerDuration() {
        return 0;
    }

    public long mediaPlayerCurrentPosition() {
        return 0;
    }

    public void onSpeakOffer(String fromRemoteId, String sdp) {
    }

    public void onSpeakAnswer(String fromRemoteId, String sdp) {
    }

    public void onSpeakIceCandidate(String streamId, int label, String candidate) {
    }

    public void receiveSpeakPeerList(List<String> list) {
    }

    protected SurfaceView createRendererView(Context context) {
        return new SurfaceView(context);
    }

    protected static TextureView createTextureView(Context context) {
        return new TextureView(context);
    }

    protected static boolean setTextureViewCorner(TextureView view, final int corner) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), corner);
            }
        });
        view.setClipToOutline(true);
        return true;
    }

    protected static boolean rotateTextureView(TextureView view, int videoSize, int angle, int scalingOption) {
        view.setRotation(angle);
        return true;
    }
}

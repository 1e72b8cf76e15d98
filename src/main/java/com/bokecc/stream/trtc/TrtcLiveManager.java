/*
 * Implements the common live-stream manager on Tencent's TRTCCloud. init() fetches the shared
 * TRTCCloud instance and attaches the listener, and it must come before any other method that uses
 * cloud; only the preview, leave, destroy and publish methods check cloud for null. joinChannel
 * always enters the room as audience; startPublish switches to anchor and stopPublish back to
 * audience. setResolution and setAppOrientation update the videoResolution and videoResolutionMode
 * fields, and both rebuild the full encoder parameters through applyEncoderParams.
 */
package com.bokecc.stream.trtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.List;

public class TrtcLiveManager extends BaseLiveManager {
    /**
     * Created with a reference to this manager at construction time, but attached to the SDK only
     * in init().
     */
    private TRTCCloudListener listener = new TrtcCloudListenerImpl(this);
    /**
     * Stays null until init() runs.
     */
    private TRTCCloud cloud;
    private int sdkAppId;
    /**
     * Sent as userSig in joinChannel.
     */
    private String secretkey;
    /**
     * Read from the stream info and only logged; joinChannel sets the TRTC role on its own.
     */
    private int role;
    private String roomId;
    private Context context;
    /**
     * Package-visible. It is sent as the TRTC user id, returned by getStreamId and reported by
     * startPublish.
     */
    String userId;
    private final String TAG = "TrtcLiveManager";
    private boolean frontCamera = true;
    int localNetworkQuality = 0;
    int remoteNetworkQuality = 0;
    private CCTrtcLiveCallback callback;
    /**
     * When true, joinChannel adds a record id to the room parameters.
     */
    private boolean recordEnabled;

    /**
     * Only copies values from streamInfo, which must have non-null TRTC info; the SDK is not
     * touched until init().
     */
    public TrtcLiveManager(Context context, CCStreamInfo streamInfo, boolean record, CCStreamCallback liveManagerListener, CCTrtcLiveCallback callback) {
        this.context = context;
        this.liveManagerListener = liveManagerListener;
        this.recordEnabled = record;
        this.callback = callback;
        userId = streamInfo.getUserId();
        roomId = streamInfo.getRoomId();
        role = streamInfo.getRole();
        sdkAppId = streamInfo.getTrtcInfo().getSdkAppId();
        secretkey = streamInfo.getTrtcInfo().getSecretkey();
        Tools.log(TAG, TAG + "?userId=" + userId + "&roomId=" + roomId + "&role=" + role);
    }

    /**
     * renderModeHidden 2 selects fit, and any other value selects fill. Local audio starts
     * together with the preview. The returned SurfaceView is the view wrapped in a
     * TXCloudVideoView, not the wrapper itself.
     */
    @Override
    public SurfaceView startPreview(Context context, int renderModeHidden) {
        if (cloud == null) {
            return null;
        }
        Tools.log(TAG, "startPreview?renderMode=" + renderModeHidden);
        if (renderModeHidden == 2) {
            cloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        } else {
            cloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        }
        cloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
        SurfaceView surfaceView = createRendererView(context);
        cloud.startLocalPreview(frontCamera, new TXCloudVideoView(surfaceView));
        return surfaceView;
    }

    /**
     * Returns the TXCloudVideoView container holding a new TextureView. setViewCorner and
     * rotateView can unwrap that container to get the TextureView back.
     */
    @Override
    public View startPreview2(Context context, int renderModeHidden) {
        if (cloud == null) {
            return null;
        }
        Tools.log(TAG, "startPreview?renderMode=" + renderModeHidden);
        if (renderModeHidden == 2) {
            cloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        } else {
            cloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        }
        cloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
        TXCloudVideoView cloudVideoView = new TXCloudVideoView(context);
        TextureView videoView = createTextureView(context);
        cloudVideoView.addVideoView(videoView);
        cloud.startLocalPreview(frontCamera, cloudVideoView);
        return cloudVideoView;
    }

    /**
     * The stream id is used as the TRTC user id, and only the big stream is stopped.
     */
    @Override
    public void stopRemoteVideo(CCStream stream) {
        Tools.log(TAG, "stopRemoteVideo?uid=" + stream.getStreamId());
        cloud.stopRemoteView(stream.getStreamId(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    /**
     * Volume evaluation is enabled every 200 ms before entering the room. With recording on, the
     * record id is the live id, a dash, then the user id: live id "L1" and user "u7" give "L1-u7".
     */
    @Override
    public void joinChannel() {
        Tools.log(TAG, "joinChannel");
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = sdkAppId;
        trtcParams.userId = userId;
        trtcParams.userSig = secretkey;
        trtcParams.strRoomId = roomId;
        trtcParams.role = TRTCCloudDef.TRTCRoleAudience;
        if (recordEnabled) {
            trtcParams.userDefineRecordId = callback.getLiveid()+"-"+userId;
        }
        cloud.enableAudioVolumeEvaluation(200);
        cloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    /**
     * The local preview is stopped before the room is exited.
     */
    @Override
    public void leaveChannel() {
        Tools.log(TAG, "leaveChannel");
        if (cloud != null) {
            cloud.stopLocalPreview();
            cloud.exitRoom();
        }
    }

    /**
     * The argument is stored as frontCamera and is read only by the next startPreview or
     * startPreview2 call. The method always returns false.
     */
    @Override
    public boolean setCameraType(boolean mirror) {
        Tools.log(TAG, "setCameraType");
        frontCamera = mirror;
        return false;
    }

    /**
     * Only exits the room; the cloud reference and its listener stay in place.
     */
    @Override
    public void destroy() {
        Tools.log(TAG, "destroy");
        if (cloud != null) {
            cloud.exitRoom();
        }
    }

    /**
     * Only a TXCloudVideoView, as returned by startPreview2 or setupRemoteVideo2, has a
     * TextureView to round; any other view returns false.
     */
    @Override
    public boolean setViewCorner(View view, int corner) {
        if(view instanceof  TXCloudVideoView){
            TextureView videoView = ((TXCloudVideoView)view).getVideoView();
            return setTextureViewCorner(videoView,corner);
        }
        return false;
    }

    /**
     * Always returns false and does not change frontCamera.
     */
    @Override
    public boolean switchCamera() {
        Tools.log(TAG, "switchCamera");
        cloud.switchCamera();
        return false;
    }

    /**
     * As with setViewCorner, only TXCloudVideoView containers are rotated; any other view returns
     * false.
     */
    @Override
    public boolean rotateView(View view, int videoSize, int angle, int scalingOption) {
        if (view instanceof TXCloudVideoView) {
            TextureView videoView = ((TXCloudVideoView)view).getVideoView();
            return rotateTextureView(videoView, videoSize, angle, scalingOption);
        }
        return false;
    }

    /**
     * enable is inverted into TRTC's mute flag: enable=true sends mute=false.
     */
    @Override
    public void enableLocalAudio(boolean enable) {
        Tools.log(TAG, "enableLocalAudio?b=" + enable);
        cloud.muteLocalAudio(!enable);
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        Tools.log(TAG, "enableLocalVideo?b=" + enable);
        cloud.muteLocalVideo(!enable);
    }

    @Override
    public void muteRemoteVideoStream(CCStream ccStream, boolean mute) {
        Tools.log(TAG, "muteRemoteVideoStream?uid=" + ccStream.getStreamId() + "&b=" + mute);
        cloud.muteRemoteVideoStream(ccStream.getStreamId(), !mute);
    }

    @Override
    public void muteRemoteAudioStream(CCStream ccStream, boolean mute) {
        Tools.log(TAG, "muteRemoteAudioStream?uid=" + ccStream.getStreamId() + "&b=" + mute);
        cloud.muteRemoteAudio(ccStream.getStreamId(), !mute);
    }

    /**
     * Render parameters for the big stream are set before the remote view starts, so the fit or
     * fill choice holds from the first frame. renderMode 2 selects fit.
     */
    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream ccStream, int renderMode) {
        Tools.log(TAG, "setupRemoteVideo?uid=" + ccStream.getStreamId() + "&renderMode=" + renderMode);
        TRTCCloudDef.TRTCRenderParams renderParams = new TRTCCloudDef.TRTCRenderParams();
        if (renderMode == 2) {
            renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
        } else {
            renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
        }
        cloud.setRemoteRenderParams(ccStream.getStreamId(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, renderParams);
        SurfaceView surfaceView = createRendererView(context);
        cloud.startRemoteView(ccStream.getStreamId(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, new TXCloudVideoView(surfaceView));
        return surfaceView;
    }

    /**
     * Same as setupRemoteVideo with a mirror choice, but it returns a TXCloudVideoView container
     * holding a TextureView instead of a SurfaceView.
     */
    @Override
    public View setupRemoteVideo2(Context context, CCStream remoteStream, int renderMode, boolean isMirror) {
        Tools.log(TAG, "setupRemoteVideo?uid=" + remoteStream.getStreamId() + "&renderMode=" + renderMode + "&mirror=" + isMirror);
        TRTCCloudDef.TRTCRenderParams renderParams = new TRTCCloudDef.TRTCRenderParams();
        if (renderMode == 2) {
            renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
        } else {
            renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
        }

        if (isMirror) {
            renderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
        } else {
            renderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
        }

        cloud.setRemoteRenderParams(remoteStream.getStreamId(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, renderParams);
        TXCloudVideoView cloudVideoView = new TXCloudVideoView(context);
        TextureView videoView = createTextureView(context);
        cloudVideoView.addVideoView(videoView);
        cloud.startRemoteView(remoteStream.getStreamId(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, cloudVideoView);
        return cloudVideoView;
    }

    /**
     * Sends a fresh render-parameter object with only mirrorType chosen, addressed by stream id
     * although the log prints the user id.
     */
    @Override
    public void setRemoteVideoMirrorMode(CCStream ccStream, boolean enable) {
        Tools.log(TAG, "setRemoteVideoMirrorMode?userId=" + ccStream.getUserid()+"&mirror="+enable);
        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
        if (enable) {
            params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
        } else {
            params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
        }
        cloud.setRemoteRenderParams(ccStream.getStreamId(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, params);
    }

    @Override
    public void setLocalVideoMirrorMode(boolean enable) {
        Tools.log(TAG, "setLocalVideoMirrorMode:"+enable);
        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
        if (enable) {
            params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
        } else {
            params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
        }
        cloud.setLocalRenderParams(params);
    }

    @Override
    public void setResolution(int resolution) {
        setResolution(resolution, true);
    }

    /**
     * Maps 240 to 56, 480 to 62, 720 to 112 and 1080 to 114, then reapplies the encoder
     * parameters; 720 therefore gives 1200 kbps. Any other value keeps the previous resolution,
     * and restart is not read.
     */
    @Override
    public void setResolution(int resolution, boolean restart) {
        Tools.log(TAG, "setResolution:" + resolution);
        switch (resolution) {
            case 240:
                videoResolution = 56;
                break;
            case 480:
                videoResolution = 62;
                break;
            case 720:
                videoResolution = 112;
                break;
            case 1080:
                videoResolution = 114;
                break;
        }
        applyEncoderParams();
    }

    /**
     * SurfaceView variant of setupRemoteVideo2, with the same fill and mirror handling.
     */
    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream ccStream, int renderMode, boolean isMirror) {
        Tools.log(TAG, "setupRemoteVideo?uid=" + ccStream.getStreamId() + "&renderMode=" + renderMode + "&mirror=" + isMirror);
        TRTCCloudDef.TRTCRenderParams renderParams = new TRTCCloudDef.TRTCRenderParams();
        if (renderMode == 2) {
            renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
        } else {
            renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
        }

        if (isMirror) {
            renderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
        } else {
            renderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
        }

        cloud.setRemoteRenderParams(ccStream.getStreamId(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, renderParams);
        SurfaceView surfaceView = createRendererView(context);
        cloud.startRemoteView(ccStream.getStreamId(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, new TXCloudVideoView(surfaceView));
        return surfaceView;
    }

    /**
     * The argument is treated as a mode: 0 or 1 turns local mirroring on, and any other value
     * turns it off.
     */
    @Override
    public void setVideoMirrorMode(int resolution) {
        Tools.log(TAG, "setRemoteVideoMirrorMode?mode=" + resolution);
        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
        if (resolution == 1 || resolution == 0) {
            params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
        } else {
            params.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
        }
        cloud.setLocalRenderParams(params);
    }

    @Override
    public void setAppOrientation(int mode) {
        Tools.log(TAG, "setAppOrientation:" + mode);
        // orientations 1 and 3 encode in landscape, all others in portrait
        if (mode == 1 || mode == 3) {
            videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        } else {
            videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        }
        // Reapplied at once, so the new orientation takes effect without a separate resolution
        // call.
        applyEncoderParams();
    }

    /**
     * The default of 62 is the value setResolution(480) produces, which encodes at 600 kbps.
     */
    private int videoResolution = 62;
    private int videoResolutionMode = 0;
    private final int videoFps = 15;

    // maps the SDK network quality level to a simpler scale
    final int convertQuality(int quality) {
        // Example: 3 becomes 1, 4 becomes 2, and 5 or 6 become 3. Every other input, including 0
        // through 2, stays 0.
        int result = 0;
        switch (quality) {
            case 3:
                result = 1;
                break;
            case 4:
                result = 2;
                break;
            case 5:
            case 6:
                result = 3;
                break;
            default:
                break;
        }
        return result;
    }

    // bitrate in kbps for the given TRTC resolution value
    private int toBitrate(int videoResolution) {
        // Unmapped values fall through to 250, including 56 from setResolution(240).
        if (videoResolution == 62)
            return 600;
        if (videoResolution == 112)
            return 1200;
        if (videoResolution == 114)
            return 2000;
        return 250;
    }

    /**
     * Applies the current resolution, frame rate, bitrate and orientation mode to the encoder.
     */
    private void applyEncoderParams() {
        // A full parameter set is rebuilt from the fields on every call, so resolution and
        // orientation changes never overwrite each other. The G-sensor is turned off and rotation
        // fixed at 0, so the encoder orientation comes only from videoResolutionMode.
        TRTCCloudDef.TRTCVideoEncParam videoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
        videoEncParam.videoResolution = videoResolution;
        videoEncParam.videoFps = videoFps;
        videoEncParam.videoBitrate = toBitrate(videoResolution);
        videoEncParam.videoResolutionMode = videoResolutionMode;
        videoEncParam.enableAdjustRes = true;
        cloud.setVideoEncoderParam(videoEncParam);
        cloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        cloud.setVideoEncoderRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
    }

    @Override
    public long mediaPlayerCurrentPosition() {
        return 0;
    }

    @Override
    public long mediaPlayerDuration() {
        return 0;
    }

    @Override
    public void seekToPlayer(long position) {

    }

    @Override
    public void resumePlay() {

    }

    @Override
    public void pausePlay() {

    }

    /**
     * The layout parameters of -1 by -1 make the view match its parent in both directions.
     */
    @Override
    protected SurfaceView createRendererView(Context context) {
        Tools.log(TAG, "createRendererView");
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        surfaceView.setVisibility(View.VISIBLE);
        return surfaceView;
    }

    @Override
    public void init() {
        // sharedInstance returns the SDK's single cloud object, and the listener is attached to it
        // here. The success callback fires only if a listener was given.
        cloud = TRTCCloud.sharedInstance(context);
        cloud.setListener(listener);
        if (liveManagerListener != null) {
            liveManagerListener.onInitSuccess();
        }
    }

    @Override
    public void setVolume(int i) {

    }

    @Override
    public String getStreamId() {
        // Returns the TRTC user id, the same value startPublish reports.
        Tools.log(TAG, "getStreamId");
        return userId;
    }

    /**
     * Switching to anchor starts sending. Success is reported immediately with the user id,
     * without waiting for an SDK callback.
     */
    @Override
    public void startPublish() {
        if (cloud == null) {
            return;
        }
        Tools.log(TAG, "startPublish");
        cloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
        liveManagerListener.onPublishSuccess(userId);
    }

    @Override
    public void stopPublish() {
        if (cloud == null) {
            return;
        }
        Tools.log(TAG, "stopPublish");
        // Switching back to audience stops sending; no callback is fired.
        cloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
    }

    @Override
    public void onSpeakOffer(String fromRemoteId, String sdp) {

    }

    @Override
    public void onSpeakAnswer(String fromRemoteId, String sdp) {

    }

    @Override
    public void onSpeakIceCandidate(String streamId, int label, String candidate) {

    }

    @Override
    public void receiveSpeakPeerList(List<String> list) {

    }

    @Override
    public boolean startPlay(View playview, String url, boolean hardWareDecode, CCStreamPlayerCallback callback) {
        return false;
    }

    @Override
    public void closePlayer() {

    }

    @Override
    public void stopPlay() {

    }
}

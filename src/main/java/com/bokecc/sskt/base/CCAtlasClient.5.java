package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.bokecc.ccimlib.socket.CCIMManager;
import com.bokecc.ccimlib.socket.listener.CCPracticeListener;
import com.bokecc.common.log.CCLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.client.MqClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.LogoutRequest;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CCAtlasClient {
    /**
     * These static lists are shared across sessions and are cleared only in clearState.
     */
    private static ArrayList<String> cachedIdsA = new ArrayList<>(), cachedIdsB = new ArrayList<>();
    /**单例持有类*/
    private static class InstanceHolder {
        /**
         * The singleton is built on first use from the SDK's context, so CCInteractSDK must
         * already hold a context before getInstance is first called.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }
    /**
     * roomContext is volatile so that its reset to null in clearState is seen by other threads
     * that read it.
     */
    private volatile RoomContext roomContext;

    private OnServerListener serverListener;
    private IMServerListener imServerListener;
    private CCDomSyncBackupListener domSyncBackupListener;
    private OnMediaSyncListener mediaSyncListener;
    private CustomCallback customCallback;
    private OnTeacherGoListener teacherGoListener;
    private OnInterludeMediaListener interludeMediaListener;
    private OnPPTTriggerListener pptTriggerListener;
    private CCInteractBean interactBean;
    private BaseLiveManager liveManager;
    private CCAtlasCallBack<CCInteractBean> joinCallback;
    private String logoutToken;
    public OnNotifyStreamListener mClientObserver;
    private HashMap cupCounts = new HashMap<>();
    private HashMap flowerCounts = new HashMap<>();
    /**
     * Copy-on-write lists allow iteration while another thread adds or removes streams, and no
     * iterator ever throws ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> offlineStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> joinedStreams = new CopyOnWriteArrayList<>();
    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<>();
    private boolean doubleTeacher = false;
    /**
     * The plain HashMaps are changed only inside synchronized methods or in leave, which is also
     * synchronized.
     */
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();
    private final HashMap<Object, CCAtlasCallBack> subscribeCallbacks = new HashMap<>();
    private boolean loggedIn;
    private Context context;

    /**禁言 SDK语音*/
    private boolean audioDisabled = false;
    private ArrayList<String> gagList = new ArrayList<>();
    /**
     * Local audio is disabled even without a live manager, through the audioDisabled flag. The
     * room is notified only when isDoBroadcast is true and interactBean is set.
     */
    public void disableAudio(boolean isDoBroadcast) {
        Tools.log("CCAtlasClient", "1-5/disableAudio?isDoBroadcast=" + isDoBroadcast);
        if (null != liveManager) {
            liveManager.enableLocalAudio(false);
        }
        audioDisabled = true;
        if(isDoBroadcast) {
            if(null != interactBean) {
                setMediaAllowed(false, 0);
                CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
            }
        }
    }


    /**设置视图圆角*/
    public View setViewCorner(View localView, int corner) {
        if (null != liveManager) {
            liveManager.setViewCorner(localView, corner);
        }
        // The corner is applied to the view in place, and the method always returns null, never
        // the view.
        return null;
    }

    /**旋转视图*/
    public View rotateView(View localView, int x, int y, int z) {
        if (null != liveManager) {
            liveManager.rotateView(localView, x, y, z);
        }
        // Always returns null; the rotation is applied to localView itself.
        return null;
    }

    /**************************************
     * @param renderMode 渲染模式
     * ***********************************/
    public synchronized void SubscribeStream(CCStream remoteStream, int renderMode,
                                 final CCAtlasCallBack<CCStream> callBack) throws StreamException {
        SubscribeStream(remoteStream, renderMode, callBack, false);
    }

    public synchronized void SubscribeStream(CCStream remoteStream, int renderMode,
                                             final CCAtlasCallBack<CCStream> callBack, boolean isMirror) throws StreamException {
        Tools.log("CCAtlasClient", "1-6/SubscribeStream?renderMode=" + renderMode + "&mirror=" + isMirror);
        if (null == interactBean) {
            throw new StreamException("InteractBean is null");
        }
        if (null == remoteStream) {
            throw new StreamException("remoteStream is null");
        } else if (localStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        } else if(offlineStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }

        // Both remote tracks are passed true here, which by the convention of playAudio/playVideo
        // leaves the stream audible and visible as soon as the view is set up; unlike
        // SubscribeStream2, per-user mute flags are not consulted.
        liveManager.muteRemoteVideoStream(remoteStream, true);
        liveManager.muteRemoteAudioStream(remoteStream, true);

        // Everything is recorded only if a SurfaceView comes back; on failure nothing is stored
        // and the callback is never called, neither success nor failure.
        SurfaceView surfaceView = liveManager.setupRemoteVideo(context, remoteStream, renderMode, isMirror);
        if(null != surfaceView) {
            // surfaceViews and subscribeCallbacks are keyed by stream id; subscribing again under
            // the same id replaces the earlier entry.
            surfaceViews.put(remoteStream.getStreamId(), surfaceView);
            remoteStream.setSurfaceView(surfaceView);
            localStreams.add(remoteStream);
            subscribeCallbacks.put(remoteStream.getStreamId(), callBack);
            postSuccess(callBack, remoteStream);
            Tools.log("CCAtlasClient", "subscribe:success!");
        } else {
            Tools.log("CCAtlasClient", "subscribe:fail!");
        }
    }

    /**************************************
     * @param context 订阅端view所在的Activity
     * @param remoteStream 要订阅的流
     * @param renderMode 渲染模式
     * @param callBack 回调
     * ***********************************/
    public synchronized void SubscribeStream2(Context context, CCStream remoteStream, int renderMode,
                                             boolean isMirror, final CCAtlasCallBack<CCStream> callBack) throws StreamException {
        Tools.log("CCAtlasClient", "1-6/SubscribeStream2?renderMode=" + renderMode + "&mirror=" + isMirror);
        if (null == interactBean) {
            throw new StreamException("InteractBean is null");
        }
        if(null == remoteStream){
            throw new StreamException("remoteStream is null");
        } else if(localStreams.contains(remoteStream)) {
             throw new StreamException("Can not subscribe to a stream that has been subscribed");
        } else if(offlineStreams.contains(remoteStream)) {
             throw new StreamException("Can not subscribe to a stream that has been removed");
        }

        // Unlike SubscribeStream, this variant applies the user's stored mute state, and it does
        // not add the stream to localStreams, so isSubscribeStream and the duplicate check do not
        // see it.
        muteStream(remoteStream);

        View rootView = liveManager.setupRemoteVideo2(context, remoteStream, renderMode, isMirror);
        if(null != rootView) {
            remoteStream.setView(rootView);
            postSuccess(callBack, remoteStream);
            Tools.log("CCAtlasClient", "subscribe:success!");
        } else {
            Tools.log("CCAtlasClient", "subscribe:fail!");
        }
    }

    /**************************************
     * @param context 所在的Activity
     * @param remoteStream 要订阅的流
     * @param renderMode 渲染模式
     * @param isMirror 是否镜像
     * @return View
     * ***********************************/
    public synchronized View subscribeRemoteStream(Context context, CCStream remoteStream,
                                                   int renderMode, boolean isMirror) throws StreamException {
        Tools.log("CCAtlasClient", "1-6/subscribeRemoteStream?remoteStreamId" + (null != remoteStream ? remoteStream.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + isMirror);
        if (null == interactBean) {
            throw new StreamException("InteractBean is null");
        }
        if(null == remoteStream){
            throw new StreamException("remoteStream is null");
        } else if(localStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        } else if(offlineStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }

        // The caller gets the View back directly; the stream is not recorded in localStreams and
        // no callback is made.
        muteStream(remoteStream);

        View rootView = liveManager.setupRemoteVideo2(context, remoteStream, renderMode, isMirror);
        if(null != rootView) {
            Tools.log("CCAtlasClient", "subscribe:success!");
            return rootView;
        } else {
            Tools.log("CCAtlasClient", "subscribe:fail!");
            return null;
        }
    }

    /** 取消订阅流*/
    public synchronized void unSubscribeStream(CCStream remoteStream, final CCAtlasCallBack<Void> callBack) throws StreamException {
        Tools.log("CCAtlasClient", "1-6/unSubscribeStream?remoteStreamId" + (null != remoteStream ? remoteStream.getStreamId() : "null"));
        // Returns without error and without calling the callback if the client has no
        // interactBean, for example after leave has cleared it.
        if (null == interactBean) {
            return;
        }
        if(null == remoteStream){
            throw new StreamException("remoteStream is null");
        }

        // Passing false to both mutes silences the stream before its video is stopped, and that is
        // the same value pauseAudio and pauseVideo use.
        liveManager.muteRemoteAudioStream(remoteStream, false);
        liveManager.muteRemoteVideoStream(remoteStream, false);
        liveManager.stopRemoteVideo(remoteStream);
        localStreams.remove(remoteStream);
        postSuccess(callBack, null);
        Tools.log("CCAtlasClient", "unSubscribeStream:success!");
    }

    public SurfaceView setSubRender(Context context, CCStream stream, int renderMode) {
        return setSubRender(context, stream, renderMode, false);
    }

    /**
     * 设置订阅外观
     *
     * @param stream 流 为null时为本地预览
     * @param renderMode 渲染模式
     * @param isMirror 是否镜像*/
    public SurfaceView setSubRender(Context context, CCStream stream, int renderMode, boolean isMirror) {
        Tools.log("CCAtlasClient", "1-6/setSubRender?streamId" + (null != stream ? stream.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + isMirror);
        checkSdkInit();
        if(null == interactBean) {
            return null;
        }

        if(null == stream) {
            if(null != liveManager) {
                return liveManager.startPreview(context, renderMode);
            }
        } else {
            if(null != liveManager) {
                return liveManager.setupRemoteVideo(context, stream, renderMode, isMirror);
            }
        }
        // This line is reached only when liveManager is null, because both branches above return
        // early otherwise; muteStream then calls the play/pause helpers, which do nothing without
        // a liveManager.
        muteStream(stream);
        return null;
    }

    /**
     * 设置订阅外观
     *
     * @param stream 流 为null时为本地预览
     * @param renderMode 渲染模式
     * @param isMirror 是否镜像*/
    public View setSubRender2(Context context, CCStream stream, int renderMode, boolean isMirror) {
        Tools.log("CCAtlasClient", "1-6/setSubRender2?streamId" + (null != stream ? stream.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + isMirror);
        checkSdkInit();
        if (null == interactBean) {
            return null;
        }

        View rootView = null;
        if (null == stream) {
            if (null != liveManager) {
                rootView = liveManager.startPreview2(context, renderMode);
            }
        } else {
            if (null != liveManager) {
                rootView = liveManager.setupRemoteVideo2(context, stream, renderMode, isMirror);
            }
        }

        // Unlike setSubRender, this runs after the view is created, so the user's stored mute
        // flags are applied to the new remote stream; with a null stream (local preview)
        // muteStream returns at once.
        muteStream(stream);

        return rootView;
    }

    private void muteStream(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/muteStream?streamId" + (null != stream ? stream.getStreamId() : "null"));
        if (null == stream) {
            return;
        }

        // A user with no entry in the mute map is treated as unmuted, so both tracks are played.
        CCUser user = getMuteUserMap(stream.getUserid());
        if (user != null) {
            // 判断对应用户的音视频是否被禁
            if (user.isMuteVideo()) {
                pauseVideo(stream);
            } else {
                playVideo(stream);
            }
            if (user.isMuteAudio()) {
                pauseAudio(stream);
            } else {
                playAudio(stream);
            }
        } else {
            playVideo(stream);
            playAudio(stream);
        }
    }

    /** 流是否已订阅*/
    public boolean isSubscribeStream(CCStream remoteStream) {
        Tools.log("CCAtlasClient", "1-6/isSubscribeStream?remoteStreamId" + (null != remoteStream ? remoteStream.getStreamId() : "null"));
        for (int i = 0; i < localStreams.size(); i++){
            // remoteStream is dereferenced without a null check, so a null argument throws
            // NullPointerException once localStreams holds at least one stream. With an empty list
            // the method returns false.
            if(Objects.equals(localStreams.get(i).getStreamId(), remoteStream.getStreamId())) {
                return true;
            }
        }
        return false;
    }

    public boolean pauseAudio(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/pauseAudio?streamId" + (null != stream ? stream.getStreamId() : "null"));
        if (null != liveManager && null != stream) {
            // pauseAudio passes false to muteRemoteAudioStream and playAudio passes true, so in
            // this client false means "muted" and true means "audible"; the video pair follows the
            // same convention, and muteStream relies on it.
            liveManager.muteRemoteAudioStream(stream, false);
        }
        return true;
    }

    public boolean playAudio(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/playAudio?streamId" + (null != stream ? stream.getStreamId() : "null"));
        if (null != liveManager && null != stream) {
            liveManager.muteRemoteAudioStream(stream, true);
        }
        return true;
    }

    public boolean pauseVideo(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/pauseVideo?streamId" + (null != stream ? stream.getStreamId() : "null"));
        if (null != liveManager && null != stream) {
            liveManager.muteRemoteVideoStream(stream, false);
        }
        // pauseVideo and playVideo always return false, while the audio helpers always return
        // true; callers cannot use the result to tell whether the call took effect.
        return false;
    }

    public boolean playVideo(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/playVideo?streamId" + (null != stream ? stream.getStreamId() : "null"));
        if (null != liveManager && null != stream) {
            liveManager.muteRemoteVideoStream(stream, true);
        }
        return false;
    }

    public void setVideoMirrorMode(int mode) {
        Tools.log("CCAtlasClient", "1-6/setVideoMirrorMode?mode" + mode);
        if (null != liveManager) {
            liveManager.setVideoMirrorMode(mode);
        }
    }

    /**************************************
     * @param callBack 回调-可以为null
     * 离开课堂
     * ***********************************/
    public synchronized void leave(final CCAtlasCallBack<Void> callBack) {
        // Every step runs in a single try block, so an exception part way through skips the rest,
        // including the callback; the callback may be null.
        try {
            Tools.log("CCAtlasClient", "1-7/leave");
            // This runs first because it reads the room id and user id, which are no longer
            // available once clearState has cleared roomContext and interactBean.
            reportRoomLog();
            // The local publish is stopped and the session logged out before liveManager is
            // destroyed, so those steps can still reach the live manager and token.
            unLocalPublish(null);
            if (loggedIn) {
                logOut();
            }
            closePlayer();

            if(null != liveManager) {
                // liveManager is set to null after destroy, so the methods that check for null
                // become no-ops until a new manager is set.
                liveManager.destroy();
                liveManager = null;
            }
            clearState();
            if(null != cupCounts) {
                cupCounts.clear();
            }
            if(null != flowerCounts) {
                flowerCounts.clear();
            }

            resetMuteState();
            if(null != callBack){
                callBack.onSuccess(null);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all per-room state so the singleton can join another room. The static id caches are
     * cleared too, because they outlive this instance. The socket, MQ, session and IM singletons
     * are released last, after the references to them are dropped.
     */
    private void clearState() {
        Tools.log("CCAtlasClient", "1-7/disconnectSocket");
        surfaceViews.clear();
        subscribeCallbacks.clear();
        gagList.clear();

        mNotifyRemoteStreams.clear();
        localStreams.clear();
        offlineStreams.clear();
        mSubableRemoteStreams.clear();
        subRemoteStreams.clear();
        mAllRemoteStreams.clear();
        joinedStreams.clear();

        cachedIdsA.clear();
        cachedIdsB.clear();

        mClientObserver = null;

        roomContext = null;
        interactBean = null;
        domSyncBackupListener = null;
        imServerListener = null;
        customCallback = null;
        doubleTeacher = false;
        mediaSyncListener = null;
        teacherGoListener = null;
        // Only some listeners are cleared here; others such as serverListener, lockListener and
        // mediaListener keep their values across leave.
        interactListener = null;
        ballotListener = null;
        answerNamedListener = null;

        joinCallback = null;
        practiceListener = null;
        brainStormListener = null;
        classStatusListener = null;
        pptTriggerListener = null;
        followUpdateListener = null;
        interWramMediaListener = null;
        interludeMediaListener = null;

        CCSocketManager.getInstance().release();
        MqClient.getInstance().release();
        com.bokecc.sskt.base.client.session.SessionManager.getInstance().reset();
        CCIMManager.getInstance().release();
    }

    /** 日志-上报班级id与用户id*/
    private void reportRoomLog() {
        String roomId = getRoomId();
        String userId = getUserIdInPusher();
        // Skips reporting when either id is null or empty; the report string is roomId + "_" +
        // userId, for example "r1_u2".
        if (null == roomId || roomId.length() == 0) {
            Tools.log("reportLog?roomId == null");
            return;
        }
        if (null == userId || userId.length() == 0) {
            Tools.log("reportLog?userid == null");
            return;
        }

        String logInfo = roomId + "_" + userId;
        CCLogManager.getInstance().reportLogInfo(logInfo, new CCLogRequestCallback<String>() {

            @Override
            public void onSuccess(String o) {
                Tools.log("reportLog?response");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) { // 上报失败
                Tools.log("reportLog?errorCode=" + errorCode + "&errorMsg=" +  errorMsg);
            }
        });
    }

    /**注销*/
    private void logOut() {
        Tools.log("CCAtlasClient", "logOut");
        // The result of logout is ignored both on success and on failure, so leave never waits on
        // it or reports it.
        new LogoutRequest(logoutToken, new CCRequestCallback<String>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {}

            @Override
            public void onSuccess(String response) {}
        });
    }

    /**start***************************** 监听设置 start***************************************************/
    public void setOnServerListener(OnServerListener listener) {
        this.serverListener = listener;
    }

    private OnFollowUpdateListener followUpdateListener;
    public void setOnFollowUpdateListener(OnFollowUpdateListener listener) {
        this.followUpdateListener = listener;
    }

    private OnTeacherDownListener teacherDownListener;
    public void setOnTeacherDownListener(OnTeacherDownListener listener) {
        this.teacherDownListener = listener;
    }

    private OnReceiveNamedListener receiveNamedListener;
    public void setOnReceiveNamedListener(OnReceiveNamedListener receiveNamedListener) {
        this.receiveNamedListener = receiveNamedListener;
    }

    private OnStartNamedListener startNamedListener;
    public void setOnStartNamedListener(OnStartNamedListener startNamedListener) {
        this.startNamedListener = startNamedListener;
    }

    private OnAnswerNamedListener answerNamedListener;
    public void setOnAnswerNamedListener(OnAnswerNamedListener listener) {
        this.answerNamedListener = listener;
    }

    private OnRoomTimerListener roomTimerListener;
    public void setOnRoomTimerListener(OnRoomTimerListener roomTimerListener) {
        this.roomTimerListener = roomTimerListener;
    }

    private OnRollCallListener rollCallListener;
    public void setOnRollCallListener(OnRollCallListener rollCallListener) {
        this.rollCallListener = rollCallListener;
    }

    private OnBrainStomListener brainStormListener;
    public void setOnBrainStomListener(OnBrainStomListener brainStormListener) {
        this.brainStormListener = brainStormListener;
    }

    private OnBallotListener ballotListener;
    public void setOnBallotListener(OnBallotListener ballotListener) {
        this.ballotListener = ballotListener;
    }

    private OnSendCupListener sendCupListener;
    public void setOnSendCupListener(OnSendCupListener sendCupListener) {
        this.sendCupListener = sendCupListener;
    }

    private OnSendFlowerListener sendFlowerListener;
    public void setOnSendFlowerListener(OnSendFlowerListener sendFlowerListener) {
        this.sendFlowerListener = sendFlowerListener;
    }

    private OnSendHammerListener sendHammerListener;
    public void setOnSendHammerListener(OnSendHammerListener sendHammerListener) {
        this.sendHammerListener = sendHammerListener;
    }

    private CCInteractListener interactListener;
    public void setInteractListener(CCInteractListener interactListener) {
        this.interactListener = interactListener;
    }

    private OnLockListener lockListener;
    public void setOnLockListener(OnLockListener lockListener) {
        this.lockListener = lockListener;
    }

    private OnRecivePublishError publishErrorListener;
    public void setOnRecivePublishError(OnRecivePublishError publishErrorListener) {
        this.publishErrorListener = publishErrorListener;
    }

    private OnInterWramMediaListener interWramMediaListener;
    public void setOnInterWramMediaListener(OnInterWramMediaListener listener) {
        this.interWramMediaListener = listener;
    }

    private OnVideoControlListener videoControlListener;
    public void setOnVideoControlListener(OnVideoControlListener videoControlListener) {
        this.videoControlListener = videoControlListener;
    }

    private OnPublishMessageListener publishMessageListener;
    public void setOnPublishMessageListener(OnPublishMessageListener listener) {
        this.publishMessageListener = listener;
    }

    private CCPracticeListener practiceListener;
    private OnClassStatusListener classStatusListener;
    public void setOnClassStatusListener(OnClassStatusListener listener) {
        this.classStatusListener = listener;
    }

    private OnMediaListener mediaListener;
    public void setOnMediaListener(OnMediaListener listener) {
        this.mediaListener = listener;
    }

    private OnOperationDocListener operationDocListener;
    public void setOnOperationDocListener(OnOperationDocListener operationDocListener) {
        this.operationDocListener = operationDocListener;
    }

    private OnBarLeyListener barLeyListener;
    public void setOnBarLeyListener(OnBarLeyListener barLeyListener) {
        this.barLeyListener = barLeyListener;
    }

    private OnChatManagerListener chatManagerListener;
    public void setOnChatListener(OnChatManagerListener chatManagerListener) {
        this.chatManagerListener = chatManagerListener;
    }

    /**end**************************************** 监听设置 end******************************************************/
}

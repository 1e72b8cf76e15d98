package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;

import com.bokecc.ccimlib.socket.CCIMManager;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.network.CustomStatusRequest;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ConnectionStatsWrapper;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * Singleton-style client for one room session. Stream lists are copy-on-write so callbacks can
 * iterate them while other threads add or remove streams, without a
 * ConcurrentModificationException.
 */
public final class CCAtlasClient {
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();//本地流集合
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();//所有远端流
    private CopyOnWriteArrayList<CCStream> offlineStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();//可以被订阅的流
    private Context context;

    private String mRoomId;
    private boolean isInitialized;
    private String accessToken;
    private String logoutToken;
    private boolean barLeyClass = false; //是否大班课
    private boolean doubleTeacher = false;//是否双师
    private int resolution = 240;
    private int bitrate = 250;
    private int bitrateLimit = 240;
    /**
     * Static, so this frame rate is shared by every instance and reported in both publish and
     * unpublish settings.
     */
    private static int frameRate = 50;
    private int speakStatus;
    private boolean isPublished = false;//上麦后是否处于发布流的状态
    public OnNotifyStreamListener mClientObserver;
    private ArrayList<String> gagList = new ArrayList<>();//禁言列表
    private ApiClient apiClient;
    //直播模式判断
    private int liveMode;

    // 直播管理类
    private BaseLiveManager liveManager;

    private boolean allowDraw = false;
    private boolean isSetupTeacher = false;
    private CopyOnWriteArrayList<CCSubScriptionBean> subScriptions = new CopyOnWriteArrayList<>();
    //监听
    private CustomCallback customCallback;
    private OnUserRoomStatus userRoomStatusListener;
    private OnRoomBroadcastListener roomBroadcastListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnBarLeyClientObserver barLeyClientObserver;
    private OnDoubleTeacherListener doubleTeacherListener;//双师
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener;
    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener;

    private volatile RoomContext roomContext;//上下文环境
    private CCInteractBean interactBean;


    /**
     * Counterpart of notifyStreamRemovedAndTeacherStatus. Template-8 streams are announced as
     * subscribable, and the draw and set-up-teacher listeners fire only when their flag is set,
     * always receiving false here.
     */
    private void notifyAllowSubAndTeacherStatus() {
        CopyOnWriteArrayList<SubscribeRemoteStream> subList = getSubscribeRemoteStreams();

        for (SubscribeRemoteStream sub : subList) {
            if (mClientObserver != null) {
                // Only streams whose template is 8 are forwarded; others are skipped silently.
                if (sub.getRemoteStream().getTemplate() == 8) {
                    mClientObserver.onStreamAllowSub(sub);
                }
            }
        }

        // The document switches to the tech room id, but only when one is present.
        if (interactBean != null && (interactBean.getTechRoomId() != null)) {
            if (doubleTeacherDocListener != null) {
                doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getTechRoomId());
            }
        }

        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
                // Reached only when allowDraw is true, so the value passed is always false.
                doubleTeacherIsDrawListener.DoubleTeacherIsDraw(!allowDraw);
            }
            if (isSetupTeacher) {
                // Reached only when isSetupTeacher is true, so the value passed is always false.
                doubleTeacherIsDrawListener.DoubleTeacherIsSetUpTeacher(!isSetupTeacher);
            }
        }

        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacher);
        }

        if (doubleTeacherSpeakDownListener != null) {
            doubleTeacherSpeakDownListener.doubleTeacherSpeakDown();
        }
    }

    /**
     * Mirror of notifyAllowSubAndTeacherStatus. Template-8 streams are reported as removed, the
     * document returns to the room's own id, and the set flags are passed as true.
     */
    private void  notifyStreamRemovedAndTeacherStatus() {
        CopyOnWriteArrayList<SubscribeRemoteStream> subList = getSubscribeRemoteStreams();

        for (SubscribeRemoteStream sub : subList) {
            if (mClientObserver != null) {
                if (sub.getRemoteStream().getTemplate() == 8) {
                    mClientObserver.onStreamRemoved(sub);
                }
            }
        }

        if (interactBean != null && doubleTeacherDocListener != null) {
            // Unlike the allow path, there is no null check on getRoom() before reading the room
            // id.
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getRoom().getRoomId());
        }

        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
                // Reached only when allowDraw is true, so true is always passed.
                doubleTeacherIsDrawListener.DoubleTeacherIsDraw(allowDraw);
            }
            if (isSetupTeacher) {
                doubleTeacherIsDrawListener.DoubleTeacherIsSetUpTeacher(isSetupTeacher);
            }
        }

        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacher);
        }
    }

    /**
     * 设置远端流及本地音频的开关
     *
     * @param isAllViewDisable
     */
    public void setSubStreamAudio(boolean isAllViewDisable) {
        // Without a room context there is no online-user list to check, so the call does nothing.
        if (roomContext == null) return;
        if (isAllViewDisable) {
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                // Streams whose user info is 0 are never muted or unmuted here.
                if (mAllRemoteStreams.get(i).getUserInfo() != 0) {
                    if (liveManager != null)
                        liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i), true);
                }
            }
            //加入禁麦列表中的人 开启麦克风
            isInitialized = false;
            CopyOnWriteArrayList<CCUser> cmd = roomContext.getOnLineUsers();
            for (CCUser user : cmd) {
                // Matches the current user against the online list. The mic stays on only if that
                // user's setting does not allow audio; otherwise it is turned off below.
                if (user.getUserId().equals(interactBean.getUserId()) && !user.getUserSetting().isAllowAudio()) {
                    if (liveManager != null) {
                        liveManager.enableLocalAudio(true);
                        isInitialized = true;
                    }
                }
            }
            // Reached when the user was not found, or no live manager exists. The local mic is
            // disabled only if a manager is present.
            if (!isInitialized) {
                if (liveManager != null) liveManager.enableLocalAudio(false);
            }
        } else {
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getUserInfo() != 0) {
                    if (liveManager != null)
                        liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i), false);
                }
            }
            // When not disabling all views, every eligible remote stream is unmuted and the local
            // mic is always re-enabled.
            if (liveManager != null) liveManager.enableLocalAudio(true);
        }
    }

    /**
     * dom同步
     *
     * @param userId
     * @param ppt
     * @param dot
     * @param time
     * @param callBack 向服务器请求的结果
     */
    public synchronized void DomSynEvent(String userId, String ppt, int dot, int time, final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(userId, "userId == null");
        ObjectHelper.requireNonNull(ppt, "streamId == null");
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        // The server response is not inspected; success always reports the fixed message below.
        new com.bokecc.sskt.base.common.network.DomSyncRequest(userId, ppt, dot, time, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                onDomSyncSuccess((JSONObject) object);
            }

            private void onDomSyncSuccess(JSONObject object) {
                callBack.onSuccess("Dom同步成功");
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callBack.onFailure(code, errorMsg);
            }
        });
    }

    public void getChatHistory(final CCAtlasCallBack<ChatMsgHistory> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        new com.bokecc.sskt.base.common.network.ChatHistoryRequest(accessToken, getRoomId(), logoutToken, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                onHistorySuccess((ChatMsgHistory) object);
            }

            private void onHistorySuccess(ChatMsgHistory chatMsgHistory) {
                callBack.onSuccess(chatMsgHistory);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callBack.onFailure(code, errorMsg);
            }
        });
    }

    public void getUpLoadImageUrl(String path, long size, final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if (interactBean == null) {
            // 1004 is the code used throughout this class when no join result is held yet. No
            // request is sent.
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        new com.bokecc.sskt.base.common.network.upload.UploadImageUrlRequest(accessToken, getRoomId(), path, size, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                callBack.onSuccess((String) object);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callBack.onFailure(code, errorMsg);
            }
        });
    }

    public void getPicUploadToken( final CCAtlasCallBack<PicToken> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if(interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        new com.bokecc.sskt.base.common.network.upload.PicTokenRequest(interactBean.getUserId(), getRoomId(), new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                onTokenSuccess((PicToken) object);
            }

            private void onTokenSuccess(PicToken token) {
                callBack.onSuccess(token);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callBack.onFailure(code, errorMsg);
            }
        });
    }

    public void updateCustomStatus(int status, String userId, final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        // The request reads the room id from the join result, not from mRoomId.
        new CustomStatusRequest(userId, interactBean.getRoom().getRoomId(), status, new com.bokecc.sskt.base.common.network.CCRequestCallback<String>() {
            @Override
            public void onSuccess(String object) {
                // The success payload is dropped; callers always receive null.
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callBack.onFailure(code, errorMsg);
            }
        });
    }

    @Deprecated
    public void join(String nickName, String userRole, String groupIdOrAuthCode, final boolean isSubscirbe, final CCAtlasCallBack<CCInteractBean> callBack) {
        // Uses the room id stored on this client, so it must be set before calling this overload.
        this.join(mRoomId, nickName, userRole, groupIdOrAuthCode, isSubscirbe, callBack);
    }

    @Deprecated
    public synchronized void unpublish(final CCAtlasCallBack<Void> cC) {
        if (liveMode == 0) {
            if (!isRoomLive()) {
                // Nothing is unpublished when the callback is null.
                if (cC != null) unLocalPublish(cC);
            } else {
                stopLive(new CCAtlasCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        onStopLiveSuccess((Void) response);
                    }

                    private void onStopLiveSuccess(Void result) {
                        if (cC != null) {
                            // isPublished is set to true just before unpublishing, after the live
                            // stop succeeds.
                            isPublished = true;
                            unLocalPublish(cC);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (cC != null) {
                            // When the live stop fails, the local stream stays published but
                            // isPublished is cleared.
                            isPublished = false;
                            cC.onFailure(errorCode, msg);
                        }
                    }
                });
            }
        } else {
            if (cC != null) {
                unLocalPublish(cC);
            }
        }
    }

    @Deprecated
    public synchronized void unLocalPublish(final CCAtlasCallBack<Void> back) {
        unPublish(back);
    }

    @Deprecated
    public boolean isAuditorGag(String userId) {
        // Exact string match against the gag list; an unknown or null id returns false.
        return gagList.contains(userId);
    }

    @Deprecated
    public void setSubscribeRemoteStreams() {
        Tools.log("AltasLiveManager", " 获取可以被订阅的流集合" + mAllRemoteStreams.size());
        checkSdkInit();
        // Streams are re-announced only in big-class mode and only when an observer is set.
        if (mAllRemoteStreams.size() > 0) {
            for (CCStream cCStream : mAllRemoteStreams) {
                if (barLeyClass) {
                    if (barLeyClientObserver != null) barLeyClientObserver.onStreamAdded(cCStream);
                }
            }
        }
    }

    @Deprecated
    public void releaseDocListener() {
        docSyncMessageListener = null;
        doubleTeacherDocListener = null;
    }

    @Deprecated
    public void setOnUserRoomStatus(OnUserRoomStatus userRoomListener) {
        this.userRoomStatusListener = userRoomListener;
    }

    @Deprecated
    public void setRoomBroadcastListener(OnRoomBroadcastListener roomBroadcastListener) {
        this.roomBroadcastListener = roomBroadcastListener;
    }

    @Deprecated
    public void setOnDoubleTeacherIsDrawListener(OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener) {
        this.doubleTeacherIsDrawListener = doubleTeacherIsDrawListener;
    }

    @Deprecated
    public void setDoubleTeacherListener(OnDoubleTeacherListener doubleTeacherListener) {
        this.doubleTeacherListener = doubleTeacherListener;
    }

    public void setUpdateCustomStatus(CustomCallback customCallback) {
        this.customCallback = customCallback;
    }

    @Deprecated
    public void isBarLeyClass(boolean barLeyClass) {
        this.barLeyClass = barLeyClass;
    }

    @Deprecated
    public void setServiceDomain() {
        ApiClient.getInstance().setServiceDomain();
    }

    /**
     * Drops all stream lists and room state, then releases both socket managers. After this, calls
     * that need interactBean fail with 1004 or return early.
     */
    @Deprecated
    public void changeDomainRelease() {
        mNotifyRemoteStreams.clear();
        localStreams.clear();
        offlineStreams.clear();
        mSubableRemoteStreams.clear();
        mAllRemoteStreams.clear();
        roomContext = null;
        interactBean = null;
        gagList.clear();
        CCSocketManager.getInstance().release();
        CCIMManager.getInstance().release();
    }


    @Deprecated
    public void createLocalStream(Context context, int streamMode, boolean x) throws StreamException {
        // The context and flag arguments are ignored; only streamMode is used.
        createLocalStream(streamMode);
    }

    public boolean setCameraType(boolean boo) {
        if (liveManager != null) {
            return liveManager.setCameraType(boo);
        }
        // Without a live manager, the camera type cannot be changed and false is returned.
        return false;
    }

    @Deprecated
    public void setMirror(SurfaceView surfaceView, boolean type) throws StreamException {
        // The SurfaceView is ignored; mirroring applies to the local video.
        setLocalVideoMirror(type);
    }


    @Deprecated
    public void attachLocalCameraStram(SurfaceView sv) throws StreamException {
        // The view is ignored; preview uses the client's stored context.
        startPreview(context, 2);
    }

    @Deprecated
    public void detachLocalCameraStram(SurfaceView sv) throws StreamException {
        stopPreview();
    }

    @Deprecated
    public void closeLocalCameraStream() {
        closeLocalCamera();
    }

    @Deprecated
    public void switchCamera(CCAtlasCallBack<Boolean> cC) {
        // The callback is never invoked.
        switchCamera();
    }

    @Deprecated
    public void switchOnPublish(final CCAtlasCallBack<Void> cC) {
        //设置特有参数
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean object) {
                onLiveStatus(object);
            }

            private void onLiveStatus(CCStartBean status) {
                try {
                    // Publishing settings are reported only when the class has started and
                    // liveMode is 0 or 4. Otherwise the callback is never called.
                    if (status.getStart()) {
                        if (liveMode == 0 || liveMode == 4) {
                            setResolution(resolution);
                            // The report result is not awaited; its callback is null.
                            apiClient.reportPublishSetting(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf
                                    (interactBean.getAid()), bitrate, frameRate, bitrateLimit, System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void response) {
                                    onSpeakStatusSuccess(response);
                                }

                                private void onSpeakStatusSuccess(Void result) {
                                    if (cC != null) cC.onSuccess(null);
                                }

                                @Override
                                public void onFailure(int code, String errorMsg) {
                                }
                            });
                            // Set right after the request is issued, not when it succeeds, so it
                            // can be true even if the update fails.
                            isPublished = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {

            }
        });
    }

    @Deprecated
    public synchronized void publish(boolean meadia, CCAtlasCallBack<Void> cCAtlasCallBack) {
        publish(cCAtlasCallBack);
    }

    @Deprecated
    public synchronized void switchSpeakUnpublish(CCAtlasCallBack<Void> cC) {
        setResolution(resolution);
        isPublished = false;
        // Reports the unpublish settings without waiting for the server; success is posted to cC
        // immediately. It needs a non-null interactBean.
        apiClient.reportUnpublishSetting(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                String.valueOf(interactBean.getAid()), bitrate, frameRate, System.currentTimeMillis(), null);
        postSuccess(cC, null);
    }

    @Deprecated
    public synchronized void StreamExceptionUnpublish(final CCAtlasCallBack<Void> cC) {
        // If the room is not live, the method returns without calling cC.
        if (!isRoomLive()) return;
        unLocalPublish(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object response) {
                onUnpublishSuccess((Void) response);
            }

            private void onUnpublishSuccess(Void unused) {
                if (cC != null) cC.onSuccess(null);
                Tools.log("CCAtlasClient", "---->onSuccess: StreamExceptionUnpublish");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Tools.log("CCAtlasClient", "---->onFailure: StreamExceptionUnpublish");
            }
        });
    }


    @Deprecated
    public int getSpeakStatus() {
        return speakStatus;
    }


    @Deprecated
    public void getRegion(CCStream ccStream, CCAtlasCallBack<String> cC) {
        // Only the null check runs; cC is never invoked.
        ObjectHelper.requireNonNull(ccStream, "stream == null");
    }

    @Deprecated
    public void pauseAudio(CCStream stream, CCAtlasCallBack<Void> cC) {
        pauseAudio(stream);
    }

    @Deprecated
    public void playAudio(CCStream stream, CCAtlasCallBack<Void> cC) {
        playAudio(stream);
    }

    @Deprecated
    public void pauseVideo(CCStream stream, CCAtlasCallBack<Void> cC) {
        pauseVideo(stream);
    }

    @Deprecated
    public void playVideo(CCStream stream, CCAtlasCallBack<Void> cC) {
        playVideo(stream);
    }

    @Deprecated
    public void getConnectionSubStats(CCStream stream, CCAtlasCallBack<ConnectionStatsWrapper> cC) {
        if (subScriptions.size() > 0) {
            for (int i = 0; i < subScriptions.size(); i++) {
                if (subScriptions.get(i).getStream().getStreamId().equals(stream.getStreamId())) {

                }
            }
        }
    }

    @Deprecated
    public void setTalkerAudio(int type) {
        // Without a join result there is no user or room id to send, so the call returns silently.
        if (interactBean == null) {
            return;
        }
        // Both response and failure are ignored, so callers get no result.
        apiClient.setTalkerAudio(interactBean.getUserId(), interactBean.getRoom().getRoomId(), type, new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable e) {
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
            }

        });
    }

    /**
     * Holder idiom: the instance is created on first access to this class, and the JVM's class
     * initialisation makes that creation thread-safe. It requires the SDK context to be available
     * at that time.
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

}

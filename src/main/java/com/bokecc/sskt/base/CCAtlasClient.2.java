package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.bokecc.ccimlib.socket.http.CCRequestCallback;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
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
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.report.StatReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.mqtt.MqListener;
import com.bokecc.sskt.base.mqtt.courseware.CoursewareListener;
import com.bokecc.sskt.base.socket.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.socket.listener.ChatSocketListener;
import com.bokecc.sskt.base.socket.listener.ClassStatusSocketListener;
import com.bokecc.sskt.base.socket.listener.ConnectionSocketListener;
import com.bokecc.sskt.base.socket.listener.DomSocketListener;
import com.bokecc.sskt.base.socket.listener.InteractSocketListener;
import com.bokecc.sskt.base.socket.listener.MediaEventSocketListener;
import com.bokecc.sskt.base.socket.listener.SwitchOperateSocketListener;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动直播客户端接口
 */
public final class CCAtlasClient {

    private int liveMode;
    private String roomToken;
    private Handler mainHandler;
    private CCInteractBean interactBean;
    private CCAtlasCallBack<CCInteractBean> joinCallback;
    private ApiClient apiClient;
    private CCOnCoursewareListener coursewareListener;
    private int speakStatus;
    private volatile int usersSeq;
    private volatile int settingSeq;
    private BaseLiveManager liveManager;
    private static ArrayList<String> cachedIdsB = new ArrayList<>();
    private OnBarLeyListener barLeyListener;
    private OnServerListener serverListener;
    private OnUserSyncMessageListener userSyncMessageListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnInterludeMediaListener interludeMediaListener;
    private CCDomSyncBackupListener domSyncBackupListener;
    private OnOperationDocListener operationDocListener;
    private OnInterWramMediaListener interWramMediaListener;
    private OnPublishMessageListener publishMessageListener;
    private OnRoomBroadcastListener roomBroadcastListener;//主播自定义广播消息
    private OnMediaSyncListener mediaSyncListener;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;

    private OnSendCupListener sendCupListener;
    private OnSendFlowerListener sendFlowerListener;
    private OnSendHammerListener sendHammerListener;
    private OnStartNamedListener startNamedListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnRoomTimerListener roomTimerListener;
    private OnRollCallListener rollCallListener;
    private OnBrainStomListener brainStormListener;//头脑风暴
    private OnBallotListener ballotListener;//投票
    /**
     * mediaStatus starts at 4 and is passed unchanged into every publish and pull report.
     */
    private int mediaStatus = 4;
    private CCLiveEventCallBack liveEventCallBack;

    private HashMap cupCounts = new HashMap();
    private HashMap flowerCounts = new HashMap();
    private NamedInfo currentNamedInfo;

    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();//远端成员集合
    private CopyOnWriteArrayList<CCStream> offlineStreams = new CopyOnWriteArrayList<>();//离线成员集合
    private CopyOnWriteArrayList<CCStream> joinedStreams = new CopyOnWriteArrayList<>();//刚加入房间的成员集合

    private OnSwitchOperateListener switchOperateListener = null;
    private ConcurrentHashMap<String, String> attributeMap = new ConcurrentHashMap<>();
    private CCInteractListener interactListener;
    private OnMediaListener mediaListener;
    private OnVideoControlListener videoControlListener;
    private OnRtmpSyncListener rtmpSyncListener;
    private CopyOnWriteArrayList<CCSubScriptionBean> subScriptions = new CopyOnWriteArrayList<>();
    private OnBarLeyClientObserver barLeyClientObserver;//连麦互动观察者
    public OnNotifyStreamListener mClientObserver;//音视频观察者

    private OnClassStatusListener classStatusListener;//课堂状态
    private OnUserCountUpdateListener userCountUpdateListener;//当前统计人数
    private OnChatManagerListener chatManagerListener;//禁言控制
    private OnRecivePublishError publishErrorListener;//推流错误监听

    private OnTeacherDownListener teacherDownListener;//老师离开监听

    private OnLockListener lockListener;

    private OnFollowUpdateListener followUpdateListener;

    private OnUserHand userHandListener;

    private CustomCallback customCallback;

    private boolean barLeyClass = false;

    private boolean doubleTeacher = false;

    private boolean allAudioUpdating = false;

    private boolean isPublished = false;

    private boolean allowDraw = false;

    private boolean isSetupTeacher = false;

    private boolean allowPPT = false;

    private String cameraAngle = "0";

    private ArrayList<String> answeredIds = new ArrayList<>();//已经应答的id


    private final long readTimeout = 10000;
    private final long connectTimeout = 10000;
    private final long writeTimeout = 10000;

    private boolean autoReconnect = true;

    private CCStreamCallback liveManagerListener = new CCStreamCallback() {
        @Override
        public void onInitSuccess() {
            Tools.log("CCAtlasClient", "liveManagerListener/onInitSuccess");
            StatReporter.reportStreamConJoinSuccess();
            // When liveMode is non-zero, the channel is joined here only if the class is already
            // live; otherwise startlivelistener joins later. With liveMode 0 the channel is not
            // joined from this callback.
            if (liveMode != 0 && interactBean.getLiveStatus() == 1) {
                liveManager.joinChannel();
            }
        }

        @Override
        public void onInitFailure(int errCode) {
            Tools.log("CCAtlasClient", "liveManagerListener/onInitFailure" + "?errCode=" + errCode);
            StatReporter.reportStreamConJoinFailure(errCode);
            if (mClientObserver != null) mClientObserver.onServerInitFail();
        }

        @Override
        public void onJoinChannelSuccess() {
            Tools.log("CCAtlasClient", "liveManagerListener/onJoinChannelSuccess");
            StatReporter.reportStreamJoinChannelSuccess();
            if (mClientObserver != null)
                mClientObserver.onServerConnected();
            // Only liveMode 0 publishes automatically as soon as the channel is joined.
            if (liveMode == 0) {
                liveManager.startPublish();
            }
        }

        @Override
        public void onJoinFailure(int errorCode) {
            Tools.log("CCAtlasClient", "liveManagerListener/onJoinFailure" + "?errorCode=" + errorCode);
            StatReporter.reportStreamJoinChannelFailure(errorCode);
            if (mClientObserver != null) mClientObserver.onStreamError();
        }

        @Override
        public void onPublishSuccess(String streamID) {
            Tools.log("CCAtlasClient", "liveManagerListener/onPublishSuccess?streamId=" + streamID);
            // Stream ids containing "-2-" or "-3-" do not replace the stored stream id and send no
            // status update. requestStartPublish and the success report still run for every stream
            // id.
            if (!streamID.contains("-2-") && !streamID.contains("-3-")) {
                interactBean.setZegoStreamId(streamID);
                updateLianmaiStatusRequest(streamID, "1");
            }
            requestStartPublish();

            isPublished = true;
            StatReporter.reportPublishSuccess(mediaStatus, streamID);
        }

        @Override
        public void onPublishFailure(String streamID, int errCode, String errorMsg) {
            Tools.log("CCAtlasClient", "liveManagerListener/onPublishFailure" + "?code=" + errCode + ",errorMsg=" + errorMsg);
            // A failed publish reports status "0" for the same stream id that a successful publish
            // would mark "1".
            updateLianmaiStatusRequest(streamID, "0");
            StatReporter.reportPublishFailure(mediaStatus, streamID, errCode, errorMsg);
        }

        @Override
        public void onRemoteStreamSuccess(String streamID) {
            Tools.log("CCAtlasClient", "liveManagerListener/onRemoteStreamSuccess?streamId=" + streamID);
            StatReporter.reportPullSuccess(mediaStatus, streamID);
        }

        @Override
        public void onRemoteStreamFailure(String streamId, int errCode, String errorMsg) {
            Tools.log("CCAtlasClient", "liveManagerListener/onRemoteStreamFailure?streamId=" + streamId + "&errCode=" + errCode + "&errorMsg=" + errorMsg);
            StatReporter.reportPullFailure(mediaStatus, streamId, errCode, errorMsg);
        }

        @Override
        public void onWebrtcSendSdp(String remoteUserId, String userId, String sdp) {

        }

        @Override
        public void onWebrtcSendIceCandidate(String remoteUserId, String label, int index, String candidate) {

        }

        @Override
        public void onLiveEvent(int eventType, HashMap<String, String> param) {
            if (liveEventCallBack != null) {
                liveEventCallBack.onLiveEvent(eventType, param);
            }
        }

        @Override
        public void onDisconnect() {
            Tools.log("CCAtlasClient", "liveManagerListener/onDisconnect");
            if (mClientObserver != null)
                mClientObserver.onServerDisconnected();
            StatReporter.reportServerDisconnected(400);
        }

        @Override
        public void onReconnect() {
            Tools.log("CCAtlasClient", "liveManagerListener/onReconnect");
            if (mClientObserver != null)
                mClientObserver.onServerConnected();
            StatReporter.reportServerDisconnected(201);
        }

        @Override
        public void onPublishQuality(CCStreamQuality cCStreamQuality) {
            if (mClientObserver != null) {
                // Quality updates are forwarded only while the room is live; sound levels are
                // forwarded regardless.
                if (isRoomLive()) {
                    mClientObserver.onPublishQuality(cCStreamQuality);
                }
            }
        }

        @Override
        public void onPlayQuality(String streamID, CCStreamQuality cCStreamQuality) {
            if (mClientObserver != null) {
                if (isRoomLive()) {
                    mClientObserver.onPlayQuality(streamID, cCStreamQuality);
                }
            }
        }

        @Override
        public void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> cCStreamSoundLevelInfoList) {
            if (mClientObserver != null) {
                mClientObserver.onSoundLevelUpdate(cCStreamSoundLevelInfoList);
            }
        }

        @Override
        public void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo cCStreamSoundLevelInfo) {
            if (mClientObserver != null) {
                mClientObserver.onCaptureSoundLevelUpdate(cCStreamSoundLevelInfo);
            }
        }

        @Override
        public void onCameraOpen(int index, int duration) {

        }

        @Override
        public void onUserJoined(CCStream stream) {
            StringBuilder sb = new StringBuilder();
            sb.append("liveManagerListener/onUserJoined");
            sb.append("?stream=");
            sb.append(stream != null ? stream.toString() : "null");
            Tools.log("CCAtlasClient", sb.toString());

            // A joining stream is added to both the full list and the just-joined list. The
            // bar-ley observer is notified only in bar-ley classes.
            mAllRemoteStreams.add(stream);
            joinedStreams.add(stream);

            if (barLeyClass) {
                if (barLeyClientObserver != null) {
                    barLeyClientObserver.onStreamAdded(stream);
                }
            }
            StatReporter.reportUserJoined(stream);
        }

        @Override
        public void onUserOffline(CCStream stream, boolean self) {
            StringBuilder sb = new StringBuilder();
            sb.append("liveManagerListener/onUserOffline");
            sb.append("?stream=");
            sb.append(stream != null ? stream.toString() : "null");
            Tools.log("CCAtlasClient", sb.toString());

            // An offline stream is recorded here without being removed from mAllRemoteStreams.
            offlineStreams.add(stream);

            if (barLeyClass) {
                if (barLeyClientObserver != null) {
                    barLeyClientObserver.onStreamRemoved(stream);
                }
            }
            // When the local user goes offline, publishing is stopped on the server side as well.
            if (self) {
                requestStopPublish();
            }
            StatReporter.reportUserOffline(stream);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int width, int height, int elapsed, int streamId) {

        }
    };

    private MqListener mqListener = new MqListener() {

        @Override
        public void onUserSyncMessage(long userCount) {
            if (userSyncMessageListener != null) {
                userSyncMessageListener.OnUserSyncMessageReceived(userCount);
            }
        }

        @Override
        public void onDocSyncMessage(JSONObject jsData) {
            if (docSyncMessageListener != null) {
                docSyncMessageListener.OnDocSyncMessageReceived(jsData);
            }
        }

        @Override
        public void onInterlude(JSONObject jsData) {
            // Interlude and media sync messages are not delivered when getRole() returns 0.
            if (interludeMediaListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                interludeMediaListener.onInterlude(jsData);
            }
        }

        @Override
        public void onDocSyncMessage(JSONArray jsData) {
            if (docSyncMessageListener != null) {
                docSyncMessageListener.OnDocSyncMessageReceived(jsData);
            }
        }

        @Override
        public void onDocDomOperationSync(final JSONArray jsArray) {
            // filterDuplicateOperations returns null for an already seen array; only new data
            // reaches the UI thread.
            final Object data = filterDuplicateOperations(jsArray);
            if (data != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Tools.log("CCAtlasClient", "onDocDomOperationSync mqtt message data is latest");
                        if (domSyncBackupListener != null) {
                            domSyncBackupListener.onDocDomOperationSync((JSONArray) data);
                        }
                    }
                });
            } else {
                Tools.logw("CCAtlasClient", "onDocDomOperationSync same data");
            }

        }

        @Override
        public void onClassSyncMessage(JSONObject jsData) {
            if (jsData == null) {
                return;
            }
            int lastUsersSeq = jsData.optInt("usersSeq");
            int lastSettingSeq = jsData.optInt("settingSeq");
            //根据 usersSeq、settingSeq 判断是否刷新数据
            if (lastUsersSeq > usersSeq || lastSettingSeq > settingSeq) {
                Tools.log("CCAtlasClient", "request requestAllRoomData  http");
                requestAllRoomData();
            } else {
                Tools.log("CCAtlasClient", "onClassSyncMessage  not latest data");
            }
        }

        @Override
        public void onCourseware(String type, JSONObject jsData) {
            Tools.log("CCAtlasClient", "onCourseware?type=" + type + "&data=" + jsData);
            String pathId = "";
            if (jsData != null) {
                pathId = jsData.optString("pathId");
                // Drawing items whose pathId starts with this client's pusher user id are this
                // client's own echoes and are dropped.
                if (!TextUtils.isEmpty(pathId) && pathId.startsWith(CCAtlasClient.this.getUserIdInPusher())) {
                    Tools.log("CCAtlasClient", "current user draw");
                    return;
                }
            }
            final CCCoursewareInfo courseware = new CCCoursewareInfo(type, jsData);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (coursewareListener != null) {
                        coursewareListener.receiveCoursewareItem(courseware);
                    }
                }
            });
        }
    };

    /**
     * 聊天消息监听
     */
    private ChatSocketListener chatSocketListener = new ChatSocketListener() {

        @Override
        public void chatmessagelistener(String json) {
            if (chatManagerListener != null) {
                chatManagerListener.onChatMessage(json);
            }
        }

        @Override
        public void chatimagelistener(String json) {
            if (chatManagerListener != null) {
                chatManagerListener.onChatImage(json);
            }
        }

    };

    /**
     * 课堂状态事件监听
     */
    private ClassStatusSocketListener classStatusSocketListener = new ClassStatusSocketListener() {
        @Override
        public void startlivelistener(String data) {
            try {
                // Repeated start events are idempotent. If the class is already live, only a
                // missing live time (empty or a single space) is filled in, and listeners are not
                // notified again.
                if (interactBean.getLiveStatus() == 1) {
                    if (TextUtils.isEmpty(interactBean.getLiveTime()) || " ".equals(interactBean.getLiveTime())) {
                        interactBean.setLiveTime(System.currentTimeMillis() + "");
                    }
                    return;
                }
                // The live time is stored as the current epoch milliseconds in string form.
                interactBean.setLiveTime(System.currentTimeMillis() + "");
                interactBean.setLiveStatus(1);
                if (liveMode != 0) {
                    liveManager.joinChannel();
                }
                if (classStatusListener != null) {
                    classStatusListener.onStart();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Tools.log("startlivelistener:" + e.getMessage());
            }
        }

        @Override
        public void stoplistener(String liveTime) {
            try {
                // Repeated stop events return early, so the reset below runs once per live
                // session.
                if (interactBean.getLiveStatus() == 0) {
                    return;
                }
                interactBean.setLiveStatus(0);
                doubleTeacher = false;
                if (liveMode != 0) {
                    liveManager.leaveChannel();
                }

                if (classStatusListener != null) {
                    classStatusListener.onStop();
                }

                // Stopping the class drops all subscriptions and restores audio and video
                // permission for every online user. The local device is re-enabled only for the
                // entry matching this client's user id.
                subScriptions.clear();

                if (interactBean != null) {
                    interactBean.getUserSetting().setAllowAudio(true);
                    interactBean.getUserSetting().setAllowVideo(true);
                    interactBean.setLiveTime("0");
                    interactBean.setLiveStatus(0);
                }

                // Without room context or a user list, the cup counts and mute state below are not
                // reset.
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return;
                }
                for (CCUser user : roomContext.getOnLineUsers()) {
                    user.getUserSetting().setAllowAudio(true);
                    user.getUserSetting().setAllowVideo(true);
                    if (interactBean != null && user.getUserId().equals(interactBean.getUserId())) {
                        if (liveManager != null) {
                            liveManager.enableLocalVideo(true);
                            liveManager.enableLocalAudio(true);
                        }
                        if (mediaListener != null) {
                            mediaListener.onAudio(user.getUserId(), true, true);
                        }
                        if (mediaListener != null) {
                            mediaListener.onVideo(user.getUserId(), true, true);
                        }
                    }
                }

                if (cupCounts != null) {
                    cupCounts.clear();
                }

                resetMuteState();
            } catch (Exception e) {
                e.printStackTrace();
                Tools.log("stoplistener:" + e.getMessage());
            }
        }

        @Override
        public void roomusercountlistener(Count pldto) {
            if (userCountUpdateListener != null) {
                userCountUpdateListener.onUpdate(pldto.getClassCount(), pldto.getAudienceCount());
            }
        }

        @Override
        public void RoomContextListener(String roomContextStr) {
            try {
                Tools.log("CCAtlasClient", "RoomContextListener ");
                JSONObject jsData = new JSONObject(roomContextStr);
                if (jsData.has("usersSeq") && jsData.has("settingSeq")) {
                    int currentUsersSeq = jsData.optInt("usersSeq");
                    int currentSettingSeq = jsData.optInt("settingSeq");
                    Tools.log("CCAtlasClient", "RoomContextListener usersSeq:" + currentUsersSeq + ", mUsersSeq:" + usersSeq + ", settingSeq:" + currentSettingSeq + ", mSettingSeq:" + settingSeq);
                    // The update is dropped only when neither sequence is ahead; one newer
                    // sequence is enough to apply it. A payload missing either key skips this
                    // check and is always applied. Both local sequences are overwritten together
                    // with the incoming pair.
                    if (currentUsersSeq <= usersSeq && currentSettingSeq <= settingSeq) {
                        Tools.log("CCAtlasClient", "RoomContextListener data not latest");
                        return;
                    } else {
                        usersSeq = currentUsersSeq;
                        settingSeq = currentSettingSeq;
                    }
                }
                handleRoomContext(roomContextStr, false);
            } catch (Exception e) {
                e.printStackTrace();
                Tools.handleException("CCAtlasClient", e);
            }
        }

        @Override
        public void speakContextListener(String data) {
            try {
                JSONObject object = new JSONObject(data);
                if (object.has("usersSeq")) {
                    int currentUsersSeq = object.optInt("usersSeq");
                    Tools.log("CCAtlasClient", "speakContextListener : data usersSeq:" + currentUsersSeq + ", loacal mUsersSeq:" + usersSeq);
                    // Unlike RoomContextListener, this uses a strict less-than, so a payload with
                    // the same usersSeq as the local one is still applied. Only usersSeq is
                    // compared; settingSeq is untouched.
                    if (currentUsersSeq < usersSeq) {
                        Tools.log("CCAtlasClient", "speakContextListener : data not latest");
                        return;
                    } else {
                        usersSeq = currentUsersSeq;
                    }
                }

                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return;
                }
                ArrayList<CCUser> users = ParseUtil.parseOnLineUsers(data, roomContext.getOnLineUsers());
                roomContext.setOnLineUsers(users);
                if (barLeyListener != null) {
                    barLeyListener.onQueueMai(data);
                }
                for (CCUser user : users) {
                    if (interactBean != null &&
                            interactBean.getLianmaiMode() == 1 &&
                            user.getLianmaiStatusPre() == 0 &&
                            user.getLianmaiStatus() == 1) {
                        if (userHandListener != null) {
                            userHandListener.UserHand(user);
                        }
                    }
                    if (user.getUserRole() == 4) {
                        if (user.getLianmaiStatus() == 0) {
                            speakStatus = 0;
                        } else {
                            speakStatus = 1;
                        }
                    }
                }

            } catch (Exception e) {
                Tools.handleException(e);
            }
        }

        @Override
        public void usersettinglistener(String data) {
            try {
                JSONObject object = new JSONObject(data);

                //判断是否已接收，再处理消息
                if (object.has("msgid")) {
                    String msgid = object.optString("msgid"); //序列号
                    // cachedIdsB is static, so message ids seen by any instance are skipped here.
                    // A message without "msgid" is always processed, even if repeated.
                    if (cachedIdsB.contains(msgid)) {
                        return;
                    }
                    cachedIdsB.add(msgid);
                }

                UserSettingResult result = ParseUtil.parseUserSetting(object);
                Tools.log("CCAtlasClient", "speakContextListener : data settingSeq:" + result.getSettingSeq() + ", loacal mSettingSeq:" + settingSeq);

                if (barLeyListener != null) {
                    barLeyListener.switchSetting(result);
                }
                if (roomContext != null && roomContext.getOnLineUsers() != null) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(result.getUserId())) {
                            user.setUserSetting(result.getUserSetting());
                            break;
                        }
                    }
                }
                if (interactBean != null && interactBean.getUserId().equals(result.getUserId())) {
                    interactBean.setUserSetting(result.getUserSetting());
                }
                // An unrecognised "changed" value only updates the stored settings above and fires
                // no specific callback.
                switch (result.getChanged()) {
                    case "allow_video":
                        dealVideo(result, false);
                        break;
                    case "allow_audio":
                        dealAudio(result, false);
                        break;
                    case "reset":
                        // "reset" applies audio first, then video, both with the reset flag set.
                        dealAudio(result, true);
                        dealVideo(result, true);
                        break;
                    case "allow_chat":
                        if (chatManagerListener != null) {
                            chatManagerListener.onGagOne(result.getUserId(), result.getUserSetting().isAllowChat());
                        }
                        break;
                    case "hand_up":
                        if (barLeyListener != null) {
                            barLeyListener.onHandup(result.getUserId(), result.getUserSetting().isHandUp());
                        }
                        break;
                    case "allow_assistant":
                        isSetupTeacher = result.getUserSetting().isSetupTeacher();
                        // During a double-teacher session, the fields are still updated but the
                        // document listener is not notified.
                        if (operationDocListener != null && !doubleTeacher) {
                            operationDocListener.onSetTeacherStatus(result.getUserId(), result.getUserSetting().isSetupTeacher());
                        }
                        break;
                    case "allow_draw":
                        allowDraw = result.getUserSetting().isAllowDraw();
                        if (operationDocListener != null && !doubleTeacher) {
                            operationDocListener.onAuth(result.getUserId(), result.getUserSetting().isAllowDraw());
                        }
                        break;
                    case "allow_share":
                        boolean allowShare = result.getUserSetting().isAllowShare();
                        if (mediaListener != null) {
                            mediaListener.onScreenShare(result.getUserId(), allowShare);
                        }
                        break;
                    case "allow_trigger":
                        allowPPT = result.getUserSetting().isAllowPPT();
                        if (operationDocListener != null && !doubleTeacher) {
                            operationDocListener.onPPTTigger(result.getUserId(), allowPPT);
                        }
                        break;
                    case "camera_angle":
                        cameraAngle = result.getUserSetting().getCameraAngle();
                        if (mediaListener != null) {
                            mediaListener.onCameraAngle(result.getUserId(), cameraAngle);
                        }
                        break;
                }
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }

        @Override
        public void KickOutListener(String userId) {
            if (barLeyListener != null) {
                barLeyListener.onKickOut(userId);
            }
            // The kicked-out flag is set after the listener runs, so the listener sees the earlier
            // value.
            inspector = true;
        }


        @Override
        public void locklistener(String data) {
            try {
                JSONObject js = ParseUtil.parseLockData(data);
                String userId = js.getString("id");
                boolean lock = js.getBoolean("lock");
                if (lockListener != null) {
                    lockListener.onLock(userId, lock);
                }

                // This dereferences interactBean and the room user list directly, without null
                // checks. It relies on the room having been joined before any lock messages
                // arrive.
                if (interactBean.getUserId().equals(userId)) {
                    interactBean.setLock(lock);
                }

                for (CCUser student : roomContext.getOnLineUsers()) {
                    if (student.getUserId().equals(userId)) {
                        student.setLock(lock);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void devicefaillistener(String data) {
            try {
                JSONObject object = new JSONObject(data);
                if (publishErrorListener != null)
                    publishErrorListener.onError(object.getString("userid"), object.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void teatcherdownlistener() {
            if (teacherDownListener != null) {
                teacherDownListener.onTeacherDown();
            }
        }

        @Override
        public void onUpdate(int mediaMode) {
            interactBean.setMediaMode(mediaMode);
            if (barLeyListener != null) {
                barLeyListener.onUpdate(mediaMode);
            }
        }

        @Override
        public void onGag(boolean isGag) {
            interactBean.setAollowChat(isGag);
            if (chatManagerListener != null) {
                chatManagerListener.onGag(isGag);
            }
        }

        @Override
        public void onUpdateLianmaiMode(int lianmaiMode) {
            interactBean.setLianmaiMode(lianmaiMode);
            if (barLeyListener != null) {
                barLeyListener.onUpdate(lianmaiMode);
            }
        }

        @Override
        public void onFollow(String userId) {
            interactBean.setFollowId(userId);
            if (followUpdateListener != null) {
                followUpdateListener.onFollow(userId);
            }
        }

        @Override
        public void onAllowAudio(boolean isAllowAudio) {
            interactBean.setAllAllowAudio(isAllowAudio);
            // In liveMode 0 or 4 the change is only forwarded to the listener. In other modes it
            // is applied to the local audio here.
            if (liveMode == 0 || liveMode == 4) {
                if (interactListener != null) {
                    interactListener.onAllowAudio(isAllowAudio);
                }
            } else {
                // allAudioUpdating is true only while enableAudio or disableAudio runs for a
                // room-wide change. This lets those calls tell a room-wide change apart from a
                // per-user one.
                allAudioUpdating = true;
                if (interactBean.isAllAllowAudio()) {
                    enableAudio(true);
                } else {
                    disableAudio(true);
                }
                allAudioUpdating = false;
            }
        }

        @Override
        public void onAllowKickOut() {
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return;
            }
            if (barLeyListener != null) {
                barLeyListener.onAllowKickOut();
            }
        }

        /**
         * 讲师音频状态变化
         *
         * @param status 音频状态
         */
        @Override
        public void OnTalkerAudioStatus(int status) {
            interactBean.setTalkerOpenAudio(status);
            if (talkerAudioStatusListener != null) {
                talkerAudioStatusListener.OnTalkerAudioStatus(status);
            }
        }

        @Override
        public void videoScale(String userId, String scaleType) {
            if (videoControlListener != null) videoControlListener.OnVideoControl(userId, scaleType);
        }

        @Override
        public void onTeacherSwitchPlatform(String room_id, String mediaTeacherId) {
            teacherSwitchPlatform(room_id, mediaTeacherId);
        }

        @Override
        public void onTalkerSwitchPlatform() {
            talkerSwitchPlatform();
        }
    };

    /**
     * 互动消息监听
     */
    private InteractSocketListener interactSocketListener = new InteractSocketListener() {

        @Override
        public void roomtimerlistener(long[] time) {
            if (roomTimerListener != null) {
                // A negative second element means the timer has ended. Otherwise both values are
                // passed through unchanged.
                if (time[1] < 0) {
                    roomTimerListener.onStop();
                } else {
                    roomTimerListener.onTimer(time[0], time[1]);
                }
            }
        }

        @Override
        public void StartRollCallListener(NamedInfo namedInfo) {
            currentNamedInfo = namedInfo;
            if (receiveNamedListener != null) {
                receiveNamedListener.onReceived(currentNamedInfo.getDuration());
            }
        }

        @Override
        public void RollCallListListener(NamedResult namedResult) {
            answeredIds.clear();
            // The start-named result is delivered only in liveMode 0 or 4, but the answered list
            // is cleared in every mode.
            if ((liveMode == 0 || liveMode == 4) && startNamedListener != null) {
                startNamedListener.onStartNamedResult(namedResult.isAllow(), namedResult.getNamedids());
            }
        }

        @Override
        public void AnswerRollCallListener(String userId) {
            // Each user id is handled once per roll call; the list is cleared when a new roll-call
            // list arrives. The id is added after the listener call, so the list the listener
            // receives does not yet contain the current id. For example, the third responder sees
            // a list of two.
            if (!answeredIds.contains(userId)) {
                if (answerNamedListener != null) {
                    answerNamedListener.onAnswered(userId, answeredIds);
                }
                answeredIds.add(userId);
            }
        }

        @Override
        public void startanswerlistener(Vote vote) {
            if (rollCallListener != null)
                rollCallListener.onStart(vote);
        }

        @Override
        public void stopanswerlister(String voteid) {
            if (rollCallListener != null) {
                rollCallListener.onStop(voteid);
            }
        }

        @Override
        public void answerresultlistener(VoteResult voteResult) {
            if (rollCallListener != null) {
                rollCallListener.onResult(voteResult);
            }
        }

        @Override
        public void sendBrainstom(BrainStom brainstom) {
            if (brainStormListener != null)
                brainStormListener.onStart(brainstom);

        }

        @Override
        public void endBrainstom(String voteid) {
            if (brainStormListener != null)
                brainStormListener.onStop(voteid);
        }

        @Override
        public void sendVote(Ballot ballot) {
            if (ballotListener != null)
                ballotListener.onStart(ballot);
        }

        @Override
        public void endVote(BallotResult ballotResult) {
            if (ballotListener != null)
                ballotListener.onResult(ballotResult);
        }


        @Override
        public void cup(SendReward r) {
            // The cup count is incremented even when the user is offline or the class is not live.
            // Only the listener call and the user flags depend on those conditions.
            int cupNum = getCupNum(r.getUserId()) + 1;
            cupCounts.put(r.getUserId(), cupNum);
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                if (isRoomLive()) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(r.getUserId())) {
                            user.setSendCup(true);
                            user.setCupIndex(0);
                            if (sendCupListener != null) {
                                sendCupListener.onSendCup(r);
                            }
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void cups(List<SendReward> rList) {
            for (int i = 0; i < rList.size(); i++) {
                SendReward r = rList.get(i);
                int cupNum = getCupNum(r.getUserId()) + 1;
                cupCounts.put(r.getUserId(), cupNum);
                if (roomContext != null && roomContext.getOnLineUsers() != null) {
                    if (isRoomLive()) {
                        for (CCUser user : roomContext.getOnLineUsers()) {
                            if (user.getUserId().equals(r.getUserId())) {
                                user.setSendCup(true);
                                user.setCupIndex(0);
                                if (sendCupListener != null) {
                                    sendCupListener.onSendCups(r);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void flower(SendReward r) {
            int flowerNum = getFlowerNum(r.getUserId()) + 1;
            flowerCounts.put(r.getUserId(), flowerNum);
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                if (isRoomLive()) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        // Flowers are applied only to online users with role 0. The count above is
                        // still incremented for anyone.
                        if (user.getUserRole() == 0 && user.getUserId().equals(r.getUserId())) {
                            user.setSendFlower(true);
                            user.setFlowerIndex(0);
                            if (sendFlowerListener != null) {
                                sendFlowerListener.onSendFlower(r);
                            }
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void raiseHands(String id) {
            // This reads the online user list without checking roomContext for null.
            for (CCUser student : roomContext.getOnLineUsers()) {
                if (student.getUserId().equals(id)) {
                    student.setHandup(true);
                    student.setHandUpTime(Tools.getCurrentTimeMillis());
                    //回复老师举手
                    if (interactListener != null) {
                        interactListener.raiseHands(id);
                    }
                    break;
                }
            }
        }

        @Override
        public void hammer(SendReward r) {
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                if (isRoomLive()) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(r.getUserId())) {
                            if (sendHammerListener != null) {
                                sendHammerListener.onSendHammer(r);
                            }
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void practice(int type, String data) {
            if (interactListener != null) {
                interactListener.practice(type, data);
            }
        }

        @Override
        public void practiceSub(String event, String data) {
            if (interactListener != null) {
                interactListener.practiceSub(event, data);
            }
        }

    };

    private MediaEventSocketListener mediaEventSocketListener = new MediaEventSocketListener() {

        @Override
        public void onInterlude(JSONObject jsData) {
            if (interludeMediaListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                interludeMediaListener.onInterlude(jsData);
            }
        }

        @Override
        public void onMediaSync(JSONObject jsData) {
            if (mediaSyncListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                mediaSyncListener.OnMediaSync(jsData);
            }
        }

        @Override
        public void onMediaSyncUpdate(JSONObject jsData) {
            if (mediaSyncListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                mediaSyncListener.OnMediaSync(jsData);
            }
        }

        @Override
        public void onInterWram(String strJson) {
            if (interWramMediaListener != null) {
                interWramMediaListener.onInterWram(strJson);
            }
        }

        @Override
        public void onInterWramUpdate(String strJson) {
            if (interWramMediaListener != null) {
                interWramMediaListener.onInterWram(strJson);
            }
        }

        @Override
        public void onPublishMessage(JSONObject strJson) {
            if (publishMessageListener != null) {
                publishMessageListener.onPublishMessage(strJson);
            }
        }


        @Override
        public void onRtmpSync(boolean isStart) {
            if (rtmpSyncListener != null) {
                rtmpSyncListener.onRtmpSync(isStart);
            }
        }

        @Override
        public void onCustomStatus(CCCustomBean customBean) {
            if (roomContext != null) {
                // There is no break here, so every entry with a matching id is updated and
                // reported.
                for (CCUser student : roomContext.getOnLineUsers()) {
                    if (student.getUserId().equals(customBean.getUserId())) {
                        student.setCustom(customBean.getCustom());
                        if (customCallback != null) {
                            customCallback.customStatusUpdated(customBean);
                        }
                    }
                }
            }
        }

        @Override
        public void onDoubleTeacherStart() {
            // The flag is set before handling, so code run from handleDoubleTeacherStart already
            // sees double-teacher mode.
            doubleTeacher = true;
            handleDoubleTeacherStart();
        }

        @Override
        public void onDoubleTeacherStop() {
            doubleTeacher = false;
            notifyAllowSubAndTeacherStatus();
        }

        @Override
        public void onAttributeUpdate(String key, String value) {
            if (value != null && key != null) {
                // Because of putIfAbsent, the first value for a key is kept, and later updates to
                // the same key are ignored.
                attributeMap.putIfAbsent(key, value);
            }
        }

        @Override
        public void onReceiveContent(String strJson) {
            if (roomBroadcastListener != null) {
                roomBroadcastListener.onReceiveContent(strJson);
            }
        }

        @Override
        public void roomGroup(int groupId) {
            refreshGroups(groupId);
        }

        @Override
        public void speakRotate(int speakId) {
            if (interactListener != null) {
                interactListener.speakRotate(speakId);
            }
        }

        @Override
        public void onMessage(String id) {

        }
    };

    private ConnectionSocketListener connectionSocketListener = new ConnectionSocketListener() {
        @Override
        public void onConnect() {
            // The join callback is delivered on the main thread and cleared after use. This way a
            // later reconnect does not report join success again, and a later failure does not
            // report join failure.
            if (joinCallback != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        joinCallback.onSuccess(interactBean);
                        joinCallback = null;
                    }
                });
            }
            if (serverListener != null) {
                serverListener.onConnect();
            }
            StatReporter.reportPusher(200, roomToken, interactBean == null ? "" : interactBean.getChatURL());
        }

        @Override
        public void onReconnecting() {
            if (serverListener != null) {
                serverListener.onReconnecting();
            }
            StatReporter.reportPusher(402, roomToken, interactBean == null ? "" : interactBean.getChatURL());
        }

        @Override
        public void onReconnect() {
            if (serverListener != null) {
                serverListener.onReconnect();
            }
            StatReporter.reportPusher(201, roomToken, interactBean == null ? "" : interactBean.getChatURL());
        }

        @Override
        public void onDisconnect() {
            if (serverListener != null) {
                serverListener.onDisconnect();
            }
            StatReporter.reportPusher(400, roomToken, interactBean == null ? "" : interactBean.getChatURL());
        }

        @Override
        public void onReconnectFailed() {
            if (serverListener != null) {
                // Listeners receive onDisconnect with code 3 before onReconnectFailed.
                serverListener.onDisconnect(3);
                serverListener.onReconnectFailed();
            }
            if (joinCallback != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reconnect failure that happens before the first successful connect
                        // fails the pending join with code 8003.
                        joinCallback.onFailure(8003, Tools.getString(R.string.cc_join_error_socket));
                        joinCallback = null;
                    }
                });
            }
            StatReporter.reportPusher(401, roomToken, interactBean == null ? "" : interactBean.getChatURL());
        }
    };

    /**
     * PPT触发器监听
     */
    private CCPPTTriggerListener pptSocketListener = new CCPPTTriggerListener() {
        @Override
        public void onCCPPTTriggerListener(String strJson) {
            try {
                JSONObject data = new JSONObject(strJson);
                // Triggers whose "viewerid" equals this client's pusher user id are this client's
                // own echoes and are not forwarded.
                if (data.getJSONObject("value").getString("viewerid").equals(CCAtlasClient.getInstance().getUserIdInPusher()))
                    return;
                if (pptTriggerListener != null) {
                    pptTriggerListener.onPPTTrigger(strJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Tools.log("PPT trigger data is error!");
            }
        }
    };

    private DomSocketListener domSocketListener = new DomSocketListener() {
        @Override
        public void onDomSync(final String strJson) {
            Object data = null;
            try {
                // A payload that is not valid JSON leaves data null and is logged as a duplicate.
                data = filterDuplicateMessage(new JSONObject(strJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data != null) {
                if (domSyncListener != null) {
                    domSyncListener.onOnDomSync(strJson);
                }
            } else {
                Tools.logw("CCAtlasClient", "CCDomSocketListener same data");
            }
        }
    };

    private SwitchOperateSocketListener switchOperateSettingListener = new SwitchOperateSocketListener() {
        @Override
        public void onSwitchOperate(String strJson) {
            try {
                if (switchOperateListener != null) {
                    switchOperateListener.onSwitchOperate(strJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Tools.log("PPT trigger data is error!");
            }
        }
    };

    private OnDomSyncListener domSyncListener = null;
    private OnPPTTriggerListener pptTriggerListener = null;

    /**
     * The instance is created on first use of the holder, and class initialisation makes this
     * happen once across threads. CCInteractSDK must already hold a context at that point.
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    private boolean isReady = false;
    private CCRequestCallback callback = new CCRequestCallback() {
        @Override
        public void onSuccess(Object data) {
            Tools.log("CCAtlasClient", "CCCoursewareIM:onSuccess");
        }

        @Override
        public void onFailure(int code, String msg) {
            Tools.log("CCAtlasClient", "CCCoursewareIM:onFailure");
        }
    };
    private CoursewareListener coursewareSocketListener = new CoursewareListener() {
        @Override
        public void onCoursewareMessage(String strJson) {
            try {
                JSONObject data = new JSONObject(strJson).optJSONObject("value");
                // A message without a "value" object is ignored. Any "type" other than "detail" is
                // treated as a courseware item, even if its "data" object is missing.
                if (data == null) {
                    return;
                }
                String type = data.optString("type");
                JSONObject json = data.optJSONObject("data");

                if (type.equals("detail")) {
                    final String courseId = data.optString("courseid");
                    final String nonce = data.optString("nonce");
                    final int isClean = data.optInt("isclean");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (coursewareListener != null) {
                                // Only an "isclean" value of 2 requests a clean load; a missing or
                                // any other value passes false.
                                coursewareListener.loadCourseware(courseId, nonce, isClean == 2);
                            }
                        }
                    });
                } else {
                    final CCCoursewareInfo courseware = new CCCoursewareInfo(type, json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (coursewareListener != null) {
                                coursewareListener.receiveCoursewareItem(courseware);
                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {

        }
    };
    private volatile RoomContext roomContext;

    private final int roleUnknown = 0;
    private final int roleTeacherMode = 1;
    /**
     * Student mode and teacher mode share the value 1.
     */
    private final int roleStudentMode = roleTeacherMode;
    private final int roleAssistant = 2;

    private boolean groupsLoaded = false;

    private Map<String, CCUser> muteUserMap = new HashMap<>();
    private boolean inGroup = false;
    private boolean inSpecialGroup = false;
    private boolean inspector = false;         // 用户被踢出房间
    ArrayList<CCUser> cachedUserList = null;
    private volatile boolean isSwitchingPlatform = false;
    private volatile ArrayList<CCUser> pendingUsers = null;
    private volatile ArrayList<CCUser> lastOnlineUsers = null;
    private boolean isInitialized = false;
    private Context context;


    /**
     * If any step throws, the remaining steps are skipped and the exception is only printed. The
     * instance is still created, possibly without socket listeners registered.
     */
    private CCAtlasClient(Context context) {
        try {
            this.context = context;
            mainHandler = new Handler(Looper.getMainLooper());
            CCSharePBaseUtil.getInstance().setCCSharePBaseUtil(context);
            apiClient = ApiClient.getInstance();
            // The same value of 10000 is used for the read, connect and write timeouts.
            ApiClient.getInstance().setTimeouts(readTimeout, connectTimeout, writeTimeout);
            registerSocketListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

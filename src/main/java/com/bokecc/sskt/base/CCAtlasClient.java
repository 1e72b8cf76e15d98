/*
 * Runs one client's session in an interactive classroom. It resolves the API domain, logs in,
 * loads the room config and joins over HTTP. It then builds a stream manager chosen by the
 * platform the server reports, opens the room socket, the MQ client and the IM channel, and routes
 * their events to listener fields the app sets. Socket, MQ and stream callbacks first update
 * shared state (interactBean, roomContext, the usersSeq/settingSeq counters, the stream lists, the
 * reward tallies and the group mute map) and then notify listeners, often by posting to the main
 * thread through mainHandler. A successful join must come before most calls, because they read
 * interactBean and liveManager; leave tears it all down through clearState.
 */
package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.ccimlib.socket.CCIMManager;
import com.bokecc.ccimlib.socket.http.CCIMCallback;
import com.bokecc.ccimlib.socket.http.CCRequestCallback;
import com.bokecc.ccimlib.socket.listener.CCPracticeListener;
import com.bokecc.ccimlib.socket.listener.CCSocketListener;
import com.bokecc.common.log.CCLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.stream.bean.CCStreamAInfo;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.stream.bean.CCStreamTInfo;
import com.bokecc.common.stream.bean.CCStreamZInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDocViewListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnGetVoiceVolumeListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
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
import com.bokecc.sskt.base.callback.OnStreamNetStatsListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.exception.SdkInitException;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.ApiConfig;
import com.bokecc.sskt.base.common.network.ClientInfoRequest;
import com.bokecc.sskt.base.common.network.CustomStatusRequest;
import com.bokecc.sskt.base.common.network.DispatchRequest;
import com.bokecc.sskt.base.common.network.GroupInfoRequest;
import com.bokecc.sskt.base.common.network.GroupListRequest;
import com.bokecc.sskt.base.common.network.InsertMediaRequest;
import com.bokecc.sskt.base.common.network.JoinRequest;
import com.bokecc.sskt.base.common.network.LoginRequest;
import com.bokecc.sskt.base.common.network.LogoutRequest;
import com.bokecc.sskt.base.common.network.MediaUrlRequest;
import com.bokecc.sskt.base.common.network.OneKeyRewardRequest;
import com.bokecc.sskt.base.common.network.RewardHistoryRequest;
import com.bokecc.sskt.base.common.network.RoomConfigRequest;
import com.bokecc.sskt.base.common.network.RoomDataRequest;
import com.bokecc.sskt.base.common.network.RoomMsgRequest;
import com.bokecc.sskt.base.common.network.SaveGroupInfoRequest;
import com.bokecc.sskt.base.common.network.mai.DownMaiRequest;
import com.bokecc.sskt.base.common.network.mai.UpMaiRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.network.request.LianmaiStatusRequest;
import com.bokecc.sskt.base.common.network.request.LiveStatusRequest;
import com.bokecc.sskt.base.common.network.request.StartLiveRequest2;
import com.bokecc.sskt.base.common.network.request.StartLiveRequest;
import com.bokecc.sskt.base.common.network.request.StartPublishRequest;
import com.bokecc.sskt.base.common.network.request.StopLiveRequest2;
import com.bokecc.sskt.base.common.network.request.StopLiveRequest;
import com.bokecc.sskt.base.common.network.request.StopPublishRequest;
import com.bokecc.sskt.base.common.report.StatReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ConnectionStatsWrapper;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.common.util.SysUtils;
import com.bokecc.sskt.base.common.util.ToolsTemp;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.im.request.CCGetMqttTokenRequest;
import com.bokecc.sskt.base.im.request.CCMqttTokenInfo;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.mq.MqClient;
import com.bokecc.sskt.base.mq.MqListener;
import com.bokecc.sskt.base.mq.courseware.CoursewareListener;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.socket.listener.ChatSocketListener;
import com.bokecc.sskt.base.socket.listener.ClassStatusSocketListener;
import com.bokecc.sskt.base.socket.listener.ConnectionSocketListener;
import com.bokecc.sskt.base.socket.listener.DomSocketListener;
import com.bokecc.sskt.base.socket.listener.InteractSocketListener;
import com.bokecc.sskt.base.socket.listener.MediaEventSocketListener;
import com.bokecc.sskt.base.socket.listener.SwitchOperateSocketListener;
import com.bokecc.stream.agora.AgoraLiveManager;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.bokecc.stream.trtc.CCTrtcLiveCallback;
import com.bokecc.stream.trtc.TrtcLiveManager;
import com.bokecc.stream.zego.ZegoLiveManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动直播客户端接口，直播相关操作入口
 * <p>
 * Client-side state for one classroom session: role, stream lists, room settings and one listener
 * field for each kind of room event. Singleton-style client for one room session. Stream lists are
 * copy-on-write so callbacks can iterate them while other threads add or remove streams, without a
 * ConcurrentModificationException.
 */
public final class CCAtlasClient {
    private static final String TAG = "CCAtlasClient";

    /**
     * Resolution levels accepted by setResolution. A value other than these four is replaced by
     * getDefaultResolution and then capped at the room's max_resolution before it reaches the
     * stream manager.
     */
    public static final int Resolution_240P = 240;
    public static final int Resolution_480P = 480;
    public static final int Resolution_720P = 720;
    public static final int Resolution_1080P = 1080;
    /**
     * Bitrate presets for each resolution level. Only Bitrate_Level240 is read in this class: the
     * bitrate field starts at Bitrate_Level240 + 50 = 250. After that, setResolution assigns its
     * own fixed values per band: 250, 500, 800 or 2000.
     */
    public static final int Bitrate_Level240 = 200;
    public static final int Bitrate_Level480 = 300;
    public static final int Bitrate_Level720 = 750;
    public static final int Bitrate_Level1080 = 2000;

    public static final int UPDATE_GENERAL_FLAG = 2;
    public static final int UPDATE_FORCE_FLAG = 1;

    public static final int PLATFORM_ATLAS = 2;
    public static final int PLATFORM_NETWORK = 1;
    public static final int PLATFORM_PUSHER = 3;

    public static final int ROTATE_STATUS_CLOSE = 0;
    public static final int ROTATE_STATUS_OPEN = 1;
    public static final int ROTATE_STATUS_MODIFY = 2;

    /**
     * Mic-link states. disconnectUser reports a cached user to the server when the state is 1, 2
     * or 4. switchSpeak treats state 3 as the one that needs stopUserSpeak or closeUserSpeak
     * before other users' requests are withdrawn.
     */
    public static final int LIANMAI_STATUS_IDLE = 0;
    public static final int LIANMAI_STATUS_IN_MAI = 1;
    public static final int LIANMAI_STATUS_UP_MAI = 2;
    public static final int LIANMAI_STATUS_MAI_ING = 3;
    public static final int LIANMAI_STATUS_INVITE_MAI = 4;
    public static final int LIANMAI_STATUS_PRE_MAI = 5;

    /**
     * Mic-link modes stored on interactBean by onUpdateLianmaiMode. speakContextListener reports a
     * raised hand only in mode 1, when a user's status moves from 0 to 1.
     */
    public static final int LIANMAI_MODE_FREE = 0;
    public static final int LIANMAI_MODE_NAMED = 1;
    public static final int LIANMAI_MODE_AUTO = 3;

    public static final int TEMPLATE_SPEAK = 1;
    public static final int TEMPLATE_SINGLE = 2;
    public static final int TEMPLATE_TILE = 4;
    public static final int TEMPLATE_DOUBLE_TEACHER = 16;

    /**
     * Room media modes returned by getMediaMode. With mode 0, startPreview, startPreview2 and
     * createLocalStream turn off a talker's or inspector's camera and broadcast that over the
     * socket. toggleVideo also refuses a role-4 caller in mode 0.
     */
    public static final int MEDIA_MODE_AUDIO = 0;
    public static final int MEDIA_MODE_BOTH = 1;

    public static final String INTER_CUT_VIDEO_ID = "isInterCutVideo";
    public static final String SHARE_SCREEN_STREAM_ID = "isScreen";
    public static final String SHARE_SCREEN_STREAM_NAME = "\u5171\u4eab\u684c\u9762";

    public static final int PC = 0;
    public static final int MOBILE = 1;

    /** Client roles. */
    public static final int PRESENTER = 0;
    /**
     * getRole returns liveMode rather than these constants. joinRoom sets liveMode to 0, 1 or 3
     * from the role string, and several permission checks (startNamed, toggleAudio, gagOne and
     * others) also let 4 through.
     */
    public static final int TALKER = 1;
    public static final int AUDITOR = 2;
    public static final int INSPECTOR = 3;
    public static final int ASSISTANT = 4;

    /**
     * Frame rate sent with every start/stop publish report and with the speak-on and
     * publish-setting reports. It is static and never reassigned here, so every report carries 50.
     */
    private static int frameRate = 50;
    private static final int STATUS_4 = 4;
    private static final int STATUS_1 = 1;
    private static final int STATUS_2 = 2;
    private static final int STATUS_6 = 6;
    private static final int STATUS_7 = 7;
    private static final int STATUS_8 = 8;
    /**
     * Ids of messages already handled. cachedIdsA deduplicates DOM and document sync messages in
     * filterDuplicateMessages, and cachedIdsB deduplicates user-setting messages in
     * usersettinglistener. Both are static, keep every id they have seen, and are emptied only by
     * clearState.
     */
    private static ArrayList<String> cachedIdsA = new ArrayList<>();
    private static ArrayList<String> cachedIdsB = new ArrayList<>();

    /**
     * Listener fields, one per event kind. Each is stored by its setter and read on whichever
     * thread delivers the event; when it is null the event is dropped after any state update.
     * clearState resets only some of them to null, so the rest stay registered across leave().
     */
    private OnInterWramMediaListener interWramMediaListener;
    private OnInterludeMediaListener interludeMediaListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    private OnSwitchSpeak switchSpeakListener;
    private OnStartNamedListener startNamedListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnRoomTimerListener roomTimerListener;
    private OnRollCallListener rollCallListener;
    //头脑风暴
    private OnBrainStomListener brainStormListener;
    //投票
    private OnBallotListener ballotListener;
    private OnSendCupListener sendCupListener;
    private OnSendFlowerListener sendFlowerListener;
    private CCInteractListener interactListener;
    private OnSendHammerListener sendHammerListener;
    private OnUserRoomStatus userRoomStatusListener;
    private OnUserHand userHandListener;
    private OnRtmpSyncListener rtmpSyncListener;
    //监听
    private CustomCallback customCallback;
    //双师
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener;
    //主播自定义广播消息
    private OnRoomBroadcastListener roomBroadcastListener;
    private OnPublishMessageListener publishMessageListener;
    private CCDomSyncBackupListener domSyncBackupListener;
    private IMServerListener imServerListener;
    /**
     * 房间上下文回调
     */
    private OnBarLeyListener barLeyListener;
    //连麦互动观察者
    private OnBarLeyClientObserver barLeyClientObserver;
    private OnUserSyncMessageListener userSyncMessageListener;
    //禁言控制
    private OnChatManagerListener chatManagerListener;
    private OnOperationDocListener operationDocListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener;
    //当前统计人数
    private OnUserCountUpdateListener userCountUpdateListener;
    //课堂状态
    private OnClassStatusListener classStatusListener;
    private OnMediaListener mediaListener;
    /**
     * 老师是否离开的回调
     */
    private OnTeacherGoListener teacherGoListener;
    //老师离开监听
    private OnTeacherDownListener teacherDownListener;
    //推流错误监听
    private OnRecivePublishError publishErrorListener;
    private OnServerListener serverListener;
    private CCLiveEventCallBack liveEventCallBack;
    private OnVideoControlListener videoControlListener;
    private OnLockListener lockListener;
    private OnFollowUpdateListener followUpdateListener;
    // 点名信息
    private NamedInfo currentNamedInfo;
    /**
     * Sequence numbers of the last room settings and user list applied. Incoming data with numbers
     * that are not newer is treated as stale. joinRoom resets both to 0; RoomContextListener,
     * speakContextListener and requestAllRoomData move them forward. They are volatile so that a
     * write from one callback thread is seen by the socket, MQ and HTTP threads that also read
     * them.
     */
    private volatile int settingSeq;
    private volatile int usersSeq;
    /**
     * Session id passed to join. It is sent by logOut, used by getChatHistory, returned by
     * getmSessionId, and passed as the first argument when a platform switch calls join again.
     */
    private String logoutToken;
    /**
     * 开始/结束直播请求使用的accessToken
     */
    private String accessToken;
    /**
     * Chat socket URL built by buildChatUrl during joinRoom. Every room-socket state change
     * reports it to StatReporter together with the chat URL.
     */
    private String roomToken;
    /**
     * SDK初始化后返回的interactBean
     */
    private CCInteractBean interactBean;
    /**
     * 流管理
     */
    // 推拉流管理类
    // 直播管理类
    private BaseLiveManager liveManager;
    /**
     * 直播类型
     */
    //直播模式判断
    private int liveMode;
    /**
     * Streaming platform id, copied from interactBean.getPlatform() in joinRoom. Value 1 and value
     * 2 each pick a stream manager, and 6, 7 and 8 share a third; any other value fails the join
     * with 8001. Until join sets it, 4 matches none of the branches in getUserName,
     * getInsertMediaType or the speak helpers.
     */
    private int mediaStatus = 4;
    /**
     * Latest parsed room context, used mainly for its online-user list. handleRoomContext replaces
     * it, and clearState, changeDomainRelease and streamServerReConnect set it to null. It is
     * volatile because socket and HTTP callbacks swap it while app calls read it.
     */
    private volatile RoomContext roomContext;
    /**
     * Callback of the join in progress. The room socket's onConnect completes it with success, or
     * onReconnectFailed with 8003, on the main thread. The posted runnable then sets it to null,
     * so a later connect does not report the same join again.
     */
    private CCAtlasCallBack<CCInteractBean> joinCallback;
    private String casFix;
    private String stpVersion;
    // 白板课件相关监听
    private CCOnCoursewareListener coursewareListener;
    // 大白板
    private CCPracticeListener practiceListener;
    /**
     * Area code given to join. updateBaseUrl matches it against mCityList, which dispatch fills,
     * to choose the API base URL. teacherSwitchPlatform and talkerSwitchPlatform pass it again
     * when they call join.
     */
    private String mAreaCode;
    private ArrayList<CCCityInteractBean> mCityList;
    //音视频观察者
    public OnNotifyStreamListener mClientObserver;
    /**
     * Room id given to login or join. getRoomId falls back to it only while interactBean is null,
     * and the deprecated five-argument join forwards it.
     */
    private String mRoomId;
    private OnSwitchOperateListener switchOperateListener = null;
    private int role = 4;
    private HashMap cacheMap = new HashMap<>();
    private HashMap extraMap = new HashMap<>();
    // 点赞信息存放
    private HashMap cupCounts = new HashMap();
    /**
     * Reward tallies keyed by user id and stored as boxed Integers. Each cup or flower socket
     * event adds one. getRewardHistory replaces both maps with the server totals, and leave clears
     * both. A class stop clears only cupCounts.
     */
    private HashMap flowerCounts = new HashMap();

    /**
     * Remote streams added by SubscribeStream and removed by unSubscribeStream. All three
     * subscribe methods throw for a stream already in this list, and isSubscribeStream searches it
     * by stream id.
     */
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();
    //远端成员集合
    /**
     * Copy-on-write lists, so callbacks on other threads can iterate while clear() or adds run.
     */
    //所有远端流
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    //离线成员集合
    private CopyOnWriteArrayList<CCStream> offlineStreams = new CopyOnWriteArrayList<>();
    /**
     * Emptied together with the other stream lists by clearState, changeDomainRelease and
     * streamServerReConnect.
     */
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();

    /**
     * 订阅视频流列表
     */
    //可以被订阅的流
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();

    //刚加入房间的成员集合
    private CopyOnWriteArrayList<CCStream> joinedStreams = new CopyOnWriteArrayList<>();

    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<>();
    /**
     * Room attributes received through onAttributeUpdate. putIfAbsent keeps the first value seen
     * for each key, so a later update to the same key does not replace it.
     */
    private ConcurrentHashMap<String, String> attributeMap = new ConcurrentHashMap<>();

    //是否大班课
    private boolean barLeyClass = false;
    //是否双师
    private boolean doubleTeacher = false;
    /**禁言 SDK语音*/
    // 为true时忽略一次自己的音频设置消息
    private boolean audioDisabled = false;
    // 为true时过滤一次自己的视频设置消息
    private boolean ignoreSelfVideo = false;
    /**
     * True only while onAllowAudio applies a room-wide audio switch through enableAudio or
     * disableAudio. setMediaAllowed passes !allAudioUpdating as mediaListener's notify flag, so
     * that flag is false during a room-wide change and true for a single user's toggle.
     */
    private boolean allAudioUpdating = false;
    /**
     * Only sent as the video resolution in reportClientInfo's client report.
     */
    private String videoResolution = "640x480";
    /**
     * 本地分辨率
     */
    private int resolution = Resolution_240P;
    /**
     * Bitrate sent with publish, speak-on and speak-off reports. It starts at 250, and
     * setResolution sets it again from the chosen resolution: 250 up to 240, 500 up to 480, 800 up
     * to 720, and 2000 above that.
     */
    private int bitrate = Bitrate_Level240 + 50;
    /**
     * Sent as the bitrate limit in the publish-setting and speak-on reports. Nothing in this class
     * assigns it after its initial value.
     */
    private int bitrateLimit = 240;
    private int videoProfile = Resolution_240P;
    /**
     * 是否已发布
     */
    //上麦后是否处于发布流的状态
    private boolean isPublished = false;
    /**
     * Set by speakContextListener from each user with role 4: 0 when that user's lianmai status is
     * 0, and 1 otherwise. When several such users exist, the last one in the list decides.
     * getSpeakStatus returns it.
     */
    private int speakStatus;
    private List<EasyCall> pendingCalls = new ArrayList<>();
    //禁言列表
    private ArrayList<String> gagList = new ArrayList<>();
    /**
     * allowDraw, isSetupTeacher and allowPPT hold the latest allow_draw, allow_assistant and
     * allow_trigger values for this room, taken from usersettinglistener. The double-teacher
     * notifications report draw and assistant rights only when these are true. cameraAngle is the
     * latest camera_angle value.
     */
    private boolean allowDraw = false;
    private boolean isSetupTeacher = false;
    private boolean allowPPT = false;
    private String cameraAngle = "0";
    //已经应答的id
    private ArrayList<String> answeredIds = new ArrayList<>();
    /**
     * Cleared when the class stops; getConnectionSubStats walks it by stream id.
     */
    private CopyOnWriteArrayList<CCSubScriptionBean> subScriptions = new CopyOnWriteArrayList<>();
    /**
     * Set by updateLianmaiStatusRequest: true after the server accepts the mic-status update,
     * false after it fails.
     */
    @Deprecated
    private boolean lianmaiStatus = false;

    /**
     * Render views by key. Key 0 is the local preview from startPreview, and stream ids key the
     * remote views from SubscribeStream. It is emptied by clearState and at the start of a teacher
     * platform switch.
     */
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();

    /**
     * Subscribe callbacks keyed by stream id. SubscribeStream stores them and clearState empties
     * the map.
     */
    private final HashMap<Object, CCAtlasCallBack> subscribeCallbacks = new HashMap<>();

    /**
     * These timeouts are final and set once, all three to 10000.
     */
    private final long readTimeout = 10000;
    private final long connectTimeout = 10000;
    private final long writeTimeout = 10000;
    private boolean autoReconnect = true;
    /**
     * Stream-manager callbacks. A non-presenter joins the channel as soon as init succeeds, but
     * only if the class is already live. A presenter joins through publish(), and a successful
     * channel join starts publishing only for the presenter. Publish results update the server's
     * mic status and publish reports. Remote users joining or going offline update the stream
     * lists, and most events also feed StatReporter.
     */
    private CCStreamCallback liveManagerListener = new CCStreamCallback() {
        @Override
        public void onInitSuccess() {
            Tools.log("CCAtlasClient", "liveManagerListener/onInitSuccess");
            StatReporter.reportStreamConJoinSuccess();
            // Non-presenters in a class that is not yet live do not join here; startlivelistener
            // joins them when the start event arrives.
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
            // Only the presenter publishes right after the channel join. Other roles publish when
            // publish() calls startPublish.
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
            // Stream ids containing "-2-" or "-3-" skip saving the stream id and the mic-status
            // update. Every successful publish still sends the start-publish report and sets
            // isPublished. For example, a stream id "u1-2-x" only triggers requestStartPublish and
            // the flag.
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
            // A failed publish tells the server result "0" for that stream id. isPublished keeps
            // its previous value.
            updateLianmaiStatusRequest(streamID, "0");
            StatReporter.reportPublishFailure(mediaStatus, streamID, errCode, errorMsg);
        }

        @Override
        public void onRemoteStreamSuccess(String streamID) {
            Tools.log("CCAtlasClient", "liveManagerListener/onRemoteStreamSuccess?streamId=" + streamID);
            // Pull results only go to stat reports; no listener is told.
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
            // Low-level live events pass through unchanged to the app's liveEventCallBack.
            if (liveEventCallBack != null) {
                liveEventCallBack.onLiveEvent(eventType, param);
            }
        }

        @Override
        public void onDisconnect() {
            Tools.log("CCAtlasClient", "liveManagerListener/onDisconnect");
            if (mClientObserver != null)
                mClientObserver.onServerDisconnected();
            // Stream-server disconnects and reconnects are reported with codes 400 and 201, the
            // same codes the room socket uses for those states.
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
                // Quality samples reach the observer only while the class is live; they are
                // dropped before start and after stop.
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

            // Every joined stream goes into both the full remote list and joinedStreams;
            // streamServerReConnect later walks joinedStreams to report removals. onUserOffline
            // does not take it out of mAllRemoteStreams.
            mAllRemoteStreams.add(stream);
            joinedStreams.add(stream);

            // Stream add and remove events reach barLeyClientObserver only after
            // isBarLeyClass(true) has been called.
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

            // Recording the stream here makes later subscribe calls for it throw "has been
            // removed".
            offlineStreams.add(stream);

            if (barLeyClass) {
                if (barLeyClientObserver != null) {
                    barLeyClientObserver.onStreamRemoved(stream);
                }
            }
            // When the stream that went offline is this client's own, the server also hears that
            // publishing stopped.
            if (self) {
                requestStopPublish();
            }
            StatReporter.reportUserOffline(stream);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int width, int height, int elapsed, int streamId) {

        }
    };
    /**
     * MQ-channel events. Most are forwarded to a listener. A class sync triggers a full HTTP
     * refresh when either sequence number has moved ahead. DOM operations are deduplicated, and
     * courseware items not drawn by this user are posted to the main thread.
     */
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
            // Interlude and media-sync events are dropped when getRole() is 0, whether they come
            // from MQ or from the room socket.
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
            // filterDuplicateMessages returns null for an already seen array; only new data
            // reaches the UI thread.
            final Object data = filterDuplicateMessages(jsArray);
            // The filtered array, not the original one, goes to the backup listener, so items
            // already seen are removed even when the array also holds new ones.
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
            // optInt gives 0 for a missing key, so a message without sequence numbers never looks
            // newer and triggers nothing. Example: local usersSeq 5 and settingSeq 3, message 5
            // and 4 → refresh, because settingSeq moved ahead. The local counters are not changed
            // here; requestAllRoomData sets them when its response turns out to be newer.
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
                // Items whose pathId starts with this client's pusher user id are skipped and only
                // logged, so this client does not receive its own drawing back.
                if (!TextUtils.isEmpty(pathId) && pathId.startsWith(CCAtlasClient.this.getUserIdInPusher())) {
                    Tools.log("CCAtlasClient", "current user draw");
                    return;
                }
            }
            // The item is built on the MQ thread and handed to the courseware listener on the main
            // thread; the listener is checked for null at delivery time.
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
                // A start event while already live only fills in a blank or single-space live time
                // and returns, so a repeated start neither joins the channel again nor calls
                // onStart again.
                if (interactBean.getLiveStatus() == 1) {
                    if (TextUtils.isEmpty(interactBean.getLiveTime()) || " ".equals(interactBean.getLiveTime())) {
                        interactBean.setLiveTime(System.currentTimeMillis() + "");
                    }
                    return;
                }
                // First start: the local clock becomes the class start time and the status becomes
                // 1. Non-presenters join the stream channel, and classStatusListener hears
                // onStart. A presenter's channel join comes through publish() instead.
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
                // Stop is ignored unless the class is live, so a repeated stop event does nothing.
                if (interactBean.getLiveStatus() == 0) {
                    return;
                }
                // Stop resets double-teacher mode and makes non-presenters leave the channel
                // before listeners hear onStop. It then restores audio and video permission for
                // this client and every online user.
                interactBean.setLiveStatus(0);
                doubleTeacher = false;
                if (liveMode != 0) {
                    liveManager.leaveChannel();
                }

                if (classStatusListener != null) {
                    classStatusListener.onStop();
                }

                subScriptions.clear();

                if (interactBean != null) {
                    interactBean.getUserSetting().setAllowAudio(true);
                    interactBean.getUserSetting().setAllowVideo(true);
                    interactBean.setLiveTime("0");
                    interactBean.setLiveStatus(0);
                }

                // Without a room context there are no users to reset, and the return here also
                // skips clearing the cup tallies and the group mute state.
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return;
                }
                // Every online user gets audio and video allowed again. For this client the camera
                // and mic are also switched back on, and mediaListener hears both changes with
                // notify set to true.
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

                // Cup tallies restart with each class. Flower tallies are kept until leave() or
                // the next getRewardHistory.
                if (cupCounts != null) {
                    cupCounts.clear();
                }

                // Group mute flags are dropped so that the next class starts with no groups
                // loaded.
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
                // The context is dropped when it carries both sequence numbers and neither is
                // newer than the local ones. One newer number is enough to accept it, and then
                // both local counters take the message's values. Example: local (users 4, settings
                // 2); message (4, 3) → accepted, local becomes (4, 3); message (4, 2) → dropped.
                // Messages without both keys are always applied.
                JSONObject jsData = new JSONObject(roomContextStr);
                if (jsData.has("usersSeq") && jsData.has("settingSeq")) {
                    int currentUsersSeq = jsData.optInt("usersSeq");
                    int currentSettingSeq = jsData.optInt("settingSeq");
                    Tools.log("CCAtlasClient", "RoomContextListener usersSeq:" + currentUsersSeq + ", mUsersSeq:" + usersSeq + ", settingSeq:" + currentSettingSeq + ", mSettingSeq:" + settingSeq);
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
                // Unlike RoomContextListener, an equal usersSeq is accepted here; only a strictly
                // lower one is dropped. Example: local 7, message 7 → applied; message 6 →
                // ignored.
                if (object.has("usersSeq")) {
                    int currentUsersSeq = object.optInt("usersSeq");
                    Tools.log("CCAtlasClient", "speakContextListener : data usersSeq:" + currentUsersSeq + ", loacal mUsersSeq:" + usersSeq);
                    if (currentUsersSeq < usersSeq) {
                        Tools.log("CCAtlasClient", "speakContextListener : data not latest");
                        return;
                    } else {
                        usersSeq = currentUsersSeq;
                    }
                }

                // parseOnLineUsers is given the current list along with the message, so nothing is
                // done until a room context exists.
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return;
                }
                ArrayList<CCUser> users = ParseUtil.parseOnLineUsers(data, roomContext.getOnLineUsers());
                roomContext.setOnLineUsers(users);
                if (barLeyListener != null) {
                    barLeyListener.onQueueMai(data);
                }
                for (CCUser user : users) {
                    // In mic-link mode 1, a user whose status was 0 before this message and is 1
                    // now is reported as a raised hand. Example: previous 0, current 1 →
                    // userHandListener.UserHand(user); previous 1, current 1 → no report.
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
                    // Every msgid seen is kept in cachedIdsB, so a setting message delivered again
                    // with the same msgid is applied only once. Messages without a msgid are never
                    // deduplicated.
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
                // The matching online user's setting and, for this client, interactBean's setting
                // are replaced before the switch below, so handlers and listeners already see the
                // new values.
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
                // getChanged names the single setting that changed. Unknown keys only update the
                // stored settings above. "reset" applies audio and then video with isNotify true,
                // while single allow_audio and allow_video changes pass false.
                switch (result.getChanged()) {
                    case "allow_video":
                        dealVideo(result, false);
                        break;
                    case "allow_audio":
                        dealAudio(result, false);
                        break;
                    case "reset":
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
                        // allow_assistant, allow_draw and allow_trigger are always cached for the
                        // double-teacher notifications, but operationDocListener hears them only
                        // outside double-teacher mode.
                        isSetupTeacher = result.getUserSetting().isSetupTeacher();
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
                        // The camera angle string is stored as received and forwarded with the
                        // user id it belongs to.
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
            // Any kick-out event sets inspector, whichever user id it names. After that,
            // handleRoomContext no longer rebuilds the room socket connection.
            inspector = true;
        }


        @Override
        public void locklistener(String data) {
            try {
                // The lock listener hears the change first. Then interactBean's flag is set when
                // the id is this client's, and every online user with that id is updated.
                JSONObject js = ParseUtil.parseLockData(data);
                String userId = js.getString("id");
                boolean lock = js.getBoolean("lock");
                if (lockListener != null) {
                    lockListener.onLock(userId, lock);
                }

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
            // Stores the new room media mode, which getMediaMode and the preview checks read,
            // before telling barLeyListener.
            interactBean.setMediaMode(mediaMode);
            if (barLeyListener != null) {
                barLeyListener.onUpdate(mediaMode);
            }
        }

        @Override
        public void onGag(boolean isGag) {
            // The gag flag from the server is stored as this client's chat permission before
            // chatManagerListener hears it.
            interactBean.setAollowChat(isGag);
            if (chatManagerListener != null) {
                chatManagerListener.onGag(isGag);
            }
        }

        @Override
        public void onUpdateLianmaiMode(int lianmaiMode) {
            // The new mic-link mode goes to barLeyListener through the same onUpdate method used
            // for media-mode changes.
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
            // Room-wide audio switch. Roles 0 and 4 only pass the flag to interactListener. Other
            // roles apply it to their own mic through enableAudio or disableAudio with broadcast
            // on; allAudioUpdating is true while this runs, so the resulting mediaListener calls
            // carry notify false.
            interactBean.setAllAllowAudio(isAllowAudio);
            if (liveMode == 0 || liveMode == 4) {
                if (interactListener != null) {
                    interactListener.onAllowAudio(isAllowAudio);
                }
            } else {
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
            // The kick-out permission notice is forwarded only once a room context with an online
            // list exists.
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
            // Platform-switch commands. teacherSwitchPlatform returns at once unless liveMode is
            // 0, and talkerSwitchPlatform returns at once when it is 0, so each client runs only
            // the path that matches its role.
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
                // A negative second value stops the room timer; otherwise both values go to
                // onTimer. Example: {a, 30} → onTimer(a, 30); {a, -1} → onStop().
                if (time[1] < 0) {
                    roomTimerListener.onStop();
                } else {
                    roomTimerListener.onTimer(time[0], time[1]);
                }
            }
        }

        @Override
        public void StartRollCallListener(NamedInfo namedInfo) {
            // The roll call is stored so that studentNamed can answer it later; its duration goes
            // to the receive listener.
            currentNamedInfo = namedInfo;
            if (receiveNamedListener != null) {
                receiveNamedListener.onReceived(currentNamedInfo.getDuration());
            }
        }

        @Override
        public void RollCallListListener(NamedResult namedResult) {
            // A new roll-call list resets the answered ids. Only roles 0 and 4 hear the start
            // result.
            answeredIds.clear();
            if ((liveMode == 0 || liveMode == 4) && startNamedListener != null) {
                startNamedListener.onStartNamedResult(namedResult.isAllow(), namedResult.getNamedids());
            }
        }

        @Override
        public void AnswerRollCallListener(String userId) {
            // Each user id is reported once per roll call. The listener gets the list as it was
            // before this id is added.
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
            // The tally grows even when the class is not live or the user is offline; only the
            // user flags and the listener call need a live class and a matching online user.
            // Example: u1 has 2 cups → 3 is stored, then u1 gets sendCup true and cupIndex 0.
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
            // Batch version: each reward in the list adds one cup to its user and, when live,
            // calls onSendCups once for that reward.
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
            // The flower tally counts any user id, but the flag and the listener call happen only
            // for an online user with role 0.
            int flowerNum = getFlowerNum(r.getUserId()) + 1;
            flowerCounts.put(r.getUserId(), flowerNum);
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                if (isRoomLive()) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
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
            // Marks the first online user with this id as having raised a hand, stamps the current
            // time, and forwards the id to interactListener.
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
            // Hammers keep no tally; the listener hears one only while live and only for an online
            // user.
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
            // Media sync and its update share one listener method; both are dropped when getRole()
            // is 0.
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
            // The warm-up event and its update both reach onInterWram with the raw JSON string.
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
            // The custom status is copied to every online user with that id, and customCallback
            // hears once for each match.
            if (roomContext != null) {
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
            // The flag is set before handling, so code run from notifyStreamRemovedAndTeacherStatus already
            // sees double-teacher mode.
            doubleTeacher = true;
            notifyStreamRemovedAndTeacherStatus();
        }

        @Override
        public void onDoubleTeacherStop() {
            // The flag is cleared before notifyAllowSubAndTeacherStatus runs, so the
            // isDoubleTeacher callback inside it reports false.
            doubleTeacher = false;
            notifyAllowSubAndTeacherStatus();
        }

        @Override
        public void onAttributeUpdate(String key, String value) {
            // ConcurrentHashMap rejects null keys and values with NullPointerException, so such
            // pairs are skipped.
            if (value != null && key != null) {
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
            // A group event with 0 clears the groups and notifies; any other value reloads the
            // group list from the server.
            refreshGroups(groupId);
        }

        @Override
        public void speakRotate(int speakId) {
            // The speaking-rotation id is forwarded unchanged to interactListener.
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
            // The pending join is completed on the main thread only on connect. Reconnects call
            // serverListener but never the join callback.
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
            // Connection states are reported with codes: 200 connect, 402 reconnecting, 201
            // reconnected, 400 disconnected, 401 reconnect failed.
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
                // serverListener hears onDisconnect(3) before onReconnectFailed. A join still
                // pending then fails with 8003 on the main thread.
                serverListener.onDisconnect(3);
                serverListener.onReconnectFailed();
            }
            if (joinCallback != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
                // Triggers whose value.viewerid equals this client's pusher user id are dropped. A
                // message without value or viewerid throws, is caught, and is only logged.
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
                // The parsed object goes through deduplication, but the raw string is what gets
                // forwarded. Malformed JSON leaves data null, so it is logged as a duplicate and
                // dropped.
                data = filterDuplicateMessages(new JSONObject(strJson));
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
    private boolean isReady = false;
    private CCRequestCallback callback = new CCRequestCallback() {
        @Override
        public void onSuccess(Object data) {
            // Result of initCCIM in requestMqttToken; both outcomes are only logged.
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
                // Messages without a value object are ignored.
                JSONObject data = new JSONObject(strJson).optJSONObject("value");
                if (data == null) {
                    return;
                }
                String type = data.optString("type");
                JSONObject json = data.optJSONObject("data");

                // "detail" loads a course and passes isclean == 2 as loadCourseware's third
                // argument. Any other type becomes a courseware item. Both are delivered on the
                // main thread.
                if (type.equals("detail")) {
                    final String courseId = data.optString("courseid");
                    final String nonce = data.optString("nonce");
                    final int isClean = data.optInt("isclean");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (coursewareListener != null) {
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
    private final int roleUnknown = 0;
    private final int roleTeacherMode = 1;
    private final int roleStudentMode = roleTeacherMode;
    private final int roleAssistant = 2;
    /**
     * Set by setSubStreamAudio when this client's audio is not allowed in the room context and the
     * manager exists.
     */
    private boolean isInitialized = false;
    private boolean loggedIn;
    /**
     * Per-user mute entries built by refreshGroups. Members of this client's group are unmuted;
     * everyone else is audio-muted, and also video-muted when the group type is 2. muteStream
     * reads it when a stream is rendered.
     */
    private Map<String, CCUser> muteUserMap = new HashMap<>();
    /**
     * inGroup is true when this client belongs to any group; inSpecialGroup is true when it does
     * and the group type is 2. getMuteAllAudio and getMuteAllVideo return them.
     */
    private boolean inGroup = false;
    private boolean inSpecialGroup = false;
    private boolean inspector = false;         // 用户被踢出房间
    /**
     * 重连socket前的在线用户列表
     */
    ArrayList<CCUser> cachedUserList = null;
    /**
     * Set the first time handleRoomContext corrects the live time, so the correction is applied
     * only once.
     */
    private volatile boolean isSwitchingPlatform = false;
    /**
     * 用于判断离开房间用户的上一份在线用户列表
     */
    private volatile ArrayList<CCUser> pendingUsers = null;
    /**
     * 上次房间上下文中的在线用户列表
     */
    private volatile ArrayList<CCUser> lastOnlineUsers = null;
    // 小班课互动分组部分
    private boolean groupsLoaded = false;
    private int muteUserCount;
    /**
     * Application context taken from CCInteractSDK; stream managers, previews, the deprecated
     * preview helpers and the client-info report use it.
     */
    private Context context;
    // 用来处理Ui线程任务
    private Handler mainHandler;
    // Rest API 调用客户端
    private ApiClient apiClient;


    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization runs only once even with concurrent callers, so there is a single client. The
     * context is read from CCInteractSDK at that moment, so the SDK must be initialized before the
     * first call.
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }


    private CCAtlasClient(Context context) {
        try {
            this.context = context;
            // mainHandler posts to the main looper; runOnUiThread, postSuccess and postFailure all
            // go through it.
            mainHandler = new Handler(Looper.getMainLooper());
            CCSharePBaseUtil.getInstance().setCCSharePBaseUtil(context);
            apiClient = ApiClient.getInstance();
            // All three HTTP timeouts are 10000, taken from the final fields above.
            ApiClient.getInstance().setTimeouts(readTimeout, connectTimeout, writeTimeout);
            // Listeners are registered once, here; an exception anywhere in the constructor is
            // only printed, and getInstance still returns the instance.
            registerSocketListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CCAtlasClient单例
     * @return CCAtlasClient
     */
    public static CCAtlasClient getInstance() {
        return InstanceHolder.instance;
    }

    // 未初始化SDK时仅打印异常堆栈，不中断调用
    private void checkSdkInit() {
        // Only prints a stack trace when the SDK instance is missing; the caller carries on either
        // way.
        if (CCInteractSDK.getInstance() == null) {
            try {
                throw new SdkInitException("\u8bf7\u8c03\u7528CCInteractSDK.init()\u8fdb\u884c\u521d\u59cb\u5316\u64cd\u4f5c");
            } catch (SdkInitException e) {
                e.printStackTrace();
            }
        }
    }

    private void registerSocketListeners() {
        // Hands each socket listener field to the socket manager. Called only from the
        // constructor, so the same listener objects serve every later join.
        CCSocketManager.getInstance().setLiveSocketListener(classStatusSocketListener);
        CCSocketManager.getInstance().setChatSocketListener(chatSocketListener);
        CCSocketManager.getInstance().setInteractSocketListener(interactSocketListener);
        CCSocketManager.getInstance().setSocketListener(connectionSocketListener);
        CCSocketManager.getInstance().setSocketListener(connectionSocketListener);
        CCSocketManager.getInstance().setOtherSocketListener(mediaEventSocketListener);
        CCSocketManager.getInstance().setCCDomSocketListener(domSocketListener);
        CCSocketManager.getInstance().setCCPPTTriggerListener(pptSocketListener);
        CCSocketManager.getInstance().setCCSWitchOperateSettingListener(switchOperateSettingListener);
    }

    /**
     * 获取房间信息
     *
     * @param roomId   (必需) 房间ID
     * @param callback (可选) 结果异步回调
     */
    public synchronized void getRoomMsg(String roomId, final CCAtlasCallBack<String> callback) {
        // Fetches room info by id and passes the raw result string or the error straight to the
        // callback.
        Tools.log("CCAtlasClient", "1-2/getRoomMsg?roomId=" + roomId);
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new RoomMsgRequest(roomId, new com.bokecc.sskt.base.common.network.CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    private void updateBaseUrl(String areaCode) {
        if (this.mCityList != null && areaCode != null) {
            for (int i = 0; i < this.mCityList.size(); i++) {
                CCCityInteractBean cityInteractBean = this.mCityList.get(i);
                // The city whose data area code equals areaCode sets ApiConfig.BASE_URL to an
                // https URL on its domain. With no city list (dispatch not called) or no match,
                // the base URL stays as it was.
                if (cityInteractBean.getdataareacode().equals(areaCode)) {
                    ApiConfig.BASE_URL = "https://" + cityInteractBean.getDomain();
                    break;
                }
            }
        }
    }

    /**
     * 在join接口之前调用dispatch接口，获取城市列表，join时根据areaCode重新指定后续的请求地址
     *
     * @param userId   (必需) CC互动直播账号的用户ID(impartUserId)
     * @param callback (可选) 结果异步回调
     */
    public synchronized void dispatch(String userId, final CCAtlasCallBack<CCCityListSet> callback) {
        Tools.log("CCAtlasClient", "1-2/dispatch?userid=" + userId);
        ObjectHelper.requireNonNull(userId, "userid == null");
        new DispatchRequest(userId, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleCityList((CCCityListSet) o);
            }

            public void handleCityList(CCCityListSet cityListSet) {
                // The city list is stored for updateBaseUrl before the caller hears success, so
                // dispatch has to finish before join for the area code to change the domain.
                mCityList = cityListSet.getLiveListSet();
                callback.onSuccess(cityListSet);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 验证用户信息，更换域名：登陆直播；
     *
     * @param roomId   (必需) 房间ID
     * @param userId   (必需) 用户ID(impartUserId)
     * @param role     (必需) 角色
     * @param userName (必需) 用户名字
     * @param password (可选) 密码
     * @param callback (可选) 结果异步回调
     */
    public synchronized void login(final String roomId, final String userId, final int role, String userName,
                                   String password, final CCAtlasCallBack<String> callback) {
        Tools.log("CCAtlasClient", "1-2/login?roomId=" + roomId + "&userId=" + userId + "&role=" + role + "&nickname="
                + userName + "&password=***");
        ObjectHelper.requireNonNull(roomId, "roomid == null");
        ObjectHelper.requireNonNull(userId, "userid == null");
        ObjectHelper.requireNonNull(userName, "nickname == null");
        // The room id is kept for getRoomId before any request runs.
        mRoomId = roomId;

        // The domain is resolved first. changeServerDomain posts success even when its lookup
        // fails, so the login request always follows, and login's callback hears only the login
        // result.
        changeServerDomain(null, null, userId, new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                new LoginRequest(roomId, userId, role, userName, password,
                        new com.bokecc.sskt.base.common.network.CCRequestCallback<String>() {
                            @Override
                            public void onSuccess(String httpResult) {
                                callback.onSuccess(httpResult);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                callback.onFailure(errCode, errMsg);
                            }
                        });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 加入直播间
     *
     * @param roomId    (必需) 房间ID
     * @param sessionId (必需) 用户唯一标识
     * @param appId     (必需) cc互动直播提供的appId
     * @param areaCode  (必需) 区域码
     * @param callback  (可选) 结果异步回调
     */
    public synchronized void join(final String roomId, final String sessionId, final String appId, final String areaCode,
                                  final CCAtlasCallBack<CCInteractBean> callback) {
        join(roomId, sessionId, appId, areaCode, false, callback);
    }

    /**
     * 加入直播间
     *
     * @param roomId               (必需) 房间ID
     * @param sessionId            (必需) 用户唯一标识
     * @param appId                (必需) cc互动直播提供的appId
     * @param areaCode             (必需) 区域码
     * @param isUpdateRtmpLayout   (必需) 是否支持仅更新直播合流布局 true-支持
     * @param callback             (可选) 结果异步回调
     */
    public synchronized void join(final String roomId, final String sessionId, final String appId, final String areaCode,
                                  final boolean isUpdateRtmpLayout, final CCAtlasCallBack<CCInteractBean> callback) {
        Tools.log("CCAtlasClient", "1-2/join?roomId=" + roomId + "&sessionId=" + sessionId + "&appId=" + appId +
                "&areaCode=" + areaCode + "&isUpdateRtmpLayout=" + isUpdateRtmpLayout);
        ObjectHelper.requireNonNull(sessionId, "sessionId == null");
        ObjectHelper.requireNonNull(appId, "appId == null");
        // join only fetches the room config. A versionCheck of 1 fails with 8004 and the update
        // text; otherwise joinRoom continues. A null config ends with no callback at all.
        this.mRoomId = roomId;
        new RoomConfigRequest(this.mRoomId,
                new com.bokecc.sskt.base.common.network.CCRequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleRoomConfig((CCRoomConfig) o);
                    }

                    public void handleRoomConfig(final CCRoomConfig roomConfig) {
                        if (roomConfig != null) {
                            CCVersionInfo versionInfo = roomConfig.getVersionInfo();
                            if (versionInfo.getVersionCheck() == 1) {
                                callback.onFailure(8004, versionInfo.getUpdateDesc());
                                return;
                            }
                            joinRoom(sessionId, appId, areaCode, callback, isUpdateRtmpLayout, roomConfig);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        callback.onFailure(errCode, errMsg);
                        // A config failure is reported with the elapsed time and a "room/config:"
                        // prefix so it can be told apart from a join failure.
                        StatReporter.reportJoinFailure(appId, sessionId, errCode, "room/config:" + errMsg, System.currentTimeMillis());
                    }
                });
    }

    /**
     * 根据房间配置加入房间，并初始化推流与长连接
     *
     * @param sessionId          用户唯一标识
     * @param appId              cc互动直播提供的appId
     * @param areaCode           区域码
     * @param callback           结果异步回调
     * @param isUpdateRtmpLayout 是否支持仅更新直播合流布局
     * @param config             房间配置
     */
    private void joinRoom(final String sessionId, final String appId, final String areaCode,
                          final CCAtlasCallBack<CCInteractBean> callback, final boolean isUpdateRtmpLayout, final CCRoomConfig config) {
        long time = System.currentTimeMillis();
        // The callback is stored, not called, on HTTP success. The room socket's onConnect
        // completes it, so the caller hears success only once the socket is up.
        joinCallback = callback;
        this.logoutToken = sessionId;
        this.accessToken = appId;
        this.mAreaCode = areaCode;
        // The base URL is chosen from the area code before the join request goes out, so the
        // request uses that domain.
        updateBaseUrl(areaCode);
        new JoinRequest(accessToken, logoutToken, mAreaCode,
                new com.bokecc.sskt.base.common.network.CCRequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Sequence counters restart at 0 for the new session, so the first room
                        // context is always accepted.
                        settingSeq = 0;
                        usersSeq = 0;
                        // The returned bean is merged with the room config: practice info, version
                        // info, background, mirror, assist camera, picture-in-picture permission,
                        // auto mic, whiteboard type and camera angle.
                        interactBean = (CCInteractBean) o;
                        interactBean.setPracticeInfo(config.getPracticeInfo());
                        interactBean.setVersionInfo(config.getVersionInfo());
                        interactBean.setRoomBackgroundUrl(config.getBackground_url());
                        interactBean.setRoomBackgroundColor(config.getBackground_color());
                        interactBean.setRoomMirror(config.isMirror());
                        interactBean.setAssistCamera(config.getAssistCamera());
                        interactBean.setPipPermison(config.getPipPermission());
                        interactBean.setRoomAutoUpMic(config.isAutoUpMic());
                        interactBean.setWhiteboardType(config.getWhiteboardType());
                        interactBean.setCameraAngle(config.getCameraAngle());

                        mediaStatus = interactBean.getPlatform();
                        Tools.log("CCAtlasClient", "join-huoDePlatform:" + mediaStatus);

                        // The role string sets liveMode: presenter 0, talker 1, inspector 3. Any
                        // other role fails with 8002 before a stream manager is created.
                        String role = interactBean.getUserRole();
                        switch (role) {
                            case "presenter":
                                liveMode = 0;
                                break;
                            case "talker":
                                liveMode = 1;
                                break;
                            case "inspector":
                                liveMode = 3;
                                break;
                            default:
                                callback.onFailure(8002, Tools.getString(R.string.cc_join_error_role));
                                Tools.log("CCAtlasClient", "8002" + Tools.getString(R.string.cc_join_error_role));
                                StatReporter.reportJoinFailure(appId, sessionId, 8002, Tools.getString(R.string.cc_join_error_role), time);
                                return;
                        }
                        // A manager left from an earlier join is destroyed before the new one is
                        // built; a platform switch calls join again and reaches this step.
                        if (liveManager != null) {
                            liveManager.destroy();
                        }
                        // mediaStatus chooses the stream manager. 1 and 2 each get their own
                        // credentials from interactBean, 6, 7 and 8 share the third manager, and
                        // any other value fails with 8001.
                        if (mediaStatus == 1) {
                            CCStreamInfo streamInfo = new CCStreamInfo();
                            streamInfo.setRoomId(interactBean.getRoom().getRoomId());
                            streamInfo.setRole(liveMode);
                            streamInfo.setPlatform(interactBean.getPlatform());
                            CCStreamAInfo aInfo = new CCStreamAInfo();
                            aInfo.setAgoraAppId(interactBean.getAgoAppId());
                            aInfo.setAgoraUid(interactBean.getAid());
                            aInfo.setAgoraToken(interactBean.getAgoToken());
                            aInfo.setPubCdnSwitch(interactBean.getPubCdnSwitch());
                            aInfo.setAgoRtmpCdn(interactBean.getAgoRtmpCdn());
                            aInfo.setUpdateRtmpLayout(isUpdateRtmpLayout);
                            streamInfo.setAgoraInfo(aInfo);
                            liveManager = new AgoraLiveManager(context, streamInfo, liveManagerListener);
                        } else if (mediaStatus == 2) {
                            CCStreamInfo streamInfo = new CCStreamInfo();
                            streamInfo.setRoomId(interactBean.getRoom().getRoomId());
                            streamInfo.setRole(liveMode);
                            streamInfo.setPlatform(interactBean.getPlatform());
                            streamInfo.setUserId(interactBean.getUserId());
                            CCStreamZInfo zInfo = new CCStreamZInfo();
                            zInfo.setZegoAppId(interactBean.getmZegoAppId());
                            zInfo.setZegoAppSign(interactBean.getmZegoAppsign());
                            zInfo.setZegoToken(interactBean.getmZegoToken());
                            zInfo.setZegoStreamId(interactBean.getZegoStreamId());
                            streamInfo.setZegoInfo(zInfo);
                            liveManager = new ZegoLiveManager(context, streamInfo, liveManagerListener);
                        } else if (mediaStatus == 6
                                || mediaStatus == 7
                                || mediaStatus == 8
                        ) {
                            CCStreamInfo streamInfo = new CCStreamInfo();
                            streamInfo.setRoomId(interactBean.getRoom().getRoomId());
                            streamInfo.setRole(liveMode);
                            streamInfo.setUserId(interactBean.getTrtc_user_id());
                            CCStreamTInfo tInfo = new CCStreamTInfo();
                            tInfo.setSdkAppId(interactBean.getTrtc_appid());
                            tInfo.setSecretkey(interactBean.getTrtc_user_sig());
                            streamInfo.setTrtcInfo(tInfo);
                            // This manager also gets the config's stream_separate value and reads
                            // the current live id from interactBean on demand, so it sees later
                            // changes to the live id.
                            liveManager = new TrtcLiveManager(context, streamInfo, config.getStream_separate(), liveManagerListener, new CCTrtcLiveCallback() {
                                @Override
                                public String getLiveid() {
                                    return interactBean.getLiveId();
                                }
                            });
                        } else {
                            callback.onFailure(8001, Tools.getString(R.string.cc_join_error_platform));
                            Tools.log("CCAtlasClient", "8001" + Tools.getString(R.string.cc_join_error_platform));
                            StatReporter.reportJoinFailure(appId, sessionId, 8001, Tools.getString(R.string.cc_join_error_platform), time);
                            return;
                        }
                        // Manager init starts before the sockets; its onInitSuccess may join the
                        // channel at once for a live class.
                        liveManager.init();
                        //初始化socket
                        roomToken = buildChatUrl();
                        // Order: room socket with the chat URL, then the MQ client, then the IM
                        // token request, which attaches the IM listeners when it succeeds.
                        CCSocketManager.getInstance().init(roomToken);
                        MqClient.getInstance().connect(interactBean.getNewMqServer(), interactBean.getRoom().getRoomId(), interactBean.getMqServerToken(), mqListener);
                        requestMqttToken(accessToken, getRoomId());
                        if (doubleTeacherListener != null) {
                            doubleTeacherListener.isDoubleTeacher(interactBean.getDoubleTechSwitch() == 1);
                        }
                        // Double-teacher mode follows the room switch. The listener is told before
                        // the field is set.
                        doubleTeacher = interactBean.getDoubleTechSwitch() == 1;
                        StatReporter.setBaseInfo(appId, interactBean.getUserRole(), interactBean.getRoom().getRoomId(),
                                interactBean.getUserId(), interactBean.getUserName(), interactBean.getPlatform(), areaCode);
                        StatReporter.reportJoinSuccess(appId, sessionId, time);

                        //获取礼物记录
                        getRewardHistory(new CCAtlasCallBack<ArrayList<CCUser>>() {
                            @Override
                            public void onSuccess(ArrayList<CCUser> onlineUsers) {
                                if (interactListener != null) {
                                    interactListener.updateUserData();
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorInfo) {

                            }
                        });

                        // Group status 1 in the config loads the groups and mute map immediately.
                        if (config.getGroup_status() == 1) {
                            refreshGroups(1);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        callback.onFailure(errCode, errMsg);
                        StatReporter.reportJoinFailure(appId, sessionId, errCode, errMsg, time);
                    }
                });
    }

    /**
     * 获取热身页的视频信息
     *
     * @param callback (可选) 结果异步回调
     */
    public void getWarmVideoUrl(final CCAtlasCallBack callback) {
        Tools.log("CCAtlasClient", "1-2/getWarmVideoUrl");
        // Fails with 9002 before join. The request uses the video id and media type stored on the
        // bean.
        if (null == interactBean) {
            callback.onFailure(9002, "mInteractBean==null");
            return;
        }
        new MediaUrlRequest(accessToken, interactBean.getVideoId(), interactBean.getMediaType(), new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 获取热身页的视频信息、回放
     *
     * @param vid      (必需) 视频ID
     * @param type     (必需) 媒体类型
     * @param callback (可选) 结果异步回调
     */
    public void getMediaVideoUrl(String vid, int type, final CCAtlasCallBack<String> callback) {
        Tools.log("CCAtlasClient", "1-2/getMediaVideoUrl?videoId=" + vid + "&mediaType=" + type);
        if (null == interactBean) {
            callback.onFailure(9002, "mInteractBean==null");
            return;
        }
        new MediaUrlRequest(accessToken, vid, type, new com.bokecc.sskt.base.common.network.CCRequestCallback<String>() {
            @Override
            public void onSuccess(String url) {
                callback.onSuccess(url);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 返回interactBean对象
     *
     * @return interactBean对象
     */
    public CCInteractBean getInteractBean() {
        checkSdkInit();
        // Never returns null. Before join it returns a new empty bean each time, so changes made
        // to that bean are not kept.
        return interactBean == null ? new CCInteractBean() : interactBean;
    }

    /**
     * 获取插播音频地址
     *
     * @return 插播音频地址
     */
    public String getIntercutAudioUrl() {
        // Returns the src field of the intercut audio only when the bean reports audio media;
        // otherwise null.
        if (null != interactBean && interactBean.getHasAudioMedia()) {
            return interactBean.getAudio().optString("src");
        }
        return null;
    }

    /**
     * 获取插播视频地址
     *
     * @return 插播视频地址
     */
    public String getIntercutVideoUrl() {
        if (null != interactBean && interactBean.getHasVideoMedia()) {
            return interactBean.getVideo().optString("src");
        }
        return null;
    }

    /**
     * 判断房间是否直播中
     *
     * @return true 房间开播中；false 结束直播或未开播
     */
    public boolean isRoomLive() {
        // True only after join and while the status is 1, set by startLive, startLive2 or the
        // socket start event.
        return null != interactBean && interactBean.getLiveStatus() == 1;
    }

    /**
     * Role当前角色(role)
     *
     * @return 当前角色
     */
    public int getRole() {
        // Returns liveMode: 0 presenter, 1 talker, 3 inspector after join, and 0 before any join.
        return liveMode;
    }

    /**
     * 获取房间ID
     *
     * @return 房间ID
     */
    public String getRoomId() {
        checkSdkInit();
        // Prefers the joined room's id, then the id given to login or join, then an empty string.
        if (null != interactBean) {
            return interactBean.getRoom().getRoomId();
        }
        if (null == mRoomId) {
            return "";
        }
        return mRoomId;
    }

    /**
     * 获取会话ID
     *
     * @return 会话ID
     */
    public String getmSessionId() {
        return logoutToken;
    }

    /**
     * 获取当前用户userId
     *
     * @return 当前用户userId
     */
    public String getUserId() {
        // Returns the value stored from join's appId argument. getUserIdInPusher returns the user
        // id from the joined bean.
        return accessToken;
    }

    /**
     * 获取实际推流当前用户userId
     *
     * @return 当前用户userId
     */
    public String getUserIdInPusher() {
        // Empty string before join; many event filters compare against this id.
        if (null != interactBean) {
            return interactBean.getUserId();
        }
        return "";
    }
    /**
     * 获取跟随的老师的用户id
     *
     * @return 跟随的用户id
     */
    public String teacherFollowUserID() {
        if (null != interactBean) {
            return interactBean.getFollowId();
        }
        return "";
    }

    /**
     * 获取Room
     *
     * @return Room
     */
    public Room getRoom() {
        checkSdkInit();
        if (null != interactBean) {
            return interactBean.getRoom();
        }
        return null;
    }

    /**
     * 获取直播时间，未加入房间时返回当前系统时间
     *
     * @return 直播时间
     */
    public String getLiveTime() {
        // Before join, returns the current time in milliseconds as a string, built through a
        // throwaway bean.
        if (null != interactBean) {
            return interactBean.getLiveTime();
        }
        CCInteractBean dataBean = new CCInteractBean();
        dataBean.setLiveTime(System.currentTimeMillis() + "");
        return dataBean.getLiveTime();
    }

    /**
     * 获取在线用户列表
     *
     * @return 在线用户列表
     */
    public ArrayList<CCUser> getUserList() {
        checkSdkInit();
        // Null until the first room context arrives.
        if (roomContext == null) {
            return null;
        }
        return roomContext.getOnLineUsers();
    }

    /**
     * 根据 userId 查找相应的对应的用户
     *
     * @return 用户
     */
    public CCUser getUser(String userId) {
        checkSdkInit();
        // userId must not be null, because it is the receiver of equals. The first online user
        // with that id is returned.
        if (getUserList() != null) {
            for (CCUser temp : getUserList()) {
                if (userId.equals(temp.getUserId())) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * 获取当前本地媒体模式
     */
    public int getMediaMode() {
        checkSdkInit();
        // Defaults to 1 (audio and video) before join.
        return interactBean == null ? 1 : interactBean.getMediaMode();
    }

    /**
     * 设置是否清除用户缓存
     */
    public void setClearUserCache(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public HashMap<Object, SurfaceView> getSurfaceViewList() {
        return surfaceViews;
    }

    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return mSubableRemoteStreams;
    }

    /**
     * 获取企业域名
     *
     * @return 域名
     */
    public String getDomainUrl() {
        // Reads the domain stored under "severUrl" in shared preferences.
        return CCSharePBaseUtil.getInstance().getString("severUrl");
    }

    /**
     * 获取用户加入房间的时间
     *
     * @return null：未查询到用户
     */
    public String getUserJoinTime(String userId) {
        if (roomContext == null) {
            return null;
        }
        String joinTime = null;
        // When several online users share the id, the last one's join time is returned.
        for (CCUser user : roomContext.getOnLineUsers()) {
            if (user.getUserId().equals(userId)) {
                joinTime = user.getJoinTime();
            }
        }
        return joinTime;
    }

    /**
     * 获取老师昵称
     *
     * @return 老师昵称，为空：未查询到老师
     */
    public String getTeacherName() {
        checkSdkInit();
        ArrayList<CCUser> userList = getUserList();
        if (userList != null) {
            // Returns the first online user with role 0, or null before a context or with no such
            // user.
            for (CCUser user : userList) {
                if (user.getUserRole() == 0) { //老师
                    return user.getUserName();
                }
            }
        }
        return null;
    }

    /**
     * 根据 streamId 获取昵称
     * mediaStatus为2时：streamId以用户userId开头
     * mediaStatus为1时：用户UID以streamId结尾
     *
     * @return ""：未查询到用户  userName: 获取到用户名称
     */
    public String getUserName(String streamId) {
        checkSdkInit();
        ObjectHelper.requireNonNull(streamId, "streamId cannot be null");

        ArrayList<CCUser> userList = getUserList();
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                CCUser user = userList.get(i);
                // Stream-to-user matching depends on the platform. With mediaStatus 2, a stream id
                // that starts with the user id matches; with 1, a UID that ends with the stream id
                // matches. Other platforms never match and return "". Example: user "abc" and
                // stream "abc_7" on platform 2 → that user's name.
                if (mediaStatus == 2) {
                    String userId = user.getUserId();
                    if (!TextUtils.isEmpty(userId) && streamId.startsWith(userId)) {
                        return user.getUserName();
                    }
                } else if (mediaStatus == 1) {
                    String uid = user.getUID();
                    if (!TextUtils.isEmpty(uid) && uid.endsWith(streamId)) {
                        return user.getUserName();
                    }
                }
            }
        }
        return "";
    }

    private void handleRoomContext(String context, boolean isSync) throws JSONException {
        // 首次收到时按服务器时间差校正直播时长
        if (interactBean != null && interactBean.getLiveTime() != null && !isSwitchingPlatform) {
            // The live time is shifted once by the local clock minus the context's server
            // timestamp. Example: live time 1000, server timestamp 5000, local time 5200 →
            // compensation 200, live time 1200. A non-numeric live time is left as it was.
            final long now = ParseUtil.parseTimestamp(context);
            final long localNow = System.currentTimeMillis();
            final long compensation = localNow - now;
            try {
                interactBean.setLiveTime(Long.valueOf(interactBean.getLiveTime()) + compensation + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            isSwitchingPlatform = true;
        }
        // 记录当前在线用户列表，与服务器最新的用户列表做比较
        ArrayList<CCUser> currList = roomContext != null ? roomContext.getOnLineUsers() : null;
        // lastOnlineUsers holds the list from the previous context, so notifyExitRoomUser compares
        // the new list against that one.
        if (lastOnlineUsers != null) {
            // 上次的在线列表用于找出离开房间的用户
            pendingUsers = lastOnlineUsers;
        }

        // 解析并更新当前上下文消息
        roomContext = ParseUtil.parseRoomContext(context, roomContext, interactBean);

        // 更新自己音频视频状态
        UserSetting userSetting = getInteractBean().getUserSetting();
        // This client's capture follows its stored setting on every context, so a permission
        // change applied while away is enforced when the next context arrives.
        if (userSetting != null && liveManager != null) {
            liveManager.enableLocalAudio(userSetting.isAllowAudio());
            liveManager.enableLocalVideo(userSetting.isAllowVideo());
        }

        // 加入房间用户
        if (currList != null && roomContext != null) {
            // Join and exit detection compares list sizes only. A longer list reports the first
            // newcomer and a shorter one reports the first user who left; if one user joins while
            // another leaves, the sizes match and neither is reported.
            if (roomContext.getOnLineUsers().size() > currList.size()) {
                notifyJoinRoomUser(currList);
            }
        }

        // 离开房间用户
        if (pendingUsers != null && roomContext != null) {
            if (roomContext.getOnLineUsers().size() < pendingUsers.size()) {
                notifyExitRoomUser(pendingUsers);
            }
        }

        if (roomContext != null) {
            lastOnlineUsers = roomContext.getOnLineUsers();
        }

        boolean leaveRoom = false;
        // 在线列表中查找自己
        for (CCUser user : roomContext.getOnLineUsers()) {
            // Finding itself in the list with a role other than 3 sets leaveRoom and calls
            // disconnectUser, which uses the list cached at the previous socket rebuild. An
            // inspector role also sets leaveRoom.
            if (interactBean != null && user.getUserId().equals(interactBean.getUserId()) && (user.getUserRole() != 3)) {
                disconnectUser(user);
                leaveRoom = true;
            }
        }
        if (interactBean != null && interactBean.getUserRole().equals("inspector")) {
            leaveRoom = true;
        }

        // The socket is rebuilt only when an earlier context existed, this client was not found
        // with a non-3 role, it is not an inspector and no kick-out happened. The old list is
        // cached first so that disconnectUser can read it later.
        if (currList != null && !leaveRoom && !inspector) {
            cachedUserList = currList;
            // 重新建立socket连接
            CCSocketManager.getInstance().release();
            CCSocketManager.getInstance().init(buildChatUrl());
        }
        if (teacherGoListener != null) {
            // teacherGo is true when no online user has role 0.
            boolean teacherGo = true;
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserRole() == 0) teacherGo = false;
            }
            teacherGoListener.OnTeacherGo(teacherGo);
        }
        //回调
        Tools.log("CCAtlasClient", "---->atlas--1-->RoomContextListener: ");
        // barLeyListener gets the raw context string after all local updates, so it sees the new
        // roomContext.
        if (barLeyListener != null) {
            barLeyListener.onRoomContext(context);
        }
    }

    /**
     * 判断CCUser是否存在List之中
     *
     * @return true，false
     */
    private boolean containsUser(ArrayList<CCUser> currList, CCUser disUser) {
        // Matches by user id, unlike notifyJoinRoomUser's contains, which relies on CCUser.equals.
        boolean containsUser = false;
        for (CCUser user : currList) {
            if (user.getUserId().equals(disUser.getUserId())) {
                containsUser = true;
                break;
            }
        }
        return containsUser;
    }

    /**
     * 获取本地媒体流，启动本地摄像头预览
     *
     * @param context      上下文
     * @param sharpnessPri 渲染模式
     * @return SurfaceView对象，可以被加入到ViewGroup中显示预览画面
     */
    public SurfaceView startPreview(Context context, int sharpnessPri) {
        Tools.log("CCAtlasClient", "1-5/startPreview?renderMode=" + sharpnessPri);
        if (liveManager != null) {
            SurfaceView surfaceView = liveManager.startPreview(context, sharpnessPri);
            // The local preview is stored under key 0, which clearState and teacherSwitchPlatform
            // clear.
            surfaceViews.put(0, surfaceView);
            // For talkers and inspectors the room limits are enforced at once. Audio-only media
            // mode turns the camera off, and a room-wide audio ban turns the mic off. Each change
            // updates the stored setting and is broadcast over the socket.
            if (liveMode == 1 || liveMode == 3) {
                if (getMediaMode() == 0) {
                    if (liveManager != null) liveManager.enableLocalVideo(false);
                    setMediaAllowed(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                if (!interactBean.isAllAllowAudio()) {
                    if (liveManager != null) liveManager.enableLocalAudio(false);
                    setMediaAllowed(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
            return surfaceView;
        } else {
            return null;
        }
    }

    /**
     * 获取本地媒体流，启动本地摄像头预览
     *
     * @return View对象，可以被加入到ViewGroup中显示预览画面
     */
    public View startPreview2(Context context, int sharpnessPri) {
        Tools.log("CCAtlasClient", "1-5/startPreview2?renderMode=" + sharpnessPri);
        if (liveManager != null) {
            // Same limits as startPreview, but the returned view is not stored in surfaceViews.
            View view = liveManager.startPreview2(context, sharpnessPri);
            if (liveMode == 1 || liveMode == 3) {
                if (getMediaMode() == 0) {
                    if (liveManager != null) liveManager.enableLocalVideo(false);
                    setMediaAllowed(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                if (!interactBean.isAllAllowAudio()) {
                    if (liveManager != null) liveManager.enableLocalAudio(false);
                    setMediaAllowed(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
            return view;
        } else {
            return null;
        }
    }

    /**
     * 停止本地摄像头预览
     */
    public void stopPreview() {
        Tools.log("CCAtlasClient", "1-5/stopPreview");
        if (liveManager != null) {
            liveManager.stopPreview();
        }
    }

    /**
     * 获取直播状态
     *
     * @param callback 获取时是否开始直播结果
     */
    public void getLiveStatus(final CCAtlasCallBack<CCStartBean> callback) {
        Tools.log("CCAtlasClient", "1-5/getLiveStatus");
        // Fails with 1009 before join. On success the server's live id is stored on the bean
        // before the caller hears, so later publish reports carry it.
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        new LiveStatusRequest(interactBean.getRoom().getRoomId(), new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                CCStartBean startBean = (CCStartBean) obj;
                handleLiveStatus(startBean);
            }

            public void handleLiveStatus(CCStartBean startBean) {
                if (interactBean != null) {
                    interactBean.setLiveId(startBean.getLiveId());
                }
                callback.onSuccess(startBean);
            }

            @Override
            public void onFailure(int i, String error) {
                callback.onFailure(i, error);
            }
        });
    }

    /**
     * 开始直播
     *
     * @param isRecord 是否录制
     * @param callback 直播开始结果回调
     */
    public void startLive(final int isRecord, final CCAtlasCallBack<Void> callback) {
        startLive(isRecord, null, callback);
    }

    /**
     * 开始直播
     *
     * @param isRecord     是否录制
     * @param callbackData 回调数据（可空）
     * @param callback     用户结果回调
     */
    public void startLive(final int isRecord, String callbackData, final CCAtlasCallBack<Void> callback) {
        Tools.log("CCAtlasClient", "1-5/startLive?isRecord=" + isRecord + "&callbackData=" + callbackData);
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }

        // Start time for the stat report's elapsed time.
        long start = System.currentTimeMillis();

        new StartLiveRequest(interactBean.getRoom().getRoomId(), accessToken, isRecord, callbackData, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The live id and status 1 are stored before the caller hears success. A socket
                // start event that arrives afterwards only fills in the live time, so
                // classStatusListener.onStart is not called for it.
                interactBean.setLiveId((String) obj);
                interactBean.setLiveStatus(1);
                callback.onSuccess(null);
                StatReporter.reportStartLiveSuccess(interactBean.getRoom().getRoomId(), accessToken, isRecord, start);
            }

            @Override
            public void onFailure(int i, String error) {
                callback.onFailure(i, error);
                StatReporter.reportStartLiveFailure(interactBean.getRoom().getRoomId(), accessToken, isRecord, i, error, start);
            }
        });
    }

    /**
     * 结束直播
     *
     * @param callback 直播结束结果回调
     */
    public void stopLive(final CCAtlasCallBack<Void> callback) {
        Tools.log("CCAtlasClient", "1-5/stopLive");
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        new StopLiveRequest(interactBean.getRoom().getRoomId(), accessToken, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Marks the class not live and clears the group mute state. A socket stop event
                // that arrives afterwards is ignored by stoplistener, because the status is
                // already 0.
                interactBean.setLiveStatus(0);
                resetMuteState();
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int i, String error) {
                callback.onFailure(i, error);
            }
        });
    }

    /**
     * 发布本地媒体流
     *
     * @param callback 发布结果回调
     */
    public synchronized void publish(final CCAtlasCallBack<Void> callback) {
        Tools.log("CCAtlasClient", "1-5/publish");
        // Refuses with 1007 while already published. Otherwise it asks whether the class has
        // started. If so, the presenter joins the channel (publishing follows in
        // onJoinChannelSuccess) and other roles start publishing directly. Success is reported
        // once the request is issued, not when publishing succeeds. It fails with 1006 without a
        // manager and 1008 when the class has not started.
        if (isPublished) {
            if (callback != null) {
                callback.onFailure(1007, "already publish");
            }
        } else {
            getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
                @Override
                public void onSuccess(CCStartBean dataT) {
                    handleLiveStatus(dataT);
                }

                public void handleLiveStatus(CCStartBean dataT) {
                    if (dataT.getStart()) {
                        if (liveManager != null) {
                            if (liveMode == 0) {
                                liveManager.joinChannel();
                            } else {
                                liveManager.startPublish();
                            }
                            callback.onSuccess(null);
                        } else {
                            callback.onFailure(1006, "joinChannel:streamManager=null!");
                        }
                    } else {
                        callback.onFailure(1008, "Live does not start");
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    callback.onFailure(errorCode, message);
                }
            });
        }
    }

    /**
     * 停止发布本地媒体流
     *
     * @param callback 停止发布结果回调
     */
    public synchronized void unPublish(final CCAtlasCallBack<Void> callback) {
        Tools.log("CCAtlasClient", "1-5/unPublish");
        // Stops the manager, tells the server only if publishing had succeeded, then clears the
        // flag and posts success; this method never reports failure.
        if (liveManager != null) {
            liveManager.stopPublish();
        }
        if (isPublished) {
            requestStopPublish();
        }
        isPublished = false;
        postSuccess(callback, null);
    }

    private void requestStartPublish() {
        // Reports the current bitrate, frame rate and resolution with the manager's stream id and
        // the live id. It does nothing before join.
        if (interactBean == null) return;
        new StartPublishRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                liveManager.getStreamId(), interactBean.getLiveId(),
                bitrate, frameRate, resolution);
    }

    private void requestStopPublish() {
        if (interactBean == null) {
            return;
        }
        new StopPublishRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                liveManager.getStreamId(), interactBean.getLiveId(),
                bitrate, frameRate, resolution);
    }

    /**
     * 更新本地媒体服务器流信息
     *
     * @param streamId      本地流编号
     * @param publishResult 本地流发布结果
     */
    public void updateLianmaiStatusRequest(String streamId, String publishResult) {
        Tools.log("CCAtlasClient", "1-5/updateLianmaiStatusRequest?streamId=" + streamId + "&publishResult=" + publishResult);
        // Does nothing before join. The elapsed time is measured for the stat report.
        if(interactBean == null) return;
        long start = System.currentTimeMillis();
        new LianmaiStatusRequest(interactBean.getRoom().getRoomId(), interactBean.getLiveId(),
                interactBean.getUserId(), streamId, publishResult, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // On failure, a published stream is passed to unpublish(null). With a null
                // callback, that only sends stopLive for a presenter in a live class and does
                // nothing for other roles.
                lianmaiStatus = true;
                StatReporter.reportUpdateMicResult(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 200, "", start);
            }

            @Override
            public void onFailure(int i, String error) {
                lianmaiStatus = false;
                if (isPublished) {
                    unpublish(null);
                }
                if(interactBean == null) return;
                if(interactBean.getRoom() == null) return;
                StatReporter.reportUpdateMicResult(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 400, error, start);
            }

        });
    }

    /**
     * 设置视频分辨率
     *
     * @param resolution 分辨率
     */
    public void setResolution(int resolution) {
        setResolution(resolution, true);
    }

    /**
     * 设置视频分辨率，不超过房间允许的最大分辨率
     *
     * @param resolution            分辨率
     * @param isVideoRenderPortrait 是否竖屏渲染
     */
    public void setResolution(int resolution, boolean isVideoRenderPortrait) {
        Tools.log("CCAtlasClient", "1-5/setResolution?resolution=" + resolution + "&isVideoRenderPortrait=" + isVideoRenderPortrait);
        // An invalid level falls back to the room default. The result is capped at the room's max
        // resolution, and the bitrate is set by band: up to 240 → 250, up to 480 → 500, up to 720
        // → 800, otherwise 2000. Example: 720 requested with a max of 480 → resolution 480,
        // bitrate 500. Before join the cap step throws inside the try and is skipped.
        if (resolution != 240
                && resolution != 480
                && resolution != 720
                && resolution != 1080) {
            resolution = getDefaultResolution();
        }
        try {
            int max_resolution = interactBean.getMax_resolution();
            if (max_resolution == 1080) {
                resolution = resolution <= 1080 ? resolution : 1080;
            } else if (max_resolution == 720) {
                resolution = resolution <= 720 ? resolution : 720;
            } else if (max_resolution == 480) {
                resolution = resolution <= 480 ? resolution : 480;
            } else if (max_resolution == 240) {
                resolution = resolution <= 240 ? resolution : 240;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.resolution = resolution;
        if (resolution <= 240) {
            bitrate = 250;
        } else if (resolution <= 480) {
            bitrate = 500;
        } else if (resolution <= 720) {
            bitrate = 800;
        } else {
            bitrate = 2000;
        }
        // The manager receives the capped value; the stored resolution and bitrate are what the
        // later publish reports send.
        liveManager.setResolution(resolution, isVideoRenderPortrait);
    }

    /**
     * 获取分辨率选择区间
     *
     * @return 分辨率比例数组，如：[240, 480, 720]
     */
    public int[] getResolution() {
        Tools.log("CCAtlasClient", "1-5/getResolution");
        // Lists the levels up to the room's max. An unknown max, or no join yet, gives all four.
        if (interactBean == null) {
            return new int[]{240, 480, 720, 1080};
        }
        int[] resolutions = {240, 480, 720, 1080};
        int max_resolution = interactBean.getMax_resolution();
        if (max_resolution == 240) {
            resolutions = new int[]{240};
        } else if (max_resolution == 480) {
            resolutions = new int[]{240, 480};
        } else if (max_resolution == 720) {
            resolutions = new int[]{240, 480, 720};
        } else if (max_resolution == 1080) {
            resolutions = new int[]{240, 480, 720, 1080};
        }
        return resolutions;
    }

    /**
     * 获取默认分辨率
     *
     * @return 240，480，720，1080
     */
    public int getDefaultResolution() {
        Tools.log("CCAtlasClient", "1-5/getDefaultResolution");
        int default_resolution = 240;
        if (interactBean != null) {
            default_resolution = interactBean.getDefault_resolution();
            if (default_resolution != 240
                    && default_resolution != 480
                    && default_resolution != 720
                    && default_resolution != 1080) {
                // A room default outside the four levels becomes 720 when above 720, otherwise
                // 240. Example: 1000 → 720; 360 → 240.
                default_resolution = default_resolution > 720 ? 720 : 240;
            }
        }
        return default_resolution;
    }

    /**
     * 设置视频编码方向
     *
     * @param isPortrait true 竖屏，false横屏
     * @return true 设置成功 ，false 设置失败
     */
    public boolean setAppOrientation(boolean isPortrait) {
        Tools.log("CCAtlasClient", "1-5/setAppOrientation?isPortrait=" + isPortrait);
        if (liveManager != null) {
            // Portrait maps to orientation 0 and landscape to 1; false means there is no manager
            // yet.
            if (isPortrait) {
                liveManager.setAppOrientation(0);
            } else {
                liveManager.setAppOrientation(1);
            }
            return true;
        }
        return false;
    }

    /**
     * 设置视频编码方向
     */
    public boolean setAppOrientation(int orientation) {
        Tools.log("CCAtlasClient", "1-5/setAppOrientation?orientation=" + orientation);
        if (liveManager != null) {
            liveManager.setAppOrientation(orientation);
            return true;
        }
        return false;
    }

    /**
     * 视频水平镜像
     *
     * @param mirror 是否镜像
     */
    public boolean setLocalVideoMirror(boolean mirror) {
        Tools.log("CCAtlasClient", "1-5/setLocalVideoMirror?mirror=" + mirror);
        if (liveManager != null) {
            liveManager.setLocalVideoMirrorMode(mirror);
            return true;
        }
        return false;
    }

    /**
     * 切换前后摄像头
     *
     * @return 是否切换成功
     */
    public boolean switchCamera() {
        Tools.log("CCAtlasClient", "1-5/switchCamera");
        if (liveManager != null) {
            // Returns the manager's result, or false without a manager.
            return liveManager.switchCamera();
        }
        return false;
    }

    /**
     * 打开摄像头
     *
     * @param isDoBroadcast false: 仅调用SDK，不调用服务器
     *                      true : 调用SDK，并调用服务器
     */
    public void enableVideo(boolean isDoBroadcast) {
        Tools.log("CCAtlasClient", "1-5/enableVideo?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalVideo(true);
        }
        // The flag is set even when isDoBroadcast is false. dealVideo then skips the next
        // allow_video setting message about this client once, so that message does not switch the
        // camera again.
        ignoreSelfVideo = true;
        // With broadcast, the stored setting, mediaListener and the socket all get the change;
        // without it, only the local capture changes.
        if (isDoBroadcast && interactBean != null) {
            setMediaAllowed(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    /**
     * 关闭摄像头
     *
     * @param isDoBroadcast false: 仅调用SDK，不调用服务器
     *                      true : 调用SDK，并调用服务器
     */
    public void disableVideo(boolean isDoBroadcast) {
        Tools.log("CCAtlasClient", "1-5/disableVideo?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        ignoreSelfVideo = true;
        if (isDoBroadcast && interactBean != null) {
            setMediaAllowed(false, 1);
            CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
        }
    }

    /**
     * 打开麦克风
     *
     * @param isDoBroadcast false:仅调用SDK，不调用服务器
     *                      true: 调用SDK，并调用服务器
     */
    public void enableAudio(boolean isDoBroadcast) {
        Tools.log("CCAtlasClient", "1-5/enableAudio?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalAudio(true);
        }
        // audioDisabled is set on enable as well as on disable. dealAudio uses it to skip the next
        // allow_audio message about this client once.
        audioDisabled = true;
        if (isDoBroadcast && interactBean != null) {
            setMediaAllowed(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }
    /**
     * Mic off locally and audioDisabled set. With broadcast and a joined bean, the stored setting,
     * mediaListener and the socket also get the change.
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
            // Applies the corner radius through the manager; the method always returns null.
            liveManager.setViewCorner(localView, corner);
        }
        return null;
    }

    /**旋转视图*/
    public View rotateView(View localView, int x, int y, int z) {
        if (null != liveManager) {
            liveManager.rotateView(localView, x, y, z);
        }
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
        // Throws when not joined, for a null stream, or for a stream already subscribed or already
        // offline.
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

        // Both tracks are passed true before the view is set up, the same value playVideo and
        // playAudio pass.
        liveManager.muteRemoteVideoStream(remoteStream, true);
        liveManager.muteRemoteAudioStream(remoteStream, true);

        SurfaceView surfaceView = liveManager.setupRemoteVideo(context, remoteStream, renderMode, isMirror);
        if(null != surfaceView) {
            // With a view, the stream is recorded in surfaceViews, localStreams and
            // subscribeCallbacks and success is posted. A null view is only logged, and the
            // callback never hears back.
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

        // Same checks as SubscribeStream, but playback follows the group mute map, and the stream
        // is not added to localStreams, so the duplicate check will not reject it later.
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

        // Returns the view directly instead of through a callback. It does not add the stream to
        // localStreams either.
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
        // Returns quietly before join and throws for a null stream. Both tracks are passed false,
        // the remote view is stopped and the stream leaves localStreams; surfaceViews and
        // subscribeCallbacks keep their entries.
        if (null == interactBean) {
            return;
        }
        if(null == remoteStream){
            throw new StreamException("remoteStream is null");
        }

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

        // A null stream means the local preview. With a manager, the view is returned at once;
        // without one, the method falls through to muteStream and returns null.
        if(null == stream) {
            if(null != liveManager) {
                return liveManager.startPreview(context, renderMode);
            }
        } else {
            if(null != liveManager) {
                return liveManager.setupRemoteVideo(context, stream, renderMode, isMirror);
            }
        }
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

        // Unlike setSubRender, muteStream runs after the view is built, so the group mute flags
        // apply to the new render.
        muteStream(stream);

        return rootView;
    }

    private void muteStream(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/muteStream?streamId" + (null != stream ? stream.getStreamId() : "null"));
        if (null == stream) {
            return;
        }

        // Users in muteUserMap get video and audio paused or played according to their flags;
        // users not in it get both played. With no groups loaded the map is empty and every stream
        // plays.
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
        // remoteStream must not be null; the match is by stream id, so a different object with the
        // same id counts as subscribed.
        for (int i = 0; i < localStreams.size(); i++){
            if(Objects.equals(localStreams.get(i).getStreamId(), remoteStream.getStreamId())) {
                return true;
            }
        }
        return false;
    }

    public boolean pauseAudio(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/pauseAudio?streamId" + (null != stream ? stream.getStreamId() : "null"));
        // Passes false to muteRemoteAudioStream, while playAudio passes true. The audio pair
        // always returns true and the video pair always false, whatever the manager does.
        if (null != liveManager && null != stream) {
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
        try {
            Tools.log("CCAtlasClient", "1-7/leave");
            // Teardown order: report the room log while the ids still exist, stop publishing, log
            // out if logged in, close the player, destroy the manager, then clearState, the reward
            // tallies and the group mute state.
            reportRoomLog();
            unLocalPublish(null);
            if (loggedIn) {
                logOut();
            }
            closePlayer();

            if(null != liveManager) {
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
            // The callback runs directly on the caller's thread. If any step throws, the exception
            // is printed and the callback is skipped.
            if(null != callBack){
                callBack.onSuccess(null);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void clearState() {
        // Empties every stream list, the dedup caches and the views, drops the room context and
        // the bean, sets the session-level listeners to null, and releases the room socket, MQ
        // client, session manager and IM manager. Listeners not named here stay registered for the
        // next join.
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
        // Skipped when the room or user id is empty. Logs are uploaded under the tag
        // roomId_userId, for example "r1_u1". leave calls this before clearState sets the bean
        // these ids come from to null.
        String roomId = getRoomId();
        String userId = getUserIdInPusher();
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
        // The logout result is ignored on both paths.
        new LogoutRequest(logoutToken, new com.bokecc.sskt.base.common.network.CCRequestCallback<String>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {}

            @Override
            public void onSuccess(String response) {}
        });
    }

    /**start***************************** 监听设置 start***************************************************/
    public void setOnServerListener(OnServerListener listener) {
        // The setters below only store the listener; passing null unregisters it, since every
        // event checks for null before calling.
        this.serverListener = listener;
    }
    public void setOnFollowUpdateListener(OnFollowUpdateListener listener) {
        this.followUpdateListener = listener;
    }
    public void setOnTeacherDownListener(OnTeacherDownListener listener) {
        this.teacherDownListener = listener;
    }
    public void setOnReceiveNamedListener(OnReceiveNamedListener receiveNamedListener) {
        this.receiveNamedListener = receiveNamedListener;
    }
    public void setOnStartNamedListener(OnStartNamedListener startNamedListener) {
        this.startNamedListener = startNamedListener;
    }
    public void setOnAnswerNamedListener(OnAnswerNamedListener listener) {
        this.answerNamedListener = listener;
    }
    public void setOnRoomTimerListener(OnRoomTimerListener roomTimerListener) {
        this.roomTimerListener = roomTimerListener;
    }
    public void setOnRollCallListener(OnRollCallListener rollCallListener) {
        this.rollCallListener = rollCallListener;
    }
    public void setOnBrainStomListener(OnBrainStomListener brainStormListener) {
        this.brainStormListener = brainStormListener;
    }
    public void setOnBallotListener(OnBallotListener ballotListener) {
        this.ballotListener = ballotListener;
    }
    public void setOnSendCupListener(OnSendCupListener sendCupListener) {
        this.sendCupListener = sendCupListener;
    }
    public void setOnSendFlowerListener(OnSendFlowerListener sendFlowerListener) {
        this.sendFlowerListener = sendFlowerListener;
    }
    public void setOnSendHammerListener(OnSendHammerListener sendHammerListener) {
        this.sendHammerListener = sendHammerListener;
    }
    public void setInteractListener(CCInteractListener interactListener) {
        this.interactListener = interactListener;
    }
    public void setOnLockListener(OnLockListener lockListener) {
        this.lockListener = lockListener;
    }
    public void setOnRecivePublishError(OnRecivePublishError publishErrorListener) {
        this.publishErrorListener = publishErrorListener;
    }
    public void setOnInterWramMediaListener(OnInterWramMediaListener listener) {
        this.interWramMediaListener = listener;
    }
    public void setOnVideoControlListener(OnVideoControlListener videoControlListener) {
        this.videoControlListener = videoControlListener;
    }
    public void setOnPublishMessageListener(OnPublishMessageListener listener) {
        this.publishMessageListener = listener;
    }
    public void setOnClassStatusListener(OnClassStatusListener listener) {
        this.classStatusListener = listener;
    }
    public void setOnMediaListener(OnMediaListener listener) {
        this.mediaListener = listener;
    }
    public void setOnOperationDocListener(OnOperationDocListener operationDocListener) {
        this.operationDocListener = operationDocListener;
    }
    public void setOnBarLeyListener(OnBarLeyListener barLeyListener) {
        this.barLeyListener = barLeyListener;
    }
    public void setOnChatListener(OnChatManagerListener chatManagerListener) {
        this.chatManagerListener = chatManagerListener;
    }

    /**end**************************************** 监听设置 end******************************************************/
    public void setOnSwitchOperateListener(OnSwitchOperateListener listener) {
        switchOperateListener = listener;
    }
    private void teacherSwitchPlatform(final String switchId, final String content) {
        // Presenter-only platform switch. It stops the live and publishing (unpublish2), clears
        // the previews, sends the switch message and joins again. One second later, on the main
        // thread, it reloads the preview and, if publishing was on before, starts the live,
        // enables audio, publishes and enables video. Any failing step reports
        // onRouteOptimizationError.
        if (liveMode != 0) {
            return;
        }
        Tools.log("CCAtlasClient", "teacherSwitchPlatform:start");
        if (null != mClientObserver) {
            mClientObserver.onStartRouteOptimization();
        }
        StatReporter.reportTeacherSwitchPlatform();
        // isReady keeps the publishing state from before the switch, because unpublish2 clears
        // isPublished on the way.
        isReady = isPublished;
        unpublish2(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                stopPreview();
                // 清空surfaceViews
                surfaceViews.clear();
                // The switch message is sent with the old bean's room id before join replaces the
                // bean.
                CCSocketManager.getInstance().sendSwitchPlatform(switchId, accessToken, interactBean.getRoom().getRoomId(), content);
                join(logoutToken, accessToken, mAreaCode, false, new CCAtlasCallBack<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean userInfo) {
                        // A new Timer thread waits 1000 ms after the join succeeds, then posts the
                        // follow-up work to the main thread.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != mClientObserver) {
                                            mClientObserver.onReloadPreview();
                                        }
                                        // When nothing was published before the switch, the route
                                        // optimization ends right after the preview reload.
                                        if (isReady) {
                                            startLive2(1, new CCAtlasCallBack<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    enableAudio(true);
                                                    publish(new CCAtlasCallBack<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            enableVideo(true);
                                                            if (null !=mClientObserver) {
                                                                mClientObserver.onStopRouteOptimization();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int code, String error) {
                                                            Tools.log("CCAtlasClient", "onChangePlatform: publish:" + error);
                                                            if (null != mClientObserver) {
                                                                mClientObserver.onRouteOptimizationError(error);
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(int code, String error) {
                                                    Tools.log("CCAtlasClient", "onChangePlatform: switchPlatformToStartLive:" + error);
                                                    if (null != mClientObserver) {
                                                        mClientObserver.onRouteOptimizationError(error);
                                                    }
                                                }
                                            });
                                        } else {
                                            if (null != mClientObserver) {
                                                mClientObserver.onStopRouteOptimization();
                                            }
                                        }
                                    }
                                });
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        Tools.log("CCAtlasClient", "onChangePlatform: join:" + error);
                        if (null != mClientObserver) {
                            mClientObserver.onRouteOptimizationError(error);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String error) {
                Tools.log("CCAtlasClient", "onChangePlatform: unpublish:" + error);
                if (null != mClientObserver) {
                    mClientObserver.onRouteOptimizationError(error);
                }
            }
        });
    }
    private void unpublish2(final CCAtlasCallBack<Void> cC) {
        // Does nothing before join. For the presenter, stopLive2 runs first; on success
        // isPublished is forced to true so that unLocalPublish also tells the server publishing
        // stopped. Other roles go straight to unLocalPublish. A null callback skips the local
        // unpublish.
        if (interactBean == null) return;
        if (liveMode == 0) {
            stopLive2(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (cC != null) {
                        isPublished = true;
                        unLocalPublish(cC);
                    }
                }

                @Override
                public void onFailure(int code, String error) {
                    if (cC != null) {
                        isPublished = false;
                        cC.onFailure(code, error);
                    }
                }
            });
        } else {
            if (cC != null) {
                unLocalPublish(cC);
            }
        }
    }
    private void stopLive2(final CCAtlasCallBack<Void> cC) {
        // Stops the live through the switch-specific request and passes the result to the callback
        // without changing the stored live status.
        new StopLiveRequest2(interactBean.getRoom().getRoomId(), accessToken, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                cC.onSuccess(null);
                Tools.log("CCAtlasClient", "switchPlatformToStopLive: " + object);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                cC.onFailure(errorCode, errorMessage);
                Tools.log("CCAtlasClient", "switchPlatformToStopLive: " + errorMessage);
            }
        });
    }
    private void startLive2(int mode, final CCAtlasCallBack<Void> callBack) {
        // Stores the new live id and status 1 like startLive; teacherSwitchPlatform passes mode 1.
        new StartLiveRequest2(interactBean.getRoom().getRoomId(), accessToken, mode, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                if (interactBean != null) {
                    interactBean.setLiveId((String) object);
                    interactBean.setLiveStatus(1);
                }
                Tools.log("CCAtlasClient", "startLive: " + object.toString());
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                callBack.onFailure(errorCode, errorMessage);
                Tools.log("CCAtlasClient", "switchPlatformToStopLive: " + errorMessage);
            }
        });
    }

    private void talkerSwitchPlatform() {
        // Non-presenter switch: joins again at once and, on success, clears the remote stream
        // lists and reloads the preview.
        if (liveMode == 0) {
            return;
        }
        StatReporter.reportStudentSwitchPlatform();
        Tools.log("CCAtlasClient", "talkerSwitchPlatform");
        join(logoutToken, accessToken, mAreaCode, false, new CCAtlasCallBack<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean userInfo) {
                Tools.log("CCAtlasClient", "studentSwitchPlatform: join:success");
                mAllRemoteStreams.clear();
                joinedStreams.clear();
                if (null != mClientObserver) {
                    mClientObserver.onReloadPreview();
                }
            }

            @Override
            public void onFailure(int code, String error) {
                Tools.log("CCAtlasClient", "studentSwitchPlatform: join:" + error);
                if (null != mClientObserver) {
                    mClientObserver.onRouteOptimizationError(error);
                }
            }
        });
        // onStudentDownMai is called right away, before the new join finishes. A null observer
        // throws here, and the exception is only printed.
        try {
            mClientObserver.onStudentDownMai();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void sendLine(String drawId, int color, String fileId, int toX, int toY, String name, float thickness, ArrayList<LinePoint> lineList, String forWhom) {
        try {
            // Strokes are sent only after join; they carry the live start time, and any error is
            // only logged.
            if (interactBean != null) {
                CCSocketManager.getInstance().line(interactBean.getUserName(), interactBean.getUserId(), drawId, color, fileId, toX, toY, name, thickness, lineList, forWhom, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
    public void sendLineToIM(CCSendDrawBean bean) {
        try {
            ////////发送消息 start////////////////
            Tools.log("CCAtlasClient", "sendLineToIM=");
            // Builds the IM envelope: msgId, function code, live id, local ISO time, broadcast
            // flag and recipients. Before join the envelope stays an empty object.
            JSONObject jsonObject = new JSONObject();
            if (interactBean != null) {
                jsonObject.put("msgId", generateMsgId());
                jsonObject.put("functionCode", "class-bluetooth-draw");
                jsonObject.put("liveId", interactBean.getLiveId());
                jsonObject.put("localTime", ToolsTemp.getLocalTimeISO8601());
                jsonObject.put("broadcast", bean.isBroadcast());

                ArrayList<String> toUserIdList = bean.getToUserIdList();
                JSONArray toUserIdListArr = new JSONArray();
                // An empty or null recipient list is sent as an empty array.
                if (null != toUserIdList && toUserIdList.size() > 0) {
                    for (String toUserId : toUserIdList) {
                        toUserIdListArr.put(toUserId);
                    }
                }
                jsonObject.put("toUserIdList", toUserIdListArr);
                jsonObject.put("eventName", "bluetooth_draw");
            }

            JSONObject jsonObjectValue = new JSONObject();
            jsonObjectValue.put("action", "bluetooth_draw");
            jsonObjectValue.put("fromUserId", interactBean.getUserId());
            jsonObjectValue.put("ownerUserId", bean.getOwnerUserId());
            jsonObjectValue.put("ownerUserName", interactBean.getUserName());
            jsonObjectValue.put("role", interactBean.getUserRole());
            // time is whole seconds since the live start. Example: live time 1000000, now 1065000
            // → time 65. A blank live time leaves time out.
            String startTime = interactBean.getLiveTime();
            if (startTime != null) {
                try {
                    if (startTime.trim().length() != 0) {
                        long time = (System.currentTimeMillis() - Long.valueOf(startTime));
                        jsonObjectValue.put("time", time / 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONObject valueObject = new JSONObject();
            valueObject.put("fileName", bean.getFileName());
            valueObject.put("page", bean.getPage());

            JSONObject dataObject = new JSONObject();
            JSONArray drawArr = new JSONArray();
            dataObject.put("alpha", 1);
            dataObject.put("color", bean.getColor());
            dataObject.put("viewername", interactBean.getUserName());
            dataObject.put("viewerid", interactBean.getUserId());
            dataObject.put("drawid", bean.getDrawId());
            dataObject.put("docid", bean.getDocId());

            JSONObject drawObject;
            try {
                // Each point becomes an {x, y} object in order. A failure here is printed, and the
                // message is still sent with the points added so far.
                for (LinePoint point : bean.getPoints()) {
                    drawObject = new JSONObject();
                    drawObject.put("x", point.x);
                    drawObject.put("y", point.y);
                    drawArr.put(drawObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            dataObject.put("draw", drawArr);
            dataObject.put("height", bean.getHeight());
            dataObject.put("name", bean.getFileName());
            dataObject.put("page", bean.getPage());
            dataObject.put("thickness", bean.getThickness());
            dataObject.put("type", 2);
            dataObject.put("width", bean.getWidth());

            valueObject.put("data", dataObject);
            jsonObjectValue.put("value", valueObject);
            String contentString = jsonObjectValue.toString();
            String question = jsonObject.toString();
            CCIMManager.getInstance().sendGeneralMessage(question, contentString);
            ////////发送消息 end////////////////
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
    public void sendPageChangeToIM(CCSendPageChangeBean bean) {
        try {
            ////////发送消息 start////////////////
            Tools.log("CCAtlasClient", "sendPageChangeToIM=");
            JSONObject jsonObject = new JSONObject();
            // The same msgId goes into the envelope and into value.msgid, so both refer to one
            // message.
            String msgId = generateMsgId();
            if (interactBean != null) {
                jsonObject.put("msgId", msgId);
                jsonObject.put("functionCode", "class-bluetooth-page-change");
                jsonObject.put("liveId", interactBean.getLiveId());
                jsonObject.put("localTime", ToolsTemp.getLocalTimeISO8601());
                jsonObject.put("broadcast", bean.isBroadcast());

                ArrayList<String> toUserIdList = bean.getToUserIdList();
                JSONArray toUserIdListArr = new JSONArray();
                if (null != toUserIdList && toUserIdList.size() > 0) {
                    for (String toUserId : toUserIdList) {
                        toUserIdListArr.put(toUserId);
                    }
                }
                jsonObject.put("toUserIdList", toUserIdListArr);
                jsonObject.put("eventName", "bluetooth_page_change");
            }

            JSONObject jsonObjectValue = new JSONObject();
            try {
                jsonObjectValue.put("action", "bluetooth_page_change");

                JSONObject valueObject = new JSONObject();
                valueObject.put("docid", bean.getDocId());
                valueObject.put("fileName", bean.getFileName());
                valueObject.put("totalPage", bean.getTotalPage());

                valueObject.put("liveid", interactBean.getLiveId());
                valueObject.put("url", bean.getUrl());
                valueObject.put("useSDK", bean.isUseSDK());
                valueObject.put("mode", bean.getMode());

                valueObject.put("page", bean.getPage());
                valueObject.put("width", bean.getWidth());
                valueObject.put("height", bean.getHeight());

                valueObject.put("msgid", msgId);
                jsonObjectValue.put("value", valueObject);
                // Seconds since the live start, the same rule as in sendLineToIM. A non-numeric
                // live time throws inside this try, so time is left out but the message is still
                // sent.
                long time = (System.currentTimeMillis() - Long.valueOf(interactBean.getLiveTime()));
                jsonObjectValue.put("time", time / 1000);
            } catch (Exception e) {
                Tools.handleException(e);
            }

            String contentString = jsonObjectValue.toString();
            String question = jsonObject.toString();
            CCIMManager.getInstance().sendGeneralMessage(question, contentString);
            ////////发送消息 end////////////////
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
    private String generateMsgId() {
        // Format liveId_userId_millis; null before join. Two calls in the same millisecond produce
        // the same id.
        if (interactBean != null) {
            return interactBean.getLiveId() + "_" + getUserIdInPusher() + "_" + System.currentTimeMillis();
        }
        return null;
    }
    public void sendLine(int showId, String drawId, int color, String fileId, int toX, int toY, String name, float thickness, ArrayList<LinePoint> lineList, String forWhom) {
        try {
            // Same as the other sendLine, with the extra showId passed in first.
            if (interactBean != null) {
                CCSocketManager.getInstance().line(showId, interactBean.getUserName(), interactBean.getUserId(), drawId, color, fileId, toX, toY, name, thickness, lineList, forWhom, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
    public void sendDrawData(DrawBaseBean drawBaseBean) {
        try {
            if (interactBean != null) {
                // Draw data goes out only after join, with this client's name, id and live start
                // time.
                CCSocketManager.getInstance().sendDrawData(drawBaseBean, interactBean.getUserName(), interactBean.getUserId(), interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    public void sendEraser(String drawId, int color, String docId, int toX, int toY, String name,
                           float thickness, ArrayList<LinePoint> lineList, String forWhom) {
        try {
            // Sends an eraser stroke with this client's name, id and live start time.
            CCSocketManager.getInstance().eraser(interactBean.getUserName(), interactBean.getUserId(), drawId, color,
                    docId, toX, toY, name, thickness, lineList, forWhom, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void undo(String drawId, int color, String docId, String name) {
        try {
            // Sends an undo for the given draw id.
            CCSocketManager.getInstance().undo(interactBean.getUserId(), drawId, color, docId, name, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clear(String drawId, int color, String docId, String name) {
        try {
            // Sends a clear for the document only after join.
            if (interactBean != null) {
                CCSocketManager.getInstance().clear(interactBean.getUserId(), drawId, color, docId, name, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCoursewareListener(CCOnCoursewareListener coursewareListener) {
        this.coursewareListener = coursewareListener;
    }
    public void setPracticeListener(CCPracticeListener practiceListener) {
        this.practiceListener = practiceListener;
    }

    public void setOnUserCountUpdateListener(OnUserCountUpdateListener onUserCountUpdateListener) {
        this.userCountUpdateListener = onUserCountUpdateListener;
    }

    public void setOnInterludeMediaListener(OnInterludeMediaListener onInterludeMediaListener) {
        this.interludeMediaListener = onInterludeMediaListener;
    }

    public void setOnRtmpSyncListener(OnRtmpSyncListener onRtmpSyncListener) {
        this.rtmpSyncListener = onRtmpSyncListener;
    }

    public void setOnUserHand(OnUserHand onUserHand) {
        this.userHandListener = onUserHand;
    }

    public void setOnTeacherGoListener(OnTeacherGoListener onTeacherGoListener) {
        this.teacherGoListener = onTeacherGoListener;
    }

    public void setDoubleTeacherDocListener(OnDoubleTeacherDocListener listener) {
        doubleTeacherDocListener = listener;
    }

    public void setDoubleTeacherSpeakDownListener(OnDoubleTeacherSpeakDown listener) {
        doubleTeacherSpeakDownListener = listener;
    }

    public void setOnTalkerAudioStatusListener(OnTalkerAudioStatusListener listener) {
        talkerAudioStatusListener = listener;
    }

    public void setOnMediaSyncListener(OnMediaSyncListener listener) {
        mediaSyncListener = listener;
    }

    public void setUserSyncMessageListener(OnUserSyncMessageListener listener) {
        userSyncMessageListener = listener;
    }

    public void setDocSyncMessageListener(OnDocSyncMessageListener listener) {
        docSyncMessageListener = listener;
    }

    public void setOnSwitchSpeak(OnSwitchSpeak listener) {
        switchSpeakListener = listener;
    }

    public void setOnNotifyStreamListener(OnNotifyStreamListener listener) {
        ObjectHelper.requireNonNull(listener, "observer == null");
        this.mClientObserver = listener;
    }

    public void setCCLiveEventCallBack(CCLiveEventCallBack liveEventCallBack) {
        this.liveEventCallBack = liveEventCallBack;
    }

    public void setOnBarLeyClientObserver(OnBarLeyClientObserver listener) {
        this.barLeyClientObserver = listener;
    }

    public void setOnDomSyncListener(OnDomSyncListener listener) {
        this.domSyncListener = listener;
    }

    public void setCCDomSyncBackupListener(CCDomSyncBackupListener listener) {
        this.domSyncBackupListener = listener;
    }

    public void setOnPPTTriggerListener(OnPPTTriggerListener listener) {
        this.pptTriggerListener = listener;
    }

    public void setOnIMServerListener(IMServerListener listener) {
        this.imServerListener = listener;
    }

    /**
     * 发送课件操作消息
     */
    public void sendIMCoursewareItem(String type, CCCoursewareInfo info) {
        try {
            JSONObject message = new JSONObject();
            message.put("message_from", "class");
            message.put("action", "hdb_operate");
            String liveTime = getInteractBean().getLiveTime();
            // Here time is milliseconds since the live start, not seconds as in sendLineToIM.
            message.put("time", Tools.getCurrentTimeMillis() - Long.parseLong(liveTime));
            message.put("roomid", getRoomId());
            JSONObject value = new JSONObject();
            value.put("type", type);
            value.put("recordid", "recordid");
            value.put("viewerid", getUserIdInPusher());
            value.put("msgid",
                    getInteractBean().getLiveId() + "_" + getUserIdInPusher() + "_" + Tools.getCurrentTimeMillis());
            value.put("liveid", getInteractBean().getLiveId());
            // rid is the item's pathId, or the type when the pathId is null or empty. A "delete"
            // item sends its delete JSON instead of its full data.
            value.put("rid", info.getPathId() != null && info.getPathId().length() != 0 ? info.getPathId() : type);
            if ("delete".equals(type)) {
                value.put("data", info.getDeleteJsonObject());
            } else {
                value.put("data", info.getJsonObject());
            }
            message.put("value", value);
            // The send result is only logged.
            CCIMManager.getInstance().sendRoomMsg(message.toString(), new CCRequestCallback() {
                @Override
                public void onSuccess(Object obj) {
                    Tools.log(obj.toString());
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Tools.logw("sendCoursewareItem", "errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestMqttToken(String sign, String userToken) {
        new CCGetMqttTokenRequest(sign, userToken,
                new com.bokecc.sskt.base.common.network.CCRequestCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        handleMqttToken((CCMqttTokenInfo) obj);
                    }

                    public void handleMqttToken(CCMqttTokenInfo info) {
                        // On success the IM channel is started with the token and this client's
                        // user id, then setupIMListeners attaches the handlers. A failure is only
                        // logged, and the IM channel stays unset.
                        CCIMManager.getInstance().initCCIM(info.getToken(),
                                interactBean.getUserId(), "", "", "class-hdb", "hdb_operate",
                                new JSONArray(), CCAtlasClient.this.callback);

                        setupIMListeners();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Tools.log(CCAtlasClient.class.getSimpleName(),
                                "CCGetMqttTokenRequest onFailure:" +
                                        errorMsg + ",errorCode:" + errorCode);

                    }
                });
    }

    /**
     * 设置IM监听
     */
    private void setupIMListeners() {
        // 互动课堂 IM 消息监听
        CCIMManager.getInstance().setOnIMListener(new CCIMCallback() {
            @Override
            public void onResponse(Object response) {
                // The whole handling is posted to the main thread, then the payload's data string
                // is parsed. "detail" loads a course, and any other type becomes a whiteboard
                // item.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(response.toString());
                            final String message = jo.optString("data");
                            Tools.log(CCAtlasClient.class.getSimpleName(),
                                    "CCCoursewareIM:" + message + "\n");
                            if (message == null) {
                                return;
                            }
                            JSONObject messageJson = new JSONObject(message);
                            JSONObject valueJson = messageJson.optJSONObject("value");
                            if (valueJson != null) {
                                final String type = valueJson.optString("type");
                                JSONObject data = valueJson.optJSONObject("data");
                                // The inner posts run after the current main-thread task has
                                // finished.
                                if (type.equals("detail")) {
                                    // 课件加载
                                    final String courseId = valueJson.optString("courseid");
                                    final String url = valueJson.optString("nonce");
                                    final int isClean = valueJson.optInt("isclean");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (coursewareListener != null) {
                                                coursewareListener.loadCourseware(courseId, url,
                                                        isClean == 2);
                                            }
                                        }
                                    });
                                } else {
                                    // 大白板
                                    final CCCoursewareInfo courseware =
                                            new CCCoursewareInfo(type, data);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (coursewareListener != null) {
                                                coursewareListener.receiveCoursewareItem(courseware);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // IM 连接状态监听
        CCIMManager.getInstance().setSocketListener(new CCSocketListener() {
            @Override
            public void onConnect() {
                Tools.log(CCAtlasClient.class.getSimpleName(), "CCCoursewareIM:onConnect");
                if (imServerListener != null) {
                    imServerListener.onIMConnect();
                }
                // IM connection states are reported with codes 200 connect, 201 reconnect, 402
                // reconnecting and 401 disconnect, without any room token or URL.
                StatReporter.reportImPusher(200, "", "");
            }

            @Override
            public void onReconnect() {
                Tools.log(CCAtlasClient.class.getSimpleName(), "CCCoursewareIM:onReconnect");
                if (imServerListener != null) {
                    imServerListener.onIMReconnect();
                }
                StatReporter.reportImPusher(201, "", "");
            }

            @Override
            public void onReconnecting() {
                Tools.log(CCAtlasClient.class.getSimpleName(), "CCCoursewareIM:onReconnecting");
                if (imServerListener != null) {
                    imServerListener.onIMReconnecting();
                }
                StatReporter.reportImPusher(402, "", "");
            }

            @Override
            public void onDisconnect() {
                Tools.log(CCAtlasClient.class.getSimpleName(), "CCCoursewareIM:onDisconnect");
                if (imServerListener != null) {
                    imServerListener.onIMDisconnect();
                }
                StatReporter.reportImPusher(401, "", "");
            }
        });

        // 大白板
        CCIMManager.getInstance().setPracticeListener(new CCPracticeListener() {
            // 通知终端当前白板画轨数据
            @Override
            public void onDraw(final String object) {
                // Whiteboard strokes and page turns from IM are both posted to the main thread
                // before practiceListener is read.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (practiceListener != null) {
                            practiceListener.onDraw(object);
                        }
                    }
                });
            }

            // 通知终端翻页
            @Override
            public void pageChange(final String object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (practiceListener != null) {
                            practiceListener.pageChange(object);
                        }
                    }
                });
            }
        });
    }

    /**
     * 学生应答点名
     */
    public boolean studentNamed() {
        // Only talkers (liveMode 1) answer, and only after a roll call has arrived and with both
        // user id and name present. Otherwise false.
        if (liveMode == 1 && currentNamedInfo != null &&
                interactBean != null && !TextUtils.isEmpty(interactBean.getUserId())
                && !TextUtils.isEmpty(interactBean.getUserName())) {
            return CCSocketManager.getInstance().studentNamed(currentNamedInfo.getPublisherId(),
                    currentNamedInfo.getRollcallId(), interactBean.getUserId(),
                    interactBean.getUserName());
        }
        return false;
    }

    /**
     * 获取点名
     */
    public NamedInfo getRollCallInfo() {
        return currentNamedInfo;
    }

    /**
     * 发送点名
     *
     * @param time 点名时长
     */
    public boolean startNamed(long time) {
        // Only roles 0 and 4 may start a roll call; the socket's result is returned.
        if (liveMode == 0 || liveMode == 4) {
            return CCSocketManager.getInstance().startNamed(interactBean.getUserId(), time);
        }
        return false;
    }

    public void sendVoteSelected(String quizId, String quizItemId, boolean isSingle,
                                 ArrayList<Integer> options) {
        // Throws NullPointerException for a missing quiz id, item id or options, and
        // IllegalArgumentException when a single-choice answer has more than one option.
        if (TextUtils.isEmpty(quizId) || TextUtils.isEmpty(quizItemId)
                || options == null || options.size() == 0) {
            throw new NullPointerException("请检查参数");
        }

        if (isSingle && options.size() != 1) {
            throw new IllegalArgumentException("单选不允许提交多个答案");
        }
        CCSocketManager.getInstance().socketsendVoteSelected(quizId, quizItemId,
                interactBean.getUserName(), isSingle, options);
    }

    public void sendBrainStomData(String problemId, String problemContent, String problemAnswer) {
        // Throws when the problem id or content is empty; the answer may be empty.
        if (TextUtils.isEmpty(problemId) || TextUtils.isEmpty(problemContent)) {
            throw new NullPointerException("请检查参数");
        }
        CCSocketManager.getInstance().socketsendBrainStomData(problemId, interactBean.getUserId(),
                problemContent, interactBean.getUserName(), problemAnswer,
                interactBean.getLiveTime());
    }

    public void sendBallotData(String ballotId, ArrayList<Integer> ballotSelects,
                               String ballotAnswer) {
        // Throws when the ballot id is empty; the selections and answer pass through unchecked.
        if (TextUtils.isEmpty(ballotId)) {
            throw new NullPointerException("请检查参数");
        }
        CCSocketManager.getInstance().sendBallotData(ballotId, interactBean.getUserId(),
                ballotSelects, interactBean.getUserName(), ballotAnswer,
                interactBean.getLiveTime());
    }

    /**
     * 奖杯功能
     */
    public boolean ccSendCupData(String realUserId, String onlineRealName) {
        // Only roles 0 and 4 in a live class, with a target id and a room context; the socket's
        // result is returned.
        if (!isRoomLive()) {
            return false;
        }
        if (liveMode == 0 || liveMode == 4) {
            if (TextUtils.isEmpty(realUserId)) {
                return false;
            }
            RoomContext roomContext = this.roomContext;
            if (null == roomContext || null == roomContext.getOnLineUsers()) {
                return false;
            }
            return CCSocketManager.getInstance().sendCupData(
                    realUserId, onlineRealName, interactBean.getUserId());
        } else {
            return false;
        }
    }

    /**
     * 鲜花功能
     */
    public boolean ccSendFlowerData() {
        if (!isRoomLive()) {
            return false;
        }
        // Talkers only. The recipient is the last role-0 user in the online list, or null ids when
        // there is none.
        if (liveMode != 1) {
            return false;
        }
        RoomContext roomContext = this.roomContext;
        if (null == roomContext || null == roomContext.getOnLineUsers()) {
            return false;
        }
        String realUserId = null;
        String onlineRealName = null;

        for (CCUser user : roomContext.getOnLineUsers()) {
            if (user.getUserRole() == 0) {
                realUserId = user.getUserId();
                onlineRealName = user.getUserName();
            }
        }

        return CCSocketManager.getInstance().sendFlowerData(
                realUserId, onlineRealName, interactBean.getUserId());
    }

    public int getCupNum(String realUserId) {
        // The tally is a boxed Integer; an unknown id gives 0.
        Object num = cupCounts.get(realUserId);
        return num != null ? (int) num : 0;
    }

    public int getFlowerNum(String realUserId) {
        Object num = flowerCounts.get(realUserId);
        return num != null ? (int) num : 0;
    }

    /**
     * 获取奖励信息
     */
    public void getRewardHistory(final CCAtlasCallBack<ArrayList<CCUser>> callBack) {
        // Fails with 9001 before join.
        if (interactBean == null || interactBean.getRoom() == null ||
                interactBean.getRoom().getRoomId() == null) {
            callBack.onFailure(9001, "data error");
            return;
        }
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean info) {
                handleLiveStatus(info);
            }

            public void handleLiveStatus(CCStartBean info) {
                // When the class has not started, the current online users are returned without
                // touching the tallies.
                if (info == null || !info.getStart()) {
                    if (roomContext != null) {
                        callBack.onSuccess(roomContext.getOnLineUsers());
                    } else {
                        callBack.onFailure(9001, "mRoomContext==null");
                    }
                    return;
                }
                new RewardHistoryRequest(
                        interactBean.getRoom().getRoomId(), info.getLiveId(),
                        new com.bokecc.sskt.base.common.network.CCRequestCallback() {
                            @Override
                            public void onSuccess(Object obj) {
                                handleRewardHistory((JSONObject) obj);
                            }

                            public void handleRewardHistory(JSONObject obj) {
                                try {
                                    // Missing total_cup or total_flower objects throw and fail
                                    // with 9001 before any tally changes.
                                    JSONObject totalCupJson = obj.getJSONObject("total_cup");
                                    JSONObject totalFlowerJson =
                                            obj.getJSONObject("total_flower");
                                    // 先取回鲜花相关
                                    Iterator<String> iterator = totalFlowerJson.keys();
                                    // Flower and then cup tallies are replaced with the server
                                    // totals. optInt turns a non-numeric entry into 0. Example:
                                    // total_cup {"u1": 3} → cupCounts {u1: 3}.
                                    flowerCounts.clear();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        int value = totalFlowerJson.optInt(key);
                                        flowerCounts.put(key, value);
                                    }
                                    // 取回奖杯相关
                                    iterator = totalCupJson.keys();
                                    cupCounts.clear();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        int value = totalCupJson.optInt(key);
                                        cupCounts.put(key, value);
                                    }

                                    // On success the online user list is returned, so callers can
                                    // refresh their per-user reward display.
                                    if (roomContext != null) {
                                        // 成功获取后要把在线用户数据回调出去
                                        callBack.onSuccess(roomContext.getOnLineUsers());
                                    } else {
                                        callBack.onFailure(9001, "mRoomContext==null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callBack.onFailure(9001, e.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                Tools.log("getRewardHistory", errorMsg);
                                callBack.onFailure(9001, errorMsg);
                            }
                        });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Tools.log("getRewardHistory", errorMsg);
                callBack.onFailure(9001, errorMsg);

            }
        });
    }

    /**
     * 一键奖励
     */
    public synchronized void OneKeyReward(String roomId, String userId,
                                          final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(roomId, "sendUserId == null");
        ObjectHelper.requireNonNull(userId, "roomId == null");
        new OneKeyRewardRequest(roomId, userId, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(final Object obj) {
                handleReward((JSONObject) obj);
            }

            public void handleReward(JSONObject object) {
                // The server body is ignored; success always carries the same fixed message.
                callBack.onSuccess("一键奖励成功");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 插播音/视频是否可用
     */
    public boolean getInsertMediaType() {
        // When the insert media type is 1, only platforms 1, 6, 7 and 8 allow inserts; any other
        // type always allows them.
        if (interactBean.getInsertMediaType() == 1) {
            return mediaStatus == 1 ||
                    mediaStatus == 6 ||
                    mediaStatus == 7 ||
                    mediaStatus == 8;
        }
        return true;
    }

    /**
     * 音视频插播（通知业务服务器）
     */
    public synchronized void InsertMediaRequest(String roomid, String userId, int duration,
                                                long callbackTime, int result, String vid, final long startTime,
                                                String mediaId, int kbps, int rotation, final CCAtlasCallBack<String> callBack) {
        // Room id, file name and media id are required. The server body is ignored, and success
        // carries a fixed message.
        ObjectHelper.requireNonNull(roomid, "roomid == null");
        ObjectHelper.requireNonNull(vid, "filename == null");
        ObjectHelper.requireNonNull(mediaId, "mediaid == null");
        new InsertMediaRequest(roomid, userId, duration, callbackTime, result, vid, startTime,
                mediaId, kbps, rotation, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleInsertResult((JSONObject) obj);
            }

            public void handleInsertResult(JSONObject object) {
                callBack.onSuccess("插播音视频");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 开始播放
     *
     * @param surfaceView 画布
     * @param videoPath   播放地址
     * @param isSeek      是否需要seek
     */
    public void startPlay(View surfaceView, String videoPath, boolean isSeek, CCStreamPlayerCallback streamPlayerCallback) {
        // Player calls go to the stream manager and do nothing before join.
        if (liveManager != null) {
            liveManager.startPlay(surfaceView, videoPath, isSeek, streamPlayerCallback);
        }
    }

    public void stopPlay() {
        if (liveManager != null) {
            liveManager.stopPlay();
        }
    }

    public void pausePlay() {
        if (liveManager != null) {
            liveManager.pausePlay();
        }
    }

    public void resumePlay() {
        if (liveManager != null) {
            liveManager.resumePlay();
        }
    }

    public void seekToPlayer(long seekTo) {
        if (liveManager != null) {
            liveManager.seekToPlayer(seekTo);
        }
    }

    /**
     * 调节播放音量
     *
     * @param scale 音量
     */
    public void setVolume(int scale) {
        if (liveManager != null) {
            liveManager.setVolume(scale);
        }
    }

    public void closePlayer() {
        if (liveManager != null) {
            liveManager.closePlayer();
        }
    }

    public long mediaPlayerDuration() {
        // -1 means there is no manager.
        if (liveManager != null) {
            return liveManager.mediaPlayerDuration();
        }
        return -1;
    }

    public long mediaPlayerCurrentPosition() {
        if (liveManager != null) {
            return liveManager.mediaPlayerCurrentPosition();
        }
        return -1L;
    }

    /**
     * 获取分组信息
     */
    public void getGroupInfo(final CCAtlasCallBack<CCGroupListInfo> callBack) {
        new GroupInfoRequest(getRoomId(), accessToken, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleGroupInfo((CCGroupListInfo) obj);
            }

            public void handleGroupInfo(CCGroupListInfo info) {
                info = assignUsersToGroups(info);
                callBack.onSuccess(info);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Error 2006 becomes success with one empty group named 1, so every online user
                // ends up in the ungrouped list.
                if (errorCode == 2006) {
                    CCGroupListInfo info = new CCGroupListInfo();
                    CCGroupInfo groupInfo = new CCGroupInfo();
                    groupInfo.setGroupName(1);
                    info.getGroups().add(groupInfo);
                    info = assignUsersToGroups(info);
                    callBack.onSuccess(info);
                } else {
                    callBack.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    public boolean getOpenRoomGroup() {
        // True after a group list has loaded, until a group reset or a save with type 0.
        return groupsLoaded;
    }

    /**
     * 全部静音
     */
    public boolean getMuteAllAudio() {
        return inGroup;
    }

    /**
     * 是否可以全部禁视频
     */
    public boolean getMuteAllVideo() {
        return inSpecialGroup;
    }

    /**
     * 是否登录用户被禁言和禁止视频
     */
    public CCUser getMuteUserMap(String userId) {
        // Returns null when no groups are loaded or the user is not in any group.
        if (muteUserMap != null && muteUserMap.size() > 0) {
            return muteUserMap.get(userId);
        }
        return null;
    }

    private void resetMuteState() {
        // Clears the mute map and all three group flags together.
        if (muteUserMap != null) {
            muteUserMap.clear();
            groupsLoaded = false;
            inGroup = false;
            inSpecialGroup = false;
        }
    }

    /**
     * 切换分组状态
     */
    private void refreshGroups(int roomGroup) {
        // 0 clears the groups and notifies without a request. Otherwise the list is fetched and
        // this client's group index is found (the last match wins). Each listed user gets a mute
        // entry whose name is the group name followed by "组". Example: groups 1 {u1, u2} and 2
        // {u3}, this client u3, type 2 → u3 unmuted; u1 and u2 muted for audio and video.
        if (roomGroup == 0) {
            resetMuteState();
            if (null != interactListener) {
                interactListener.roomGroup(roomGroup);
            }
            return;
        }
        new GroupListRequest(getRoomId(), accessToken, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                CCGroupListInfo ccGroupListInfo = (CCGroupListInfo) object;
                onGroupListInfo(ccGroupListInfo);
            }

            public void onGroupListInfo(CCGroupListInfo ccGroupListInfo) {
                // The old map is cleared only after a successful response; a failed request leaves
                // the previous groups in place.
                muteUserMap.clear();
                int groupType = ccGroupListInfo.getGroupdType();
                List<CCGroupInfo> groups = ccGroupListInfo.getGroups();
                String userId = getUserIdInPusher();
                int myRoomGroup = -1; //我的分组下标，-1表示没有分组
                for (int i = 0; i < groups.size(); i++) {
                    CCGroupInfo ccGroupInfo = groups.get(i);
                    List<String> users = ccGroupInfo.getUserIds();
                    for (int j = 0; j < users.size(); j++) {
                        if (users.get(j).equals(userId)) {
                            myRoomGroup = i;
                        }
                    }
                }
                if (myRoomGroup != -1) {
                    inGroup = true;
                    if (groupType == 2) {
                        inSpecialGroup = true;
                    } else {
                        inSpecialGroup = false;
                    }
                } else {
                    inGroup = false;
                    inSpecialGroup = false;
                }
                for (int i = 0; i < groups.size(); i++) {
                    CCGroupInfo ccGroupInfo = groups.get(i);
                    List<String> users = ccGroupInfo.getUserIds();
                    for (int j = 0; j < users.size(); j++) {
                        CCUser user = new CCUser();
                        String groupName = ccGroupInfo.getGroupName() + "组";
                        user.setGroupName(groupName);
                        if (myRoomGroup != -1 && myRoomGroup == i) {
                            user.setMuteVideo(false);
                            user.setMuteAudio(false);
                        } else {
                            user.setMuteAudio(true);
                            if (groupType == 2) {
                                user.setMuteVideo(true);
                            } else {
                                user.setMuteVideo(false);
                            }
                        }
                        String uId = users.get(j);
                        muteUserMap.put(uId, user);
                    }
                }
                // interactListener is told with the value that was requested, not the group type.
                groupsLoaded = true;
                if (null != interactListener) {
                    interactListener.roomGroup(roomGroup);
                }
            }

            @Override
            public void onFailure(int responseCode, String msg) {

            }
        });
    }


    private CCGroupListInfo assignUsersToGroups(CCGroupListInfo ccGroupListInfo) {
        // getUserList must return a list here. Duplicate ids keep the later user through
        // chooseUser.
        ArrayList<CCUser> onLineUserList = getUserList();
        Map<String, CCUser> userMap = onLineUserList.stream().collect(Collectors.toMap(CCUser::getUserId, Function.identity(), (u1, u2) -> {
            return chooseUser(u1, u2);
        }));
        // Users with role 0 or 4 are left out of the total.
        int totalUser = 0;
        for (int i = 0; i < onLineUserList.size(); i++) {
            CCUser user = onLineUserList.get(i);
            if (!(user.getUserRole() == 0 || user.getUserRole() == 4)) {
                totalUser++;
            }
        }
        ccGroupListInfo.setTotalUser(totalUser);
        // Each group takes its known online members out of the map; ids that are not online are
        // skipped. Whatever is left becomes the ungrouped list. Example: online u1, u2, u3 (u3 has
        // role 0), group {u1, u9} → group [u1], ungrouped [u2, u3], total 2.
        for (int i = 0; i < ccGroupListInfo.getGroups().size(); i++) {
            CCGroupInfo ccGroupInfo = ccGroupListInfo.getGroups().get(i);
            List<String> strUsers = ccGroupInfo.getUserIds();
            List<CCUser> ccUsers = new ArrayList<>();
            for (int j = 0; j < strUsers.size(); j++) {
                String strUser = strUsers.get(j);
                CCUser ccUser = userMap.get(strUser);
                if (null != ccUser) {
                    ccUsers.add(ccUser);
                    userMap.remove(strUser);
                }
            }
            ccGroupInfo.setUserList(ccUsers);
        }
        Collection<CCUser> values = userMap.values();
        ccGroupListInfo.setUserList(new ArrayList<>(values));
        return ccGroupListInfo;
    }

    /**
     * 保存分组数据
     */
    public void saveGroupInfo(int roomGroup, int groupType, List<CCGroupInfo> ccGroupInfo, CCAtlasCallBack<String> callBack) {
        new SaveGroupInfoRequest(roomGroup, groupType, getRoomId(), getUserIdInPusher(), accessToken, interactBean.getLiveId(), ccGroupInfo, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                onSaveSuccess((JSONObject) object);
            }

            public void onSaveSuccess(JSONObject jsonObject) {
                // Saving type 0 clears the groups and notifies; any other type only marks groups
                // as loaded, and the mute map waits for the next group event.
                if (groupType == 0) {
                    groupsLoaded = false;
                    muteUserMap.clear();
                    if (null != interactListener) {
                        interactListener.roomGroup(groupType);
                    }
                } else {
                    groupsLoaded = true;
                }
                callBack.onSuccess("");
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                callBack.onFailure(responseCode, msg);
            }
        });
    }

    /**
     * 老师上麦操作
     */
    public synchronized void upMaiForTeacher(String userId, final CCAtlasCallBack<Void> callBack) {
        // Puts a user on the mic in this room and passes the server result through.
        new UpMaiRequest(getRoomId(), userId, new com.bokecc.sskt.base.common.network.CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callBack.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 老师下麦操作
     */
    public synchronized void downMaiForTeacher(String userId, final CCAtlasCallBack<Void> callBack) {
        // Takes a user off the mic in this room and passes the server result through.
        new DownMaiRequest(getRoomId(), userId, new com.bokecc.sskt.base.common.network.CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callBack.onFailure(errCode, errMsg);
            }
        });

    }


    /**
     * 必须在主线程的post方法，否则依然是在子线程里
     */
    private <T> void postSuccess(final CCAtlasCallBack<T> callBack, final T data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed; the posted task then does nothing.
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        });
    }

    /**
     * 告诉用户失败情况，post至主线程。
     */

    private <T> void postFailure(final int errCode, final String errMsg, final CCAtlasCallBack<T> callBack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(errCode, errMsg);
                }
            }
        });
    }


    private void runOnUiThread(Runnable runnable) {
        // Always posts, even when called on the main thread, so the task runs after the current
        // call returns.
        mainHandler.post(runnable);
    }

    /**
     * 主动获取在线人数
     */
    @Deprecated
    public void getUserCount() {
        checkSdkInit();

        // Asks the socket for the count; the answer comes back through roomusercountlistener.
        CCSocketManager.getInstance().getRoomCount();
    }

    /**
     * 更改视频权限
     */
    public boolean toggleVideo(boolean allow, String userId) {
        // Allowed for role 0, or for role 4 when the media mode is not 0; otherwise false without
        // sending.
        if (liveMode != 0 && (liveMode != 4 || getMediaMode() == 0)) {
            return false;
        }
        boolean toggle = CCSocketManager.getInstance().sockettoggleVideo(allow, userId);
        return toggle;
    }

    /**
     * 更改音频权限
     */
    public boolean toggleAudio(boolean allow, String userId) {
        // Only roles 0 and 4 may change another user's audio permission.
        if (liveMode != 0 && liveMode != 4) {
            return false;
        }
        boolean toggle = CCSocketManager.getInstance().sockettoggleAudio(allow, userId);
        return toggle;
    }

    /**
     * 更改用户听课身份
     */
    public boolean AuthTeacherToTalker(boolean allow, String userId) {
        if (liveMode != 0 && liveMode != 4) {
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        boolean toggle = false;
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            // The role sent is "talker" when the user is online and "audience" otherwise. Nothing
            // is sent without a room context.
            String userRole = "audience";
            for (CCUser u : roomContext.getOnLineUsers()) {
                if (u.getUserId().equals(userId)) {
                    userRole = "talker";
                }
            }
            toggle = CCSocketManager.getInstance().SetupTeacher(allow, userId, userRole);
        }
        return toggle;
    }

    /**
     * 更改白板绘制权限
     */
    public boolean switchAuthUserDraw(boolean allow, String userId) {
        if (liveMode != 0 && liveMode != 4) {
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        boolean toggle = false;
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            String userRole = "audience";
            for (CCUser u : roomContext.getOnLineUsers()) {
                if (u.getUserId().equals(userId)) {
                    userRole = "talker";
                }
            }
            toggle = CCSocketManager.getInstance().switchAuthDraw(allow, userId, userRole);
        }
        return toggle;
    }

    /**
     * 单个禁言用户
     */
    public boolean gagOne(boolean allow, String userId) {
        if (liveMode != 0 && liveMode != 4) {
            return false;
        }
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            String userRole = "audience";
            for (CCUser u : roomContext.getOnLineUsers()) {
                if (u.getUserId().equals(userId)) {
                    userRole = "talker";
                }
            }
            // The socket receives !allow. On success, allow true adds the id to gagList and false
            // removes it; isAuditorGag reads that list.
            boolean allow1 = CCSocketManager.getInstance().gagOne(!allow, userId, userRole);
            if (allow1) {
                if (allow) {
                    gagList.add(userId);
                } else {
                    gagList.remove(userId);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 单个禁画用户
     */
    public boolean tiggerOne(boolean allow, String userId) {
        if (liveMode != 0 && liveMode != 4) {
            return false;
        }
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            String userRole = "audience";
            for (CCUser u : roomContext.getOnLineUsers()) {
                if (u.getUserId().equals(userId)) {
                    userRole = "talker";
                }
            }
            // Same role lookup as gagOne; the socket receives !allow and its result is returned.
            boolean allow1 = CCSocketManager.getInstance().tiggerOne(!allow, userId, userRole);
            if (allow1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文档类操作推送
     */
    public void sendDocOperator(String jsonObject) {
        try {
            // Socket errors are handled and logged; the caller gets no result.
            CCSocketManager.getInstance().sendDocOperator(jsonObject);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 文档类操作推送
     */
    public void sendDocPPTTrigger(String jsonObject) {
        try {
            CCSocketManager.getInstance().sendDocPPTTrigger(jsonObject);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 插入媒体类推送
     */
    public void sendInsertMedia(String jsonObject) {
        try {
            CCSocketManager.getInstance().sendInsertMedia(jsonObject);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }


    /**
     * 操作视频推送服务器
     */
    public void sendVideoOperator(double x1Percent, double y1Percent, double x2Percent, double y2Percent, int type, String color, String drawId, String userId, int width, String pageNum, String docId,
                                  String toolType, String eraseId) {
        try {
            if (interactBean != null) {
                CCSocketManager.getInstance().videoOperator(x1Percent, y1Percent, x2Percent, y2Percent, type, color, drawId, userId, width, pageNum, docId, toolType, eraseId);
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 发布自定义通道的的消息
     */
    public void sendPublishMessage(JSONObject content) {
        // Publishes the JSON on the custom message channel; listeners on the other clients get it
        // through onPublishMessage.
        CCSocketManager.getInstance().sendPublishMessage(content);
    }

    /**
     * 更新用户注册的蓝牙外设状态
     */
    public void sendBluetoothStatus(String state) {
        // Stores the bluetooth state as a user setting for this client's pusher user id.
        CCSocketManager.getInstance().updateUserSetting(getUserIdInPusher(), "bluetooth", state);
    }

    /**
     * 拉取房间全量数据
     */
    private synchronized void requestAllRoomData() {
        // Loads the full room data over HTTP.
        new RoomDataRequest(getRoomId(), new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                JSONObject jsonObject = (JSONObject) object;
                onAllRoomDataSuccess(jsonObject);
            }

            public void onAllRoomDataSuccess(JSONObject jsonObject) {
                try {
                    int dataMSeq = jsonObject.optInt("usersSeq");
                    int dataSSeq = jsonObject.optInt("settingSeq");
                    Tools.log("CCAtlasClient", "requestAllRoomData onSuccess: data settingSeq:" + dataSSeq + ", loacal mSettingSeq:" + settingSeq + ",  data usersSeq:" + dataMSeq + ", loacal mUsersSeq:" + usersSeq);
                    // Applied only when at least one sequence number is newer; then both counters
                    // take the response's values and it runs through the same handleRoomContext
                    // path as a socket push. Example: local (5, 3), response (5, 3) → ignored.
                    if (dataMSeq > usersSeq || dataSSeq > settingSeq) {
                        usersSeq = dataMSeq;
                        settingSeq = dataSSeq;
                    } else {
                        Tools.log("CCAtlasClient", "requestAllRoomData onSuccess data not latest");
                        return;
                    }
                    String result = jsonObject.toString();
                    Tools.log("CCAtlasClient", "requestAllRoomData onSuccess  result" + result);
                    handleRoomContext(result, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.handleException("CCAtlasClient", e);
                }
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                Tools.log("CCAtlasClient", "requestAllRoomData onFailure  errorMsg:" + msg);

            }
        });

    }

    /**
     * 构造聊天链接
     */
    private String buildChatUrl() {
        // Null before join. Format: chatURL/roomId?sessionid=S&platform=2&terminal=1.
        if (interactBean == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(interactBean.getChatURL());
        sb.append("/").append(interactBean.getRoom().getRoomId());
        sb.append("?sessionid=").append(interactBean.getUserSessionId());
        sb.append("&platform=").append(2);
        sb.append("&terminal=").append(1);
        return sb.toString();
    }

    /**
     * 设置是否允许发声、发视频
     */
    private void setMediaAllowed(boolean allowOperate, int mediaType) {
        // mediaType 0 is audio and anything else is video. The stored setting on interactBean,
        // mediaListener and the matching online user are updated in that order. Before join the
        // first step throws and is handled.
        try {
            // 声音
            if (mediaType == 0) {
                interactBean.getUserSetting().setAllowAudio(allowOperate);
                if (mediaListener != null) {
                    mediaListener.onAudio(interactBean.getUserId(), allowOperate, !allAudioUpdating);
                }
            } else {
                // 视频
                interactBean.getUserSetting().setAllowVideo(allowOperate);
                if (mediaListener != null) {
                    mediaListener.onVideo(interactBean.getUserId(), allowOperate, !allAudioUpdating);
                }
            }
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(interactBean.getUserId())) {
                        if (mediaType == 0) {
                            user.getUserSetting().setAllowAudio(allowOperate);
                        } else {
                            user.getUserSetting().setAllowVideo(allowOperate);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 用户断开时，更新其自定义状态并上报连麦状态
     */
    private void disconnectUser(final CCUser ccUser) {
        // Reads the list cached at the last socket rebuild; without it the method does nothing.
        if (cachedUserList == null) {
            return;
        }
        for (CCUser ccUser1 : cachedUserList) {
            if (ccUser1.getUserId().equals(ccUser.getUserId())) {
                // A custom status above 0 is sent again for the user. A mic-link state of 1, 2 or
                // 4 is reported with this client's ids, and a successful report clears the cache,
                // so the report is not repeated.
                if (ccUser1.getCustom() > 0) {
                    updateCustomStatus(ccUser1.getCustom(), ccUser.getUserId(), new CCAtlasCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Tools.log("CCAtlasClient", "updateSpeakStatusToDisconnect---->onSuccess: ");

                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            Tools.log("CCAtlasClient", "updateSpeakStatusToDisconnect---->onFailure" + errMsg);
                        }
                    });
                }
                // 连麦状态为1、2、4时通知后台
                if (ccUser1.getLianmaiStatus() == 1 || ccUser1.getLianmaiStatus() == 2 || ccUser1.getLianmaiStatus() == 4) {
                    String userId = interactBean.getUserId();
                    String roomId = interactBean.getRoom().getRoomId();
                    apiClient.reportLianmaiStatus(roomId, userId, ccUser1.getLianmaiStatus(), null, new EasyCallback() {
                        @Override
                        public void onResponse(EasyCall call, EasyResponse response) {
                            cachedUserList = null;
                        }

                        @Override
                        public void onFailure(EasyCall call, Throwable t) {
                        }
                    });
                }
            }
        }
    }

    // 只通知第一个新加入的用户
    private void notifyJoinRoomUser(ArrayList<CCUser> preStatusList) {
        if (roomContext == null || roomContext.getOnLineUsers() == null || preStatusList == null || preStatusList.size() <= 0) {
            return;
        }
        for (CCUser user : roomContext.getOnLineUsers()) {
            // contains relies on CCUser.equals; only the first user not found in the old list is
            // reported.
            if (!preStatusList.contains(user)) {
                if (userRoomStatusListener != null) {
                    CCUserRoomStatus userRoomStatus = new CCUserRoomStatus();
                    userRoomStatus.setUserId(user.getUserId());
                    userRoomStatus.setUserName(user.getUserName());
                    userRoomStatusListener.OnJoinRoomUser(userRoomStatus);
                }
                return;
            }
        }

    }

    // 只通知第一个已退出的用户
    private void notifyExitRoomUser(ArrayList<CCUser> preStatusList) {
        if (roomContext == null || roomContext.getOnLineUsers() == null || preStatusList == null || preStatusList.size() <= 0) {
            return;
        }
        for (CCUser user : preStatusList) {
            // Only the first old user whose id is missing from the new list is reported.
            if (!containsUser(roomContext.getOnLineUsers(), user)) {
                if (userRoomStatusListener != null) {
                    CCUserRoomStatus userRoomStatus = new CCUserRoomStatus();
                    userRoomStatus.setUserId(user.getUserId());
                    userRoomStatus.setUserName(user.getUserName());
                    userRoomStatusListener.OnExitRoomUser(userRoomStatus);
                }
                return;
            }
        }
    }

    private void dealAudio(UserSettingResult result, boolean isNotify) {
        try {
            // For this client, audioDisabled consumes one message and clears itself, skipping both
            // the mic change and the listener. Otherwise the mic follows the new setting.
            // mediaListener hears every other user's change.
            if (interactBean.getUserId().equals(result.getUserId())) {
                if (audioDisabled) {
                    Tools.log("CCAtlasClient", "dealAudio :isSelfAudio");
                    audioDisabled = false;
                    return;
                }
                if (liveManager != null) {
                    if (result.getUserSetting().isAllowAudio()) {
                        liveManager.enableLocalAudio(true);
                    } else {
                        liveManager.enableLocalAudio(false);
                    }
                }
            }
            if (mediaListener != null) {
                mediaListener.onAudio(result.getUserId(), result.getUserSetting().isAllowAudio(), isNotify);
            }
        } catch (Exception e) {
            Tools.handleException("CCAtlasClient", e);
        }
    }

    private void dealVideo(UserSettingResult result, boolean isNotify) {
        // Same pattern as dealAudio, with ignoreSelfVideo and the camera.
        if (interactBean != null && interactBean.getUserId() != null && interactBean.getUserId().equals(result.getUserId())) {
            if (ignoreSelfVideo) {
                Tools.log("CCAtlasClient", "dealVideo :isSelfVideo");
                ignoreSelfVideo = false;
                return;
            }
            if (liveManager != null) {
                if (result.getUserSetting().isAllowVideo()) {
                    liveManager.enableLocalVideo(true);
                } else {
                    liveManager.enableLocalVideo(false);
                }
            }
        }
        if (mediaListener != null) {
            mediaListener.onVideo(result.getUserId(), result.getUserSetting().isAllowVideo(), isNotify);
        }
    }


    private void notifyAllowSubAndTeacherStatus() {
        CopyOnWriteArrayList<SubscribeRemoteStream> subList = getSubscribeRemoteStreams();

        for (SubscribeRemoteStream sub : subList) {
            if (mClientObserver != null) {
                // Streams with template 8 are offered for subscription again when double-teacher
                // mode ends.
                if (sub.getRemoteStream().getTemplate() == 8) {
                    mClientObserver.onStreamAllowSub(sub);
                }
            }
        }

        // The doc listener switches to techRoomId, and draw and assistant rights held are reported
        // as false. Then listeners hear isDoubleTeacher with the now cleared flag, and the
        // speak-down notice.
        if (interactBean != null && (interactBean.getTechRoomId() != null)) {
            if (doubleTeacherDocListener != null) {
                doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getTechRoomId());
            }
        }

        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
                doubleTeacherIsDrawListener.DoubleTeacherIsDraw(!allowDraw);
            }
            if (isSetupTeacher) {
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

    private void  notifyStreamRemovedAndTeacherStatus() {
        // Mirror of notifyAllowSubAndTeacherStatus: template-8 streams are reported removed, the
        // doc listener moves to this room's id, and rights held are reported as true.
        CopyOnWriteArrayList<SubscribeRemoteStream> subList = getSubscribeRemoteStreams();

        for (SubscribeRemoteStream sub : subList) {
            if (mClientObserver != null) {
                if (sub.getRemoteStream().getTemplate() == 8) {
                    mClientObserver.onStreamRemoved(sub);
                }
            }
        }

        if (interactBean != null && doubleTeacherDocListener != null) {
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getRoom().getRoomId());
        }

        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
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
        if (roomContext == null) return;
        // With true, every remote stream whose getUserInfo() is not 0 gets true, and the local mic
        // is turned on only if the room context shows this client's audio as not allowed,
        // otherwise off. With false, those streams get false and the local mic turns on. Nothing
        // happens before a room context exists.
        if (isAllViewDisable) {
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getUserInfo() != 0) {
                    if (liveManager != null)
                        liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i), true);
                }
            }
            //加入禁麦列表中的人 开启麦克风
            isInitialized = false;
            ArrayList<CCUser> cmd = roomContext.getOnLineUsers();
            for (CCUser user : cmd) {
                if (user.getUserId().equals(interactBean.getUserId()) && !user.getUserSetting().isAllowAudio()) {
                    if (liveManager != null) {
                        liveManager.enableLocalAudio(true);
                        isInitialized = true;
                    }
                }
            }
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
        // User id, document and callback are required. Success carries a fixed message and ignores
        // the body.
        ObjectHelper.requireNonNull(userId, "userId == null");
        ObjectHelper.requireNonNull(ppt, "streamId == null");
        ObjectHelper.requireNonNull(callBack, "callBack == null");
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
        // Uses the appId token, the room id and the session id; the parsed history passes straight
        // through.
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
        // Fails with 1004 before join; success returns the upload URL string.
        if (interactBean == null) {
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
        // Fails with 1004 before join; the token is passed through as parsed.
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
        // Fails with 1004 before join; success passes null.
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        new CustomStatusRequest(userId, interactBean.getRoom().getRoomId(), status, new com.bokecc.sskt.base.common.network.CCRequestCallback<String>() {
            @Override
            public void onSuccess(String object) {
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
        // Forwards with mRoomId as the first argument, and each given argument moves to the next
        // slot of the six-argument join.
        this.join(mRoomId, nickName, userRole, groupIdOrAuthCode, isSubscirbe, callBack);
    }

    @Deprecated
    public synchronized void unpublish(final CCAtlasCallBack<Void> cC) {
        // Presenter in a live class: stopLive first, then on success force isPublished to true and
        // call unLocalPublish so the server hears stop-publish. Presenter not live, or any other
        // role: unLocalPublish directly. A null callback skips the local unpublish.
        if (liveMode == 0) {
            if (!isRoomLive()) {
                if (cC != null) unLocalPublish(cC);
            } else {
                stopLive(new CCAtlasCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        onStopLiveSuccess((Void) response);
                    }

                    private void onStopLiveSuccess(Void result) {
                        if (cC != null) {
                            isPublished = true;
                            unLocalPublish(cC);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (cC != null) {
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
        // Forwards to unPublish, which always posts success.
        unPublish(back);
    }

    @Deprecated
    public boolean isAuditorGag(String userId) {
        return gagList.contains(userId);
    }

    @Deprecated
    public void setSubscribeRemoteStreams() {
        // Re-announces every remote stream to barLeyClientObserver, but only when barLeyClass is
        // set.
        Tools.log("AltasLiveManager", " 获取可以被订阅的流集合" + mAllRemoteStreams.size());
        checkSdkInit();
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

    @Deprecated
    public void changeDomainRelease() {
        // Partial reset: stream lists, context, bean and gag list are cleared, and the room socket
        // and IM are released, while the MQ client and listeners stay.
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
        // The context and flag arguments are ignored.
        createLocalStream(streamMode);
    }

    public boolean setCameraType(boolean boo) {
        if (liveManager != null) {
            return liveManager.setCameraType(boo);
        }
        return false;
    }

    @Deprecated
    public void setMirror(SurfaceView surfaceView, boolean type) throws StreamException {
        setLocalVideoMirror(type);
    }


    @Deprecated
    public void attachLocalCameraStram(SurfaceView sv) throws StreamException {
        // Starts the preview with render mode 2; the given view is ignored.
        startPreview(context, 2);
    }

    @Deprecated
    public void detachLocalCameraStram(SurfaceView sv) throws StreamException {
        stopPreview();
    }

    @Deprecated
    public void closeLocalCameraStream() {
        stopPreview();
    }

    @Deprecated
    public void switchCamera(CCAtlasCallBack<Boolean> cC) {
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
                    // Only when the class has started and the role is 0 or 4. The resolution is
                    // re-applied (refreshing the bitrate), publish settings are reported, the
                    // speak status is set to "1", and isPublished is set at once. cC hears success
                    // only after the speak-status update.
                    if (status.getStart()) {
                        if (liveMode == 0 || liveMode == 4) {
                            setResolution(resolution);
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
        // Re-applies the resolution so the report carries the current bitrate, clears isPublished
        // and posts success without stopping the manager.
        setResolution(resolution);
        isPublished = false;
        apiClient.reportUnpublishSetting(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                String.valueOf(interactBean.getAid()), bitrate, frameRate, System.currentTimeMillis(), null);
        postSuccess(cC, null);
    }

    @Deprecated
    public synchronized void StreamExceptionUnpublish(final CCAtlasCallBack<Void> cC) {
        // Does nothing unless live; failures are only logged.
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
        // Only checks the stream; the callback is never called.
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
        if (interactBean == null) {
            return;
        }
        // Fire-and-forget: both results are ignored.
        apiClient.setTalkerAudio(interactBean.getUserId(), interactBean.getRoom().getRoomId(), type, new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable e) {
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
            }

        });
    }

    @Deprecated
    public void recordStart(final CCAtlasCallBack<Void> callback) {
        // Without a live id, a live is created first and recording starts on the liveid it
        // returns. The call handle is kept in pendingCalls, and results are posted to the main
        // thread, with 1004 on failure. A failure of the create-live step itself posts nothing.
        if (interactBean.getLiveId() == null) {
            apiClient.createLive(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall request, EasyResponse response) {
                    try {
                        JSONObject json = ParseUtil.getJsonObj(response.string());
                        EasyCall call = apiClient.startRecord(json.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall request, EasyResponse response) {
                                String result = response.string();
                                try {
                                    ParseUtil.getJsonObj(result);
                                    postSuccess(callback, null);
                                } catch (Exception e) {
                                    postFailure(1004, e.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onFailure(EasyCall request, Throwable t) {
                                postFailure(1004, t.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(call);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall request, Throwable t) {

                }
            });

        } else {
            EasyCall call = apiClient.startRecord(interactBean.getLiveId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall request, EasyResponse response) {
                    String result = response.string();
                    try {
                        ParseUtil.getJsonObj(result);
                        postSuccess(callback, null);
                    } catch (Exception e) {
                        postFailure(1004, e.getMessage(), callback);
                    }
                }

                @Override
                public void onFailure(EasyCall request, Throwable t) {
                    postFailure(1004, t.getMessage(), callback);
                }
            });
            pendingCalls.add(call);
        }
    }

    @Deprecated
    public void recordEnd(final CCAtlasCallBack<Void> callback) {
        if (interactBean.getLiveId() == null) {
            apiClient.createLive(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall request, EasyResponse response) {
                    try {
                        JSONObject json = ParseUtil.getJsonObj(response.string());
                        EasyCall call = apiClient.stopRecord(json.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall request, EasyResponse response) {
                                // Any response to stop counts as success; the body is read but not
                                // checked.
                                response.string();
                                postSuccess(callback, null);
                            }

                            @Override
                            public void onFailure(EasyCall request, Throwable t) {
                                postFailure(1004, t.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(call);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall request, Throwable t) {

                }
            });

        } else {
            EasyCall call = apiClient.stopRecord(interactBean.getLiveId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall request, EasyResponse response) {
                    response.string();
                    postSuccess(callback, null);
                }

                @Override
                public void onFailure(EasyCall request, Throwable t) {
                    postFailure(1004, t.getMessage(), callback);
                }
            });
            pendingCalls.add(call);
        }
    }

    @Deprecated
    public void recordPause(final CCAtlasCallBack<Void> callback) {
        // Same create-live fallback as recordStart, then pause.
        if (interactBean.getLiveId() == null) {
            apiClient.createLive(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall request, EasyResponse response) {
                    try {
                        JSONObject json = ParseUtil.getJsonObj(response.string());
                        EasyCall call = apiClient.pauseRecord(json.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall request, EasyResponse response) {
                                String result = response.string();
                                try {
                                    ParseUtil.getJsonObj(result);
                                    postSuccess(callback, null);
                                } catch (Exception e) {
                                    postFailure(1004, e.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onFailure(EasyCall request, Throwable t) {
                                postFailure(1004, t.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(call);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall request, Throwable t) {

                }
            });

        } else {
            EasyCall call = apiClient.pauseRecord(interactBean.getLiveId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall request, EasyResponse response) {
                    String result = response.string();
                    try {
                        ParseUtil.getJsonObj(result);
                        postSuccess(callback, null);
                    } catch (Exception e) {
                        postFailure(1004, e.getMessage(), callback);
                    }
                }

                @Override
                public void onFailure(EasyCall request, Throwable t) {
                    postFailure(1004, t.getMessage(), callback);
                }
            });
            pendingCalls.add(call);
        }
    }

    @Deprecated
    public void recordResume(final CCAtlasCallBack<Void> callback) {
        // Uses the current live id with no create-live fallback.
        EasyCall call = apiClient.resumeRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall request, EasyResponse response) {
                String result = response.string();
                try {
                    ParseUtil.getJsonObj(result);
                    postSuccess(callback, null);
                } catch (Exception e) {
                    postFailure(1004, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall request, Throwable t) {
                postFailure(1004, t.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }

    @Deprecated
    public ArrayList<CCUser> getRoomUserList() {
        // Same as getUserList without the SDK check.
        if (roomContext==null)
        {
            return null;
        }
        else {
            return roomContext.getOnLineUsers();
        }

    }

    /*
     * 根据放大视频的streamId查询对应在线用户的userId
     */
    @Deprecated
    public String getVideoZoom() {
        checkSdkInit();
        // Before join it returns the appId token. Otherwise it returns the id of the online user
        // whose stream id equals the bean's zoom stream id, or null.
        if (interactBean==null)
        {
            return accessToken;
        }

        String videZoom=interactBean.getVideZoom();
        String user = null;
        if (roomContext != null && roomContext.getOnLineUsers() != null&&!Objects.equals(videZoom, "")) {
            for (CCUser ccUser : roomContext.getOnLineUsers()) {
                if (ccUser.getStreamId().equals(videZoom)) {
                    user = ccUser.getUserId();
                    return user;
                }

            }
        }
        return user;
    }

    @Deprecated
    public void getPlayerVideoUrl(String StreamId, final CCAtlasCallBack<String> callback) {
        apiClient.getPlayUrl(accessToken, StreamId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall request, EasyResponse response) {
                String app_playurl = null;
                try {
                    JSONObject obj = ParseUtil.getJsonObj(response.string()).getJSONObject("data");
                    // app_playurl stays null when it is absent or JSON null. Parse errors are
                    // printed and post nothing.
                    if (!obj.isNull("app_playurl")) {
                        app_playurl = obj.getString("app_playurl");
                    }
                    postSuccess(callback, app_playurl);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(EasyCall request, Throwable t) {
                Tools.log("CCAtlasClient", "onFailure: " + t.getMessage());
            }
        });
    }

    /*
     * 流服务重连
     */
    @Deprecated
    public void streamServerReConnect(final CCAtlasCallBack<String> callback) {
        // Platform 1 succeeds at once with "otherLive".
        if (mediaStatus==1)
        {
            postSuccess(callback, "otherLive");
            return;

        }
        if (mAllRemoteStreams!=null) {
            for (int i = 0; i < joinedStreams.size(); i++) {
                if (barLeyClientObserver != null) {
                    barLeyClientObserver.onStreamRemoved(joinedStreams.get(i));

                }
                // remove(i) followed by i-- keeps the index at 0, so each pass takes the new first
                // element until joinedStreams is empty.
                joinedStreams.remove(i);
                i--;
            }
        }
        // Runs the token refresh on a fresh java.util.Timer after a 100 ms delay, so it does not
        // run on the caller's thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Nothing happens before join. After a successful token refresh every stream list
                // and the room context are cleared before the caller hears.
                if (interactBean != null) {
                    createToken(interactBean.getAreaCode(), liveMode, "1", new CCAtlasCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            emptyStub();
                            mNotifyRemoteStreams.clear();
                            localStreams.clear();
                            offlineStreams.clear();
                            mSubableRemoteStreams.clear();
                            mAllRemoteStreams.clear();
                            joinedStreams.clear();
                            roomContext = null;
                            postSuccess(callback, s);

                        }

                        @Override
                        public void onFailure(int code, String message) {
                            postFailure(1004, message, callback);
                        }
                    });
                }
            }
        }, 100
        );
    }
    @Deprecated
    private void createToken(String domain, int roomRole, String userSig, final CCAtlasCallBack<String> callback) {
        ObjectHelper.requireNonNull(domain, "region == null");
        // Requests a new token for the room with this client's token, area, role and signature;
        // the call handle is kept in pendingCalls.
        EasyCall call = apiClient.requestToken(interactBean.getRoom().getRoomId(), this.accessToken, domain, roomRole, userSig, new EasyCallback() {
            @Override
            public void onResponse(EasyCall request, EasyResponse response) {
                String result = response.string();
                try {
                    // A body that is not JSON or has no result key is printed, and no callback
                    // fires.
                    JSONObject main = new JSONObject(result);
                    String dataResult = main.getString("result");
                    // A result other than "OK" reports a failure; "OK" reports a success with
                    // the result string.
                    if (!dataResult.equals("OK")) {
                        postFailure(1004, "重新获取token失败", callback);
                    } else {
                        postSuccess(callback, dataResult);
                    }
                    // 只记录结果状态，不把token写入日志
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + dataResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall request, Throwable t) {
                // The failure message is appended to the same log file before 1004 is posted.
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + t.getMessage());
                postFailure(1004, t.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }
    @Deprecated
    public SurfaceView setSubRender(final SurfaceView render, CCStream stream) {
        // The given view is ignored; a new view with render mode 2 is returned.
        return setSubRender(context, stream, 2);
    }

    public void mediaSwitchAudioUserid(boolean open, String userId, final int role, final CCAtlasCallBack<String> callback) {
        String open2 = open ? "true" : "false";
        // The role number is converted by ParseUtil.parseRole. The server answer counts as success
        // only when result is "OK"; otherwise msg comes back with 1004.
        String roleNum = ParseUtil.parseRole(role);
        apiClient.switchMediaAudio(open2, true, userId, roleNum, getRoomId(), interactBean.getLiveId(), interactBean.getUserRole(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall request, EasyResponse response) {
                String result = response.string();
                try {
                    JSONObject object = new JSONObject(result);
                    String result2 = object.optString("result");
                    String msg2 = object.optString("msg");
                    if ("OK".equals(result2)) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(1004, msg2);
                    }
                } catch (JSONException e) {
                    callback.onFailure(1004, "返回数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall request, Throwable t) {
                if (callback != null) {
                    callback.onFailure(1004, t.getMessage());
                }
            }
        });
    }

    @Deprecated
    public void createLocalStream(int onOff) {
        try {
            // Does nothing before join. Talkers and inspectors with onOff 0 get the camera off,
            // and with a room-wide audio ban the mic off, each stored and broadcast.
            if (interactBean==null)
            {
                return;
            }

            if (liveMode == 1 || liveMode == 3) {
                if (onOff == 0) {
                    if (liveManager!=null) {
                        liveManager.enableLocalVideo(false);
                    }
                    setMediaAllowed(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                if (!interactBean.isAllAllowAudio()) {
                    if (liveManager!=null) {
                        liveManager.enableLocalAudio(false);
                    }
                    setMediaAllowed(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());//保证socket与是否具有媒体能力一致
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Deprecated
    public int getHuoDePlatform() {
        // Returns the streaming platform id set at join.
        return this.mediaStatus;
    }

    @Deprecated
    public void changeServerDomain(final String reionCode, final String interactId, final String roomId, final CCAtlasCallBack<Void> callback) {
        // When a base URL is already set, it is applied again and success is posted at once.
        if(ApiClient.getInstance().getBaseUrl()!=null) {
            ApiClient.getInstance().setBaseUrl(ApiClient.getInstance().getBaseUrl());
            postSuccess(callback,null);
        }else {
            // Otherwise the default domain is set first, so the domain lookup itself goes there.
            ApiClient.getInstance().setBaseUrl("https://api.classroom.example/");
            apiClient.getRoomDomain(roomId, new EasyCallback() {
                @Override
                public void onResponse(EasyCall request, EasyResponse response) {
                    try {
                        RoomDomain roomDomain = ParseUtil.parseRoomDomain(response.string());
                        int basleAbroad = 0;
                        if (!ParseUtil.getJsonObj(response.string()).isNull("abroad")) {
                            basleAbroad = ParseUtil.getJsonObj(response.string()).getInt("abroad");
                        }
                        // With interactId, the dispatch entry whose area code equals it picks the
                        // URL: abroad 1 uses that entry's domain, abroad 0 the default. Without
                        // interactId, an abroad flag of 1 selects the overseas domain.
                        if (interactId != null) {
                            if (roomDomain.getDispatchBean().size() != 0) {
                                for (int i = 0; i < roomDomain.getDispatchBean().size(); i++) {
                                    String areaCode = roomDomain.getDispatchBean().get(i).getAreaCode();
                                    String url = "https://" + roomDomain.getDispatchBean().get(i).getDomain() + "/";
                                    if (roomDomain.getDispatchBean().get(i).getAbroad() == 1) {
                                        if (areaCode.equals(interactId)) {
                                            ApiClient.getInstance().setBaseUrl(url);
                                            ApiConfig.BASE_URL = url;
                                            break;
                                        }
                                    } else if (roomDomain.getDispatchBean().get(i).getAbroad() == 0) {
                                        if (areaCode.equals(interactId)) {
                                            ApiClient.getInstance().setBaseUrl("https://api.classroom.example/");
                                            ApiConfig.BASE_URL = "https://api.classroom.example";
                                            break;
                                        }
                                    }
                                }
                                postSuccess(callback, null);
                            } else {
                                postSuccess(callback, null);
                            }
                        } else {
                            if (basleAbroad == 1) {
                                ApiClient.getInstance().setBaseUrl("https://api-overseas.classroom.example/");
                                ApiConfig.BASE_URL = "https://api-overseas.classroom.example";
                                postSuccess(callback, null);
                            } else {
                                postSuccess(callback, null);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Every outcome, including parse errors and request failures, posts
                        // success, so callers always go on to the next step.
                        postSuccess(callback, null);
                    }
                }

                @Override
                public void onFailure(EasyCall request, Throwable t) {
                    postSuccess(callback, null);
                }
            });
        }
    }

    /*
     * 关闭本地视频上传并做标记；onOff为true时同步视频权限与socket状态
     */
    @Deprecated
    public void enableVideoNotUpdate(boolean onOff) {
        // Turns the camera off locally. With onOff true, it marks video allowed and broadcasts
        // "allowed"; ignoreSelfVideo makes dealVideo skip the next message about this client.
        if (liveManager!=null) {
            liveManager.enableLocalVideo(false);
        }
        ignoreSelfVideo=true;
        if (onOff) {
            setMediaAllowed(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());//保证socket与是否具有媒体能力一致
        }

    }

    /*
     * 关闭本地音频上传并做标记；onOff为true时同步音频权限与socket状态
     */
    @Deprecated
    public void enableAudioNotUpdate(boolean onOff) {
        // Audio counterpart: the mic goes off locally, and with onOff true, audio is marked
        // allowed and broadcast.
        if (liveManager!=null) {
            liveManager.enableLocalAudio(false);
        }
        audioDisabled = true;
        if (onOff) {
            setMediaAllowed(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());//保证socket与是否具有媒体能力一致
        }

    }

    @Deprecated
    public void enableLocalVideo() {
        if (liveManager!=null) {
            liveManager.enableLocalVideo(true);
        }
    }

    @Deprecated
    public void disableLocalVideo() {
        if (liveManager!=null) {
            liveManager.enableLocalVideo(false);
        }
    }

    @Deprecated
    public void switchSpeak() {
        // Only while live and when the assistant switch is 1. For role 0: if this client is at
        // state 3, it stops speaking and then withdraws requests from other role-4 users;
        // otherwise revokeOthersSpeak. For role 4 the roles are swapped and closeUserSpeak is
        // used.
        if (isRoomLive() && getInteractBean().getAssistantSwitch() == 1) {
            for (CCUser user : roomContext.getOnLineUsers()
            ) {
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (user.getUserRole() == 0) {
                        if (user.getLianmaiStatus() == 3) {
                            stopUserSpeak(user.getUserId(), new CCAtlasCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    afterSuccess((Void) o);
                                }

                                public void afterSuccess(Void aVoid) {
                                    for (CCUser user2 : roomContext.getOnLineUsers()) {
                                        if (!user2.getUserId().equals(user.getUserId()) && user2.getUserRole() == 4) {
                                            withdrawUserRequest(user2.getUserId(), null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String message) {

                                }
                            });
                        } else {
                            revokeOthersSpeak(user);
                        }
                    } else if (user.getUserRole() == 4) {

                        if (user.getLianmaiStatus() == 3) {
                            closeUserSpeak(user.getUserId(), new CCAtlasCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    afterSuccess((Void) o);
                                }

                                public void afterSuccess(Void aVoid) {
                                    for (CCUser user2 : roomContext.getOnLineUsers()) {
                                        if (!user2.getUserId().equals(user.getUserId()) && user2.getUserRole() == 0) {
                                            withdrawUserRequest(user2.getUserId(), null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String message) {

                                }
                            });
                        } else {
                            revokeOthersSpeak(user);
                        }
                    }
                }
            }

        }
    }

    @Deprecated
    private void revokeOthersSpeak(final CCUser user) {
        // Stops every other role-0 user and closes every other role-4 user. After each success
        // this client reports speak-on and status "1" (platforms 1 and 2) or publishes (other
        // platforms), so the steps repeat once per user revoked.
        for (final CCUser onLineUser : roomContext.getOnLineUsers()) {
            if (!onLineUser.getUserId().equals(user.getUserId())) {
                if (onLineUser.getUserRole() == 0) {
                    stopUserSpeak(onLineUser.getUserId(), new CCAtlasCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            handleSuccess((Void) data);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                        }

                        public void handleSuccess(Void data) {
                            // On platform 1, the resolution is re-applied first so the reported
                            // bitrate matches it; platform 2 reports the saved stream id instead
                            // of the numeric id.
                            if (mediaStatus == 1) {
                                setResolution(resolution);
                                apiClient.reportSpeakOn(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(), String.valueOf(interactBean.getAid()), bitrate, frameRate, bitrateLimit, System.currentTimeMillis(), null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                handleSuccess((Void) data);
                                            }

                                            @Override
                                            public void onFailure(int code, String message) {

                                            }

                                            public void handleSuccess(Void data) {
                                                if (switchSpeakListener != null) {
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }
                                        });
                            } else if (mediaStatus == 2) {
                                apiClient.reportSpeakOn(
                                        interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(), bitrate, frameRate, bitrateLimit, System.currentTimeMillis(), null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(), "1", interactBean.getZegoStreamId(), new CCAtlasCallBack() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                handleSuccess((Void) data);
                                            }

                                            @Override
                                            public void onFailure(int code, String message) {

                                            }

                                            public void handleSuccess(Void data) {
                                                if (switchSpeakListener != null) {
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }
                                        });
                            } else {
                                publish(new CCAtlasCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        handleSuccess((Void) data);
                                    }

                                    @Override
                                    public void onFailure(int code, String message) {

                                    }

                                    public void handleSuccess(Void data) {
                                    }
                                });
                            }
                        }
                    });
                } else if (onLineUser.getUserRole() == 4) {
                    closeUserSpeak(onLineUser.getUserId(), new CCAtlasCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            handleSuccess((Void) data);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                        }

                        public void handleSuccess(Void data) {
                            if (mediaStatus == 1) {
                                setResolution(resolution);
                                apiClient.reportSpeakOn(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(), String.valueOf(interactBean.getAid()), bitrate, frameRate, bitrateLimit, System.currentTimeMillis(), null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                handleSuccess((Void) data);
                                            }

                                            @Override
                                            public void onFailure(int code, String message) {

                                            }

                                            public void handleSuccess(Void data) {
                                                if (switchSpeakListener != null) {
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }
                                        });
                            } else if (mediaStatus == 2) {
                                apiClient.reportSpeakOn(
                                        interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(), bitrate, frameRate, bitrateLimit, System.currentTimeMillis(), null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(), "1", interactBean.getZegoStreamId(), new CCAtlasCallBack() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                handleSuccess((Void) data);
                                            }

                                            @Override
                                            public void onFailure(int code, String message) {

                                            }

                                            public void handleSuccess(Void data) {
                                                if (switchSpeakListener != null) {
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }
                                        });
                            } else {
                                publish(new CCAtlasCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        handleSuccess((Void) data);
                                    }

                                    @Override
                                    public void onFailure(int code, String message) {
                                    }
                                    public void handleSuccess(Void data) {
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    }

    @Deprecated
    private void stopUserSpeak(final String userId, final CCAtlasCallBack<Void> callBack) {
        // A null userId means this client. Success is posted; then, on platforms 1 and 2, when the
        // id contains this client's id, speak-off is reported and OnSwitchSpeakOff fires. Other
        // platforms unpublish locally. All of this runs only when a callback is given.
        apiClient.stopSpeak(userId == null ? interactBean.getUserId() : userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall easyCall, EasyResponse response) {
                if (null != callBack) {
                    postSuccess(callBack, null);
                    if (mediaStatus == 1) {
                        if(userId != null && userId.contains(interactBean.getUserId())) {
                            setResolution(resolution);
                            apiClient.reportSpeakOff(
                                    interactBean.getRoom().getRoomId(),
                                    interactBean.getUserId(),
                                    String.valueOf(interactBean.getAid()), bitrate, frameRate, System.currentTimeMillis(), null);
                            if (switchSpeakListener != null) {
                                switchSpeakListener.OnSwitchSpeakOff();
                            }
                        }
                    } else if (mediaStatus == 2) {
                        if(userId != null && userId.contains(interactBean.getUserId())) {
                            apiClient.reportSpeakOff(
                                    interactBean.getRoom().getRoomId(),
                                    interactBean.getUserId(),
                                    interactBean.getZegoStreamId(), bitrate, frameRate, System.currentTimeMillis(), null);
                            if (switchSpeakListener != null) {
                                switchSpeakListener.OnSwitchSpeakOff();
                            }
                        }
                    } else {
                        unLocalPublish(null);
                    }
                }
            }

            @Override
            public void onFailure(EasyCall easyCall, Throwable throwable) {
                if (null != callBack) {
                    postFailure(1004, throwable.getMessage(), callBack);
                }
            }
        });
    }

    @Deprecated
    private void closeUserSpeak(String userId, final CCAtlasCallBack<Void> callBack) {
        // Like stopUserSpeak, but speak-off is reported for any target id, not only this client's.
        if(userId == null) {
            userId = interactBean.getUserId();
        }
        apiClient.closeSpeak(userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall easyCall, EasyResponse response) {
                if (null != callBack) {
                    postSuccess(callBack, null);
                    if (mediaStatus == 1) {
                        setResolution(resolution);
                        apiClient.reportSpeakOff(
                                interactBean.getRoom().getRoomId(),
                                interactBean.getUserId(), String.valueOf(interactBean.getAid()), bitrate, frameRate, System.currentTimeMillis(), null);
                        if (switchSpeakListener != null) {
                            switchSpeakListener.OnSwitchSpeakOff();
                        }
                    } else if (mediaStatus == 2) {
                        apiClient.reportSpeakOff(
                                interactBean.getRoom().getRoomId(),
                                interactBean.getUserId(),
                                interactBean.getZegoStreamId(), bitrate, frameRate, System.currentTimeMillis(), null);
                        if (switchSpeakListener != null) {
                            switchSpeakListener.OnSwitchSpeakOff();
                        }
                    } else {
                        unLocalPublish(null);
                    }
                }
            }

            @Override
            public void onFailure(EasyCall easyCall, Throwable throwable) {
                if (null != callBack) {
                    postFailure(1004, throwable.getMessage(), callBack);
                }
            }
        });
    }

    /**
     * 更新用户推流和关流状态
     */
    public void assistantUpdateSpeakStatus(String userId,
                                           String roomId,
                                           String status,
                                           String cameraStreamId,
                                           final CCAtlasCallBack<Void> callBack) {
        // Success calls the callback directly rather than through postSuccess; a failure is
        // silent.
        apiClient.updateSpeakStatus(userId, roomId, status, cameraStreamId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall easyCall, EasyResponse response) {
                if (null != callBack) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(EasyCall easyCall, Throwable throwable) {
            }
        });
    }

    @Deprecated
    private void withdrawUserRequest(String userId, final CCAtlasCallBack<Void> callBack) {
        // Results are posted only when a callback is given.
        apiClient.withdrawUserRequest(userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall easyCall, EasyResponse response) {
                if (null != callBack) {
                    postSuccess(callBack, null);
                }
            }

            @Override
            public void onFailure(EasyCall easyCall, Throwable throwable) {
                if (null != callBack) {
                    postFailure(1004, throwable.getMessage(), callBack);
                }
            }
        });
    }

    /**
     * 用户列表同步
     */
    @Deprecated
    public void dealUserSync(long timestamp) {
        // Sends a list_sync MQ message with the current time, this client's id and the given
        // timestamp. getInteractBean keeps the id lookup from throwing, and sending needs a join.
        JSONObject json = new JSONObject();
        JSONObject jsondata = new JSONObject();
        try {
            json.put("time", System.currentTimeMillis());
            json.put("type", "list_sync");
            jsondata.put("userid", getInteractBean().getUserId());
            jsondata.put("timestamp", timestamp);
            json.put("data", jsondata);
            if (interactBean != null) {
                MqClient.getInstance().sendMessage(interactBean.getRoom().getRoomId(), json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文档数据同步
     */
    @Deprecated
    public void dealDocSync(String userid, String pageData, long timestamp) {
        // Sends a doc_sync MQ message with the given user, timestamp and page data.
        JSONObject json = new JSONObject();
        JSONObject jsondata = new JSONObject();
        try {
            json.put("time", System.currentTimeMillis());
            json.put("type", "doc_sync");
            jsondata.put("userid", userid);
            jsondata.put("timestamp", timestamp);
            jsondata.put("pageData", pageData);
            json.put("data", jsondata);
            MqClient.getInstance().sendMessage(interactBean.getRoom().getRoomId(), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    private String getTime(long timestamp) {
        // Hour, minute and second only, used to prefix createToken log lines.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    @Deprecated
    public void setRegion(String cameraStreamId, CCAtlasCallBack<Void> callback) {
        // Uses the first subscribable stream whose id matches; no match means no request and no
        // callback.
        for (SubscribeRemoteStream subscribeStream : mSubableRemoteStreams) {
            if (subscribeStream.getRemoteStream().getStreamId().equals(cameraStreamId)) {
                EasyCall call = apiClient.setRegion(interactBean.getRoom().getRoomId(), accessToken,
                        subscribeStream.getRemoteStream().getStreamId(), liveMode, new
                                EasyCallback() {
                                    @Override
                                    public void onResponse(EasyCall easyCall,
                                                           EasyResponse response) {
                                        postSuccess(callback, null);
                                    }

                                    @Override
                                    public void onFailure(EasyCall easyCall, Throwable throwable) {
                                        postFailure(1001, throwable.getMessage(), callback);
                                    }
                                });
                pendingCalls.add(call);
                break;
            }
        }
    }

    @Deprecated
    private void reportClientInfo() {
        // Builds the client report from the bean and device information.
        ClientInfoRequest clientInfoRequest = new ClientInfoRequest(
                interactBean.getRoom().getRoomId(),
                interactBean.getUserId(),
                interactBean.getLiveId(),
                interactBean.getIsp(),
                videoResolution,
                interactBean.getPresenterBitrate() + "",
                SysUtils.getSystemInfo(),
                interactBean.getChatURL(),
                true,
                SysUtils.checkAudioPermission(context),
                SysUtils.getVerName(context),
                interactBean.getUserRole());
    }

    /**
     * 获取房间奖励信息
     */
    @Deprecated
    public void getRoomReward(String roomId, String userId, final CCAtlasCallBack<String> callBack) {
        apiClient.getRoomReward(roomId, userId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall easyCall, EasyResponse response) {
                String responseString = response.string();
                try {
                    // Any response that parses as JSON is passed through as the raw string;
                    // otherwise 1004.
                    JSONObject jsonObject = new JSONObject(responseString);
                    callBack.onSuccess(responseString);
                } catch (JSONException e) {
                    callBack.onFailure(1004,"返回数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall easyCall, Throwable throwable) {
                if (callBack != null)
                callBack.onFailure(1004,throwable.getMessage());
            }
        });
    }

    /**
     * Static and synchronized on the class, so socket and MQ threads take turns with cachedIdsA. A
     * single object is dropped if its value.msgid was seen before. For an array, only unseen items
     * and items without a msgid are kept, and an empty result becomes null. Any other type returns
     * null. Example: [m1 seen, m2, no id] → [m2, no id], and m2 is now recorded.
     */
    private synchronized static Object filterDuplicateMessages(Object data) {
        if (data instanceof JSONObject) {
            JSONObject message = ((JSONObject) data);
            JSONObject messageValue = message.optJSONObject("value");
            if (messageValue.has("msgid")) {
                String msgid = messageValue.optString("msgid");
                if (cachedIdsA.contains(msgid)) {
                    data = null;
                } else {
                    cachedIdsA.add(msgid);
                }
            }
        } else if (data instanceof JSONArray) {
            JSONArray newData = new JSONArray();
            JSONArray tempData = (JSONArray) data;
            for (int i = 0; i < tempData.length(); i++) {
                JSONObject item = tempData.optJSONObject(i);
                JSONObject itemValue = item.optJSONObject("value");
                if (itemValue.has("msgid")) {
                    String msgid = itemValue.optString("msgid");
                    if (cachedIdsA.contains(msgid)) {
                    } else {
                        cachedIdsA.add(msgid);
                        newData.put(item);
                    }
                } else {
                    newData.put(item);
                }
            }
            if (newData.length() != 0)
                data = newData;
            else
                data = null;
        } else {
            data = null;
        }
        return data;
    }


    /*
     * 释放所有资源
     */
    @Deprecated
    public void releaseAll() {
        // leave already runs clearState; it runs once more here.
        this.leave(null);
        clearState();
    }

    private static CCUser chooseUser(CCUser first, CCUser second) {
        // Merge rule for duplicate user ids in assignUsersToGroups: the later user is kept.
        return second;
    }

    // -------------------废弃接口-----------------//

    @Deprecated
    public void muteLocalStream() {

    }

    /**
     * The retired members below return fixed values or ignore their arguments.
     */
    @Deprecated
    public String getCameraStreamId() {
        return "";
    }

    @Deprecated
    public String getLocalStreamId() {
        return "";
    }

    @Deprecated
    public SurfaceView getSurfaceView() {
        return null;
    }

    @Deprecated
    public int getRecorderStatus() {
        return 0;
    }

    @Deprecated
    public void initSurfaceContext(SurfaceView surfaceView) {

    }

    @Deprecated
    public void unMuteLocalStream() {

    }

    @Deprecated
    public void reportLogInfo(String eventType, String content, CCLogRequestCallback<String> callback) {
    }
    @Deprecated
    public void setOnStreamStatsListener(OnStreamStatsListener onStreamStatsListener){
    }

    @Deprecated
    public void setOnStreamNetStatsListener(OnStreamNetStatsListener onStreamNetStatsListener){
    }

    @Deprecated
    public void setOnGetVoiceVolumeListener(OnGetVoiceVolumeListener onGetVoiceVolumeListener){
    }

    @Deprecated
    public void setOnAtlasServerListener(OnAtlasServerListener onAtlasServerListener){
    }

    @Deprecated
    public void setPlayViewModeFit(boolean playViewModeFit) {
    }

    @Deprecated
    public void setOnPublishStreamErrListener(OnPublishStreamErrListener onPublishStreamErrListener){
    }

    @Deprecated
    public void setTimeOut(int timeOutReconnectTime, int startLiveRetryNum, int startLiveRetryInterval) {
    }

    @Deprecated
    public void setOnMediaModeUpdateListener(OnMediaModeUpdateListener mediaModeUpdateListener) {
    }

    @Deprecated
    public void setOnDocViewListener(OnDocViewListener docViewListener) {
    }

    @Deprecated
    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener templateTypeUpdateListener) {
    }

    /**
     * Called after a successful token refresh in streamServerReConnect; it has no effect.
     */
    @Deprecated
    private void emptyStub() {
    }
}

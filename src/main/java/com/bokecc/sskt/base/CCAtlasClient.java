package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import com.bokecc.ccimlib.socket.http.CCRequestCallback;
import com.bokecc.ccimlib.socket.listener.CCPracticeListener;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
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
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.mq.MqListener;
import com.bokecc.sskt.base.mq.courseware.CoursewareListener;
import com.bokecc.sskt.base.socket.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.socket.listener.ChatSocketListener;
import com.bokecc.sskt.base.socket.listener.ClassStatusSocketListener;
import com.bokecc.sskt.base.socket.listener.ConnectionSocketListener;
import com.bokecc.sskt.base.socket.listener.DomSocketListener;
import com.bokecc.sskt.base.socket.listener.InteractSocketListener;
import com.bokecc.sskt.base.socket.listener.MediaEventSocketListener;
import com.bokecc.sskt.base.socket.listener.SwitchOperateSocketListener;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Client-side state for one classroom session: role, stream lists, room settings and one listener
 * field for each kind of room event. Every field below is only declared here; nothing in this
 * class body reads or writes it.
 */
public final class CCAtlasClient {
    private static final String TAG = "CCAtlasClient";

    /**
     * The resolution constants give the vertical line count, and each one pairs with the
     * Bitrate_Level constant on the same tier (for example 720 pairs with 750). Change them in
     * pairs.
     */
    public static final int Resolution_240P = 240;
    public static final int Resolution_480P = 480;
    public static final int Resolution_720P = 720;
    public static final int Resolution_1080P = 1080;
    public static final int Bitrate_Level240 = 200;
    public static final int Bitrate_Level480 = 300;
    public static final int Bitrate_Level720 = 750;
    public static final int Bitrate_Level1080 = 2000;

    /**
     * The two update flags use the values 2 and 1. Only the value matters, so the order in which
     * they are declared means nothing.
     */
    public static final int UPDATE_GENERAL_FLAG = 2;
    public static final int UPDATE_FORCE_FLAG = 1;

    public static final int PLATFORM_ATLAS = 2;
    public static final int PLATFORM_NETWORK = 1;
    public static final int PLATFORM_PUSHER = 3;

    public static final int ROTATE_STATUS_CLOSE = 0;
    public static final int ROTATE_STATUS_OPEN = 1;
    public static final int ROTATE_STATUS_MODIFY = 2;

    /**
     * Link-mic (lianmai) states for a participant. The values 0 to 5 are plain ints, not an enum,
     * so a stored or received value can fall outside this set.
     */
    public static final int LIANMAI_STATUS_IDLE = 0;
    public static final int LIANMAI_STATUS_IN_MAI = 1;
    public static final int LIANMAI_STATUS_UP_MAI = 2;
    public static final int LIANMAI_STATUS_MAI_ING = 3;
    public static final int LIANMAI_STATUS_INVITE_MAI = 4;
    public static final int LIANMAI_STATUS_PRE_MAI = 5;

    /**
     * The value 2 is not used by any of these modes. Code that checks a mode should compare
     * against these constants and not assume the values are consecutive.
     */
    public static final int LIANMAI_MODE_FREE = 0;
    public static final int LIANMAI_MODE_NAMED = 1;
    public static final int LIANMAI_MODE_AUTO = 3;

    /**
     * Template values are separate powers of two (1, 2, 4, 16), so they can be tested or combined
     * as bit flags. Any new template should take a power of two that is not already used.
     */
    public static final int TEMPLATE_SPEAK = 1;
    public static final int TEMPLATE_SINGLE = 2;
    public static final int TEMPLATE_TILE = 4;
    public static final int TEMPLATE_DOUBLE_TEACHER = 16;

    public static final int MEDIA_MODE_AUDIO = 0;
    public static final int MEDIA_MODE_BOTH = 1;

    /**
     * Marker strings used to tell inter-cut video streams and screen-share streams apart from
     * camera streams. Any code that compares stream ids or names against these values breaks if
     * they are renamed.
     */
    public static final String INTER_CUT_VIDEO_ID = "isInterCutVideo";
    public static final String SHARE_SCREEN_STREAM_ID = "isScreen";
    /**
     * Display name that goes with SHARE_SCREEN_STREAM_ID, written with Unicode escapes. Keep the
     * escapes as they are so the value does not depend on the source file's encoding.
     */
    public static final String SHARE_SCREEN_STREAM_NAME = "\u5171\u4eab\u684c\u9762";

    public static final int PC = 0;
    public static final int MOBILE = 1;

    /** Client roles. */
    public static final int PRESENTER = 0;
    public static final int TALKER = 1;
    public static final int AUDITOR = 2;
    public static final int INSPECTOR = 3;
    public static final int ASSISTANT = 4;

    /**
     * This is a static field, so every client instance in the process shares one frame rate.
     */
    private static int frameRate = 50;
    private static final int STATUS_4 = 4;
    private static final int STATUS_1 = 1;
    private static final int STATUS_2 = 2;
    private static final int STATUS_6 = 6;
    private static final int STATUS_7 = 7;
    private static final int STATUS_8 = 8;
    /**
     * Static lists, so all client instances share them. Entries added by one session stay in the
     * list until they are cleared by hand.
     */
    private static ArrayList<String> cachedIdsA = new ArrayList<>();
    private static ArrayList<String> cachedIdsB = new ArrayList<>();

    private OnInterWramMediaListener interWarmMediaListener;
    private OnInterludeMediaListener interludeMediaListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    private OnSwitchSpeak switchSpeakListener;
    private OnStartNamedListener startNamedListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnRoomTimerListener roomTimerListener;
    private OnRollCallListener rollCallListener;
    private OnBrainStomListener brainStormListener;
    private OnBallotListener ballotListener;
    private OnSendCupListener sendCupListener;
    private OnSendFlowerListener sendFlowerListener;
    private CCInteractListener interactListener;
    private OnSendHammerListener sendHammerListener;
    private OnUserRoomStatus userRoomStatusListener;
    private OnUserHand userHandListener;
    private OnRtmpSyncListener rtmpSyncListener;
    private CustomCallback customCallback;
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener;
    private OnRoomBroadcastListener roomBroadcastListener;
    private OnPublishMessageListener publishMessageListener;
    private CCDomSyncBackupListener domSyncBackupListener;
    private IMServerListener imServerListener;
    private OnBarLeyListener barLeyListener;
    private OnBarLeyClientObserver barLeyClientObserver;
    private OnUserSyncMessageListener userSyncMessageListener;
    private OnChatManagerListener chatManagerListener;
    private OnOperationDocListener operationDocListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDown;
    private OnUserCountUpdateListener userCountUpdateListener;
    private OnClassStatusListener classStatusListener;
    private OnMediaListener mediaListener;
    private OnTeacherGoListener teacherGoListener;
    private OnTeacherDownListener teacherDownListener;
    private OnRecivePublishError publishErrorListener;
    private OnServerListener serverListener;
    private CCLiveEventCallBack liveEventCallBack;
    private OnVideoControlListener videoControlListener;
    private OnLockListener lockListener;
    private OnFollowUpdateListener followUpdateListener;
    private NamedInfo namedInfo;
    /**
     * Marked volatile so that a write from one thread is seen by readers on other threads. A
     * volatile field does not make an increment atomic.
     */
    private volatile int settingSeq;
    private volatile int usersSeq;
    private String logoutToken;
    private CCInteractBean interactBean;
    private BaseLiveManager liveManager;
    private int liveMode;
    /**
     * Marked volatile because the room context can be swapped out while other threads are reading
     * it. Read it once into a local variable before using several of its fields.
     */
    private volatile RoomContext roomContext;
    private CCAtlasCallBack<CCInteractBean> joinCallback;
    private String casFix;
    private String stpVersion;
    private CCOnCoursewareListener coursewareListener;
    private CCPracticeListener practiceListener;
    private String mAreaCode;
    private ArrayList<CCCityInteractBean> mCityList;
    public OnNotifyStreamListener mClientObserver;
    private String mRoomId;
    private OnSwitchOperateListener switchOperateListener = null;
    /**
     * Starts as 4, which equals ASSISTANT in the role constants above. It is a plain int, so any
     * value can be stored in it.
     */
    private int role = 4;
    private HashMap cacheMap = new HashMap<>();
    private HashMap extraMap = new HashMap<>();

    /**
     * Copy-on-write lists let stream callbacks iterate while another thread changes the list, but
     * every write copies the whole array. They suit lists that are read often and changed rarely.
     */
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> offlineStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<CCStream> joinedStreams = new CopyOnWriteArrayList<>();

    /**
     * Concurrent maps allow lookups and updates from several threads at once. Like all
     * ConcurrentHashMap instances, they reject null keys and null values.
     */
    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> attributeMap = new ConcurrentHashMap<>();

    private boolean barLeyClass = false;
    private boolean doubleTeacher = false;
    private boolean audioDisabled = false;
    private boolean ignoreSelfVideo = false;
    private boolean allAudioUpdating = false;
    /**
     * The string form and the int form of the resolution are separate fields. The default
     * "640x480" is not the same size as the default resolution of Resolution_240P, so changing one
     * does not change the other.
     */
    private String videoResolution = "640x480";
    private int resolution = Resolution_240P;
    /**
     * Starts 50 above the 240P bitrate level, so with the shown constants the default is 200 + 50
     * = 250, not exactly Bitrate_Level240.
     */
    private int bitrate = Bitrate_Level240 + 50;
    /**
     * Uses the same starting value as resolution (240), but it is a separate field and has to be
     * kept in step by hand.
     */
    private int videoProfile = Resolution_240P;
    private boolean isPublished = false;
    private List<EasyCall> pendingCalls = new ArrayList<>();
    private ArrayList<String> gagList = new ArrayList<>();
    private boolean allowDraw = false;
    private boolean isSetupTeacher = false;
    private boolean allowPPT = false;
    private String cameraAngle = "0";
    private ArrayList<String> answeredIds = new ArrayList<>();
    private CopyOnWriteArrayList<CCSubScriptionBean> subScriptions = new CopyOnWriteArrayList<>();
    /**
     * Kept only for compatibility. The lianmai state is carried by the LIANMAI_STATUS_* values,
     * not by this boolean.
     */
    @Deprecated
    private boolean lianmaiStatus = false;

    /**
     * A plain HashMap, not thread-safe. Unlike the concurrent collections above, any access from
     * more than one thread needs outside synchronization.
     */
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();

    private final HashMap<Object, CCAtlasCallBack> subscribeCallbacks = new HashMap<>();

    /**
     * These timeouts are final, so each one must be set exactly once in every constructor.
     */
    private final long readTimeout;
    private final long connectTimeout;
    private final long writeTimeout;
    private boolean autoReconnect;
    private CCStreamCallback liveManagerListener;
    private MqListener mqListener;
    private ChatSocketListener chatSocketListener;
    private ClassStatusSocketListener classStatusSocketListener;
    private InteractSocketListener interactSocketListener;
    private MediaEventSocketListener mediaEventSocketListener;
    private ConnectionSocketListener connectionSocketListener;
    private CCPPTTriggerListener pptSocketListener;
    private DomSocketListener domSocketListener;
    private SwitchOperateSocketListener switchOperateSettingListener;
    private OnDomSyncListener domSyncListener;
    private OnPPTTriggerListener pptTriggerListener;
    private boolean isReady;
    private CCRequestCallback callback;
    private CoursewareListener coursewareSocketListener;
    /**
     * These role codes are final and set once when the instance is created. They are separate from
     * the public role constants above.
     */
    private final int roleUnknown;
    private final int roleTeacherMode;
    private final int roleStudentMode;
    private final int roleAssistant;
    private boolean isInitialized;
    private Map<String, CCUser> muteUserMap;
    private boolean inGroup;
    private boolean inSpecialGroup;
    private boolean inspector;
    ArrayList<CCUser> cachedUserList;
    /**
     * Marked volatile because these are flag and list references read across threads. Swapping a
     * whole list reference is visible to other threads, but changing the contents of the ArrayList
     * it points to is not synchronized.
     */
    private volatile boolean isSwitchingPlatform;
    private volatile ArrayList<CCUser> pendingUsers;
    private volatile ArrayList<CCUser> removedUsers;
    private boolean groupsLoaded;
    private int muteUserCount;
    private Context context;
    private Handler mainHandler;
    private ApiClient apiClient;

}

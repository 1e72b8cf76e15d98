package com.bokecc.sskt.base;

import android.content.Context;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.bean.CCStreamAInfo;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.stream.bean.CCStreamTInfo;
import com.bokecc.common.stream.bean.CCStreamZInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.common.network.DispatchRequest;
import com.bokecc.sskt.base.common.network.JoinRequest;
import com.bokecc.sskt.base.common.network.LoginRequest;
import com.bokecc.sskt.base.common.network.RoomMsgRequest;
import com.bokecc.sskt.base.common.network.ApiConfig;
import com.bokecc.sskt.base.common.network.RoomConfigRequest;
import com.bokecc.sskt.base.common.network.MediaUrlRequest;
import com.bokecc.sskt.base.common.exception.SdkInitException;
import com.bokecc.sskt.base.common.report.StatReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.socket.listener.InteractSocketListener;
import com.bokecc.sskt.base.socket.listener.ClassStatusSocketListener;
import com.bokecc.sskt.base.socket.listener.MediaEventSocketListener;
import com.bokecc.sskt.base.socket.listener.SwitchOperateSettingSocketListener;
import com.bokecc.sskt.base.socket.listener.ConnectionSocketListener;
import com.bokecc.sskt.base.socket.listener.DomSocketListener;
import com.bokecc.sskt.base.socket.listener.ChatSocketListener;
import com.bokecc.sskt.base.mq.MqClient;
import com.bokecc.sskt.base.mq.MqListener;
import com.bokecc.stream.agora.AgoraLiveManager;
import com.bokecc.stream.trtc.CCTrtcLiveCallback;
import com.bokecc.stream.trtc.TrtcLiveManager;
import com.bokecc.stream.zego.ZegoLiveManager;
import java.util.ArrayList;

/**
 * 直播相关操作入口
 */
public final class CCAtlasClient {

    private CCInteractListener interactListener;
    private OnDoubleTeacherListener doubleTeacherListener;

    private volatile int settingSeq;
    private volatile int usersSeq;

    private String roomToken;
    private CCInteractBean interactBean;
    private BaseLiveManager liveManager;
    private int liveMode;
    private volatile RoomContext roomContext;
    private String accessToken;
    private String logoutToken;
    private String mAreaCode;

    private ArrayList<CCCityInteractBean> mCityList;

    private String mRoomId;
    private int mediaStatus = 4;
    private boolean doubleTeacher = false;
    private CCStreamCallback liveManagerListener;
    private MqListener mqListener;
    private ChatSocketListener chatSocketListener;
    private ClassStatusSocketListener liveSocketListener;
    private InteractSocketListener interactSocketListener;
    private MediaEventSocketListener otherSocketListener;
    private ConnectionSocketListener connectionSocketListener;
    private CCPPTTriggerListener pptTriggerListener;
    private DomSocketListener domSocketListener;
    private SwitchOperateSettingSocketListener switchOperateSettingListener;

    private Context context;

    /**
     * CCAtlasClient单例
     * @return CCAtlasClient
     */
    public static CCAtlasClient getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {

        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());

    }

    // 未初始化SDK时仅打印异常堆栈，不中断调用
    private void checkSdkInit() {
        if (CCInteractSDK.getInstance() == null) {
            try {
                throw new SdkInitException("\u8bf7\u8c03\u7528CCInteractSDK.init()\u8fdb\u884c\u521d\u59cb\u5316\u64cd\u4f5c");
            } catch (SdkInitException e) {
                e.printStackTrace();
            }
        }
    }

    private void registerSocketListeners() {
        CCSocketManager.getInstance().setLiveSocketListener(liveSocketListener);
        CCSocketManager.getInstance().setChatSocketListener(chatSocketListener);
        CCSocketManager.getInstance().setInteractSocketListener(interactSocketListener);
        CCSocketManager.getInstance().setSocketListener(connectionSocketListener);
        CCSocketManager.getInstance().setSocketListener(connectionSocketListener);
        CCSocketManager.getInstance().setOtherSocketListener(otherSocketListener);
        CCSocketManager.getInstance().setCCDomSocketListener(domSocketListener);
        CCSocketManager.getInstance().setCCPPTTriggerListener(pptTriggerListener);
        CCSocketManager.getInstance().setCCSWitchOperateSettingListener(switchOperateSettingListener);
    }

    /**
     * 获取房间信息
     *
     * @param roomId   (必需) 房间ID
     * @param callback (可选) 结果异步回调
     */
    public synchronized void getRoomMsg(String roomId, final CCAtlasCallBack<String> callback) {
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
        mRoomId = roomId;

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
                        StatReporter.reportJoinFailure(appId, sessionId, errCode, "room/config:" + errMsg, System.currentTimeMillis());
                    }
                });
    }

    private CCAtlasCallBack<CCInteractBean> joinCallback;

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
        joinCallback = callback;
        this.logoutToken = sessionId;
        this.accessToken = appId;
        this.mAreaCode = areaCode;
        updateBaseUrl(areaCode);
        new JoinRequest(accessToken, logoutToken, mAreaCode,
                new com.bokecc.sskt.base.common.network.CCRequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        settingSeq = 0;
                        usersSeq = 0;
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
                        if (liveManager != null) {
                            liveManager.destroy();
                        }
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
                        liveManager.init();
                        //初始化socket
                        roomToken = buildChatUrl();
                        CCSocketManager.getInstance().init(roomToken);
                        MqClient.getInstance().connect(interactBean.getNewMqServer(), interactBean.getRoom().getRoomId(), interactBean.getMqServerToken(), mqListener);
                        requestMqttToken(accessToken, getRoomId());
                        if (doubleTeacherListener != null) {
                            doubleTeacherListener.isDoubleTeacher(interactBean.getDoubleTechSwitch() == 1);
                        }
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
        return interactBean == null ? new CCInteractBean() : interactBean;
    }

    /**
     * 获取插播音频地址
     *
     * @return 插播音频地址
     */
    public String getIntercutAudioUrl() {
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
        return null != interactBean && interactBean.getLiveStatus() == 1;
    }

    /**
     * Role当前角色(role)
     *
     * @return 当前角色
     */
    public int getRole() {
        return liveMode;
    }

    /**
     * 获取房间ID
     *
     * @return 房间ID
     */
    public String getRoomId() {
        checkSdkInit();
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
        return accessToken;
    }

    /**
     * 获取实际推流当前用户userId
     *
     * @return 当前用户userId
     */
    public String getUserIdInPusher() {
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
        if (getUserList() != null) {
            for (CCUser temp : getUserList()) {
                if (userId.equals(temp.getUserId())) {
                    return temp;
                }
            }
        }
        return null;
    }

}

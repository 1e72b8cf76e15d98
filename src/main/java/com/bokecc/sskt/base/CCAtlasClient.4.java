package com.bokecc.sskt.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.request.LianmaiStatusRequest;
import com.bokecc.sskt.base.common.network.request.LiveStatusRequest;
import com.bokecc.sskt.base.common.network.request.StartLiveRequest;
import com.bokecc.sskt.base.common.network.request.StartPublishRequest;
import com.bokecc.sskt.base.common.network.request.StopLiveRequest;
import com.bokecc.sskt.base.common.network.request.StopPublishRequest;
import com.bokecc.sskt.base.common.report.StatReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;

public final class CCAtlasClient {

    /**
     * 房间上下文回调
     */
    private OnBarLeyListener barLeyListener;

    /**
     * 老师是否离开的回调
     */
    private OnTeacherGoListener teacherGoListener;

    /**
     * 当前房间上下文
     */
    private volatile RoomContext roomContext;

    /**
     * 流管理
     */
    private BaseLiveManager liveManager;

    /**
     * 开始/结束直播请求使用的accessToken
     */
    private String accessToken;

    /**
     * 直播类型
     */
    private int liveMode;

    /**
     * 流媒体模式（2：按userId前缀匹配流；1：按UID后缀匹配流）
     */
    private int mediaStatus = 4;

    /**
     * SDK初始化后返回的interactBean
     */
    private CCInteractBean interactBean;

    /**
     * 订阅视频流列表
     */
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();

    private boolean audioDisabled = false;

    private boolean ignoreSelfVideo = false;

    /**
     * 本地分辨率
     */
    private int resolution = 240;

    /**
     * 本地码率
     */
    private int bitrate = 250;

    /**
     * 是否已发布
     */
    private boolean isPublished = false;

    /**
     * 上下麦状态（开启：true，关闭：false）
     */
    @Deprecated
    private boolean lianmaiStatus = false;

    /**
     * 本地/远程RTC渲染视图容器
     */
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();

    private boolean autoReconnect;

    private boolean isInspector;

    /**
     * 重连socket前的在线用户列表
     */
    ArrayList<CCUser> cachedUserList;

    /**
     * 直播时长是否已按服务器时间校正
     */
    private volatile boolean isSwitchingPlatform;

    /**
     * 用于判断离开房间用户的上一份在线用户列表
     */
    private volatile ArrayList<CCUser> pendingUsers;

    /**
     * 上次房间上下文中的在线用户列表
     */
    private volatile ArrayList<CCUser> lastOnlineUsers;

    // 帧率
    private static int frameRate = 50;

    /**
     * 获取当前本地媒体模式
     */
    public int getMediaMode() {
        checkSdkInit();
        return interactBean == null ? 1 : interactBean.getMediaMode();
    }

    /**
     * 设置是否清除用户缓存
     */
    public void setClearUserCache(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    /**
     * 单例模式
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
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
        if (lastOnlineUsers != null) {
            // 上次的在线列表用于找出离开房间的用户
            pendingUsers = lastOnlineUsers;
        }

        // 解析并更新当前上下文消息
        roomContext = ParseUtil.parseRoomContext(context, roomContext, interactBean);

        // 更新自己音频视频状态
        UserSetting userSetting = getInteractBean().getUserSetting();
        if (userSetting != null && liveManager != null) {
            liveManager.enableLocalAudio(userSetting.isAllowAudio());
            liveManager.enableLocalVideo(userSetting.isAllowVideo());
        }

        // 加入房间用户
        if (currList != null && roomContext != null) {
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
            if (interactBean != null && user.getUserId().equals(interactBean.getUserId()) && (user.getUserRole() != 3)) {
                disconnectUser(user);
                leaveRoom = true;
            }
        }
        if (interactBean != null && interactBean.getUserRole().equals("inspector")) {
            leaveRoom = true;
        }

        if (currList != null && !leaveRoom && !isInspector) {
            cachedUserList = currList;
            // 重新建立socket连接
            CCSocketManager.getInstance().release();
            CCSocketManager.getInstance().init(buildChatUrl());
        }
        if (teacherGoListener != null) {
            boolean teacherGo = true;
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserRole() == 0) teacherGo = false;
            }
            teacherGoListener.OnTeacherGo(teacherGo);
        }
        //回调
        Tools.log("CCAtlasClient", "---->atlas--1-->RoomContextListener: ");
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
            surfaceViews.put(0, surfaceView);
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
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        new LiveStatusRequest(interactBean.getRoom().getRoomId(), new CCRequestCallback() {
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

        long start = System.currentTimeMillis();

        new StartLiveRequest(interactBean.getRoom().getRoomId(), accessToken, isRecord, callbackData, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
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
        new StopLiveRequest(interactBean.getRoom().getRoomId(), accessToken, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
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
        if(interactBean == null) return;
        long start = System.currentTimeMillis();
        new LianmaiStatusRequest(interactBean.getRoom().getRoomId(), interactBean.getLiveId(),
                interactBean.getUserId(), streamId, publishResult, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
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
        liveManager.setResolution(resolution, isVideoRenderPortrait);
    }

    /**
     * 获取分辨率选择区间
     *
     * @return 分辨率比例数组，如：[240, 480, 720]
     */
    public int[] getResolution() {
        Tools.log("CCAtlasClient", "1-5/getResolution");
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
        ignoreSelfVideo = true;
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
        audioDisabled = true;
        if (isDoBroadcast && interactBean != null) {
            setMediaAllowed(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }

}

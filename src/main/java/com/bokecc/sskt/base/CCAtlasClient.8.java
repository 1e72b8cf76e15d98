package com.bokecc.sskt.base;
import android.os.Handler;
import android.text.TextUtils;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.GroupListRequest;
import com.bokecc.sskt.base.common.network.RoomDataRequest;
import com.bokecc.sskt.base.common.network.SaveGroupInfoRequest;
import com.bokecc.sskt.base.common.network.mai.DownMaiRequest;
import com.bokecc.sskt.base.common.network.mai.UpMaiRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.socket.CCSocketManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.json.JSONObject;

public final class CCAtlasClient {

    private static class InstanceHolder {
        /**
         * Built on first call to getInstance through the holder class, so the SDK context has to
         * be ready before that call.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    private volatile int usersSeq;
    private volatile int settingSeq;
    private volatile RoomContext roomContext;
    private CCInteractListener interactListener;
    private BaseLiveManager liveManager;
    private Handler mainHandler; // 用来处理Ui线程任务
    private ApiClient apiClient; // Rest API 调用客户端
    private CCInteractBean interactBean;
    private OnUserRoomStatus userRoomStatusListener;
    private OnMediaListener mediaListener;
    // 为true时忽略一次自己的音频设置消息
    private boolean audioDisabled = false;
    // 为true时过滤一次自己的视频设置消息
    private boolean ignoreSelfVideo = false;
    private boolean allAudioUpdating = false;
    // 小班课互动分组部分
    private boolean groupsLoaded;
    private boolean inGroup;
    private boolean inSpecialGroup;
    private Map<String, CCUser> muteUserMap;
    private ArrayList<String> gagList = new ArrayList<>();
    private String accessToken;
    private int liveMode;
    ArrayList<CCUser> cachedUserList;

    /**
     * 切换分组状态
     */
    private void refreshGroups(int roomGroup) {
        // Group 0 means grouping is off: mute state is reset and listeners are told at once, with
        // no network request.
        if (roomGroup == 0) {
            resetMuteState();
            if (null != interactListener) {
                interactListener.roomGroup(roomGroup);
            }
            return;
        }
        new GroupListRequest(getRoomId(), accessToken, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                CCGroupListInfo ccGroupListInfo = (CCGroupListInfo) object;
                onGroupListInfo(ccGroupListInfo);
            }

            public void onGroupListInfo(CCGroupListInfo ccGroupListInfo) {
                // The map is rebuilt from scratch on each successful list; on failure it keeps the
                // previous contents.
                muteUserMap.clear();
                int groupType = ccGroupListInfo.getGroupdType();
                List<CCGroupInfo> groups = ccGroupListInfo.getGroups();
                String userId = getUserIdInPusher();
                int myRoomGroup = -1; //我的分组下标，-1表示没有分组
                for (int i = 0; i < groups.size(); i++) {
                    CCGroupInfo ccGroupInfo = groups.get(i);
                    List<String> users = ccGroupInfo.getUserIds();
                    for (int j = 0; j < users.size(); j++) {
                        // If the user appears in several groups, the last one wins because the
                        // loop does not stop at a match.
                        if (users.get(j).equals(userId)) {
                            myRoomGroup = i;
                        }
                    }
                }
                if (myRoomGroup != -1) {
                    inGroup = true;
                    // Group type 2 marks a special group; in it, members outside the user's group
                    // are muted for video as well as audio.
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
                        // Users in the same group as the local user stay fully unmuted; every
                        // other grouped user has audio muted, and video is muted only when
                        // groupType is 2. Users in no group get no map entry.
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
                groupsLoaded = true;
                if (null != interactListener) {
                    // This passes the requested group number, not the index of the user's own
                    // group.
                    interactListener.roomGroup(roomGroup);
                }
            }

            @Override
            public void onFailure(int responseCode, String msg) {

            }
        });
    }


    private CCGroupListInfo assignUsersToGroups(CCGroupListInfo ccGroupListInfo) {
        ArrayList<CCUser> onLineUserList = getUserList();
        // Duplicate user ids are merged by chooseUser, so the map has one entry per id even when
        // the online list repeats a user.
        Map<String, CCUser> userMap = onLineUserList.stream().collect(Collectors.toMap(CCUser::getUserId, Function.identity(), (u1, u2) -> {
            return chooseUser(u1, u2);
        }));
        int totalUser = 0;
        for (int i = 0; i < onLineUserList.size(); i++) {
            CCUser user = onLineUserList.get(i);
            // Roles 0 and 4 are left out of the total; every other role counts. Example: 5 online
            // users with one role 0 and one role 4 give a total of 3.
            if (!(user.getUserRole() == 0 || user.getUserRole() == 4)) {
                totalUser++;
            }
        }
        ccGroupListInfo.setTotalUser(totalUser);
        for (int i = 0; i < ccGroupListInfo.getGroups().size(); i++) {
            CCGroupInfo ccGroupInfo = ccGroupListInfo.getGroups().get(i);
            List<String> strUsers = ccGroupInfo.getUserIds();
            List<CCUser> ccUsers = new ArrayList<>();
            for (int j = 0; j < strUsers.size(); j++) {
                String strUser = strUsers.get(j);
                CCUser ccUser = userMap.get(strUser);
                if (null != ccUser) {
                    ccUsers.add(ccUser);
                    // Removing matched users means each user lands in at most one group, and
                    // whatever remains in the map afterwards is the unassigned list. Ids that are
                    // not online are skipped.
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
        new SaveGroupInfoRequest(roomGroup, groupType, getRoomId(), getUserIdInPusher(), accessToken, interactBean.getLiveId(), ccGroupInfo, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                onSaveSuccess((JSONObject) object);
            }

            public void onSaveSuccess(JSONObject jsonObject) {
                // Saving with type 0 clears the cached groups and tells the listener grouping
                // ended; any other type only marks groups as loaded and leaves the mute map
                // unchanged.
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
        new UpMaiRequest(getRoomId(), userId, new CCRequestCallback<String>() {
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
        new DownMaiRequest(getRoomId(), userId, new CCRequestCallback<String>() {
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
                // A null callback is allowed and is simply skipped.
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
        // Every callback posted here runs on the main looper, so the callbacks are not invoked on
        // the network thread.
        mainHandler.post(runnable);
    }

    /**
     * 主动获取在线人数
     */
    @Deprecated
    public void getUserCount() {
        checkSdkInit();

        CCSocketManager.getInstance().getRoomCount();
    }

    /**
     * 更改视频权限
     */
    public boolean toggleVideo(boolean allow, String userId) {
        // Video changes are allowed in mode 0, or in mode 4 when the media mode is not 0; any
        // other combination returns false without sending anything.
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
        // Only live modes 0 and 4 allow these moderation calls; any other mode returns false
        // without sending.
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
            // Role is "talker" if the id is in the current online list and "audience" otherwise;
            // without a room context nothing is sent and false is returned.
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
            // The socket call takes the inverse flag: allow=true here sends false. The local gag
            // list changes only when the socket reports success.
            boolean allow1 = CCSocketManager.getInstance().gagOne(!allow, userId, userRole);
            if (allow1) {
                if (allow) {
                    gagList.add(userId);
                } else {
                    // remove(Object) removes the first matching id; if the id is absent nothing
                    // changes.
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
            // The flag is inverted here in the same way as for gagging; no local list is kept for
            // drawing bans.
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
        CCSocketManager.getInstance().sendPublishMessage(content);
    }

    /**
     * 更新用户注册的蓝牙外设状态
     */
    public void sendBluetoothStatus(String state) {
        CCSocketManager.getInstance().updateUserSetting(getUserIdInPusher(), "bluetooth", state);
    }

    /**
     * 拉取房间全量数据
     */
    private synchronized void requestAllRoomData() {
        new RoomDataRequest(getRoomId(), new CCRequestCallback() {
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
                    // Take the server snapshot only when either sequence counter is ahead of the
                    // local one; otherwise the reply is ignored. Example: local usersSeq 12,
                    // settingSeq 5, data 12 and 6 gives an update because the settings are newer.
                    // Both counters are then overwritten, even if one of them goes down.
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
        // Without interactBean there is no URL and null is returned.
        if (interactBean == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(interactBean.getChatURL());
        sb.append("/").append(interactBean.getRoom().getRoomId());
        sb.append("?sessionid=").append(interactBean.getUserSessionId());
        // Fixed values platform=2 and terminal=1 are always appended to the query.
        sb.append("&platform=").append(2);
        sb.append("&terminal=").append(1);
        return sb.toString();
    }

    /**
     * 设置是否允许发声、发视频
     */
    private void setMediaAllowed(boolean allowOperate, int mediaType) {
        try {
            // 声音
            if (mediaType == 0) {
                interactBean.getUserSetting().setAllowAudio(allowOperate);
                if (mediaListener != null) {
                    // The third argument tells the listener whether to notify; it is false while a
                    // whole-room audio update is running, for video as well as audio.
                    mediaListener.onAudio(interactBean.getUserId(), allowOperate, !allAudioUpdating);
                }
            } else {
                // 视频
                interactBean.getUserSetting().setAllowVideo(allowOperate);
                if (mediaListener != null) {
                    mediaListener.onVideo(interactBean.getUserId(), allowOperate, !allAudioUpdating);
                }
            }
            // Keeps the local user's copy in the online list in step with interactBean, so later
            // snapshots and lookups see the same permission. Only the first matching entry is
            // changed.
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
        if (cachedUserList == null) {
            return;
        }
        for (CCUser ccUser1 : cachedUserList) {
            if (ccUser1.getUserId().equals(ccUser.getUserId())) {
                // A custom status above 0 is reported for the disconnected user; 0 or less is
                // skipped.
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
                    // The report uses the local user's id and room, with the disconnected user's
                    // lianmai status.
                    String userId = interactBean.getUserId();
                    String roomId = interactBean.getRoom().getRoomId();
                    apiClient.reportLianmaiStatus(roomId, userId, ccUser1.getLianmaiStatus(), null, new EasyCallback() {
                        @Override
                        public void onResponse(EasyCall call, EasyResponse response) {
                            // The cache is cleared only after a response arrives; on failure it is
                            // kept.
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
        // An empty or null earlier list means there is nothing to compare against, so no join is
        // reported; this covers the first snapshot.
        if (roomContext == null || roomContext.getOnLineUsers() == null || preStatusList == null || preStatusList.size() <= 0) {
            return;
        }
        for (CCUser user : roomContext.getOnLineUsers()) {
            // contains() goes by CCUser equality, so a user counts as new only when no equal entry
            // was in the earlier list; only the first new user found is reported, after which the
            // method returns.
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
        // An empty or null earlier list produces no exit notice.
        if (roomContext == null || roomContext.getOnLineUsers() == null || preStatusList == null || preStatusList.size() <= 0) {
            return;
        }
        for (CCUser user : preStatusList) {
            // This uses containsUser rather than contains, unlike the join check above; only the
            // first departed user is reported.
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
            if (interactBean.getUserId().equals(result.getUserId())) {
                // A set flag swallows exactly one audio-setting message about the local user and
                // then clears itself, so the local microphone state is not toggled back by the
                // echo of its own change. Messages about other users still reach the media
                // listener.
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
        if (interactBean != null && interactBean.getUserId() != null && interactBean.getUserId().equals(result.getUserId())) {
            // Same one-shot filter for video: the first video-setting echo about the local user is
            // dropped and the flag is reset.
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
}

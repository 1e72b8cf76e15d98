package com.bokecc.sskt.base;
import android.text.TextUtils;
import android.view.View;

import com.bokecc.ccimlib.socket.CCIMManager;
import com.bokecc.ccimlib.socket.http.CCIMCallback;
import com.bokecc.ccimlib.socket.http.CCRequestCallback;
import com.bokecc.ccimlib.socket.listener.CCPracticeListener;
import com.bokecc.ccimlib.socket.listener.CCSocketListener;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.common.network.GroupInfoRequest;
import com.bokecc.sskt.base.common.network.InsertMediaRequest;
import com.bokecc.sskt.base.common.network.OneKeyRewardRequest;
import com.bokecc.sskt.base.common.network.RewardHistoryRequest;
import com.bokecc.sskt.base.common.report.StatReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.im.request.CCGetMqttTokenRequest;
import com.bokecc.sskt.base.im.request.CCMqttTokenInfo;
import com.bokecc.sskt.base.socket.CCSocketManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CCAtlasClient {
    private IMServerListener imServerListener;
    // 点名信息
    private NamedInfo currentNamedInfo;
    private CCInteractBean interactBean;
    // 推拉流管理类
    private BaseLiveManager liveManager;
    private int liveMode;
    private volatile RoomContext roomContext;
    private String accessToken;
    // 白板课件相关监听
    private CCOnCoursewareListener coursewareListener;
    // 大白板
    private CCPracticeListener practiceListener;
    private int mediaStatus = 4;
    // 点赞信息存放
    private HashMap cupCounts = new HashMap<>();
    private HashMap flowerCounts = new HashMap<>();
    private CCRequestCallback callback;
    private boolean groupsLoaded;
    private Map<String, CCUser> muteUserMap;
    private boolean inGroup;
    private boolean inSpecialGroup;

    // 单例持有类
    private static class SingletonHolder {
        /**
         * The instance is built lazily on first access to the holder, and it needs the SDK context
         * to be set by then.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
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
            // The offset is the current time minus the live start time, so liveTime must parse as
            // a long in milliseconds; a null or non-numeric value throws here and the outer catch
            // drops the whole message without sending it. Example: current 1,000,500 and liveTime
            // 1,000,000 give a time of 500.
            message.put("time", Tools.getCurrentTimeMillis() - Long.parseLong(liveTime));
            message.put("roomid", getRoomId());
            JSONObject value = new JSONObject();
            value.put("type", type);
            value.put("recordid", "recordid");
            value.put("viewerid", getUserIdInPusher());
            value.put("msgid",
                    getInteractBean().getLiveId() + "_" + getUserIdInPusher() + "_" + Tools.getCurrentTimeMillis());
            value.put("liveid", getInteractBean().getLiveId());
            // An empty or null path id falls back to the operation type, so rid is never empty in
            // the sent message.
            value.put("rid", info.getPathId() != null && info.getPathId().length() != 0 ? info.getPathId() : type);
            // Only the "delete" type sends the delete payload; every other type sends the full
            // item JSON.
            if ("delete".equals(type)) {
                value.put("data", info.getDeleteJsonObject());
            } else {
                value.put("data", info.getJsonObject());
            }
            message.put("value", value);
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

                    // The IM connection is started only after a token arrives; on failure it is
                    // only logged, so IM listeners are never installed and no retry happens here.
                    public void handleMqttToken(CCMqttTokenInfo info) {
                        CCIMManager.getInstance().initCCIM(info.getToken(),
                                interactBean.getUserId(), "", "", "class-hdb", "hdb_operate",
                                new JSONArray(), CCAtlasClient.this.callback);

                        // Listeners are set after initCCIM, so events raised during initialisation
                        // itself are not routed through them.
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(response.toString());
                            final String message = jo.optString("data");
                            Tools.log(CCAtlasClient.class.getSimpleName(),
                                    "CCCoursewareIM:" + message + "\n");
                            // optString returns "" rather than null for a missing key, so this
                            // check never returns; a missing "data" instead fails in the
                            // JSONObject constructor below and the catch handles it.
                            if (message == null) {
                                return;
                            }
                            JSONObject messageJson = new JSONObject(message);
                            JSONObject valueJson = messageJson.optJSONObject("value");
                            if (valueJson != null) {
                                final String type = valueJson.optString("type");
                                JSONObject data = valueJson.optJSONObject("data");
                                // Any type other than "detail", including an empty one, is treated
                                // as a whiteboard item.
                                if (type.equals("detail")) {
                                    // 课件加载
                                    final String courseId = valueJson.optString("courseid");
                                    final String url = valueJson.optString("nonce");
                                    final int isClean = valueJson.optInt("isclean");
                                    // The outer handler already runs on the UI thread, so this
                                    // post only delays delivery; the listener is read again at run
                                    // time and may have been cleared by then.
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
                // Each connection state reports its own status code: 200 for connect, 201 for
                // reconnect, 402 for reconnecting and 401 for disconnect.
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
        // Answering a roll call needs mode 1, a roll call already received, and a non-empty user
        // id and name; otherwise nothing is sent and false is returned.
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
        // Only modes 0 and 4 may start a roll call; interactBean must be set, or this throws.
        if (liveMode == 0 || liveMode == 4) {
            return CCSocketManager.getInstance().startNamed(interactBean.getUserId(), time);
        }
        return false;
    }

    public void sendVoteSelected(String quizId, String quizItemId, boolean isSingle,
                                 ArrayList<Integer> options) {
        // Empty ids or an empty option list throw NullPointerException instead of being sent.
        if (TextUtils.isEmpty(quizId) || TextUtils.isEmpty(quizItemId)
                || options == null || options.size() == 0) {
            throw new NullPointerException("请检查参数");
        }

        // A single-choice vote must carry exactly one option.
        if (isSingle && options.size() != 1) {
            throw new IllegalArgumentException("单选不允许提交多个答案");
        }
        CCSocketManager.getInstance().socketsendVoteSelected(quizId, quizItemId,
                interactBean.getUserName(), isSingle, options);
    }

    public void sendBrainStomData(String problemId, String problemContent, String problemAnswer) {
        if (TextUtils.isEmpty(problemId) || TextUtils.isEmpty(problemContent)) {
            throw new NullPointerException("请检查参数");
        }
        CCSocketManager.getInstance().socketsendBrainStomData(problemId, interactBean.getUserId(),
                problemContent, interactBean.getUserName(), problemAnswer,
                interactBean.getLiveTime());
    }

    public void sendBallotData(String ballotId, ArrayList<Integer> ballotSelects,
                               String ballotAnswer) {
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
        // Cups need the room to be live and mode 0 or 4, a target user id and a known online list;
        // each failed check returns false with nothing sent.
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
        if (liveMode != 1) {
            return false;
        }
        RoomContext roomContext = this.roomContext;
        if (null == roomContext || null == roomContext.getOnLineUsers()) {
            return false;
        }
        String realUserId = null;
        String onlineRealName = null;

        // The loop does not stop at the first match, so with several role-0 users the last one in
        // the list receives the flower. With none, null id and name are passed on.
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
        Object num = cupCounts.get(realUserId);
        // The maps hold boxed Integers filled from the reward history; an unknown user counts as
        // 0.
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
                // When the room is not live there is no live id to query, so the current online
                // users are returned without refreshing the counts.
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
                                    JSONObject totalCupJson = obj.getJSONObject("total_cup");
                                    JSONObject totalFlowerJson =
                                            obj.getJSONObject("total_flower");
                                    // 先取回鲜花相关
                                    Iterator<String> iterator = totalFlowerJson.keys();
                                    // Each map is cleared just before refilling, so counts reflect
                                    // only the latest response. A missing total_cup or
                                    // total_flower key throws before any clearing, leaving the old
                                    // counts in place.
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

                                    if (roomContext != null) {
                                        // 成功获取后要把在线用户数据回调出去
                                        callBack.onSuccess(roomContext.getOnLineUsers());
                                    } else {
                                        callBack.onFailure(9001, "mRoomContext==null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Every failure path reports code 9001, whatever the
                                    // underlying error code was.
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
        // The messages are swapped relative to the parameters: a null roomId reports "sendUserId
        // == null".
        ObjectHelper.requireNonNull(roomId, "sendUserId == null");
        ObjectHelper.requireNonNull(userId, "roomId == null");
        new OneKeyRewardRequest(roomId, userId, new com.bokecc.sskt.base.common.network.CCRequestCallback() {
            @Override
            public void onSuccess(final Object obj) {
                handleReward((JSONObject) obj);
            }

            public void handleReward(JSONObject object) {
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
        // When insert type is 1, insertion is allowed only for media status 1, 6, 7 or 8; the
        // initial status 4 blocks it. Any other insert type always allows it.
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
        // userId is not checked and may be null.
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

    /**
     * When there is no live manager, -1 means no duration is available.
     */
    public long mediaPlayerDuration() {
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
                // Error 2006 is answered with success: a single group named 1 is built locally and
                // users are assigned into it instead of failing.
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
        // An empty or missing map yields null, the same as an unknown user.
        if (muteUserMap != null && muteUserMap.size() > 0) {
            return muteUserMap.get(userId);
        }
        return null;
    }

    /**
     * The flags reset only when the mute map exists; if it is null, groupsLoaded, inGroup and
     * inSpecialGroup keep their old values.
     */
    private void resetMuteState() {
        if (muteUserMap != null) {
            muteUserMap.clear();
            groupsLoaded = false;
            inGroup = false;
            inSpecialGroup = false;
        }
    }
}

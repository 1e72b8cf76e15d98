package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.ccimlib.socket.http.CCRequestCallback;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnDocViewListener;
import com.bokecc.sskt.base.callback.OnGetVoiceVolumeListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
import com.bokecc.sskt.base.callback.OnStreamNetStatsListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.common.network.ClientInfoRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.SysUtils;
import com.bokecc.sskt.base.mq.MqClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class CCAtlasClient {
    private Context context;
    private int liveMode;
    /**
     * The media mode decides which speak-on/off path runs: 1 and 2 report over the API and any
     * other value publishes or unpublishes locally. The initial value 4 falls into that last path.
     */
    private int mediaStatus = 4;
    /**
     * Copy-on-write, so setRegion can iterate while other threads add or remove streams, without a
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList();

    private ApiClient apiClient;

    /**
     * Volatile so that a newly set room context is visible to the network callback threads that
     * read the online users.
     */
    private volatile RoomContext roomContext;

    private CCInteractBean interactBean;
    private String accessToken;

    private String videoResolution = "640x480";
    private int resolution = 240;
    private int bitrate = 250;
    private int bitrateLimit = 240;
    private CCRequestCallback callback;
    private List<EasyCall> pendingCalls = new ArrayList<>();

    /**
     * Shared by all instances and sent as the frame-rate value in every speak report.
     */
    private static int frameRate = 50;

    /**
     * Message ids already delivered, shared process-wide; it is guarded by the synchronized
     * filterDuplicateMessages.
     */
    private static ArrayList<String> cachedIdsA = new ArrayList<>();

    /**
     * Holder idiom: the singleton is built on first access to the holder, using the SDK's context
     * at that moment, so the SDK must be set up first.
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    private OnSwitchSpeak switchSpeakListener;

    @Deprecated
    private void revokeOthersSpeak(final CCUser user) {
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

                        // After a revoke succeeds, the local side is reported as speaking. Media
                        // status 1 reports the numeric aid as the stream id and reapplies the
                        // resolution, 2 reports the stream id from getZegoStreamId, and any other
                        // value publishes instead of reporting.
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

                                            // The switch-on listener fires only after the server
                                            // accepts the speak status "1"; failures are silently
                                            // dropped.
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

                        // Same sequence as the role-0 branch above, run after closeUserSpeak
                        // instead of stopUserSpeak.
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
        // A null userId means the local user stops speaking.
        apiClient.stopSpeak(userId == null ? interactBean.getUserId() : userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall easyCall, EasyResponse response) {
                // All follow-up work happens only when a callback was given; with a null callback
                // the server call still runs but no report, listener or unpublish follows.
                if (null != callBack) {
                    // Success is posted before the speak-off report is sent, so the caller cannot
                    // tell whether that report went through.
                    postSuccess(callBack, null);
                    if (mediaStatus == 1) {
                        // The speak-off report and listener apply only when the target includes
                        // the local user id; a null userId is skipped here even though the stop
                        // request used the local id.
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
                        // For media modes other than 1 and 2, the local stream is unpublished,
                        // whoever the target user was.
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
        // Resolving null to the local id up front means the stop request and the follow-up both
        // refer to the same user.
        if(userId == null) {
            userId = interactBean.getUserId();
        }
        apiClient.closeSpeak(userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall easyCall, EasyResponse response) {
                if (null != callBack) {
                    postSuccess(callBack, null);
                    // Unlike stopUserSpeak, the speak-off report and listener run whatever user
                    // was closed, including remote users.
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
        // Failures are ignored and the callback fires only on success, so callers waiting on it
        // never hear back after an error.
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
        JSONObject json = new JSONObject();
        JSONObject jsondata = new JSONObject();
        try {
            // "time" is the send moment, and the "timestamp" in data is the caller's sync point;
            // the two are separate fields.
            json.put("time", System.currentTimeMillis());
            json.put("type", "list_sync");
            // getInteractBean() is read before the null check on interactBean below, so the check
            // only guards the send.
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
        JSONObject json = new JSONObject();
        JSONObject jsondata = new JSONObject();
        try {
            json.put("time", System.currentTimeMillis());
            json.put("type", "doc_sync");
            jsondata.put("userid", userid);
            jsondata.put("timestamp", timestamp);
            jsondata.put("pageData", pageData);
            json.put("data", jsondata);
            // The message goes to the room's MQ channel keyed by room id; interactBean must
            // already be set.
            MqClient.getInstance().sendMessage(interactBean.getRoom().getRoomId(), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    private String getTime(long timestamp) {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe; it
        // uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    @Deprecated
    public void setRegion(String cameraStreamId, CCAtlasCallBack<Void> callback) {
        // Only the first subscribed stream whose id equals cameraStreamId is used; if none match,
        // nothing is sent and the callback is never called.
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
                // The call is kept so it can be tracked later; pendingCalls is a plain ArrayList,
                // so adding from several threads needs outside locking.
                pendingCalls.add(call);
                break;
            }
        }
    }

    @Deprecated
    private void reportClientInfo() {
        // The request is built and then dropped, so nothing is sent from here.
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
                // The body is parsed only to check that it is valid JSON; the raw string, not the
                // parsed object, goes to the caller.
                String responseString = response.string();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Unlike onFailure below, this path does not check callBack for null.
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
     * Drops messages whose "value.msgid" was already seen, across all instances since the cache is
     * static; the method is synchronized so the check-then-add on the shared list is atomic. A
     * JSONObject comes back unchanged or as null; a JSONArray comes back filtered; any other type
     * yields null.
     */
    private synchronized static Object filterDuplicateMessages(Object data) {
        if (data instanceof JSONObject) {
            JSONObject message = ((JSONObject) data);
            // optJSONObject returns null when "value" is missing or not an object, so the
            // following has() call throws on such a message rather than passing it through.
            JSONObject messageValue = message.optJSONObject("value");
            if (messageValue.has("msgid")) {
                String msgid = messageValue.optString("msgid");
                // A repeated id turns the whole single message into null, so callers must treat
                // null as "nothing to deliver".
                if (cachedIdsA.contains(msgid)) {
                    data = null;
                } else {
                    // The id cache only grows; every distinct msgid stays in memory for the life
                    // of the process and each lookup scans the whole list.
                    cachedIdsA.add(msgid);
                }
            }
        } else if (data instanceof JSONArray) {
            JSONArray newData = new JSONArray();
            JSONArray tempData = (JSONArray) data;
            // Items are checked in order and ids are cached as they are seen, so a msgid repeated
            // within the same array keeps only its first occurrence.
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
                    // Items without a msgid cannot be deduplicated and are always kept.
                    newData.put(item);
                }
            }
            // An array whose items were all duplicates becomes null rather than an empty array,
            // matching the single-message case.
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
        // leave runs before clearState so that leaving can still use the room state that
        // clearState resets.
        this.leave(null);
        clearState();
    }

    /**
     * Always returns the second user; the first argument is ignored.
     */
    private static CCUser chooseUser(CCUser first, CCUser second) {
        return second;
    }

    // -------------------废弃接口-----------------//

    @Deprecated
    public void muteLocalStream() {

    }

    @Deprecated
    public String getCameraStreamId() {
        // Kept for API compatibility; always returns an empty string.
        return "";
    }

    @Deprecated
    public String getLocalStreamId() {
        return "";
    }

    @Deprecated
    public SurfaceView getSurfaceView() {
        // Always returns null, so callers must not expect a view.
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

    @Deprecated
    private void emptyStub() {
    }
}

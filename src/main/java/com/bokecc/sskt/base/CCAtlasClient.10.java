package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.network.ApiConfig;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {
    private int mediaStatus = 4;
    private volatile RoomContext roomContext;
    private int liveMode;
    private BaseLiveManager liveManager;
    private Context context;
    private OnBarLeyClientObserver barLeyClientObserver;
    private CCInteractBean interactBean;
    private String accessToken;
    private List<EasyCall> pendingCalls = new ArrayList<>();
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> offlineStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> joinedStreams = new CopyOnWriteArrayList<>();
    private boolean audioDisabled = false;
    private boolean ignoreSelfVideo = false;

    private ApiClient apiClient;

    @Deprecated
    public void recordStart(final CCAtlasCallBack<Void> callback) {
        // Without a live id, a live is created first and recording starts on the "liveid" from
        // that response. If creating the live fails or its response does not parse, the callback
        // is never invoked.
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
                        // Calls are kept in pendingCalls so they can be reached later. This list
                        // is a plain ArrayList that is appended to from network callback threads.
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
        // Same create-then-act flow as recordStart. Any successful stop response is reported as
        // success without its body being parsed.
        if (interactBean.getLiveId() == null) {
            apiClient.createLive(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall request, EasyResponse response) {
                    try {
                        JSONObject json = ParseUtil.getJsonObj(response.string());
                        EasyCall call = apiClient.stopRecord(json.optString("liveid"), new EasyCallback() {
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
        // Same create-then-act flow as recordStart, with pauseRecord as the second call.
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
        // Unlike start, stop and pause, resume never creates a live, so it sends whatever live id
        // interactBean holds, including null.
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
        // Returns null rather than an empty list when no room context exists yet.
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
        // Returns accessToken when interactBean is null, so the result is not always a user id.
        if (interactBean==null)
        {
            return accessToken;
        }

        String videZoom=interactBean.getVideZoom();
        String user = null;
        // An empty zoom stream id skips the search and the method returns null. A user whose
        // stream id is null would throw inside the loop.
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
                    // Reads data.app_playurl. When that key is null the callback still succeeds,
                    // with a null URL. On parse errors or request failure the callback is never
                    // invoked.
                    JSONObject obj = ParseUtil.getJsonObj(response.string()).getJSONObject("data");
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
        // When mediaStatus is 1 the reconnect is skipped and the callback succeeds with
        // "otherLive", so callers have to treat that string as a distinct outcome rather than a
        // token.
        if (mediaStatus==1)
        {
            postSuccess(callback, "otherLive");
            return;

        }
        if (mAllRemoteStreams!=null) {
            // Removing at index i and then stepping i back keeps the index on the next element, so
            // every joined stream gets an onStreamRemoved notification and the list ends up empty.
            // The null check above tests mAllRemoteStreams, not joinedStreams.
            for (int i = 0; i < joinedStreams.size(); i++) {
                if (barLeyClientObserver != null) {
                    barLeyClientObserver.onStreamRemoved(joinedStreams.get(i));

                }
                joinedStreams.remove(i);
                i--;
            }
        }
        // Runs the token refresh on a fresh java.util.Timer after a 100 ms delay, so the success
        // callback and the clearing of stream lists happen on that timer thread rather than on the
        // caller's thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (interactBean != null) {
                    createToken(interactBean.getAreaCode(), liveMode, "1", new CCAtlasCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // All stream lists are cleared and roomContext is set to null only
                            // after a new token is obtained. If the token request fails, the lists
                            // keep their contents, except joinedStreams, which was emptied before
                            // the timer started.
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
        // Fails fast when the area code is null, before any request is sent. Callers pass
        // interactBean.getAreaCode(), so a missing area code stops the reconnect at this point.
        ObjectHelper.requireNonNull(domain, "region == null");
        EasyCall call = apiClient.requestToken(interactBean.getRoom().getRoomId(), this.accessToken, domain, roomRole, userSig, new EasyCallback() {
            @Override
            public void onResponse(EasyCall request, EasyResponse response) {
                String result = response.string();
                try {
                    JSONObject main = new JSONObject(result);
                    String dataResult = main.getString("result");
                    // A result other than "OK" reports a failure, but the callback passed in is
                    // never given a success on the "OK" path here, so callers of createToken only
                    // ever hear about failures from this method.
                    if (!dataResult.equals("OK")) {
                        postFailure(1004, "重新获取token失败", callback);
                    }
                    // 只记录结果状态，不把token写入日志
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + dataResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall request, Throwable t) {
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + t.getMessage());
                postFailure(1004, t.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }
    @Deprecated
    public SurfaceView setSubRender(final SurfaceView render, CCStream stream) {
        // The render and stream passed in are not used as given. This delegates using the stored
        // context and mode 2.
        return setSubRender(context, stream, 2);
    }

    public void mediaSwitchAudioUserid(boolean open, String userId, final int role, final CCAtlasCallBack<String> callback) {
        // The flag is sent as the string "true" or "false", and the role is mapped to its request
        // form through ParseUtil.parseRole.
        String open2 = open ? "true" : "false";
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
                        // Unlike the failure branch below, this does not check callback for null,
                        // so a null callback throws here.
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
            if (interactBean==null)
            {
                return;
            }

            // Restrictions are only applied in live modes 1 and 3. onOff == 0 turns the camera
            // off. Audio is turned off whenever not all users are allowed audio, whatever onOff
            // is.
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
                    // Each local switch-off is paired with a socket toggle and setMediaAllowed, so
                    // the state seen by others matches the local media.
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());//保证socket与是否具有媒体能力一致
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Deprecated
    public int getHuoDePlatform() {
        return this.mediaStatus;
    }

    @Deprecated
    public void changeServerDomain(final String reionCode, final String interactId, final String roomId, final CCAtlasCallBack<Void> callback) {
        // If a base URL is already set, it is written back unchanged and the domain lookup is
        // skipped.
        if(ApiClient.getInstance().getBaseUrl()!=null) {
            ApiClient.getInstance().setBaseUrl(ApiClient.getInstance().getBaseUrl());
            postSuccess(callback,null);
        }else {
            // The default domain is set before the lookup, so every failure path below leaves this
            // domain in place. The callback is always given a success, even when the request or
            // parsing fails.
            ApiClient.getInstance().setBaseUrl("https://api.classroom.example/");
            apiClient.getRoomDomain(roomId, new EasyCallback() {
                @Override
                public void onResponse(EasyCall request, EasyResponse response) {
                    try {
                        RoomDomain roomDomain = ParseUtil.parseRoomDomain(response.string());
                        int basleAbroad = 0;
                        // A missing "abroad" key counts as 0, meaning not abroad. The body is read
                        // three times here, which assumes response.string() returns the same text
                        // on each call.
                        if (!ParseUtil.getJsonObj(response.string()).isNull("abroad")) {
                            basleAbroad = ParseUtil.getJsonObj(response.string()).getInt("abroad");
                        }
                        if (interactId != null) {
                            if (roomDomain.getDispatchBean().size() != 0) {
                                for (int i = 0; i < roomDomain.getDispatchBean().size(); i++) {
                                    String areaCode = roomDomain.getDispatchBean().get(i).getAreaCode();
                                    String url = "https://" + roomDomain.getDispatchBean().get(i).getDomain() + "/";
                                    // Only the first dispatch entry whose area code equals
                                    // interactId is used. Abroad entries switch to their own
                                    // domain, and domestic ones to the default domain.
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
                            // With no interactId, only the room-level abroad flag decides,
                            // choosing between the overseas domain and the default domain.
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
        if (liveManager!=null) {
            liveManager.enableLocalVideo(false);
        }
        // The local video is switched off no matter what onOff is. onOff only decides whether the
        // permission and socket state are also set to allowed.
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
        if (liveManager!=null) {
            liveManager.enableLocalAudio(false);
        }
        // Local audio is always switched off here. onOff only grants the audio permission and
        // syncs the socket.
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
        // Only runs while the room is live and the assistant switch is 1. The loop acts on the
        // entry that matches the current user.
        if (isRoomLive() && getInteractBean().getAssistantSwitch() == 1) {
            for (CCUser user : roomContext.getOnLineUsers()
            ) {
                if (user.getUserId().equals(interactBean.getUserId())) {
                    // For role 0 while speaking (status 3), stopping the speech is followed by
                    // withdrawing the requests of other role-4 users. Otherwise the speech of
                    // others is revoked.
                    if (user.getUserRole() == 0) {
                        if (user.getLianmaiStatus() == 3) {
                            stopUserSpeak(user.getUserId(), new CCAtlasCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    // Casting to Void only holds if the callback is given null.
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

                        // This mirrors the role-0 case: role 4 closes its own speech and then
                        // withdraws the requests of other role-0 users.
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

    /**
     * Holder idiom: the singleton is created when InstanceHolder is first used, with the context
     * from CCInteractSDK at that moment.
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }
}

package com.bokecc.sskt.base;

import android.view.SurfaceView;

import com.bokecc.ccimlib.socket.CCIMManager;
import com.bokecc.ccimlib.socket.listener.CCPracticeListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.request.StopLiveRequest2;
import com.bokecc.sskt.base.common.network.request.StartLiveRequest2;
import com.bokecc.sskt.base.common.report.StatReporter;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ToolsTemp;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {
    private OnSwitchOperateListener switchOperateListener = null;
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();
    private String accessToken;
    private String logoutToken;
    private String mAreaCode;
    private CCInteractBean interactBean;
    private int liveMode;
    private boolean isReady;
    public void setOnSwitchOperateListener(OnSwitchOperateListener listener) {
        switchOperateListener = listener;
    }
    /**
     * Route switch for the publishing side, run only when liveMode is 0. The steps form one chain:
     * stop the live, unpublish locally, stop preview, tell the socket, rejoin, wait, then
     * republish. Any failed step logs, reports onRouteOptimizationError and ends the chain.
     * onStopRouteOptimization is then never sent.
     */
    private void teacherSwitchPlatform(final String switchId, final String content) {
        if (liveMode != 0) {
            return;
        }
        Tools.log("CCAtlasClient", "teacherSwitchPlatform:start");
        if (null != mClientObserver) {
            mClientObserver.onStartRouteOptimization();
        }
        StatReporter.reportTeacherSwitchPlatform();
        // Take this snapshot before unpublish2, because unpublish2 overwrites isPublished. Later,
        // isReady alone decides whether the live is restarted after rejoining.
        isReady = isPublished;
        unpublish2(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                stopPreview();
                // 清空surfaceViews
                surfaceViews.clear();
                // Sent only after the local unpublish succeeded, so the switch is announced once
                // this side has stopped sending.
                CCSocketManager.getInstance().sendSwitchPlatform(switchId, accessToken, interactBean.getRoom().getRoomId(), content);
                // Rejoin with the stored tokens and area code. Without them the new session would
                // not match the one just left.
                join(logoutToken, accessToken, mAreaCode, false, new CCAtlasCallBack<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean userInfo) {
                        // Wait one second after join before reloading the preview and
                        // republishing. The work is then posted to the UI thread because the Timer
                        // runs on its own thread.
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
                                        if (isReady) {
                                            // Restart in mode 1 only if this side was publishing
                                            // before the switch. Otherwise the switch ends right
                                            // after the preview reload.
                                            startLive2(1, new CCAtlasCallBack<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // Audio is enabled before publish. Video is enabled
                                                    // only after publish succeeds.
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
    /**
     * Stops the live on the server when liveMode is 0, then unpublishes locally. In other modes it
     * only unpublishes locally. If interactBean is null it returns at once and cC is never called,
     * so a caller waiting on it gets no answer.
     */
    private void unpublish2(final CCAtlasCallBack<Void> cC) {
        if (interactBean == null) return;
        if (liveMode == 0) {
            stopLive2(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // With a null cC, stopLive2 still runs but no local unpublish follows.
                    if (cC != null) {
                        // Success leaves isPublished true and failure leaves it false. Callers
                        // that need the state before this call must read it first.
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
    /**
     * Reads interactBean without a null check. Callers must only reach this after join has set it,
     * as unpublish2 ensures.
     */
    private void stopLive2(final CCAtlasCallBack<Void> cC) {
        new StopLiveRequest2(interactBean.getRoom().getRoomId(), accessToken, new CCRequestCallback() {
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
    /**
     * Also needs interactBean to be set. On success the server result is stored as the live id and
     * live status becomes 1 before the callback runs.
     */
    private void startLive2(int mode, final CCAtlasCallBack<Void> callBack) {
        new StartLiveRequest2(interactBean.getRoom().getRoomId(), accessToken, mode, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                if (interactBean != null) {
                    // The result object is cast to String. Any other result type throws here,
                    // before callBack is reached.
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

    /**
     * Route switch for the non-publishing side, run only when liveMode is not 0. It only rejoins
     * and does not republish.
     */
    private void talkerSwitchPlatform() {
        if (liveMode == 0) {
            return;
        }
        StatReporter.reportStudentSwitchPlatform();
        Tools.log("CCAtlasClient", "talkerSwitchPlatform");
        join(logoutToken, accessToken, mAreaCode, false, new CCAtlasCallBack<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean userInfo) {
                Tools.log("CCAtlasClient", "studentSwitchPlatform: join:success");
                // Streams from the old session are dropped on success, before the preview reload
                // asks for new ones.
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
        // Runs right after join is started, not after it finishes. A null mClientObserver or any
        // exception is only printed.
        try {
            mClientObserver.onStudentDownMai();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isPublished = false;
    public void sendLine(String drawId, int color, String fileId, int toX, int toY, String name, float thickness, ArrayList<LinePoint> lineList, String forWhom) {
        try {
            if (interactBean != null) {
                CCSocketManager.getInstance().line(interactBean.getUserName(), interactBean.getUserId(), drawId, color, fileId, toX, toY, name, thickness, lineList, forWhom, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
    /**
     * Sends a stroke as an IM general message. The header carries routing data; the content
     * carries the stroke.
     */
    public void sendLineToIM(CCSendDrawBean bean) {
        try {
            ////////发送消息 start////////////////
            Tools.log("CCAtlasClient", "sendLineToIM=");
            JSONObject jsonObject = new JSONObject();
            // The header is filled only when interactBean exists. Without it, the reads of
            // interactBean below throw, the outer catch handles it, and nothing is sent.
            if (interactBean != null) {
                jsonObject.put("msgId", generateMsgId());
                jsonObject.put("functionCode", "class-bluetooth-draw");
                jsonObject.put("liveId", interactBean.getLiveId());
                jsonObject.put("localTime", ToolsTemp.getLocalTimeISO8601());
                jsonObject.put("broadcast", bean.isBroadcast());

                ArrayList<String> toUserIdList = bean.getToUserIdList();
                JSONArray toUserIdListArr = new JSONArray();
                // A null or empty recipient list still gives an empty "toUserIdList" array, never
                // a missing key.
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
            String startTime = interactBean.getLiveTime();
            // "time" is whole seconds since liveTime. For example, now 1,700,000,065,000 ms minus
            // start 1,700,000,000,000 ms is 65000 ms, sent as 65. A null or blank liveTime leaves
            // "time" out.
            if (startTime != null) {
                try {
                    if (startTime.trim().length() != 0) {
                        // A liveTime that is not a number throws NumberFormatException. The inner
                        // catch takes only JSONException, so the outer catch drops the whole
                        // message.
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
            // A failure partway through the points is only printed. The stroke is then sent with
            // the points added so far.
            try {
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
    /**
     * Sends a page change as an IM general message. The same msgId goes in both the header and
     * value "msgid", so receivers can match the two.
     */
    public void sendPageChangeToIM(CCSendPageChangeBean bean) {
        try {
            ////////发送消息 start////////////////
            Tools.log("CCAtlasClient", "sendPageChangeToIM=");
            JSONObject jsonObject = new JSONObject();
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
            // Failures here are handled locally and the message is still sent. Its content then
            // holds only the keys put before the failure.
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
                // Unlike sendLineToIM, a null or blank liveTime is not skipped. It throws, so
                // "time" is left out of an otherwise sent message.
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
    /**
     * Builds an id from liveId, the pusher user id and the current millis, in the form
     * liveId_userId_millis. It returns null before interactBean is set, and put() of a null value
     * leaves out the key.
     */
    private String generateMsgId() {
        if (interactBean != null) {
            return interactBean.getLiveId() + "_" + getUserIdInPusher() + "_" + System.currentTimeMillis();
        }
        return null;
    }
    public void sendLine(int showId, String drawId, int color, String fileId, int toX, int toY, String name, float thickness, ArrayList<LinePoint> lineList, String forWhom) {
        try {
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
                CCSocketManager.getInstance().sendDrawData(drawBaseBean, interactBean.getUserName(), interactBean.getUserId(), interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Unlike sendLine, this reads interactBean without a null check and catches only
     * JSONException. It must be called after join.
     */
    public void sendEraser(String drawId, int color, String docId, int toX, int toY, String name,
                           float thickness, ArrayList<LinePoint> lineList, String forWhom) {
        try {
            CCSocketManager.getInstance().eraser(interactBean.getUserName(), interactBean.getUserId(), drawId, color,
                    docId, toX, toY, name, thickness, lineList, forWhom, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same precondition as sendEraser: interactBean must already be set.
     */
    public void undo(String drawId, int color, String docId, String name) {
        try {
            CCSocketManager.getInstance().undo(interactBean.getUserId(), drawId, color, docId, name, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clear(String drawId, int color, String docId, String name) {
        try {
            if (interactBean != null) {
                CCSocketManager.getInstance().clear(interactBean.getUserId(), drawId, color, docId, name, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Holder class, so the single instance is built lazily and thread-safely by the class loader
     * on first access. This needs CCInteractSDK to already have a context.
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    public void setCoursewareListener(CCOnCoursewareListener coursewareListener) {
        this.coursewareListener = coursewareListener;
    }
    public void setPracticeListener(CCPracticeListener practiceListener) {
        this.practiceListener = practiceListener;
    }

    private CCOnCoursewareListener coursewareListener;
    private CCPracticeListener practiceListener;
    private OnDomSyncListener domSyncListener;
    private CCDomSyncBackupListener domSyncBackupListener;
    private OnPPTTriggerListener pptTriggerListener;
    public OnNotifyStreamListener mClientObserver;
    private OnBarLeyClientObserver barLeyClientObserver;
    private OnMediaSyncListener mediaSyncListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnInterludeMediaListener interludeMediaListener;
    private OnTeacherGoListener teacherGoListener;
    private OnUserHand userHandListener;
    private OnUserCountUpdateListener userCountUpdateListener;
    private OnRtmpSyncListener rtmpSyncListener;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    private OnUserSyncMessageListener userSyncMessageListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener;
    private CCLiveEventCallBack liveEventCallBack;

    private OnSwitchSpeak switchSpeakListener;
    private IMServerListener imServerListener;

    /**
     * Copy-on-write lists, so callbacks on other threads can iterate while clear() or adds run.
     */
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> joinedStreams = new CopyOnWriteArrayList<>();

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

    /**
     * Unlike the other setters, this one rejects null, because route-switch code calls
     * onStudentDownMai on mClientObserver without a null check.
     */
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
}

/*
 * Runs the client side of a queued speaking session as one shared manager built on CCAtlasClient
 * and BarLeyApi. Server pushes come in through the handlers the constructor registers.
 * Room-context and queue messages pass a shared timestamp check, are parsed into the RoomContext
 * user list and are compared with the previous list. From that they raise up, down, invite and
 * placeholder callbacks, and they add entries to or remove them from the atlas client's shared
 * stream lists (all, subscribable, notified and the stream-id map); media-layer stream events feed
 * the same lists. Public request methods check role, mode and live state locally before sending an
 * HTTP call or socket message, and they answer through CCBarLeyCallBack.
 */
package com.example.ccbarleylibrary;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CCBarLeyManager {
    /**
     * onRoomContext replaces this reference as a whole, and the push handlers and public methods
     * read it; volatile makes a newly assigned context visible to other threads. onQueueMai and
     * switchSetting still change the user list inside it in place.
     */
    private volatile RoomContext roomContext;
    private CCAtlasClient atlasClient;
    private BarLeyApi barLeyApi;

    /**
     * Holds the timestamp of the newest applied sync. onRoomContext and onQueueMai drop any
     * message whose time is not greater, so with a value of 100 a message stamped 100 is ignored.
     * updateQueueStatus drops only smaller times, and scheduleUserSync compares against this value
     * to decide whether to poll.
     */
    private long lastSyncTime;
    /**
     * Set when onInvite fires for the local user and cleared by any queue message that shows that
     * user at a status other than 4, so repeated 0-to-4 messages raise a single invite prompt.
     */
    private boolean invitePending = false;
    private OnKickOutListener kickOutListener;
    /**
     * Set true in onQueueMai when onUpMai fires and false whenever onDownMai fires; it changes
     * only while maiStatusListener is set.
     */
    private boolean isOnMai;

    /**
     * Compared with the interact bean's lianmai mode. Mode 0 makes invite, cancel-invite, accept,
     * refuse and certainHandup fail before any request is sent.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_ONE = 1;

    /**
     * Accepted values of setSpeakMode's mode argument, which that method maps to the server
     * strings.
     */
    private static final int STATE_OFF = 0;//关闭
    private static final int STATE_ON = 1;//打开


    /**
     * The JVM initializes this holder class, and with it the single manager, on the first
     * getInstance call. Class initialization makes that creation happen once even when several
     * threads call at the same time.
     */
    private static class SingletonHolder {
        private static CCBarLeyManager instance = new CCBarLeyManager();
    }

    public static CCBarLeyManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The observer and listener fields are instance initializers, which run before this
     * constructor body, so they are already non-null when initListeners registers them. Building
     * the manager also calls isBarLeyClass(true) on the atlas client.
     */
    private CCBarLeyManager() {
        atlasClient = CCAtlasClient.getInstance();
        atlasClient.isBarLeyClass(true);
        barLeyApi = BarLeyApi.getInstance();
        initListeners();
    }

    /**
     * Sorts each added media stream into one of five paths: the local stream, a screen share,
     * inserted media, a stream with getHasImprove set, and all others, which go through
     * addRemoteStream in stream mode.
     */
    private OnBarLeyClientObserver clientObserver = new OnBarLeyClientObserver() {

        @Override
        public void onStreamError(String errorCode, String msg) {
        }

        @Override
        public void onServerDisconnected() {
        }

        @Override
        public void onStreamAdded(final CCStream remotestream) {
            if (remotestream == null) {
                return;
            }

            // A stream without a user id is dropped, because every later path compares or copies
            // that id.
            if (remotestream.getUserid() == null) {
                return;
            }
            // No subscription entry is made for the local stream. Instead the speak status "1" is
            // reported with the camera stream id, through the assistant call when the role is 4
            // and through BarLeyApi otherwise, both with no callback.
            if (remotestream.isRemoteIsLocal()) {//本地流
                LogUtil.i("ContentValues", "current RemoteStream is local stream" + atlasClient.getLocalStreamId() + "--->");
                if (atlasClient.getRole() == 4) {
                    atlasClient.assistantUpdateSpeakStatus(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), "1", atlasClient.getCameraStreamId(), null);
                } else {
                    barLeyApi.updateSpeakStatus(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), "1", atlasClient.getCameraStreamId(), null);
                }
                return;
            }
            SubscribeRemoteStream stream = null;
            //屏幕共享流
            if (remotestream.isScreenStream()) {
                // Screen shares get the fixed user id "isScreen" and keep the publisher id in
                // userId2, so the user-id matches in removeOldPlaceHolders and
                // removeRemoteStream's user path do not pick them up.
                stream = new SubscribeRemoteStream();
                stream.setRemoteStream(remotestream);
                stream.setUserRole(1);
                stream.setUserId("isScreen");
                stream.setUserId2(remotestream.getUserid());
                if (roomContext != null) {
                    // The loop has no break, so when several online users match by user id or
                    // stream id the last match's name is kept. With no match the name stays unset.
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (remotestream.getUserid().equals(user.getUserId()) || remotestream.getStreamId().equals(user.getStreamId())) {
                            stream.setUserName(user.getUserName());
                        }
                    }
                }

                stream.setAllowVideo(true);
                stream.setAllowAudio(true);
                // Unlike the getHasImprove path, screen and inserted streams enter the notified
                // list even when no observer is registered.
                atlasClient.mNotifyRemoteStreams.add(stream);
                atlasClient.mSubableRemoteStreams.add(stream);
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mClientObserver.onStreamAllowSub(stream);
                }
                return;
            }
            //插播流
            if (remotestream.isInterCutVideo() || remotestream.isInterCutAudio()) {
                // Inserted media is offered only when the interact bean's insert media type is 1.
                // Otherwise it is ignored and never reaches addRemoteStream.
                if (atlasClient.getInteractBean().getInsertMediaType() != 1) {
                    return;
                }
                stream = new SubscribeRemoteStream();
                stream.setRemoteStream(remotestream);
                stream.setUserRole(1);
                stream.setUserId("isInterCutVideo");
                if (roomContext != null) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (remotestream.getUserid().equals(user.getUserId()) || remotestream.getStreamId().equals(user.getStreamId())) {
                            stream.setUserName(user.getUserName());
                        }
                    }
                }

                stream.setAllowVideo(true);
                stream.setAllowAudio(true);
                atlasClient.mNotifyRemoteStreams.add(stream);
                atlasClient.mSubableRemoteStreams.add(stream);
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mClientObserver.onStreamAllowSub(stream);
                }
                return;
            }
            // Streams flagged getHasImprove take role 0 and take their audio and video flags from
            // the stream, not from user settings. They are added here without consulting the
            // notified list.
            if (remotestream.getHasImprove()) {
                stream = new SubscribeRemoteStream();
                stream.setRemoteStream(remotestream);
                stream.setUserRole(0);
                stream.setUserId(remotestream.getUserid());

                if (roomContext != null) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (remotestream.getUserid().equals(user.getUserId()) || remotestream.getStreamId().equals(user.getStreamId())) {
                            stream.setUserName(user.getUserName());
                        }
                    }
                }

                stream.setAllowVideo(remotestream.hasVideo());
                stream.setAllowAudio(remotestream.hasAudio());

                // The entry always enters the subscribable list, but it enters the notified list
                // only when an observer is present. Without one, later duplicate checks do not see
                // it as notified.
                atlasClient.mSubableRemoteStreams.add(stream);
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mNotifyRemoteStreams.add(stream);
                    atlasClient.mClientObserver.onStreamAllowSub(stream);
                }
            } else {
                // Ordinary streams go through addRemoteStream in stream mode, which matches them
                // to online users and notifies only for users at status 3.
                addRemoteStream(0, remotestream, null);
            }
        }

        @Override
        public void onStreamRemoved(final CCStream remotestream) {
            // Removal of the local stream is ignored, since onStreamAdded returns before listing
            // it. Other streams are removed by stream id.
            if (remotestream.isRemoteIsLocal()) return;
            removeRemoteStream(0, remotestream, null);
        }
    };
    /**
     * onUpMai receives the user's previous lianmai status; the callers in this class pass 0, 1 or
     * 4.
     */
    public interface OnNotifyMaiStatusLisnter {
        void onUpMai(int preStatus);

        void onDownMai();
    }

    /**
     * onInvite fires when the local user's status goes from 0 to 4, and onCancel when it goes from
     * 4 to 0.
     */
    public interface OnNotifyInviteListener {
        void onInvite();

        void onCancel();
    }

    /**
     * Receives the whole online list after an applied queue message, after a polled queue fetch,
     * and after a successful double-teacher speak down.
     */
    public interface OnQueueMaiUpdateListener {
        void onUpdateBarLeyStatus(ArrayList<CCUser> user);
    }

    /**
     * Receives the mode int from OnBarLeyListener.onUpdate unchanged.
     */
    public interface OnSpeakModeUpdateListener {
        void onBarLeyMode(int mode);
    }

    public interface OnHandupListener {
        void onHandupStatus(String userId, boolean handup);
    }

    public interface OnUserListUpdateListener {
        void onUpdateUserList(ArrayList<CCUser> user);
    }

    /**
     * onForceOut is raised without leaving the room when the kick message has byother 1. onKickOut
     * is raised only after leave succeeds.
     */
    public interface OnKickOutListener {
        void onKickOut();

        void onForceOut();
    }

    /**
     * Called with the local user's id and name once a cancel-hand-up response passes
     * checkResponse.
     */
    public interface OnCancelHandUpListener {
        void onCancelHandUp(String userId, String userName);
    }


    private OnNotifyMaiStatusLisnter maiStatusListener;
    private OnNotifyInviteListener inviteListener;
    private OnQueueMaiUpdateListener queueMaiUpdateListener;
    private OnSpeakModeUpdateListener speakModeUpdateListener;
    private OnHandupListener handupListener;
    private OnUserListUpdateListener userListUpdateListener;
    private OnCancelHandUpListener cancelHandUpListener;

    /**
     * Hands the atlas client the four handlers for stream, queue, user-sync and double-teacher
     * events.
     */
    private void initListeners() {
        atlasClient.setOnBarLeyClientObserver(clientObserver);
        atlasClient.setOnBarLeyListener(barLeyListener);
        atlasClient.setUserSyncMessageListener(userSyncMessageListener);
        atlasClient.setDoubleTeacherSpeakDownListener(doubleTeacherSpeakDownListener);
    }

    /**
     * The room-context and queue handlers share lastSyncTime and the placeholder and stream
     * helpers, so a message older than the last one applied by either handler is dropped by both.
     */
    private OnBarLeyListener barLeyListener = new OnBarLeyListener() {

        @Override
        public void onRoomContext(String msg) {
            try {
                Log.i("ContentValues", "dev------barley------->onRoomContext: ");
                // The previous user list is captured before parsing so removeOldPlaceHolders can
                // find users who disappeared. It is null for the first context.
                ArrayList<CCUser> oldUser = null;
                if (roomContext != null) {
                    oldUser = roomContext.getOnLineUsers();
                }
                // Stale or repeated messages are dropped before any state changes. With
                // lastSyncTime 200, a message stamped 150 or 200 returns here, and one stamped 201
                // is applied and becomes the new mark.
                long lastTimeStampNew = ParseUtil.parseTimestamp(msg);
                if (lastTimeStampNew <= lastSyncTime) {
                    return;
                }
                lastSyncTime = lastTimeStampNew;
                atlasClient.dealUserSync(lastTimeStampNew);
                // The parser is given the current context and the interact bean, and its result
                // replaces the field.
                roomContext = ParseUtil.parseRoomContext(msg, roomContext, atlasClient.getInteractBean());
                removeOldPlaceHolders(oldUser);
                for (CCUser user : roomContext.getOnLineUsers()) {
                    // Up-mic is reported only for the local user at a non-zero role, on status 2
                    // reached from 0, 1 or 4, and only when isUpmai is false. Unlike onQueueMai,
                    // this path does not set isOnMai.
                    if (user.getUserRole() != 0 && atlasClient.getInteractBean() != null
                            && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (user.getLianmaiStatus() == 2
                                && (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4)) {
                            if (maiStatusListener != null && !user.isUpmai()) {
                                maiStatusListener.onUpMai(user.getLianmaiStatusPre());
                            }
                        }
                    }
                    if (user.getUserRole() != 0 && atlasClient.getInteractBean() != null
                            && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        // Down-mic here needs the exact change from 3 to 0; onQueueMai also
                        // accepts 2 to 0.
                        if (user.getLianmaiStatus() == 0
                                && user.getLianmaiStatusPre() == 3) {
                            if (maiStatusListener != null) {
                                isOnMai = false;
                                maiStatusListener.onDownMai();
                            }
                        }
                    }
                    // Every user at status 3, the local user included, is passed on.
                    // addPlaceHolder and addRemoteStream each return early for the local user and
                    // for a stream id already notified.
                    if (user.getLianmaiStatus() == 3) {
                        addPlaceHolder(user);
                        addRemoteStream(1, null, user);
                    }
                }
                // Fires after every applied context, even when no status changed.
                if (userListUpdateListener != null) {
                    userListUpdateListener.onUpdateUserList(roomContext.getOnLineUsers());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onQueueMai(String msg) {
            try {
                // Queue messages are ignored until a room context with a user list exists, because
                // the parser is given the current list.
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return;
                }
                if (atlasClient.getInteractBean() == null) {
                    return;
                }
                // Keeps a reference to the list from before the replacement, for
                // removeOldPlaceHolders to compare against.
                ArrayList<CCUser> oldUser = roomContext.getOnLineUsers();
                long lastTimeStampNew = ParseUtil.parseTimestamp(msg);
                if (lastTimeStampNew <= lastSyncTime) {
                    return;
                }
                lastSyncTime = lastTimeStampNew;
                atlasClient.dealUserSync(lastTimeStampNew);
                ArrayList<CCUser> curUser = ParseUtil.parseOnLineUsers(msg, roomContext.getOnLineUsers());
                roomContext.setOnLineUsers(curUser);
                removeOldPlaceHolders(oldUser);
                // Each user is checked against every rule below in order. The rules do not exclude
                // each other, so one message can both remove a placeholder and fire a listener.
                for (CCUser user : curUser) {
                    if (user.getLianmaiStatus() == 3) {
                        addPlaceHolder(user);
                        addRemoteStream(1, null, user);
                    }

                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (user.getLianmaiStatus() != 4) {//不在邀请中，允许再次提示邀请
                            invitePending = false;
                        }
                    }
                    // Example: the local user goes from 0 to 4 while invitePending is false, so
                    // the flag becomes true and onInvite fires once. A repeated 0-to-4 message
                    // that arrives before any non-4 status finds the flag true and stays silent.
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 0
                            && user.getLianmaiStatus() == 4 && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (!invitePending) {
                            invitePending = true;
                            if (inviteListener != null) {
                                inviteListener.onInvite();
                            }
                        }
                    }
                    // onCancel fires on every 4-to-0 change for the local user. invitePending has
                    // already been cleared by the check above, because the status is now 0.
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 4
                            && user.getLianmaiStatus() == 0 && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (inviteListener != null) {
                            inviteListener.onCancel();
                        }
                    }
                    // Applies to every user, not only the local one: a change from 3 to 0 removes
                    // that user's placeholder and their notified stream, found by user id.
                    if (user.getLianmaiStatusPre() == 3 && user.getLianmaiStatus() == 0) {
                        if (streamPlaceholder != null) {
                            streamPlaceholder.onRemovePlaceHolderView(user);
                        }
                        removeRemoteStream(1, null, user);

                    }

                    // Status 5 also counts as up here, while onRoomContext checks only 2. isOnMai
                    // is set only when the listener exists and isUpmai is false.
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && (user.getLianmaiStatus() == 2 || user.getLianmaiStatus() == 5)) {
                        if (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4) {
                            if (maiStatusListener != null && !user.isUpmai()) {
                                maiStatusListener.onUpMai(user.getLianmaiStatusPre());
                                isOnMai = true;
                            }
                        }
                    }
                    //下麦了
                    if (atlasClient.getInteractBean() != null
                            && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        // Down-mic fires when the status reaches 0 from 2 or 3.
                        if (user.getLianmaiStatus() == 0 && user.getLianmaiStatusPre() != 0 && (user.getLianmaiStatusPre() == 2 || user.getLianmaiStatusPre() == 3)) {
                            if (maiStatusListener != null) {
                                isOnMai = false;
                                maiStatusListener.onDownMai();
                            }
                        }
                    }
                }
                // Receives the newly parsed list, which is now also the context's list.
                if (queueMaiUpdateListener != null) {
                    queueMaiUpdateListener.onUpdateBarLeyStatus(curUser);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpdate(int mode) {
            if (speakModeUpdateListener != null) {
                speakModeUpdateListener.onBarLeyMode(mode);
            }
        }

        @Override
        public void onHandup(String userId, boolean handup) {
            if (handupListener != null) {
                handupListener.onHandupStatus(userId, handup);
            }
        }

        @Override
        public void onKickOut(String msg) {
            try {
                // A message without a parsable user id is ignored. The id is not compared with the
                // local user here.
                String userId = BarLeyUtils.parseUserId(msg);
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                JSONObject json = new JSONObject(msg);
                // isNull guards getInt, which throws for a missing key. A missing byother, or any
                // value other than 1, takes the leave path.
                if (!json.isNull("byother") && json.getInt("byother") == 1) {
                    if (kickOutListener != null) {
                        kickOutListener.onForceOut();
                    }
                } else {
                    // The kick listener hears onKickOut only after leave succeeds; a failed leave
                    // produces no callback.
                    atlasClient.leave(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (kickOutListener != null) {
                                kickOutListener.onKickOut();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAllowKickOut() {
            // Needs roomContext and the interact bean to be non-null, since both are read without
            // checks. Only the local user's entry is acted on.
            for (CCUser user : roomContext.getOnLineUsers()) {
                boolean isMe = atlasClient.getInteractBean().getUserId().equals(user.getUserId());
                if (!isMe) {
                    continue;
                }
                // Roles 0 and 4 are left alone. Other roles send a down-mic request with no
                // callback, and onDownMai fires at once if the local entry was at status 3,
                // without waiting for that request.
                if (user.getUserRole() != 0 && user.getUserRole() != 4) {
                    handsDown(null);
                    if (user.getLianmaiStatus() == 3) {
                        if (maiStatusListener != null) {
                            maiStatusListener.onDownMai();
                        }
                    }
                }
            }
        }

        @Override
        public void switchSetting(UserSettingResult userSettingResult) {
            // Updates the settings of the first online user with a matching id, in place. An
            // unknown id changes nothing.
            if (roomContext == null || roomContext.getOnLineUsers() == null) return;
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(userSettingResult.getUserId())) {
                    user.setUserSetting(userSettingResult.getUserSetting());
                    break;
                }
            }
        }
    };

    /**
     * 学生申请排麦
     *
     * @param callBack
     */
    public void handsup(final CCBarLeyCallBack<Void> callBack) {
        // The checks run in this order and stop at the first failure: the role must be 1, the room
        // must be live, and the room's maximum mic count must exceed 1, so a count of 1 or 0 is
        // rejected.
        if (atlasClient.getRole() != 1) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        if (atlasClient.getInteractBean().getRoomMaxMaiCount() <= 1) {
            if (callBack != null) {
                callBack.onFailure("老师已关闭连麦功能");
            }
            return;
        }
        barLeyApi.requestQueueMai(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // The whole response path, including the log and the follow-up cancel, runs only
                // when a callback was supplied.
                if (callBack != null) {
                    try {
                        // The result field is read and logged before checkResponse decides
                        // success. A missing result therefore fails through JSONException before
                        // checkResponse runs.
                        String msg = ParseUtil.getJsonObj(response.string()).getString("result");
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: requestQueuemai: " + msg);
                        BarLeyUtils.checkResponse(response.string());
                        callBack.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        // After reporting failure, the code asks the server to cancel the local
                        // user's queue entry with cancelLianMai and ignores that call's result.
                        callBack.onFailure(e.getMessage());
                        barLeyApi.cancelLianMai(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), null);
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callBack != null) {
                    callBack.onFailure(t.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: requestQueuemai: " + t.getMessage());
                // The network-failure path sends the same cancel, and unlike onResponse it does so
                // whether or not a callback was given.
                barLeyApi.cancelLianMai(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), null);
            }
        });
    }

    /**
     * 取消邀请学生上麦
     *
     * @param userId
     * @param callBack
     */
    public void cancleInviteUserSpeak(String userId, CCBarLeyCallBack<Void> callBack) {
        // Checks the mode, then that the role is not 1, then the live state. inviteUserSpeak and
        // certainHandup use the same three checks.
        if (atlasClient.getInteractBean().getLianmaiMode() == MODE_NONE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (atlasClient.getRole() == 1) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        // Uses the same cancel request as refuseTeacherInvite, but for the target user's id.
        cancelLianMaiRequest(userId, callBack);
    }

    /**
     * 拒绝老师邀请
     *
     * @param callBack
     */

    public void refuseTeacherInvite(CCBarLeyCallBack<Void> callBack) {
        if (atlasClient.getInteractBean().getLianmaiMode() == MODE_NONE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        // Roles 0 and 4 are rejected here, the opposite of the role check on the inviting side.
        if (atlasClient.getRole() == 0 || atlasClient.getRole() == 4) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        cancelLianMaiRequest(atlasClient.getInteractBean().getUserId(), callBack);
    }

    /**
     * 学生取消举手
     */
    public void handsUpCancel(CCBarLeyCallBack<Void> callBack) {
        // Returns without calling the callback when there is no context or user list, so the
        // caller gets no answer in that case.
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        for (CCUser user : roomContext.getOnLineUsers()) {
            // The local entry is looked up by getUserIdInPusher, while the request below uses the
            // interact bean's user id.
            if (user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                if (user.getLianmaiStatus() == 2) {//正在上麦
                    if (callBack != null) {
                        callBack.onFailure("正在上麦");
                    }
                    return;
                } else if (user.getLianmaiStatus() == 3) {//已经上麦
                    if (callBack != null) {
                        callBack.onFailure("已经上麦成功");
                    }
                    return;
                }
            }
        }
        // Reached when the local user is missing from the list or is at any status other than 2
        // and 3.
        cancelHandUpRequest(atlasClient.getInteractBean().getUserId(), callBack);
    }

    private void cancelHandUpRequest(String userId, CCBarLeyCallBack<Void> callBack) {
        // The request goes out for the interact bean's user id. On a checked response
        // cancelHandUpListener hears of it before the caller's onSuccess, and the result is read
        // for the log only after that.
        barLeyApi.cancelLianMai(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // As in handsup, the response is examined only when a callback exists, so a null
                // callback also skips cancelHandUpListener.
                if (callBack != null) {
                    try {
                        BarLeyUtils.checkResponse(response.string());
                        if (cancelHandUpListener != null) {
                            cancelHandUpListener.onCancelHandUp(atlasClient.getInteractBean().getUserId(), atlasClient.getInteractBean().getUserName());
                        }
                        callBack.onSuccess(null);
                        String msg = ParseUtil.getJsonObj(response.string()).getString("result");
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancelHandUp: " + msg);
                    } catch (JSONException | ApiException e) {
                        e.printStackTrace();
                        callBack.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callBack != null) {
                    callBack.onFailure(t.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancelHandUp: " + t.getMessage());
            }
        });
    }

    private void cancelLianMaiRequest(String userId, CCBarLeyCallBack<Void> callBack) {
        // Shared by cancleInviteUserSpeak and refuseTeacherInvite; it sends cancelLianMai for
        // whatever user id it is given.
        barLeyApi.cancelLianMai(userId, atlasClient.getRoomId(), new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callBack != null) {
                    try {
                        // checkResponse runs before onSuccess, so a server-side error never
                        // reaches the caller as success. It is printed and reported to the
                        // callback as a failure.
                        BarLeyUtils.checkResponse(response.string());
                        callBack.onSuccess(null);
                        String msg = ParseUtil.getJsonObj(response.string()).getString("result");
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancleLianMai: " + msg);
                    } catch (JSONException | ApiException e) {
                        e.printStackTrace();
                        callBack.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callBack != null) {
                    callBack.onFailure(t.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancleLianMai: " + t.getMessage());
            }
        });
    }

    /**
     * 踢观众下麦
     *
     * @param userId
     * @param callBack
     */
    public void kickUserFromSpeak(String userId, CCBarLeyCallBack<Void> callBack) {
        // Only roles 0 and 4 may take another user off the mic.
        if (atlasClient.getRole() != 0 && atlasClient.getRole() != 4) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        downMaiRequest(userId, callBack);
    }

    public void handsDown(CCBarLeyCallBack<Void> callBack) {
        // Role 4 returns at once without calling the callback. Other roles send down-mic for
        // themselves; onAllowKickOut calls this with a null callback.
        if (atlasClient.getRole() == 4) {
            return;
        }
        downMaiRequest(atlasClient.getInteractBean().getUserId(), callBack);
    }

    private void downMaiRequest(String userId, CCBarLeyCallBack<Void> callBack) {
        // onSuccess is reported for any HTTP response, without checking the body. A malformed body
        // is only printed, after the caller has already heard of success. Logging here uses
        // Tools.log rather than the crash-file writer.
        barLeyApi.downMai(userId, atlasClient.getRoomId(), atlasClient.getInteractBean().getLiveId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
                try {
                    String msg = ParseUtil.getJsonObj(response.string()).getString("result");
                    Tools.log("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: downMai: " + msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callBack != null) {
                    callBack.onFailure(t.getMessage());
                }
                Tools.log("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: downMai: " + t.getMessage());
            }
        });
    }

    /**
     * 学生更新举手状态
     *
     * @param handup
     * @param callBack
     */
    public void Studenthandup(boolean handup, CCBarLeyCallBack<Void> callBack) {
        // Needs a role other than 0 and 4, lianmai mode exactly 3, and a live room.
        if (atlasClient.getRole() == 0 || atlasClient.getRole() == 4) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (atlasClient.getInteractBean().getLianmaiMode() != 3) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }

        // The hand-up is sent over the socket, and the callback is answered at once from the
        // boolean it returns, not from a server reply.
        boolean handupStatus = CCSocketManager.getInstance().handup(handup, atlasClient.getInteractBean().getUserId());
        if (handupStatus) {
            if (callBack != null) {
                callBack.onSuccess(null);
            }
        } else {
            if (callBack != null) {
                callBack.onFailure("failure");
            }
        }
        Tools.log("ContentValues", "Studenthandup");
    }

    /**
     * 同意开麦
     */
    public void certainHandup(final String userId, final CCBarLeyCallBack<Void> callBack) {
        if (atlasClient.getInteractBean().getLianmaiMode() == MODE_NONE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (atlasClient.getRole() == 1) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        // Sends the room id, the local user id and the target userId.
        barLeyApi.certainHandup(atlasClient.getRoomId(), atlasClient.getInteractBean().getUserId(), userId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                JSONObject json = null;
                try {
                    // Success depends only on getJsonObj accepting the body. Both JSON errors and
                    // ParseUtil's ApiException are reported as onFailure.
                    json = ParseUtil.getJsonObj(response.string());
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                    String msg = json.getString("result");
                    CollectCrashToFile.getInstance().writeTxtToFile(
                            "CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: certainHandup: " + msg);
                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.onFailure(e.getMessage());
                    }
                } catch (ApiException e) {
                    if (callBack != null) {
                        callBack.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callBack != null) {
                    callBack.onFailure(t.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: certainHandup: " + t.getMessage());
            }
        });
    }

    public void inviteUserSpeak(String userId, CCBarLeyCallBack<Void> callBack) {
        if (atlasClient.getInteractBean().getLianmaiMode() == MODE_NONE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (atlasClient.getRole() == 1) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        barLeyApi.inviteUserLianMai(atlasClient.getRoomId(), atlasClient.getInteractBean().getUserId(), userId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // Parse and API errors are only printed here, so for such a response the caller
                // gets neither onSuccess nor onFailure.
                try {
                    JSONObject json = ParseUtil.getJsonObj(response.string());
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                    String msg = json.getString("result");
                    CollectCrashToFile.getInstance().writeTxtToFile(
                            "CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: inviteUserLianMai: " + msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callBack != null) {
                    callBack.onFailure(t.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile(
                        "CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: inviteUserLianMai: " + t.getMessage());
            }
        });
    }

    /**
     * 接收老师邀请
     */
    public void acceptTeacherInvite(CCBarLeyCallBack<Void> callBack) {
        if (atlasClient.getInteractBean().getLianmaiMode() == MODE_NONE) {
            if (callBack != null) {
                callBack.onFailure("当前模式不支持该操作");
            }
            return;
        }
        if (atlasClient.getRole() == 0 || atlasClient.getRole() == 4) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播未开始");
            }
            return;
        }
        barLeyApi.acceptInvite(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // Same response handling as inviteUserSpeak: a body that fails to parse reaches
                // neither callback method.
                try {
                    JSONObject json = ParseUtil.getJsonObj(response.string());
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                    String msg = json.getString("result");
                    CollectCrashToFile.getInstance().writeTxtToFile(
                            "CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: acceptInvite: " + msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callBack != null) {
                    callBack.onFailure(t.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile(
                        "CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: acceptInvite: " + t.getMessage());
            }
        });
    }

    /**
     * 设置连麦模式
     */
    public boolean setSpeakMode(int mode, CCBarLeyCallBack<Void> callBack) {
        // The mode can change only while the room is not live, and only for roles 0 and 4. The
        // returned boolean tells whether a request was sent.
        if (atlasClient.isRoomLive()) {
            if (callBack != null) {
                callBack.onFailure("直播中不支持该操作");
            }
            return false;
        }
        Tools.log("ContentValues", "setSpeakMode");
        if (atlasClient.getRole() != 0 && atlasClient.getRole() != 4) {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
            return false;
        }
        // Maps the argument to the server value: STATE_OFF (0) gives "2", STATE_ON (1) gives "1",
        // and any other int, such as 2 or -1, gives "3".
        String modeStr = "2";
        if (mode == STATE_OFF) {
            modeStr = "2";
        } else if (mode == STATE_ON) {
            modeStr = "1";
        } else {
            modeStr = "3";
        }
        // Sent with no callback, so the server's answer is not checked and callBack is never
        // called on this path.
        barLeyApi.setSpeakMode(modeStr, atlasClient.getRoomId(), atlasClient.getInteractBean().getUserId(), null);
        return true;
    }

    /**
     * Finds users from the previous list that the new list no longer contains, according to its
     * contains check. For those that were at status 3, it removes their first notified stream
     * entry by user id, tells the observer, and removes the placeholder. Users who left at any
     * other status are skipped.
     */
    private void removeOldPlaceHolders(ArrayList<CCUser> oldUser) {
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            Tools.log("ContentValues", "judgeOldUserMaiStatus:mRoomContext=null");
            return;
        }
        if (oldUser != null && oldUser.size() > 0) {
            for (CCUser user : oldUser) {
                if (!roomContext.getOnLineUsers().contains(user)) {
                    if (user.getLianmaiStatus() == 3) {
                        for (SubscribeRemoteStream sub : atlasClient.mNotifyRemoteStreams) {
                            if (sub.getUserId().equals(user.getUserId())) {
                                // The break right after the removal means the for-each iterator is
                                // never advanced over the changed list, so no
                                // ConcurrentModificationException is raised.
                                atlasClient.mNotifyRemoteStreams.remove(sub);
                                if (atlasClient.mClientObserver != null) {
                                    atlasClient.mClientObserver.onStreamRemoved(sub);
                                }
                                break;
                            }
                        }
                        if (streamPlaceholder != null) {
                            streamPlaceholder.onRemovePlaceHolderView(user);
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加远程流：role为0时按流处理，否则按用户处理
     *
     * @param role
     * @param remotestream
     * @param updatedUser
     */
    private synchronized void addRemoteStream(int role, CCStream remotestream, CCUser updatedUser) {
        // Nothing is added before a room context with a user list exists.
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        // The local user's own stream is never offered for subscription. The try wraps the getter
        // chain so an exception there falls through to the normal path.
        if (updatedUser != null && atlasClient != null) {
            try {
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserId() != null && atlasClient.getInteractBean().getUserId().equals(updatedUser.getUserId())) {//自己不放入待订阅列表
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SubscribeRemoteStream stream = null;
        // Role 0 is driven by a stream, coming from onStreamAdded. Any other role is driven by a
        // user, coming from a status-3 user in a sync message.
        if (role == 0) {
            if (remotestream.getHasImprove()) {
                // Each path first scans the notified list by stream id, so a stream is offered to
                // the observer at most once while it stays listed.
                boolean contains = false;
                for (SubscribeRemoteStream sub : atlasClient.mNotifyRemoteStreams) {
                    if (sub.getRemoteStream().getStreamId().equals(remotestream.getStreamId())) {//已经通知过该流
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    return;
                }
                stream = new SubscribeRemoteStream();
                stream.setRemoteStream(remotestream);
                stream.setUserRole(0);
                stream.setUserId(remotestream.getUserid());
                stream.setUserName(remotestream.getUserName());
                stream.setAllowVideo(remotestream.hasVideo());
                stream.setAllowAudio(remotestream.hasAudio());
                atlasClient.mSubableRemoteStreams.add(stream);
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mNotifyRemoteStreams.add(stream);
                    atlasClient.mClientObserver.onStreamAllowSub(stream);
                }
            } else {
                boolean contains = false;
                for (SubscribeRemoteStream sub : atlasClient.mNotifyRemoteStreams) {
                    if (sub.getRemoteStream().getStreamId().equals(remotestream.getStreamId())) {//已经通知过该流
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    return;
                }
                // Matches by user id or stream id with no break. If two users match one stream,
                // two entries enter the subscribable list and the later one replaces the map
                // entry.
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (remotestream.getUserid().equals(user.getUserId()) || remotestream.getStreamId().equals(user.getStreamId())) {
                        stream = new SubscribeRemoteStream();
                        stream.setRemoteStream(remotestream);
                        stream.setUserRole(user.getUserRole());
                        stream.setUserId(user.getUserId());
                        stream.setUserName(user.getUserName());
                        // Permissions here come from the user's settings rather than from the
                        // stream flags, and the lock flag comes from the user.
                        stream.setAllowVideo(user.getUserSetting().isAllowVideo());
                        stream.setAllowAudio(user.getUserSetting().isAllowAudio());
                        stream.setAllowDraw(user.getUserSetting().isAllowDraw());
                        stream.setSetupTeacher(user.getUserSetting().isSetupTeacher());
                        stream.setSetupTeacher(user.getUserSetting().isSetupTeacher());
                        stream.setLock(user.isLock());

                        atlasClient.mSubableRemoteStreams.add(stream);
                        atlasClient.subRemoteStreams.put(remotestream.getStreamId(), stream);
                        if (atlasClient.mClientObserver != null) {
                            // Every match is recorded as subscribable and in subRemoteStreams. The
                            // placeholder, log line and notification happen only for a user at
                            // status 3 with an observer present; otherwise the entry waits in the
                            // subscribable list without being notified.
                            if (user.getLianmaiStatus() == 3) {//创建占位图，通知可订阅
                                addPlaceHolder(user);
                                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: NotifyStreamComingAtlas: " + remotestream.getStreamId());
                                atlasClient.mNotifyRemoteStreams.add(stream);
                                atlasClient.mClientObserver.onStreamAllowSub(stream);
                            }
                        }
                    }
                }
            }
        } else {
            // A user with no stream id cannot be matched to a media stream and is skipped.
            if (TextUtils.isEmpty(updatedUser.getStreamId())) {
                return;
            }
            boolean contains = false;
            for (SubscribeRemoteStream sub : atlasClient.mNotifyRemoteStreams) {
                if (sub.getRemoteStream().getStreamId().equals(updatedUser.getStreamId())) {//已经通知过该流
                    contains = true;
                    break;
                }
            }
            if (contains) {
                return;
            }
            // Searches all remote streams the atlas client holds for the user's stream. With
            // remotestream null, as both callers here pass it, every iteration takes the stream-id
            // branch, so only the matching stream is offered.
            for (CCStream stream2 : atlasClient.mAllRemoteStreams) {
                if (remotestream != null && remotestream.getHasImprove()) {
                    stream = new SubscribeRemoteStream();
                    stream.setRemoteStream(stream2);
                    stream.setUserRole(0);
                    stream.setUserId(stream2.getUserid());
                    stream.setUserName(stream2.getUserName());
                    stream.setAllowVideo(stream2.hasVideo());
                    stream.setAllowAudio(stream2.hasAudio());
                    atlasClient.mSubableRemoteStreams.add(stream);
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.add(stream);
                        atlasClient.mClientObserver.onStreamAllowSub(stream);
                    }
                } else if (updatedUser.getStreamId().equals(stream2.getStreamId())) {
                    // Entries built from a user copy settings and the lock flag from that user,
                    // the same fields the stream-driven path copies.
                    stream = new SubscribeRemoteStream();
                    stream.setRemoteStream(stream2);
                    stream.setUserRole(updatedUser.getUserRole());
                    stream.setUserId(updatedUser.getUserId());
                    stream.setUserName(updatedUser.getUserName());
                    stream.setAllowVideo(updatedUser.getUserSetting().isAllowVideo());
                    stream.setAllowAudio(updatedUser.getUserSetting().isAllowAudio());
                    stream.setAllowDraw(updatedUser.getUserSetting().isAllowDraw());
                    stream.setSetupTeacher(updatedUser.getUserSetting().isSetupTeacher());
                    stream.setLock(updatedUser.isLock());

                    atlasClient.mSubableRemoteStreams.add(stream);
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: NotifyStreamComingPusher: " + stream2.getStreamId());
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.add(stream);
                        atlasClient.mClientObserver.onStreamAllowSub(stream);
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: onStreamAllowSub: " + stream2.getStreamId());
                    }
                }
            }
        }
    }

    /**
     * 删除远程流：role为0时按流处理，否则按用户处理
     *
     * @param role
     * @param remotestream
     * @param updatedUser
     */
    private synchronized void removeRemoteStream(int role, CCStream remotestream, CCUser updatedUser) {
        String streamId = null;
        // Role 0 works from the stream id, and each list loses at most its first matching entry.
        if (role == 0) {
            streamId = remotestream.getStreamId();
            for (int i = 0; i < atlasClient.mAllRemoteStreams.size(); i++) {
                CCStream stream = atlasClient.mAllRemoteStreams.get(i);
                if (stream.getStreamId().equals(streamId)) {
                    atlasClient.mAllRemoteStreams.remove(i);
                    break;
                }
            }
            for (int j = 0; j < atlasClient.mSubableRemoteStreams.size(); j++) {
                SubscribeRemoteStream stream = atlasClient.mSubableRemoteStreams.get(j);
                if (streamId.equals(stream.getRemoteStream().getStreamId())) {
                    atlasClient.mSubableRemoteStreams.remove(j);
                    atlasClient.subRemoteStreams.remove(streamId);
                    break;
                }
            }
            for (int i = 0; i < atlasClient.mNotifyRemoteStreams.size(); i++) {
                SubscribeRemoteStream sub = atlasClient.mNotifyRemoteStreams.get(i);
                if (sub.getRemoteStream().getStreamId().equals(streamId)) {
                    // The notified entry is removed only when an observer exists; with none it
                    // stays in the list.
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.remove(i);
                        atlasClient.mClientObserver.onStreamRemoved(sub);
                    }
                    break;
                }
            }
        } else {
            // Role 1 finds the stream through the user's id in the notified list, then removes
            // that stream id from the other lists. If the user has no notified entry, streamId
            // stays null and nothing else is removed.
            for (SubscribeRemoteStream sub : atlasClient.mNotifyRemoteStreams) {
                if (sub.getUserId().equals(updatedUser.getUserId())) {
                    if (atlasClient.mClientObserver != null) {
                        // Breaking directly after the removal keeps the for-each from advancing
                        // over the changed list.
                        atlasClient.mNotifyRemoteStreams.remove(sub);
                        atlasClient.mClientObserver.onStreamRemoved(sub);
                    }
                    streamId = sub.getRemoteStream().getStreamId();
                    break;
                }
            }
            if (!TextUtils.isEmpty(streamId)) {
                for (int i = 0; i < atlasClient.mAllRemoteStreams.size(); i++) {
                    CCStream stream = atlasClient.mAllRemoteStreams.get(i);
                    if (stream.getStreamId().equals(streamId)) {
                        atlasClient.mAllRemoteStreams.remove(i);
                        break;
                    }
                }
                for (int j = 0; j < atlasClient.mSubableRemoteStreams.size(); j++) {
                    SubscribeRemoteStream stream = atlasClient.mSubableRemoteStreams.get(j);
                    if (streamId.equals(stream.getRemoteStream().getStreamId())) {
                        atlasClient.mSubableRemoteStreams.remove(j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Applies a polled queue snapshot. A missing time reads as 0 through optLong, which passes
     * only while lastSyncTime is also 0, and equal times are accepted here, unlike in the push
     * handlers. The parsed list goes only to the queue listener; roomContext and the stream lists
     * are not changed.
     */
    private void updateQueueStatus(JSONObject jsonObject) {
        try {
            long lastTimeStampNew = jsonObject.optLong("time");
            if (lastTimeStampNew < lastSyncTime) {
                return;
            }
            lastSyncTime = lastTimeStampNew;
            ArrayList<CCUser> onlineUsers = ParseUtil.parseOnLineUsers(jsonObject, null);
            if (queueMaiUpdateListener != null) {
                queueMaiUpdateListener.onUpdateBarLeyStatus(onlineUsers);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each sync notice starts its own Timer that fires once after 3000 ms. Example: a notice for
     * time 500 arrives while lastSyncTime is 400. If a message stamped 500 or later is applied
     * within three seconds the task returns; otherwise it fetches the queue status and passes the
     * reply's data object to updateQueueStatus.
     */
    private void scheduleUserSync(final long syncTime) {
        Timer timer = new Timer();
        TimerTask timeTask = new TimerTask() {
            @Override
            public void run() {
                if (lastSyncTime >= syncTime) return;
                //3秒后消息还未同步，主动拉取
                barLeyApi.fetchQueueStatus(atlasClient.getRoomId(), atlasClient.getUserId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        try {
                            // Only a data object in the reply is used. A reply without one, a
                            // parse error or a network failure leaves state unchanged.
                            JSONObject json = new JSONObject(response.string());
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                updateQueueStatus(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                    }
                });
            }
        };
        timer.schedule(timeTask, 3000);
    }

    /**
     * Callers in this class pass CCUser instances as the Object argument.
     */
    public interface CCStreamPlaceholder {
        void onAddPlaceHolderView(Object user);

        void onRemovePlaceHolderView(Object user);
    }

    /**
     * Null until setOnCCStreamPlaceholder is called; every use checks for null.
     */
    private CCStreamPlaceholder streamPlaceholder;

    /**
     * Each setter replaces the single listener of its kind, and passing null turns that
     * notification off, since every call site checks for null.
     */
    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusLisnter lisnter) {
        Tools.log("ContentValues", "setOnNotifyMaiStatusLisnter");
        maiStatusListener = lisnter;
    }

    public void setOnNotifyInviteListener(OnNotifyInviteListener lisnter) {
        Tools.log("ContentValues", "setOnNotifyInviteListener");
        inviteListener = lisnter;
    }

    public void setOnQueueMaiUpdateListener(OnQueueMaiUpdateListener lisnter) {
        Tools.log("ContentValues", "setOnQueueMaiUpdateListener");
        queueMaiUpdateListener = lisnter;
    }

    public void setOnSpeakModeUpdateListener(OnSpeakModeUpdateListener lisnter) {
        Tools.log("ContentValues", "setOnSpeakModeUpdateListener");
        speakModeUpdateListener = lisnter;
    }


    public void setOnHandupListener(OnHandupListener lisnter) {
        Tools.log("ContentValues", "setOnHandupListener");
        handupListener = lisnter;
    }

    public void setOnUserListUpdateListener(OnUserListUpdateListener lisnter) {
        Tools.log("ContentValues", "setOnUserListUpdateListener");
        userListUpdateListener = lisnter;
    }

    public void setOnKickOutListener(OnKickOutListener lisnter) {
        Tools.log("ContentValues", "setOnKickOutListener");
        kickOutListener = lisnter;
    }

    public void setOnCancelHandUpListener(OnCancelHandUpListener lisnter) {
        Tools.log("ContentValues", "setOnCancelHandUpListener");
        cancelHandUpListener = lisnter;
    }

    /**
     * 放上占位图
     *
     * @param updatedUser
     */
    private void addPlaceHolder(CCUser updatedUser) {
        try {
            // Skips the local user and any user whose stream id is already in the notified list,
            // so a placeholder appears only for a stream not yet offered to the observer. Any
            // exception, such as from a notified entry without a remote stream, is printed and
            // swallowed.
            if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserId() != null && atlasClient.getInteractBean().getUserId().equals(updatedUser.getUserId())) {//自己不放占位图
                return;
            }
            for (SubscribeRemoteStream sub : atlasClient.mNotifyRemoteStreams) {
                if (sub.getRemoteStream().getStreamId().equals(updatedUser.getStreamId())) {//已经通知过该流
                    return;
                }
            }

            // The log shows the current subRemoteStreams entry for this stream id, which is null
            // when the map has no such key.
            Tools.log("回调占位图" + updatedUser.getUserName() + "流ID：" + updatedUser.getStreamId()
                    + ":" + atlasClient.subRemoteStreams.get(updatedUser.getStreamId()));
            if (streamPlaceholder != null) {
                streamPlaceholder.onAddPlaceHolderView(updatedUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCCStreamPlaceholder(CCStreamPlaceholder lisnter) {
        Tools.log("ContentValues", "setOnCCStreamPlaceholder");
        streamPlaceholder = lisnter;
    }

    /**
     * 老师踢人
     *
     * @param streamId
     * @return
     */
    public boolean kickUserFromRoom(String streamId) {
        Tools.log("ContentValues", "kickUserFromRoom");
        // Only roles 0 and 4 may kick. The result is the socket manager's return value for the
        // kick, and streamId is passed on unchanged.
        if (atlasClient.getRole() != 0 && atlasClient.getRole() != 4) {
            return false;
        }
        return CCSocketManager.getInstance().kickOut(streamId);
    }

    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener = new OnDoubleTeacherSpeakDown() {

        @Override
        public void doubleTeacherSpeakDown() {
            // Needs roomContext to be set. For the local user at status 3 it sends down-mic;
            // downMaiRequest reports success for any HTTP response, and on that success the down
            // listener fires and the queue listener gets the current list, which this path does
            // not refresh.
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(atlasClient.getInteractBean().getUserId())
                        && user.getLianmaiStatus() == 3) {
                    handsDown(new CCBarLeyCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (maiStatusListener != null) {
                                isOnMai = false;
                                maiStatusListener.onDownMai();
                            }
                            if (queueMaiUpdateListener != null) {
                                queueMaiUpdateListener.onUpdateBarLeyStatus(roomContext.getOnLineUsers());
                            }
                        }

                        @Override
                        public void onFailure(String msg) {

                        }
                    });
                }
            }
        }
    };

    private OnUserSyncMessageListener userSyncMessageListener = new OnUserSyncMessageListener() {

        @Override
        public void OnUserSyncMessageReceived(long msg) {
            // The notice's timestamp becomes the target that the three-second check compares with
            // lastSyncTime.
            scheduleUserSync(msg);
        }
    };

    public void changeMainStreamInSigleTemplate(String streamId, CCBarLeyCallBack<Void> callBack) {
        // Returns silently only when the role is not 0 and the template is not 2. Example: role 0
        // with template 1 proceeds, role 1 with template 2 proceeds, and role 1 with template 1
        // returns without calling the callback.
        if(atlasClient.getRole() != 0&&atlasClient.getInteractBean().getTemplate() != 2) {
            return;
        }
        // Wraps the caller's callback so that an exception thrown from its onSuccess is caught and
        // printed.
        changeMainStreamRequest(streamId, new CCBarLeyCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (callBack != null) {
                    try {
                        callBack.onSuccess(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }
        });
    }

    /**
     * 单屏切换主流画面
     *
     * @param streamId
     * @param callBack
     */
    private void changeMainStreamRequest(String streamId, CCBarLeyCallBack<Void> callBack) {
        // The room id comes from the interact bean's room. A null or empty stream id is sent as
        // the empty string.
        barLeyApi.changeMainStream(
                atlasClient.getInteractBean().getRoom()
                        .getRoomId(), atlasClient.getUserId(),
                TextUtils.isEmpty(streamId) ? "" : streamId,
                new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        if (callBack != null) {
                            try {
                                // onSuccess follows a 100 ms sleep on the callback's thread and
                                // does not look at the response body. If the sleep is interrupted,
                                // onSuccess is skipped and the exception is only printed.
                                Thread.sleep(100);
                                callBack.onSuccess(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        if (callBack != null) {
                            callBack.onFailure(t.getMessage());
                        }
                    }
                });
    }

    private String getTime(long currentTime) {
        // Formats a millisecond time as local-zone HH:mm:ss for the log lines; a time at 9:05:03
        // in the evening gives "21:05:03". A new formatter is made on each call because
        // SimpleDateFormat instances are not meant to be shared across threads.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String date = sdf.format(new Date(currentTime));
        return date;
    }
}

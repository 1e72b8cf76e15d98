/*
 * Starts one of three kinds of lesson session from a LessonBean: a live broadcast through DWLive,
 * a replay through DWLiveReplay, or an interactive class through CCAtlasClient. Each logs in with
 * the lesson's room id, user id and room password, plus the signed-in user's name as viewer name.
 * On success it opens the matching activity with the lesson id as "lesson_id" and then calls the
 * optional listener's onSuc. Login or join errors call onFail. The interactive class needs both a
 * successful join and a connect event, and the static flags isJoin and isJump, checked under the
 * class lock, let the room open only once.
 */
package com.obsatix.qtwl.live;

import android.content.Context;
import android.content.Intent;

import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.bokecc.dwlivedemo.activity.ReplayPlayActivity;
import com.bokecc.room.ui.CCApplication;
import com.bokecc.room.ui.manager.InteractSessionManager;
import com.bokecc.room.ui.view.activity.StudentRoomActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.jalletia.devring.util.LogUtil;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.mvp.model.bean.LessonBean;
import com.obsatix.qtwl.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

public class LiveHelper {

    /**
     * SPUtil key under which the warm video URL returned by a successful class join is saved.
     */
    private static final String KEY_APP_PLAY_URL = "app_playurl";

    /**
     * Set by the join callback. The connect listener opens the room only once this is true.
     */
    private static boolean isJoin;
    /**
     * Set just before the room activity starts, so neither the join callback nor the connect
     * listener starts it a second time. Both flags are static, so they hold the state of the
     * latest goCloudClass call.
     */
    private static boolean isJump;

    /**
     * Returns right after starting the login. The activity opens and the listener is called later,
     * from the login callback.
     */
    public static void goLiving(Context context, LessonBean lessonBean, LiveListener liveListener) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(lessonBean.getRoomId());
        loginInfo.setUserId(lessonBean.getUserId());
        // The viewer name comes from the signed-in app user, while room, user id and token all
        // come from the lesson.
        loginInfo.setViewerName(App.getInstance().getUser_2().getName());
        loginInfo.setViewerToken(lessonBean.getRoomPassword());
        // The callback and login info are registered first, and startLogin below then starts the
        // login they describe.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // LivePlayActivity starts only after a successful login and receives just the
                // lesson id.
                Intent intent = new Intent(context, LivePlayActivity.class);
                intent.putExtra("lesson_id", lessonBean.getLid());
                context.startActivity(intent);
                // The listener is optional, and a null one means the result is not reported.
                if (liveListener != null) {
                    liveListener.onSuc();
                }
            }

            @Override
            public void onException(DWLiveException e) {
                if (liveListener != null) {
                    liveListener.onFail();
                }
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    /**
     * Logs into the interactive class, then joins the class id the login returns. The room opens
     * once the join has succeeded and a connection is reported, by whichever path sees both.
     */
    public static void goCloudClass(Context context, LessonBean lessonBean, LiveListener liveListener) {
        String roomId = lessonBean.getRoomId();
        String mUserId = lessonBean.getUserId();
        String viewerName = App.getInstance().getUser_2().getName();
        String viewerToken = lessonBean.getRoomPassword();
        // Cleared before any listener is registered, so flags left by an earlier call can neither
        // block this session's jump nor let it happen before this join succeeds.
        isJump = false;
        isJoin = false;

        InteractSessionManager interactSessionManager = InteractSessionManager.getInstance();
        // Hooks up the session's interact listeners and posts its events on the default EventBus
        // before login starts.
        interactSessionManager.addInteractListeners();
        interactSessionManager.setEventBus(EventBus.getDefault());
        // 连接与加入都完成后才进入房间，isJump 防止重复跳转
        interactSessionManager.setCloudConnectListener(() -> {
            // Uses the same class lock as the join callback, so the check and the setting of
            // isJump happen together and two paths cannot both start the room.
            synchronized (LiveHelper.class) {
                if (isJoin && !isJump) {
                    isJump = true;
                    Intent intent = new Intent(context, StudentRoomActivity.class);
                    intent.putExtra("lesson_id", lessonBean.getLid());
                    context.startActivity(intent);
                    if (liveListener != null) {
                        liveListener.onSuc();
                    }
                }
            }
        });

        // On success the returned class id is passed to joinCloudClass. On failure onFail is
        // reported and no join is tried.
        CCAtlasClient.getInstance().login(roomId, mUserId, 1,
                viewerName, viewerToken, new CCAtlasCallBack<String>() {
                    @Override
                    public void onSuccess(String classId) {
                        joinCloudClass(context, classId, mUserId, lessonBean.getLid(), liveListener);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (liveListener != null) {
                            liveListener.onFail();
                        }
                    }
                });
    }

    /**
     * Joins the class. On success it saves the warm video URL and sets isJoin. It opens the room
     * itself only if CCApplication.isConnect is already true; otherwise it leaves that to the
     * connect listener.
     */
    private static void joinCloudClass(Context context, String classId, String mUserId, String lessonId, LiveListener liveListener) {
        CCAtlasClient.getInstance().join(classId, mUserId, null,
                false, new CCAtlasCallBack<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean data) {
                        synchronized (LiveHelper.class) {
                            SPUtil.saveConfig(KEY_APP_PLAY_URL, data.getWarmVideoUrl());
                            isJoin = true;
                            // If the connect listener already jumped, isJump is true and this
                            // takes the else branch. That branch only waits, because the connect
                            // listener opens the room and reports the result.
                            if (CCApplication.isConnect && !isJump) {
                                isJump = true;
                                Intent intent = new Intent(context, StudentRoomActivity.class);
                                intent.putExtra("lesson_id", lessonId);
                                context.startActivity(intent);
                                if (liveListener != null) {
                                    liveListener.onSuc();
                                }
                            } else {
                                LogUtil.debug("Live", "waiting for cloud connect");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // A failed join leaves isJoin false, so the connect listener will not open
                        // the room for this attempt.
                        if (liveListener != null) {
                            liveListener.onFail();
                        }
                    }
                });
    }

    /**
     * Result callback shared by goLiving, goCloudClass and goRecord. onSuc comes after the
     * activity is started, and onFail after a login or join error.
     */
    public interface LiveListener {
        void onSuc();

        void onFail();
    }

    /**
     * Replay login also needs the lesson's live id and record id. Otherwise it follows the same
     * steps as goLiving and opens ReplayPlayActivity on success.
     */
    public static void goRecord(Context context, LessonBean lessonBean, LiveListener liveListener) {
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId(lessonBean.getUserId());
        replayLoginInfo.setRoomId(lessonBean.getRoomId());
        replayLoginInfo.setLiveId(lessonBean.getLiveId());
        replayLoginInfo.setRecordId(lessonBean.getRecordId());
        replayLoginInfo.setViewerName(App.getInstance().getUser_2().getName());
        replayLoginInfo.setViewerToken(lessonBean.getRoomPassword());
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(DWLiveException e) {
                LogUtil.debug("Live", "登录失败");
                if (liveListener != null) {
                    liveListener.onFail();
                }
            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                LogUtil.debug("Live", "登录成功");
                Intent intent = new Intent(context, ReplayPlayActivity.class);
                intent.putExtra("lesson_id", lessonBean.getLid());
                context.startActivity(intent);
                if (liveListener != null) {
                    liveListener.onSuc();
                }
            }
        }, replayLoginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

}

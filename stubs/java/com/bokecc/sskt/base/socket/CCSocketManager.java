package com.bokecc.sskt.base.socket;

import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.common.network.CCStandInServer;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;
import com.bokecc.sskt.base.socket.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.socket.listener.ChatSocketListener;
import com.bokecc.sskt.base.socket.listener.ClassStatusSocketListener;
import com.bokecc.sskt.base.socket.listener.ConnectionSocketListener;
import com.bokecc.sskt.base.socket.listener.DomSocketListener;
import com.bokecc.sskt.base.socket.listener.InteractSocketListener;
import com.bokecc.sskt.base.socket.listener.MediaEventSocketListener;
import com.bokecc.sskt.base.socket.listener.SwitchOperateSocketListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CC live SDK's room socket, which no registry serves. The room server can't be
 * had: init() connects at once to a room that has no other party, so onConnect (and a room count)
 * come back on the main looper, and the messages sent to the room reach nobody (the
 * senders that report a result learn whether the socket was connected). No room message comes in,
 * so the message listeners are never called and are not kept.
 */
public class CCSocketManager {
    private static final CCSocketManager INSTANCE = new CCSocketManager();

    private ClassStatusSocketListener liveSocketListener;
    private ConnectionSocketListener socketListener;
    private String url;
    private boolean connected;

    public static CCSocketManager getInstance() {
        return INSTANCE;
    }

    public void setLiveSocketListener(ClassStatusSocketListener listener) {
        liveSocketListener = listener;
    }

    public void setChatSocketListener(ChatSocketListener listener) {
    }

    public void setInteractSocketListener(InteractSocketListener listener) {
    }

    public void setSocketListener(ConnectionSocketListener listener) {
        socketListener = listener;
    }

    public void setOtherSocketListener(MediaEventSocketListener listener) {
    }

    public void setCCDomSocketListener(DomSocketListener listener) {
    }

    public void setCCPPTTriggerListener(CCPPTTriggerListener listener) {
    }

    public void setCCSWitchOperateSettingListener(SwitchOperateSocketListener listener) {
    }

    public void setDocSocketListener(CCDocSocketListener listener) {
    }

    public void init(final String url) {
        this.url = url;
        CCStandInServer.post(new Runnable() {
            @Override
            public void run() {
                if (url == null || !url.equals(CCSocketManager.this.url)) {
                    return;
                }
                connected = true;
                if (socketListener != null) {
                    socketListener.onConnect();
                }
            }
        });
    }

    public void release() {
        url = null;
        connected = false;
    }

    public void getRoomCount() {
        if (!connected) {
            return;
        }
        CCStandInServer.post(new Runnable() {
            @Override
            public void run() {
                Count count = new Count();
                count.setClassCount(1);
                count.setAudienceCount(0);
                if (liveSocketListener != null) {
                    liveSocketListener.roomusercountlistener(count);
                }
            }
        });
    }

    public boolean sockettoggleVideo(boolean allow, String userId) {
        return connected;
    }

    public boolean sockettoggleAudio(boolean allow, String userId) {
        return connected;
    }

    public boolean SetupTeacher(boolean allow, String userId, String userRole) {
        return connected;
    }

    public boolean switchAuthDraw(boolean allow, String userId, String userRole) {
        return connected;
    }

    public boolean gagOne(boolean allow, String userId, String userRole) {
        return connected;
    }

    public boolean tiggerOne(boolean allow, String userId, String userRole) {
        return connected;
    }

    public boolean handup(boolean handup, String userId) {
        return connected;
    }

    public boolean kickOut(String userId) {
        return connected;
    }

    public void updateUserSetting(String userId, String key, String value) {
    }

    public void sendSwitchPlatform(String switchId, String accessToken, String roomId, String content) {
    }

    public void line(String userName, String userId, String drawId, int color, String fileId, int toX, int toY, String name, float thickness, ArrayList<LinePoint> lineList, String forWhom, String liveTime) {
    }

    public void line(int showId, String userName, String userId, String drawId, int color, String fileId, int toX, int toY, String name, float thickness, ArrayList<LinePoint> lineList, String forWhom, String liveTime) {
    }

    public void eraser(String userName, String userId, String drawId, int color, String docId, int toX, int toY, String name, float thickness, ArrayList<LinePoint> lineList, String forWhom, String liveTime) throws JSONException {
    }

    public void sendDrawData(DrawBaseBean drawBaseBean, String userName, String userId, String liveTime) {
    }

    public void undo(String userId, String drawId, int color, String docId, String name, String liveTime) throws JSONException {
    }

    public void clear(String userId, String drawId, int color, String docId, String name, String liveTime) {
    }

    public void videoOperator(double x1Percent, double y1Percent, double x2Percent, double y2Percent, int type, String color, String drawId, String userId, int width, String pageNum, String docId, String toolType, String eraseId) {
    }

    public void socketdocPageChange(String docId, String name, int page, String url, boolean isSDK, int type, int pageType, int width, int height, String liveTime) {
    }

    public void pptAnimationChange(String url, int originX, int originY, int step, boolean isSDK) {
    }

    public void sendDocOperator(String json) {
    }

    public void sendDocPPTTrigger(String json) {
    }

    public void sendInsertMedia(String json) {
    }

    public void sendPublishMessage(JSONObject content) {
    }

    public boolean studentNamed(String publisherId, String rollcallId, String userId, String userName) {
        return connected;
    }

    public boolean startNamed(String userId, long time) {
        return connected;
    }

    public void socketsendVoteSelected(String quizId, String quizItemId, String userName, boolean isSingle, ArrayList<Integer> options) {
    }

    public void socketsendBrainStomData(String problemId, String userId, String problemContent, String userName, String problemAnswer, String liveTime) {
    }

    public void sendBallotData(String ballotId, String userId, ArrayList<Integer> ballotSelects, String userName, String ballotAnswer, String liveTime) {
    }

    public boolean sendCupData(String userId, String userName, String fromUserId) {
        return connected;
    }

    public boolean sendFlowerData(String userId, String userName, String fromUserId) {
        return connected;
    }
}

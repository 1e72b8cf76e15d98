/*
 * Process-wide IM client built on the base socket. It relays connection events to one
 * CCSocketListener, forwards bluetooth drawing and page events to one CCPracticeListener, and
 * sends JSON messages with acks. Each send builds a JSON string through one of two createInfo
 * variants and emits it on the default event, then maps the ack to onSuccess or to a failure code.
 * Receive listeners set with setOnIMListener are attached each time the base class builds a
 * socket, so they must be set before initCCIM succeeds. History is fetched over HTTP with the
 * token stored by the base class.
 */
package com.bokecc.ccimlib.socket;

import com.bokecc.ccimlib.socket.http.CCGetHistoryMessageRequest;
import com.bokecc.ccimlib.socket.http.CCIMACKCallback;
import com.bokecc.ccimlib.socket.http.CCIMCallback;
import com.bokecc.ccimlib.socket.http.CCRequestCallback;
import com.bokecc.ccimlib.socket.listener.CCPracticeListener;
import com.bokecc.ccimlib.socket.listener.CCSocketListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.socket.emitter.Emitter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时消息
 */
public class CCIMManager extends CCIMBaseSocket {
    //资源
    private static final String TAG = "CCIMManager";
    //整体接口回调
    private CCSocketListener socketListener;
    /**
     * Receives bluetooth draw and page events; while it is null, those events are ignored.
     */
    private CCPracticeListener practiceListener;
    //固定的eventName
    private String EVENT_NAME = "default";
    //通用
    private String EVENT_GENERAL = "general";
    //触屏蓝牙绘画事件
    private String BLUETOOTH_DRAW = "bluetooth_draw";
    //触屏蓝牙翻页事件
    private String BLUETOOTH_PAGE_CHANGE = "bluetooth_page_change";

    /**
     * 单例
     */
    public static CCIMManager getInstance() {
        // The holder class is initialized on the first call, so the instance is created lazily and
        // once, with JVM class initialization guarding concurrent first calls.
        return Instance.instance;
    }

    private static class Instance {
        private static CCIMManager instance = new CCIMManager();
    }

    /**
     * 设置全部监听
     */
    public void setSocketListener(CCSocketListener socketListener) {
        this.socketListener = socketListener;
    }

    /**
     * 设置训练时候的监听
     */
    public void setPracticeListener(CCPracticeListener practiceListener) {
        this.practiceListener = practiceListener;
    }

    /**
     * Each lifecycle hook does nothing when no socket listener is set.
     */
    @Override
    protected void onConnet() {
        if (socketListener != null) {
            socketListener.onConnect();
        }
    }

    @Override
    protected void onReconnecting() {
        if (socketListener != null) {
            socketListener.onReconnecting();
        }
    }

    @Override
    protected void onReconnect() {
        if (socketListener != null) {
            socketListener.onReconnect();
        }
    }

    @Override
    protected void onDisconnect() {
        if (socketListener != null) {
            socketListener.onDisconnect();
        }
    }

    /**
     * Called by the base class for each new socket, so these two bindings are renewed after an
     * address switch.
     */
    @Override
    protected void bindInteractEvent() {
        mSocket.on(BLUETOOTH_DRAW, mBleDrawEventListener);
        mSocket.on(BLUETOOTH_PAGE_CHANGE, mBlePageChangeListener);
    }

    /**
     * 蓝牙绘画监听
     */
    private Emitter.Listener mBleDrawEventListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Needs at least two arguments; only the second is passed on, as text, and the first
            // is ignored.
            if (practiceListener != null && args != null && args.length > 1) {
                String data = String.valueOf(args[1]);
                Tools.log(TAG + "__mBleDrawEventListener", data);
                practiceListener.onDraw(data);
            }
        }
    };

    /**
     * 蓝牙翻页
     */
    private Emitter.Listener mBlePageChangeListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Same argument rule as the draw listener.
            if (practiceListener != null && args != null && args.length > 1) {
                String data = String.valueOf(args[1]);
                Tools.log(TAG + "__mBlePageChangeListener", data);
                practiceListener.pageChange(data);
            }
        }
    };

    /**
     * 不需要保存通用型（无限制）消息
     *
     * @param data data
     */
    public void sendGeneralMessage(final String data, String userId) {
        // Sent as two separate arguments, data then userId, with no ack, and the base emit hands
        // it to the socket even while offline.
        emit(EVENT_GENERAL, data, userId);
    }

    /**
     * Uses the settings from initCCIM: classId as liveId, plus the stored eventName, functionCode
     * and actionList, with no recipient list; the callback runs only when an ack arrives, and
     * failure is code 40001.
     */
    public void sendRoomMsg(final String data, final CCRequestCallback ccRequestCallback) {
        String info = createInfo("", getClassId(), null, eventName, data);
        emit(EVENT_NAME, new CCIMACKCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                if (ccRequestCallback != null) {
                    if (response) {
                        ccRequestCallback.onSuccess(response);
                    } else {
                        ccRequestCallback.onFailure(40001, "发送失败");
                    }
                }
            }
        }, info);
    }

    /**
     * 发送房间聊天信息
     *
     * @param data 内容
     */
    public void sendRoomMsg(final String data, String liveId, final String eventName, final
    String functionCode, final CCRequestCallback ccRequestCallback) {
        // Type 0 gives actionList [broadcast]; liveId, eventName and functionCode come from the
        // arguments, not from initCCIM.
        String info = createInfo("", 0, liveId, null, eventName, functionCode, data);
        emit(EVENT_NAME, new CCIMACKCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                if (ccRequestCallback != null) {
                    if (response) {
                        ccRequestCallback.onSuccess(response);
                    } else {
                        ccRequestCallback.onFailure(40001, "发送失败");
                    }
                }
            }
        }, info);
    }

    /**
     * 自定义命令，实时的
     *
     * @param toUserIdList 发送给
     * @param data         data
     */
    public void sendCustomCommand(List toUserIdList, final String data, String liveId, final
    String eventName, final String functionCode, final CCRequestCallback ccRequestCallback) {
        // Same as the room message, but addressed to toUserIdList and reported with code 40002 on
        // failure.
        String info = createInfo("", 0, liveId, toUserIdList, eventName, functionCode, data);
        emit(EVENT_NAME, new CCIMACKCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                if (ccRequestCallback != null) {
                    if (response) {
                        ccRequestCallback.onSuccess(response);
                    } else {
                        ccRequestCallback.onFailure(40002, "发送失败");
                    }
                }
            }
        }, info);
    }

    /**
     * 可靠消息,只有可靠消息可以向服务器端存放，历史记录里面只会存放可靠消息
     * 不可靠消息不会存历史记录
     *
     * @param toUserIdList 发送给, 空代表群发
     * @param data         data
     */
    public void sendReliableMessage(List toUserIdList, final String data, String liveId, final
    String eventName, final String functionCode, final CCRequestCallback ccRequestCallback) {
        // Type 1 adds store to the actions, which the class comment ties to history; failure is
        // code 40003.
        String info = createInfo("", 1, liveId, toUserIdList, eventName, functionCode, data);
        emit(EVENT_NAME, new CCIMACKCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                if (ccRequestCallback != null) {
                    if (response) {
                        ccRequestCallback.onSuccess(response);
                    } else {
                        ccRequestCallback.onFailure(40003, "发送失败");
                    }
                }
            }
        }, info);
    }

    /**
     * 组装数据  广播
     *
     * @param msgId
     * @param liveId       分组id
     * @param toUserIdList 发送给
     * @param eventName    事件名
     * @param data         消息内容
     */
    private String createInfo(String msgId, String liveId, List toUserIdList, String eventName,
                              String data) {
        JSONObject jsonObject = new JSONObject();

        // Local empty array that shadows the field; it is sent only when initCCIM gave no
        // actionList.
        JSONArray actionList = new JSONArray();
        //转utc时间
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // A new formatter is made per call and set to UTC, so the timestamp does not depend on the
        // device time zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);
        Date nowUTC = new Date();
        try {
            // 组装数据
            jsonObject.put("msgId", msgId); //传空
            jsonObject.put("functionCode", this.functionCode);
            // 未设置actionList时使用空数组
            if (this.actionList != null) {
                jsonObject.put("actionList", this.actionList);
            } else {
                jsonObject.put("actionList", actionList);
            }
            jsonObject.put("liveId", liveId);
            jsonObject.put("localTime", df.format(nowUTC));
            //发给谁
            JSONArray touserList = null;
            // A null list leaves touserList null, and put with null drops the key, so the message
            // has no toUserIdList; an empty list sends an empty array.
            if (toUserIdList != null) {
                touserList = new JSONArray();
                for (int i = 0; i < toUserIdList.size(); i++) {
                    touserList.put(toUserIdList.get(i));
                }
            }
            jsonObject.put("toUserIdList", touserList);
            jsonObject.put("eventName", eventName);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 组装数据
     *
     * @param type         是否可靠
     * @param liveId       直播间id
     * @param toUserIdList 发送给
     * @param eventName    事件名
     * @param data         消息内容
     */
    private String createInfo(String msgId, int type, String liveId, List toUserIdList, String
            eventName, String functionCode, String data) {
        JSONObject jsonObject = new JSONObject();

        // A fresh array per call; this variant ignores the actionList field and builds the actions
        // from type.
        JSONArray actionList = new JSONArray();
        //转utc时间
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);
        Date nowUTC = new Date();
        try {
            // 组装数据
            jsonObject.put("msgId", msgId); //传空就可以
            // functionCode here is the parameter, not the field set by initCCIM.
            jsonObject.put("functionCode", functionCode);
            // Any type other than 0 is treated as reliable, e.g. 1 yields [broadcast, store].
            if (type == 0) {
                actionList.put("broadcast"); //不可靠
                jsonObject.put("actionList", actionList);
            } else {
                actionList.put("broadcast"); //可靠
                actionList.put("store");
                jsonObject.put("actionList", actionList);
            }
            jsonObject.put("liveId", liveId);
            jsonObject.put("localTime", df.format(nowUTC));
            JSONArray touserList = null;
            //发给谁
            if (toUserIdList != null) {
                touserList = new JSONArray();
                for (int i = 0; i < toUserIdList.size(); i++) {
                    touserList.put(toUserIdList.get(i));
                }
            }
            jsonObject.put("toUserIdList", touserList);
            jsonObject.put("eventName", eventName);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 用于eventname指定监听接收消息，广播型（用于系统的一些bst）监听
     *
     * @param ccimCallback
     */
    public void setOnIMListener(final CCIMCallback ccimCallback) {
        // Only one init callback is kept, so calling either overload replaces the listener set
        // earlier; it attaches when the next socket is built, not to a socket that already exists.
        setOnInitSuccess(new OnInitSuccess() {
            @Override
            public void onSuccess() {
                // eventName is read from the field when the socket is built, so it reflects the
                // value set by the eight-argument initCCIM.
                mSocket.on(eventName, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        if (ccimCallback != null) {
                            try {
                                // The first argument is cast to String; a wrong type or a missing
                                // argument goes to Tools.handleException instead of escaping the
                                // listener.
                                ccimCallback.onResponse((String) args[0]);
                            } catch (Exception e) {
                                Tools.handleException(e);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 用于eventname指定监听接收消息，单点型（用于互动的一些bst）监听
     * @param eventName  事件名
     * @param ccimCallback
     */
    public void setOnIMListener(final String eventName, final CCIMCallback ccimCallback) {
        setOnInitSuccess(new OnInitSuccess() {
            @Override
            public void onSuccess() {
                mSocket.on(eventName, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        if (ccimCallback != null) {
                            // Unlike the overload above, a non-string or missing first argument is
                            // not caught here.
                            ccimCallback.onResponse((String) args[0]);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取历史消息
     *
     * @param startTime          起始时间
     * @param ccRequestCallback
     */
    public void getHistoryMessage(String startTime, String eventName, final CCRequestCallback
            ccRequestCallback) {
        // Uses the token stored by initCCIM or setToken; ccRequestCallback is called without a
        // null check, so a callback must be given.
        new CCGetHistoryMessageRequest(getToken(), startTime, eventName, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                ccRequestCallback.onSuccess(msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                ccRequestCallback.onFailure(code, msg);
            }
        });
    }
}

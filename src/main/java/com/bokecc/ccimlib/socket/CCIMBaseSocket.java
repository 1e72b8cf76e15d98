/*
 * Manages one socket.io connection to the IM service. initCCIM stores the user's credentials,
 * fetches a master and an optional backup address over HTTP, and passes the first one to
 * initSocket. initSocket builds a fresh socket and binds the connection events plus the subclass's
 * interaction events. The reconnect_failed handler switches between the two addresses and rebuilds
 * the socket, and after four switches it gives up by calling release and onDisconnect. urlList,
 * urlType, the counters and actionList are shared by all of these, and release resets most of
 * them, so initSocket saves and restores the address list and actions around its own release call.
 */
package com.bokecc.ccimlib.socket;

import com.bokecc.ccimlib.socket.http.CCGetIMUrlRequest;
import com.bokecc.ccimlib.socket.http.CCIMACKCallback;
import com.bokecc.ccimlib.socket.http.CCRequestCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.socket.client.Ack;
import com.bokecc.socket.client.IO;
import com.bokecc.socket.client.Socket;
import com.bokecc.socket.emitter.Emitter;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天socket基类
 */
public abstract class CCIMBaseSocket {
    //socket实例
    protected Socket mSocket;
    //重连次数记录
    private int mErrorCount = 0;
    /**
     * Counts reconnecting events, while mErrorCount counts connect_error events; either one
     * reaching reconnectionAttempts lets reconnect_failed switch address, and both are zeroed on
     * connect and on each initSocket.
     */
    private int mReconnectCount = 0;
    /**
     * Threshold for the counters above; it equals the reconnectionAttempts given to IO.Options in
     * initSocket, so a switch is considered only after the client's own five retries.
     */
    private final int reconnectionAttempts = 5;
    //IM初始化参数
    private String classId = "", token = "", userId = "", userName = "";
    //监听的eventName 和 functionCode
    protected String eventName = "CCImEvent", functionCode = "actionsky";
    //自定义的actionList
    protected JSONArray actionList = null;
    private List<String> urlList = new ArrayList<>();
    /**
     * Index into urlList of the address in use; reconnect_failed flips it between 0 and 1.
     */
    private int urlType = 0;
    /**
     * Single callback run after each successful socket build, including rebuilds after a switch; a
     * later setOnInitSuccess replaces it.
     */
    private OnInitSuccess onInitSuccess;
    /**
     * Number of address switches made by reconnect_failed; at 4 the connection is dropped. Only
     * that handler resets it, so release leaves it unchanged.
     */
    private int connectNumber = 0;

    /**
     * Client kinds for the clientType query parameter; getUrl only sends ANDROID.
     */
    enum ClientType {
        ANDROID("ANDROID"),
        IOS("IOS"),
        WEB("WEB");

        public final String value;

        ClientType(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    /**
     * 获取分组code,token,userId等 去实例化socket
     *
     * @param userId
     * @param ccRequestCallback 回调
     */
    public void initCCIM(final String token, final String userId, final String classId, final String
            userName, final CCRequestCallback ccRequestCallback) {
        // A null token or userId makes the call a no-op: no request is made and ccRequestCallback
        // is never called.
        if (token != null && userId != null) {
            // Tears down any previous socket and empties urlList before new addresses are fetched,
            // so a second init does not append to the old ones.
            release();
            this.classId = classId;
            this.token = token;
            this.userId = userId;
            this.userName = userName;
            new CCGetIMUrlRequest(token, new CCRequestCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        // master is added before backup, so urlType 0 means master when it exists;
                        // with only backup present, backup lands at index 0.
                        if (jsonObject.has("master")) {
                            urlList.add(IMConfig.HTTPTYPE + jsonObject.getString("master"));
                        }
                        if (jsonObject.has("backup")) {
                            urlList.add(IMConfig.HTTPTYPE + jsonObject.getString("backup"));
                        }
                        urlType = 0;
                        // If the response has neither master nor backup, urlList is empty, get(0)
                        // throws, and the catch reports it through ccRequestCallback.onFailure.
                        String url = getUrl(urlList.get(urlType), userId, token, userName);
                        initSocket(url);
                        // 回调成功
                        ccRequestCallback.onSuccess(true);
                    } catch (Exception e) {
                        // The failure is passed on to ccRequestCallback.
                        e.printStackTrace();
                        ccRequestCallback.onFailure(-1, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // 回调失败
                    ccRequestCallback.onFailure(code, msg);
                }
            });
        }
    }

    /**
     * 获取分组code,token,userId等 去实例化socket
     *
     * @param userId
     * @param ccRequestCallback 回调
     */
    public void initCCIM(final String token, final String userId, final String classId, final String
            userName, final String functionCode, final String eventName, final JSONArray
                                 actionList, final CCRequestCallback ccRequestCallback) {
        // Unlike the other overload, this one also replaces functionCode, eventName and
        // actionList, and they are set after release because release nulls actionList.
        if (token != null && userId != null) {
            release();
            this.classId = classId;
            this.token = token;
            this.userId = userId;
            this.userName = userName;
            this.functionCode = functionCode;
            this.eventName = eventName;
            this.actionList = actionList;
            new CCGetIMUrlRequest(token, new CCRequestCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        if (jsonObject.has("master")) {
                            urlList.add(IMConfig.HTTPTYPE + jsonObject.getString("master"));
                        }
                        if (jsonObject.has("backup")) {
                            urlList.add(IMConfig.HTTPTYPE + jsonObject.getString("backup"));
                        }
                        urlType = 0;
                        String url = getUrl(urlList.get(urlType), userId, token, userName);
                        // initSocket calls release again but keeps urlList and actionList, so the
                        // values set above survive.
                        initSocket(url);
                        // 回调成功
                        ccRequestCallback.onSuccess(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ccRequestCallback.onFailure(-1, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // 回调失败
                    ccRequestCallback.onFailure(code, msg);
                }
            });
        }
    }

    /**
     * 初始化socket
     */
    protected void initSocket(String url) {
        try {
            //释放原有连接，保留地址列表和actionList
            List<String> urls = new ArrayList<>(urlList);
            JSONArray actions = actionList;
            release();
            urlList.addAll(urls);
            actionList = actions;
            // forceNew gives each build its own connection, and the client retries up to 5 times,
            // with delays from 1 s up to at most 10 s, before it fires reconnect_failed.
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.reconnection = true;
            options.reconnectionAttempts = 5;
            options.reconnectionDelay = 1000;
            options.reconnectionDelayMax = 10000;
            mSocket = IO.socket(url, options);
            mSocket.connect();
            // Events are bound on every new socket because release removed all listeners from the
            // old one.
            bindBaseEvent();
            bindInteractEvent();
            mErrorCount = 0;
            mReconnectCount = 0;
            // Runs on every build, so listeners added through this callback are attached again to
            // the new socket after a switch.
            if (onInitSuccess != null) {
                onInitSuccess.onSuccess();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定链接相关的事件
     */
    private void bindBaseEvent() {
        // Registered with once, so only the first connect of this socket reaches onConnet; later
        // connects on the same socket are seen by a subclass through onReconnect.
        mSocket.once("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                mReconnectCount = 0;
                mErrorCount = 0;
                onConnet();
            }
        });
        mSocket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        });
        mSocket.on("connect_timeout", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onConnectTimeout();
            }
        });

        mSocket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onConnectError();
                // Counted after the hook runs; reconnect_failed compares mErrorCount with
                // reconnectionAttempts.
                mErrorCount++;
            }
        });

        mSocket.on("reconnecting", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onReconnecting();
                mReconnectCount++;
            }
        });

        mSocket.on("reconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onReconnect();
            }
        });

        mSocket.on("reconnect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onReConnectError();
            }
        });

        mSocket.on("reconnect_failed", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // A switch needs at least five retries or five connect errors on this socket;
                // otherwise only the connectNumber check below runs.
                if (mReconnectCount >= reconnectionAttempts || mErrorCount >=
                        reconnectionAttempts) {
                    mReconnectCount = 0;
                    connectNumber++;
                    // Flips between master and backup; if only master exists, index 1 is out of
                    // range and falls back to 0, so the master is retried.
                    if (urlType == 0) {
                        urlType = 1;
                    } else if (urlType == 1) {
                        urlType = 0;
                    }
                    //没有备用地址时继续使用主地址
                    if (urlType >= urlList.size()) {
                        urlType = 0;
                    }
                    // Example with both addresses: the first failure switches to backup
                    // (connectNumber 1), then master (2), backup (3), master (4).
                    String url = getUrl(urlList.get(urlType), userId, token, userName);
                    initSocket(url);
                }
                // On the fourth switch the socket just built above is released at once and
                // onDisconnect is reported; connectNumber returns to 0 for the next run.
                if (connectNumber >= 4) {
                    release();
                    onDisconnect();
                    connectNumber = 0;
                }
            }
        });
    }

    /**
     * 绑定互动相关的事件,需要重载的自己重载一下
     */
    protected abstract void bindInteractEvent();

    /**
     * 具备回调的消息发送
     *
     * @param event           event
     * @param ccimackCallback ack回调
     * @param args            数组参数
     */
    protected void emit(String event, final CCIMACKCallback ccimackCallback, Object... args) {
        // Only sends while connected; otherwise the message is dropped with a warning and
        // ccimackCallback is never called.
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit(event, args, new Ack() {
                @Override
                public void call(Object... args) {
                    if (ccimackCallback != null) {
                        try {
                            //{"success": 成功:true ,失败 false}
                            JSONObject jsonObject = new JSONObject((String) args[0]);
                            if (jsonObject.has("success")) {
                                boolean sucess = jsonObject.getBoolean("success");
                                ccimackCallback.onResponse(sucess);
                            } else {
                                ccimackCallback.onResponse(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            Tools.logw(IMConfig.SOCKETLOG, "im pusher offline please wait...");
        }
    }

    /**
     * 发送消息
     *
     * @param event event
     * @param args  数组参数
     */
    protected void emit(String event, Object... args) {
        Tools.log(IMConfig.SOCKETLOG, "emit  massage");
        // Unlike the ack version, this passes the message to the socket even when disconnected and
        // only logs a warning.
        if (mSocket != null) {
            mSocket.emit(event, args);
            if (!mSocket.connected()) {
                Tools.logw(IMConfig.SOCKETLOG, "massage try to save im pusher offline please " +
                        "wait...");
            }
        } else {
            Tools.logw(IMConfig.SOCKETLOG, "im pusher is null...");
        }
    }

    /**
     * 切换房间
     */
    public void setClassId(String classId) {
        // Only stores the id; nothing is sent to the server, and later messages read it through
        // getClassId.
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置初始化成功回调
     */
    public void setOnInitSuccess(OnInitSuccess onInitSuccess) {
        this.onInitSuccess = onInitSuccess;
    }

    public interface OnInitSuccess {
        public void onSuccess();
    }

    /**
     * 连接成功
     */
    protected abstract void onConnet();

    /**
     * 重连中
     */
    protected abstract void onReconnecting();

    /**
     * 重连
     */
    protected abstract void onReconnect();

    /**
     * 断开连接
     */
    protected abstract void onDisconnect();

    /**
     * 连接超时
     */
    protected void onConnectTimeout() {

    }

    /**
     * 重连失败
     */
    protected void onReConnectError() {

    }

    /**
     * 连接错误
     */
    protected void onConnectError() {

    }

    /**
     * 拼接地址
     */
    private String getUrl(String url, String userId, String token, String userName) {
        // Example: base B, userId a b, token t and userName null give
        // B/?userId=a+b&token=t&userName=null&clientVersion=...&clientType=ANDROID.
        return url + "/?userId=" + encode(userId) + "&token=" + encode(token) + "&userName=" +
                encode(userName) + "&clientVersion=" + IMConfig.IM_VERSION + "&clientType=" +
                ClientType.ANDROID.value();
    }

    /**
     * 地址参数编码
     */
    private static String encode(String value) {
        try {
            // String.valueOf turns null into the text null, so a missing value is sent as that
            // word rather than failing.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * 释放
     */
    public void release() {
        // Clearing urlList here is why initSocket saves it; an outside call to release loses the
        // addresses.
        urlList.clear();
        if (mSocket != null) {
            mSocket.disconnect();
        }
        if (mSocket != null) {
            // off removes every listener, so the old socket's reconnect_failed handler can no
            // longer trigger a switch.
            mSocket.off();
        }
        mSocket = null;
        // Only mReconnectCount is reset here; mErrorCount, connectNumber and urlType keep their
        // values.
        mReconnectCount = 0;
        actionList = null;
    }
}

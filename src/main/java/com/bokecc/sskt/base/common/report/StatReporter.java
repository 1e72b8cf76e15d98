/*
 * Static helpers that turn classroom and streaming events into log records for CCLogManager.
 * setBaseInfo attaches the session's identity fields and is the only place in this class that
 * calls init. Each report builds a map, usually with a nested "requestmsg" map of the inputs and,
 * on failure, a "responsemsg" map of errorMsg and code. It then calls log with an event name, a
 * status, a duration, the constant 4 and that map. Success reports pass 200 and failures 400,
 * except where the caller's code is passed as the status.
 */
package com.bokecc.sskt.base.common.report;

import com.bokecc.common.log.CCLogManager;
import com.bokecc.stream.bean.CCStream;

import java.util.HashMap;
import java.util.Map;

public class StatReporter {
    // Status Code
    public static final int STATUS_OK = 200;
    public static final int STATUS_CREATED = 201;
    public static final int STATUS_UNAUTHORIZED = 401;
    public static final int STATUS_PAYMENT_REQUIRED = 402;
    // LogProject
    private static final String LOG_PRODUCT_ID = "3001";
    // 技术日志
    /**
     * 校验接口
     */
    private static final String EVENT_JOIN = "join";
    /**
     * 开播接口
     */
    private static final String EVENT_START_LIVE = "startLive";
    /**
     * 上下麦接口
     */
    public static final String EVENT_UPDATE_MIC_RESULT = "updateMicResult";
    /**
     * 获取socket服务器地址
     */
    private static final String EVENT_PUSHER = "pusher";
    /**
     * 获取webrtc地址 IM调度
     */
    private static final String EVENT_IM_PUSHER = "im-pusher";
    /**
     * 连接网关服务
     */
    private static final String EVENT_STREAM_CON_JOIN = "streamConJoin";
    /**
     * 加入频道事件
     */
    private static final String EVENT_STREAM_JOIN_CHANNEL = "streamJoinChannel";
    /**
     * 加入频道失败
     */
    private static final String EVENT_STREAM_JOIN_CHANNEL_FAIL = "streamJoinChannelFail";
    /**
     * 发布流 ZEGO
     */
    private static final String EVENT_ZEGO_PUBLISH = "zegoPublish";
    /**
     * 发布流 声网
     */
    private static final String EVENT_AGORA_PUBLISH = "agoraPublish";
    /**
     * 发布流 ALTAS
     */
    private static final String EVENT_ALTAS_PUBLISH = "altasPublish";
    /**
     * 发布流 TRTC
     */
    private static final String EVENT_TRTC_PUBLISH = "trtcPublish";
    /**
     * 拉流 ZEGO
     */
    private static final String EVENT_ZEGO_PULL = "zegopull";
    /**
     * 拉流 声网
     */
    private static final String EVENT_AGORA_PULL = "agoraPull";
    /**
     * 拉流 ALTAS
     */
    private static final String EVENT_ALTAS_PULL = "altasPull";
    /**
     * 拉流 TRTC
     */
    private static final String EVENT_TRTC_PULL = "trtcPull";
    /**
     * 有大流加入
     */
    private static final String EVENT_USER_JOINED = "onUserJoined";
    /**
     * 有大流离开日志
     */
    private static final String EVENT_USER_OFFLINE = "onUserOffline";
    /**
     * socket与服务器断开连接
     */
    private static final String EVENT_SERVER_DISCONNECTED = "serverDisconnected";
    /**
     * 老师内网切外网日志
     */
    public static final String EVENT_TEACHER_SWITCH_PLATFORM = "teacherSwitchPlatform";
    /**
     * 学生内网切外网日志
     */
    public static final String EVENT_STUDENT_SWITCH_PLATFORM = "studentSwitchPlatform";
    // Status
    public static final int STATUS_SUCCESS = 200;
    /**
     * STATUS_FAILED and STATUS_ERROR are both 400, so records logged with either cannot be told
     * apart by status.
     */
    public static final int STATUS_FAILED = 400;
    public static final int STATUS_ERROR = 400;

    /**
     * 上报的Log中包含的基础信息
     *
     * @param appid
     * @param role
     * @param roomId
     * @param userId
     * @param userName
     * @param serviceOperator
     * @param cdn
     */
    public static void setBaseInfo(String appid, String role, String roomId,
                                   String userId, String userName, int serviceOperator, String cdn) {
        // Re-runs init with the fixed product id and version string on every call, before the base
        // fields are set.
        CCLogManager.getInstance().init(LOG_PRODUCT_ID, "6.7.2");
        // Key names here are lower case, such as "roomid" and "userid", while some report payloads
        // use other spellings such as "appId"; keep each spelling as it is, since it becomes the
        // field name in the record.
        Map<String,Object> map = new HashMap<>();
        map.put("appid",appid);// 应用id。
        map.put("role",role);// 直播角色。
        map.put("roomid",roomId);// 房间号。
        map.put("userid",userId);// 用户id。
        map.put("username",userName);// 用户名称。
        map.put("serviceplatform",serviceOperator);// 服务器平台
        map.put("cdn",cdn);// 表示该流所走的cdn
        CCLogManager.getInstance().setBaseInfo(map);
    }

    /**
     * 校验接口(join)
     *
     * @param appId appId
     * @param sessionId 会话id
     */
    public static void reportJoinSuccess(String appId, String sessionId, long duration) {
        // Payload shape is {"requestmsg": {"appId", "sessionid"}}, with no "responsemsg" on
        // success and STATUS_OK as the status.
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> requestMsgMap = new HashMap<>();
        requestMsgMap.put("appId",appId);
        requestMsgMap.put("sessionid",sessionId);
        map.put("requestmsg",requestMsgMap);
        // The arguments are the event, the status, the duration, the constant 4 used by every call
        // in this class, and the payload map.
        CCLogManager.getInstance().log(EVENT_JOIN, STATUS_OK, duration, 4, map);
    }
    /**
     * Same request part as the success case plus a "responsemsg" of errorMsg and code; the status
     * is 400 whatever code is, so the server's code appears only inside the payload.
     */
    public static void reportJoinFailure(String appId, String sessionId, int code, String error, long duration) {
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> requestMsgMap = new HashMap<>();
        requestMsgMap.put("appId",appId);
        requestMsgMap.put("sessionid",sessionId);
        map.put("requestmsg",requestMsgMap);
        Map<String,Object> responseMsgMap = new HashMap<>();
        responseMsgMap.put("errorMsg",error);
        responseMsgMap.put("code",code);
        map.put("responsemsg",responseMsgMap);
        CCLogManager.getInstance().log(EVENT_JOIN, STATUS_FAILED, duration, 4, map);
    }

    /**
     * 开播接口(startLive)
     *
     * @param roomId 房間號
     * @param userId 用戶ID
     * @param isRecord 是否录课
     */
    public static void reportStartLiveSuccess(String roomId, String userId, int isRecord, long duration) {
        // isRecord is logged as the int it is given; the failure variant below adds errorMsg and
        // code the same way reportJoinFailure does.
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> requestMsgMap = new HashMap<>();
        requestMsgMap.put("roomid",roomId);
        requestMsgMap.put("userid",userId);
        requestMsgMap.put("isRecord",isRecord);
        map.put("requestmsg",requestMsgMap);
        CCLogManager.getInstance().log(EVENT_START_LIVE, STATUS_OK, duration, 4, map);
    }
    public static void reportStartLiveFailure(String roomId, String userId, int isRecord, int code, String error, long duration) {
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> requestMsgMap = new HashMap<>();
        requestMsgMap.put("roomid",roomId);
        requestMsgMap.put("userid",userId);
        requestMsgMap.put("isRecord",isRecord);
        map.put("requestmsg",requestMsgMap);
        Map<String,Object> responseMsgMap = new HashMap<>();
        responseMsgMap.put("errorMsg",error);
        responseMsgMap.put("code",code);
        map.put("responsemsg",responseMsgMap);
        CCLogManager.getInstance().log(EVENT_START_LIVE, STATUS_FAILED, duration, 4, map);
    }

    /**
     * 上下麦接口结果(updateMicResult)
     *
     * @param roomId 房間號
     * @param userId 用戶ID
     * @param streamid 流ID
     * @param code 状态码
     * @param error 错误文案
     */
    public static void reportUpdateMicResult(String roomId, String userId, int streamid, int code, String error, long duration) {
        // streamid is an int here, while the publish and pull reports carry String ids.
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> requestMsgMap = new HashMap<>();
        requestMsgMap.put("roomid",roomId);
        requestMsgMap.put("userid",userId);
        requestMsgMap.put("streamid",streamid);
        map.put("requestmsg",requestMsgMap);
        Map<String,Object> responseMsgMap = new HashMap<>();
        responseMsgMap.put("errorMsg",error);
        responseMsgMap.put("code",code);
        map.put("responsemsg",responseMsgMap);
        // Unlike the other request reports, the caller's code itself becomes the status, so the
        // record's status is whatever code is passed in rather than a fixed 200 or 400.
        CCLogManager.getInstance().log(EVENT_UPDATE_MIC_RESULT, code, duration, 4, map);
    }

    /**
     * 获取socket服务器地址
     *
     * @param socketServer socket服务器地址
     */
    public static void reportPusher(int code, String socketServer, String stunServer) {
        // Flat payload with no requestmsg wrapper; the duration is fixed at 0 and the caller's
        // code becomes the status.
        Map<String,Object> map = new HashMap<>();
        map.put("socketUrl",socketServer);// socket地址
        map.put("domain",stunServer);// 域名
        CCLogManager.getInstance().log(EVENT_PUSHER, code, 0, 4, map);
    }

    /**
     * 获取webrtc地址
     *
     * @param socketServer socket服务器地址
     */
    public static void reportImPusher(int code, String socketServer, String stunServer) {
        // Same flat payload as reportPusher, logged under the im-pusher event.
        Map<String,Object> map = new HashMap<>();
        map.put("socketUrl",socketServer);// socket地址
        map.put("domain",stunServer);// 域名
        CCLogManager.getInstance().log(EVENT_IM_PUSHER, code, 0, 4, map);
    }

    /**
     * 连接网关服务
     */
    public static void reportStreamConJoinSuccess() {
        // No payload is sent on success; the failure variant wraps the code in "responsemsg" and
        // reuses the same event name.
        CCLogManager.getInstance().log(EVENT_STREAM_CON_JOIN, STATUS_OK, 0, 4, null);
    }
    public static void reportStreamConJoinFailure(int code) {
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> responseMsgMap = new HashMap<>();
        responseMsgMap.put("code",code);
        map.put("responsemsg",responseMsgMap);
        CCLogManager.getInstance().log(EVENT_STREAM_CON_JOIN, STATUS_FAILED, 0, 4, map);
    }

    /**
     * 加入频道事件
     */
    public static void reportStreamJoinChannelSuccess() {
        CCLogManager.getInstance().log(EVENT_STREAM_JOIN_CHANNEL, STATUS_OK, 0, 4, null);
    }
    public static void reportStreamJoinChannelFailure(int code) {
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> responseMsgMap = new HashMap<>();
        responseMsgMap.put("code",code);
        map.put("responsemsg",responseMsgMap);
        // The failure is logged under its own event name, streamJoinChannelFail, not under the
        // success event, unlike reportStreamConJoinFailure.
        CCLogManager.getInstance().log(EVENT_STREAM_JOIN_CHANNEL_FAIL, STATUS_FAILED, 0, 4, map);
    }

    /**
     * 发布流
     */
    public static void reportPublishSuccess(int streamType, String streamId) {
        // Starts at the ZEGO event, so type 2 and any unlisted type such as 3 or 5 log
        // "zegoPublish"; type 1 maps to Agora, 4 to ALTAS, and 6, 7 or 8 to TRTC, for example 7
        // gives "trtcPublish".
        String event = EVENT_ZEGO_PUBLISH;
        if (streamType == 1) {
            event = EVENT_AGORA_PUBLISH;
        } else if (streamType == 2) {
            event = EVENT_ZEGO_PUBLISH;
        } else if (streamType == 4) {
            event = EVENT_ALTAS_PUBLISH;
        } else if (streamType == 6 || streamType == 7 || streamType == 8) {
            event = EVENT_TRTC_PUBLISH;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("streamId",streamId);
        CCLogManager.getInstance().log(event, STATUS_OK, 0, 4, map);
    }
    /**
     * Repeats the mapping of reportPublishSuccess, so both must change together; streamId sits at
     * the top level beside "responsemsg".
     */
    public static void reportPublishFailure(int streamType, String streamId, int code, String error) {
        String event = EVENT_ZEGO_PUBLISH;
        if (streamType == 1) {
            event = EVENT_AGORA_PUBLISH;
        } else if (streamType == 2) {
            event = EVENT_ZEGO_PUBLISH;
        } else if (streamType == 4) {
            event = EVENT_ALTAS_PUBLISH;
        } else if (streamType == 6 || streamType == 7 || streamType == 8) {
            event = EVENT_TRTC_PUBLISH;
        }
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> responseMsgMap = new HashMap<>();
        responseMsgMap.put("errorMsg",error);
        responseMsgMap.put("code",code);
        map.put("responsemsg",responseMsgMap);
        map.put("streamId",streamId);
        CCLogManager.getInstance().log(event, STATUS_FAILED, 0, 4, map);
    }


    /**
     * 拉流
     */
    public static void reportPullSuccess(int streamType, String streamId) {
        // The fallback here is the Agora event, not ZEGO as in publishing, so an unlisted type
        // such as 3 logs "agoraPull" when pulling but "zegoPublish" when publishing.
        String event = EVENT_AGORA_PULL;
        if (streamType == 1) {
            event = EVENT_AGORA_PULL;
        } else if (streamType == 2) {
            event = EVENT_ZEGO_PULL;
        } else if (streamType == 4) {
            event = EVENT_ALTAS_PULL;
        } else if (streamType == 6 || streamType == 7 || streamType == 8) {
            event = EVENT_TRTC_PULL;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("streamId",streamId);
        CCLogManager.getInstance().log(event, STATUS_OK, 0, 4, map);
    }
    public static void reportPullFailure(int streamType, String streamId, int code, String error) {
        // Same mapping as reportPullSuccess, which it must match; type 2 gives "zegopull" with a
        // lower-case p.
        String event = EVENT_AGORA_PULL;
        if (streamType == 1) {
            event = EVENT_AGORA_PULL;
        } else if (streamType == 2) {
            event = EVENT_ZEGO_PULL;
        } else if (streamType == 4) {
            event = EVENT_ALTAS_PULL;
        } else if (streamType == 6 || streamType == 7 || streamType == 8) {
            event = EVENT_TRTC_PULL;
        }
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> responseMsgMap = new HashMap<>();
        responseMsgMap.put("errorMsg",error);
        responseMsgMap.put("code",code);
        map.put("responsemsg",responseMsgMap);
        map.put("streamId",streamId);
        CCLogManager.getInstance().log(event, STATUS_FAILED, 0, 4, map);
    }

    /**
     * 有大流加入
     */
    public static void reportUserJoined(CCStream stream) {
        // The CCStream object itself is passed as the payload instead of a built map.
        CCLogManager.getInstance().log(EVENT_USER_JOINED, STATUS_OK, 0, 4, stream);
    }

    /**
     * 有大流离开日志
     */
    public static void reportUserOffline(CCStream stream) {
        CCLogManager.getInstance().log(EVENT_USER_OFFLINE, STATUS_OK, 0, 4, stream);
    }

    /**
     * socket与服务器断开连接
     */
    public static void reportServerDisconnected(int code) {
        // The disconnect code is used as the status, and no payload is attached.
        CCLogManager.getInstance().log(EVENT_SERVER_DISCONNECTED, code, 0, 4, null);
    }

    /**
     * 老师内网切外网日志
     */
    public static void reportTeacherSwitchPlatform() {
        // Logs a bare success record with no payload; reportStudentSwitchPlatform does the same
        // under its own event.
        CCLogManager.getInstance().log(EVENT_TEACHER_SWITCH_PLATFORM, STATUS_OK, 0, 4, null);
    }

    /**
     * 学生内网切外网日志
     */
    public static void reportStudentSwitchPlatform() {
        CCLogManager.getInstance().log(EVENT_STUDENT_SWITCH_PLATFORM, STATUS_OK, 0, 4, null);
    }
}

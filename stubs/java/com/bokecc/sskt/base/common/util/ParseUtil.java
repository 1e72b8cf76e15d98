package com.bokecc.sskt.base.common.util;

import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.common.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CC live SDK's message parser, which no registry serves. The room messages it
 * reads come from the CC service, which can't be had; this reads them as JSON objects with the keys
 * named below.
 */
public class ParseUtil {
    /** A REST answer: {"result": "OK"|"FAIL", "errorMsg", ...}; a FAIL throws ApiException. */
    public static JSONObject getJsonObj(String json) throws JSONException, ApiException {
        JSONObject object = new JSONObject(json);
        if ("FAIL".equals(object.optString("result"))) {
            throw new ApiException(object.optString("errorMsg"));
        }
        return object;
    }

    public static String parseRole(int role) {
        switch (role) {
            case 0:
                return "presenter";
            case 1:
                return "talker";
            case 2:
                return "auditor";
            case 3:
                return "inspector";
            default:
                return "assistant";
        }
    }

    public static long parseTimestamp(String msg) throws JSONException {
        return new JSONObject(msg).optLong("time", System.currentTimeMillis());
    }

    public static JSONObject parseLockData(String data) throws JSONException {
        return new JSONObject(data);
    }

    /** A room context: {"onlineUsers": [user...]}, users as read by parseUser. */
    public static RoomContext parseRoomContext(String msg, RoomContext old, CCInteractBean interactBean) throws JSONException {
        RoomContext roomContext = old != null ? old : new RoomContext();
        ArrayList<CCUser> users = new ArrayList<>();
        JSONArray array = new JSONObject(msg).optJSONArray("onlineUsers");
        for (int i = 0; array != null && i < array.length(); i++) {
            users.add(parseUser(array.getJSONObject(i)));
        }
        roomContext.setOnLineUsers(users);
        return roomContext;
    }

    /**
     * A speak context: {"onlineUsers": [{"id", "status"}...]}; each user already in onLineUsers keeps
     * its earlier link-mic status as the previous one.
     */
    public static ArrayList<CCUser> parseOnLineUsers(String msg, ArrayList<CCUser> onLineUsers) throws JSONException {
        return parseOnLineUsers(new JSONObject(msg), onLineUsers);
    }

    public static ArrayList<CCUser> parseOnLineUsers(JSONObject msg, ArrayList<CCUser> onLineUsers) throws JSONException {
        JSONArray array = msg.optJSONArray("onlineUsers");
        ArrayList<CCUser> users = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            CCUser user = null;
            for (int k = 0; onLineUsers != null && k < onLineUsers.size(); k++) {
                if (onLineUsers.get(k).getUserId().equals(item.optString("id"))) {
                    user = onLineUsers.get(k);
                }
            }
            if (user == null) {
                user = parseUser(item);
            }
            user.setLianmaiStatusPre(user.getLianmaiStatus());
            user.setLianmaiStatus(item.optInt("status"));
            users.add(user);
        }
        return users;
    }

    /** {"userid", "changed", "settingSeq", "setting": {...}} */
    public static UserSettingResult parseUserSetting(JSONObject object) {
        UserSettingResult result = new UserSettingResult();
        result.setUserId(object.optString("userid"));
        result.setChanged(object.optString("changed"));
        result.setSettingSeq(object.optInt("settingSeq"));
        result.setUserSetting(parseSetting(object.optJSONObject("setting")));
        return result;
    }

    /** {"abroad": 0|1, "dispatch": [{"areacode", "domain", "abroad"}...]} */
    public static RoomDomain parseRoomDomain(String json) throws JSONException {
        RoomDomain roomDomain = new RoomDomain();
        JSONArray array = new JSONObject(json).optJSONArray("dispatch");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            roomDomain.getDispatchBean().add(new RoomDomain.Dispatch(item.optString("areacode"), item.optString("domain"), item.optInt("abroad")));
        }
        return roomDomain;
    }

    private static CCUser parseUser(JSONObject item) {
        CCUser user = new CCUser();
        user.setUserId(item.optString("id"));
        user.setUserName(item.optString("name"));
        user.setUserRole(item.optInt("role"));
        user.setLianmaiStatus(item.optInt("status"));
        user.setJoinTime(item.optString("joinTime"));
        user.setUID(item.optString("uid"));
        user.setStreamId(item.optString("streamId"));
        user.setUserSetting(parseSetting(item.optJSONObject("setting")));
        return user;
    }

    private static UserSetting parseSetting(JSONObject setting) {
        if (setting == null) {
            return new UserSetting(true, true, true);
        }
        UserSetting userSetting = new UserSetting(setting.optBoolean("allow_chat", true), setting.optBoolean("allow_video", true),
                setting.optBoolean("allow_audio", true), setting.optBoolean("allow_draw"), setting.optBoolean("allow_assistant"),
                setting.optBoolean("allow_trigger"), setting.optString("camera_angle", "0"));
        userSetting.setAllowShare(setting.optBoolean("allow_share"));
        userSetting.setHandUp(setting.optBoolean("hand_up"));
        return userSetting;
    }
}

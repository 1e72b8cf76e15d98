/*
 * Holds the server base URLs and the endpoint paths that the Retrofit services use. BASE_URL falls
 * back to the release server when the qtwl.server system property is unset.
 */
package com.obsatix.qtwl.http;

public class UrlConstants {
    private static  String  SERVER_DEBUG = "https://test.api.edu-app.example/";
    private static  String  SERVER_RELEASE = "https://api.edu-app.example/";
    /** The setting "qtwl.server" (a system property, e.g. http://127.0.0.1:8080/) points the app at another server. */
    public static final String SERVER_SETTING = "qtwl.server";
    /**
     * Read once when the class initializes, so setting the property later has no effect unless
     * BASE_URL itself is reassigned; it is public and not final.
     */
    public static String BASE_URL = System.getProperty(SERVER_SETTING, SERVER_RELEASE);
    public final static String WS_URL = "wss://api.edu-app.example/ws";

    //登录
    public final static String LOGIN="/2/account/login";
    /**
     * TokenManagerInterceptor matches these five login paths as literal substrings to decide when
     * to save the token header, so renaming one here must be repeated there.
     */
    public final static String LOGIN_CODE="/2/account/authentication";
    public final static String LOGIN_JIGUANG="/2/account/jglogin";
    public final static String LOGIN_WX="/2/account/wx/login";
    public final static String LOGIN_BIND="/2/account/bind";//绑定手机号
    public final static String SUBMIT_TAGS="/2/account/tagsArr/submit";//目标提交接口
    public final static String GET_USER_INFO="/2/account/user";//token 获取用户信息
    /**
     * Retrofit resolves paths with a leading slash from the host root and paths without one
     * against the base URL's path. The two give the same result only when BASE_URL has no path, as
     * with both defaults.
     */
    public final static String CONFIRM_CONSULT_CARD="3/order/consult_card/confirm";//确认下单接口




    // AI助手相关接口
    public static final String AI_AGENT_JOIN = "3/agent/join";
    public static final String AI_ASSISTANT = "3/assistant";
    public static final String AI_ASSISTANT_LIST = "3/assistant/list";

    public static final String AGENT_MESSAGE = "3/agent/message";
    public static final String AI_CONVERSATIONS = "3/agent/messages";
    public static final String AI_CONVERSATION_DETAIL = "3/agent/conversation";
    public static final String AI_CHAT_HISTORY = "3/agent/chat_history";
    public static final String AI_AGENT_LEAVE = "3/agent/leave";


    public static final String FILE_UPLOAD = "3/file/upload";

    //咨询卡相关接口
    public static final String CARD_BIND = "3/card/bind";
    public static final String CARD_MY_LIST = "3/card/my";
    public static final String CARD_EXTENDS = "3/card/extends";
    public static final String CREATE_CONSULT_CARD = "3/order/consult_card/create";
}

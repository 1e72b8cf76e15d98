/*
 * Groups the app's fixed values into nested interfaces, read as Constants.GROUP.NAME: plugin
 * credentials, event names, SharedPreferences file names and keys, page-to-page data keys, order
 * type codes, the in-app scheme, web bridge names and a product ID. Interface fields are
 * implicitly public static final, so each value is a compile-time constant copied into the code
 * that reads it.
 */
package com.obsatix.qtwl.constants;

public interface Constants {
    /**
     * 插件配置
     */
    interface PLUGIN {
        /**
         * 微信 AppID
         */
        String WX_APP_ID = "YOUR_WX_APP_ID";

        /**
         * 微信 AppSecret
         */
        String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

        // 客服配置
        String EASEMOB_APP_KEY = "YOUR_EASEMOB_APP_KEY";
        String EASEMOB_TENANT_ID = "YOUR_EASEMOB_TENANT_ID";
        String EASEMOB_SERVER_ID = "YOUR_EASEMOB_SERVER_ID";


        String ALI_APP_ID = "";

    }


    /**
     * 微信相关
     */
    interface WECHART {
    }

    /**
     * 自定义事件
     */
    interface EVENT_BUS {
        /**
         * Event names only match when sender and receiver use exactly the same string, and these
         * mix lower-case and upper-case values, as BIND_BANK_SUC and WITHDRAW_APPLY_SUC show, so
         * compare them exactly.
         */
        String BIND_BANK_SUC = "bind_bank_suc";
        String WITHDRAW_APPLY_SUC = "WITHDRAW_APPLY_SUC";
        //支付成功事件
        String ORDER_PAY_SUC = "order_pay_success";
        //退款申请
        String ORDER_REFUND_APPLY = "order_refund_apply";
        //登录成功
        String LOGIN_SUCCESS = "login_success";
        //设置别名，标签完成
        String SET_TAG_FINISH = "set_tag_finish";
        //获取用户信息
        String GET_USER_INFO = "get_user_info";
        //主页tab切换
        String MAIN_PAGE_CHANGE = "main_page_change";
        //微信事件
        String WX_EVENT = "wx_event";
        //邀请绑定
        String INVITE_BIND = "invite_bind";
    }

    /**
     SharedPreferences 文件名
     */
    interface SP_NAME {
        //配置文件
        String CONFIG = "sp_name_config";
        //更新
        String UPDATE = "sp_name_update";
        //地址
        String SERVER = "sp_name_server";
        //登录
        String LOGIN = "sp_name_login";
        //推送通知
        String NOTIFY = "sp_name_notify";
        //版本
        String VERSION = "sp_name_version";
    }

    /**
     * SharedPreferences key
     */
    interface SP_KEY {
        /**
         * A key only finds a saved entry when it is read from the same SP_NAME file it was written
         * to, so reader and writer must agree on both the file and the key.
         */
        String LOGIN_TOKEN = "sp_key_login_token";

        //记住的账户
        String LOGIN_NAME = "sp_key_login_name";

        //装载记住的密码
        String LOGIN_PWD = "sp_key_login_pwd";

        //装载自动登录
        String LOGIN_AUTO = "sp_key_login_auto";

        String CONFIG_JMLINK_INVITER = "sp_key_config_jmlink_inviter";

        String CONFIG_JMLINK_SCHEME = "sp_key_config_jmlink_scheme";

        /**
         * CONFIG_USE_4G and CONFIG_MULTI_LOGIN are upper-case while the other keys are lower-case;
         * stored values are looked up by exact key, so changing either would lose values already
         * saved.
         */
        String CONFIG_USE_4G = "SP_KEY_CONFIG_USE_4G";

        String CONFIG_MULTI_LOGIN = "SP_KEY_CONFIG_MULTI_LOGIN";

        String CONFIG_SPLASH_DIALOG = "sp_key_config_splash_dialog";

        String HIDE_HOME_AD = "sp_key_hide_home_ad";
    }

    /**
     * 不同页面跳转数据key
     */
    interface BUNDLE_KEY {
        /**
         * Keys are matched exactly when data is read back, so URL, COURSE_ID, VIDEO_ID,
         * COURSE_TYPE, USER_ID, GROUP_ID and INDEX, which lack the _extra suffix, must be used as
         * written.
         */
        String TITLE = "title_extra";
        String CONTENT = "content_extra";
        String SCHEME = "scheme_extra";

        //地址
        String URL = "url";
        String DATA = "data_extra";
        String COURSE_ID = "courseId";
        String VIDEO_ID = "videoId";
        String COURSE_TYPE = "courseType";
        String TIME = "time_id_extra";

        String RECORD = "record_extra";
        String PATH = "path_extra";
        String ORDER_ID = "order_id_extra";
        String NAME = "name_extra";
        String TYPE = "type_extra";
        String TEACHER_NAME = "teacher_name_extra";
        String TEACHER_ID = "teacher_id_extra";
        String DATE = "date_extra";
        String TAG = "tag_extra";
        String CATE = "cate_extra";
        String USER_ID = "user_id";
        String GROUP_ID = "group_id";
        String INDEX = "index";

        String ORDER_TYPE = "order_type_extra";

    }

    /**
     * 订单类型
     */
    interface ORDER_TYPE {
        /**
         * Codes run from 1 to 5 with no 0, so an int that was never set matches no order type.
         */
        int TYPE_TOOL = 1;
        int TYPE_VIP = 2;
        int TYPE_COURSE = 3;
        int TYPE_SERVICE = 4;
        int TYPE_NOT_PAY = 5;
    }

    /**
     * 应用内跳转 scheme
     */
    interface SCHEME {
        String SCHEME = "qtwl";
        String HOST = "www.qtwl.com.native";
        String POST = "";
    }

    /**
     * js通讯常量
     */
    interface JS_CONST {
        /**
         * USER_AGENT ends with a slash, so any text appended after it forms a single path-like
         * token.
         */
        String USER_AGENT = "app/android/";
        String INTERFACE_NAME = "qtwlapp";
    }

    interface CONST {
        String VIP_PRO_ID = "vip";
    }
}

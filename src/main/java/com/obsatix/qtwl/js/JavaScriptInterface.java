package com.obsatix.qtwl.js;

import android.webkit.JavascriptInterface;

/**
 * @Describe 接口统一维护类
 */
public interface JavaScriptInterface {

    /**
     * 开团成功，分享邀请
     */
    @JavascriptInterface
    void grouponStart(String groupon_id, String invite_path);

    /**
     * 参团
     */
    @JavascriptInterface
    String memberJoinin(String member_id);

    /**
     * 参团邀请分享
     */
    @JavascriptInterface
    void grouponInvite(String groupon_join_id);

    /**
     * 参加助学报名
     */
    @JavascriptInterface
    void togetherSignup(String teach_id, String account_code, String teach_pay_type);
}

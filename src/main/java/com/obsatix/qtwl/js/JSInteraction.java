/*
 * Exposes methods that JavaScript in a WebView page can call. Each one shows its last string
 * argument as a centered toast through ToastUtils. memberJoinin also returns "1" to the page.
 */
package com.obsatix.qtwl.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.obsatix.qtwl.utils.ToastUtils;

/**
 * @Describe 开放给h5页面调用的接口
 */
public class JSInteraction implements JavaScriptInterface {
    // 上下文引用
    private Context context;

    /**
     * Keeps the context, and every toast these bridge methods show is built on it.
     */
    public JSInteraction(Context context) {
        this.context = context;
    }

    /**
     * Each method a page calls carries the annotation itself: the WebView bridge does not read
     * the interface's annotations.
     */
    @JavascriptInterface
    public void callAndroid(String msg) {
        ToastUtils.init().showToastCenter(context, msg);
    }

    /**
     * 开团成功，分享邀请
     */
    @Override
    @JavascriptInterface
    public void grouponStart(String input, String msg) {
        ToastUtils.init().showToastCenter(context, msg);
    }

    /**
     * 参团，始终返回"1"
     */
    @Override
    @JavascriptInterface
    public String memberJoinin(String msg) {
        ToastUtils.init().showToastCenter(context, msg);
        return "1";
    }

    /**
     * 参团邀请分享
     */
    @Override
    @JavascriptInterface
    public void grouponInvite(String msg) {
        ToastUtils.init().showToastCenter(context, msg);
    }

    /**
     * 参加助学报名
     */
    @Override
    @JavascriptInterface
    public void togetherSignup(String member_id, String member_nickname, String msg) {
        ToastUtils.init().showToastCenter(context, msg);
    }
}

/*
 * Shows and reports a notification the user tapped. The intent's data URI is read as a JSON
 * string, and the message id, ROM type, title, content and extras are pulled from it. These are
 * printed in a plain TextView, and the open is reported back to JPush. handleOpenClick writes into
 * mTextView, so it relies on initView having created that view first. No presenter is involved.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.util.LogUtil;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends UIBaseActivity {
    private static final String TAG = "OpenClickActivity";

    private static final String KEY_MSGID = "msg_id";

    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    private static final String KEY_TITLE = "n_title";

    private static final String KEY_CONTENT = "n_content";

    private static final String KEY_EXTRAS = "n_extras";
    private TextView mTextView;

    @Override
    protected int getContentLayout() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The content view is built in code instead of from a layout, since getContentLayout
        // returns 0 (the base onCreate is already running this).
        mTextView = new TextView(this);
        setContentView(mTextView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        handleOpenClick();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this screen only parses its own intent and makes no model calls.
        return null;
    }

    private void handleOpenClick() {
        LogUtil.d(TAG,"用户点击打开了通知");

        //获取用户点击打开的消息的内容
        if (getIntent().getData() == null) {

            return;
        }
        String data = getIntent().getData().toString();
        
        LogUtil.w(TAG, "msg content is " + data);
        
        // An empty URI string cannot be parsed as JSON, so it returns early and the view stays
        // empty.
        if (TextUtils.isEmpty(data)) return;

        String msgId;
        byte which;
        String title;
        String content;
        String extrs;
        String platform;
        try {
            JSONObject jsonObject = new JSONObject(data);
            msgId = jsonObject.optString(KEY_MSGID);
            // rom_type is read as an int and narrowed to a byte, the type that both getPushSDKName
            // and reportNotificationOpened take; a missing key reads as 0, which maps to "jpush".
            which = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            title = jsonObject.optString(KEY_TITLE);
            content = jsonObject.optString(KEY_CONTENT);
            extrs = jsonObject.optString(KEY_EXTRAS);

            msgId = String.valueOf(msgId);
            title = String.valueOf(title);
            content = String.valueOf(content);
            extrs = String.valueOf(extrs);
            platform = getPushSDKName(which);

            mTextView.setText("msgId:" + msgId + "\n" + "title:" + title
                    + "\n" + "content:" + content + "\n" + "extras:" + extrs
                    + "\n" + "platform:" + platform);


            // Reports the open with the same msg_id and ROM type that were just displayed.
            JPushInterface.reportNotificationOpened(this, jsonObject.optString("msg_id"), which);

        } catch (JSONException e) {
            // On malformed JSON the view stays empty and no open is reported; only a warning is
            // logged.
            LogUtil.w(TAG, "parse notification error");
        }

    }

    // Maps the push ROM type reported by JPush to a display name
    private String getPushSDKName(byte which) {
        // This default also covers any ROM type not listed below, e.g. 5 falls through the switch
        // and returns "jpush".
        String name = "jpush";
        switch (which) {
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 8:
                name = "fcm";
                break;
            case 0:
                name = "jpush";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;

        }
        return name;
    }
}

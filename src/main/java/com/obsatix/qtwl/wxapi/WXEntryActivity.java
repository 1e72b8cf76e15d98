/*
 * Receives callbacks from the WeChat SDK, where the shared IWXAPI from App routes each incoming
 * intent to onReq or onResp. onResp wraps the response type and error code, plus the auth code for
 * type 1, in a WXResult. It posts that on the DevRing bus as a "wx_event" CommonEvent and then
 * closes the activity.
 */
package com.obsatix.qtwl.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.util.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.plugin.WXResult;

/**
 * 微信回调
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxAPI;

    /**
     * 所有的请求都会走到WXEntryActivity的onReq()方法，需要返回处理结果的请求也是在onResp()方法回调
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAPI = App.getInstance().getWxApi();
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback intent when the existing
        // activity is reused.
        setIntent(intent);
        wxAPI.handleIntent(intent, this);//必须调用此句话
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.debug("WXEntryActivity" , "WXEntryActivity onReq:" + req);
    }

    /**
     * 微信认证：onResp errCode:-4  拒绝授权
     * onResp errCode:-2 取消
     * onResp errCode:0 成功
     */
    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.debug("WXEntryActivity", "code:" + baseResp.errCode + "___msg:" + baseResp.errStr);
        WXResult wxResult;
        CommonEvent<WXResult> commonEvent;
        if (baseResp.getType() == 2) {
            wxResult = new WXResult(2, baseResp.errCode, "", "");
            commonEvent = new CommonEvent<>("wx_event");
            commonEvent.setTag(wxResult);
            DevRing.busManager().postEvent(commonEvent);
        } else if (baseResp.getType() == 1) {//登录授权
            // Type 1 responses are SendAuth.Resp, and their code is the only extra value passed
            // on. errCode still tells subscribers whether the request succeeded.
            SendAuth.Resp sendResp = (SendAuth.Resp) baseResp;
            wxResult = new WXResult(1, baseResp.errCode, sendResp.code, "");
            commonEvent = new CommonEvent<>("wx_event");
            commonEvent.setTag(wxResult);
            DevRing.busManager().postEvent(commonEvent);
        }
        // finish runs for every response type, including those that post no event, so the activity
        // closes after each response.
        finish();
    }
}

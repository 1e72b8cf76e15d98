package com.obsatix.qtwl.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalletia.devring.DevRing;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.plugin.WXResult;

/**
 * 微信支付回调：WeChat opens com.obsatix.qtwl.wxapi.WXPayEntryActivity with the result of a PayReq;
 * it is handed to PaymentActivity / AIConsultantPaymentActivity on the bus as WXResult type 3.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAPI = App.getInstance().getWxApi();
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            DevRing.busManager().postEvent(new WXResult(3, resp.errCode, "", resp.errStr));
        }
        finish();
    }
}

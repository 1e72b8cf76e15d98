package com.obsatix.qtwl.wxapi;

import com.jalletia.devring.DevRing;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.obsatix.qtwl.plugin.WXResult;

/**
 * 微信支付回调：WeChat opens com.obsatix.qtwl.wxapi.WXPayEntryActivity with the result of a PayReq;
 * it is handed to PaymentActivity / AIConsultantPaymentActivity on the bus as WXResult type 3.
 * Receiving the intent is WXEntryActivity's.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are posted; responses of other types just close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // On the bus, type 3 marks a payment result; in the WeChat SDK, errCode 0 means
            // success.
            DevRing.busManager().postEvent(new WXResult(3, resp.errCode, "", resp.errStr));
        }
        // Finishes for every response type.
        finish();
    }
}

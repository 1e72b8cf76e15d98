/*
 * Payment screen contract: order info, the AliPay info as a String and the WX pay info as
 * WXPayInfo each come back through their own callback.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.OrderInfoBean;
import com.obsatix.qtwl.pay.wxpay.WXPayInfo;

public interface IPaymentView extends IBaseView {

    void onGetPayOrderInfo(boolean success, OrderInfoBean data, String msg);
    void onGetAliPayInfo(boolean success, String data, String msg);
    void onGetWXPayInfo(boolean success, WXPayInfo wxPayInfo, String msg);
}

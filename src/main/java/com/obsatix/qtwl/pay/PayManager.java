/*
 * Connects the app to the WeChat Open SDK for payment. regToWx creates the IWXAPI kept in the api
 * field, registers APP_ID, and installs a broadcast receiver that registers it again each time
 * WeChat sends its refresh action. wxPay works apart from that field: it creates its own IWXAPI,
 * fills a PayReq and sends it from a new background thread. The caller gets control back before
 * the request reaches WeChat.
 */
package com.obsatix.qtwl.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayManager {
    private static final String APP_ID = "wx88888888";
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * The receiver below reads the api field, which is assigned before the receiver is registered,
     * so every broadcast finds an instance to register with.
     */
    private void regToWx(Context context) {

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);

        // 将应用的appId注册到微信
        api.registerApp(APP_ID);

        // 监听微信刷新广播，重新注册到微信
        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    public void wxPay(Context context){
        // This local instance shadows the api field; the runnable captures this one, not the
        // instance regToWx registered.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("");

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                final IWXAPI msgApi = api;
                PayReq req = new PayReq();
                req.appId = "";
                req.partnerId = "";
                req.prepayId = "";
                req.packageValue = "Sign=WXPay";
                req.nonceStr = "";
                req.timeStamp = "";
                req.sign = "";
                msgApi.sendReq(req);
            }
        };

        // Each call starts its own thread, so wxPay returns before sendReq runs.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}

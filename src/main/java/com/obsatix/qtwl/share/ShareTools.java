/*
 * Sends a web-page link card, with a title, description and thumbnail, to a WeChat chat through
 * the WeChat open SDK. It does nothing when WeChat is not installed.
 */
package com.obsatix.qtwl.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareTools {
    public static void shareWeb(Context context, String appID, String url, String title, String desp, Bitmap bitmap) {
        // A new API object is created on every call for the given app id. No registration happens
        // here.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appID);

        //判断微信版本（是否安装微信）,如果没有安装微信则不执行下面分享代码
        if (!api.isWXAppInstalled()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;

        msg.description = desp;
        // The bitmap becomes the card's thumbnail image.
        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string tags this request so the response callback can identify it.
        req.transaction = "webpage";
        req.message = msg;
        // WXSceneSession sends the card to a chat, not to Moments or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

}

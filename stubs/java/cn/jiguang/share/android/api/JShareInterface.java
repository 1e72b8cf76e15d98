package cn.jiguang.share.android.api;

import android.content.Context;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

/**
 * Stand-in for the JShare SDK, which no registry serves. Sharing hands the content to the
 * platform's own app, and none of those apps (WeChat, QQ, Weibo) exists here, so share() reports
 * NOT_INSTALL_APP to the listener, as the SDK does when the client is missing; it never reports
 * a share that did not happen.
 */
public class JShareInterface {

    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context) {
    }

    public static void share(String platName, ShareParams params, PlatActionListener listener) {
        Platform platform = platform(platName);
        if (listener == null) {
            return;
        }
        ErrorCodeEnum error = ErrorCodeEnum.NOT_INSTALL_APP;
        listener.onError(platform, Platform.ACTION_SHARE, error.getCode(), new Throwable(error.getDesc()));
    }

    private static Platform platform(String name) {
        if (Wechat.Name.equals(name)) return new Wechat();
        if (WechatMoments.Name.equals(name)) return new WechatMoments();
        if (QQ.Name.equals(name)) return new QQ();
        if (QZone.Name.equals(name)) return new QZone();
        if (SinaWeibo.Name.equals(name)) return new SinaWeibo();
        return null;
    }
}

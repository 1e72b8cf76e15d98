/*
 * Each share method passes a fixed package name and display name to openApp. openApp launches that
 * package's launcher activity, or shows a message when the package manager returns no launch
 * intent for it.
 */
package com.obsatix.qtwl.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 打开第三方应用（微博、微信、QQ），让用户在其中发布已保存到相册的素材；未安装时提示
 */
public class ThirdAppUtil {

    public static void shareWeibo(Context context) {
        openApp(context, "com.sina.weibo", "微博");
    }

    public static void shareWeichat(Context context) {
        openApp(context, "com.tencent.mm", "微信");
    }

    public static void shareQQ(Context context) {
        openApp(context, "com.tencent.mobileqq", "QQ");
    }

    private static void openApp(Context context, String packageName, String appName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.init().showToastCenter(context, "未安装" + appName);
            return;
        }
        // This flag is required when context is not an Activity, since starting an activity from
        // other contexts needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

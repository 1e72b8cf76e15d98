package com.bokecc.sskt.base.common.util;

import android.content.Context;

import com.bokecc.common.log.LogConfig;
import com.bokecc.common.utils.Tools;

/**
 * Stand-in for the CC interactive-class SDK entry, which no registry serves. init keeps the
 * application context that CCAtlasClient is built with (null before init).
 */
public class CCInteractSDK {
    private static final CCInteractSDK INSTANCE = new CCInteractSDK();

    private Context context;

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        INSTANCE.context = app;
        Tools.init(app);
        LogConfig.logPath = app.getFilesDir().getAbsolutePath() + "/cclog";
    }

    public static CCInteractSDK getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void onTerminate() {
        Tools.log("CCInteractSDK", "onTerminate");
    }
}

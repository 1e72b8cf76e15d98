/*
 * Sets up the process at startup and keeps app-wide session state that other code reaches through
 * getInstance. onCreate configures DevRing's HTTP, image, bus, database and crash settings, then
 * calls create. It starts the third-party SDKs only when the stored consent flag is 1. The class
 * also holds the current user, push message and ad link, and passOff clears the login state. The
 * X5 web kernel reports back through a volatile static flag that a callback sets.
 */
package com.obsatix.qtwl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.JMLinkResponseObj;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.bokecc.livemodule.LiveSDKHelper;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.hyphenate.chat.ChatClient;
import com.jalletia.devring.DevRing;
import com.jalletia.devring.util.LogUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.obsatix.qtwl.bus.MyEventBusIndex;
import com.obsatix.qtwl.db.greendao.GreenDBManager;
import com.obsatix.qtwl.http.TokenManagerInterceptor;
import com.obsatix.qtwl.http.UrlConstants;
import com.obsatix.qtwl.imservice.IMHelper;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.activity.OneKeyLoginActivity;
import com.obsatix.qtwl.utils.DirectoryBuilder;
import com.obsatix.qtwl.utils.SPUtil;

import java.io.File;
import java.util.HashMap;

public class App extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before that runs.
     */
    private static App instance;
    private IWXAPI wxApi;
    private UserMO mUser;
    private String pushMessage;
    private String adLink;
    public static App getInstance() {
        return instance;
    }

    // 添加X5内核初始化状态标记
    private static volatile boolean isX5Initialized = false;

    /**
     * Returns true once the X5 callback has fired or setup has thrown. It does not say whether X5
     * or the system kernel was chosen.
     */
    public static boolean isX5Initialized() {
        return isX5Initialized;
    }


    public App() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The singleton is set before any SDK setup, so code that runs during setup can already
        // reach getInstance.
        instance = this;

        // ======================== 核心必须 - 同步初始化 ========================
        DevRing.init(this);
        DevRing.configureHttp().setBaseUrl(UrlConstants.BASE_URL)
                .setConnectTimeout(15)
                .setIsUseLog(true);
        // Every configure call, including this interceptor and the conditional one below, comes
        // before DevRing.create at the end of this block.
        DevRing.configureHttp().getOkHttpClientBuilder().addInterceptor(new TokenManagerInterceptor());
        // The setting also points WeChat's token service (getWXToken) at the server's stand-in route.
        if (System.getProperty(UrlConstants.SERVER_SETTING) != null) {
            okhttp3.HttpUrl server = okhttp3.HttpUrl.parse(UrlConstants.BASE_URL);
            // For a request whose host is api.weixin.qq.com, the scheme, host and port are
            // replaced with those of BASE_URL, while the path and query stay the same. Requests to
            // any other host pass through unchanged.
            DevRing.configureHttp().getOkHttpClientBuilder().addInterceptor(chain -> chain.proceed(!"api.weixin.qq.com".equals(chain.request().url().host()) ? chain.request()
                    : chain.request().newBuilder().url(chain.request().url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()).build()));
        }
        DevRing.configureImage();
        DevRing.configureBus().setIndex(new MyEventBusIndex()).setIsUseIndex(true);
        DevRing.configureDB(new GreenDBManager());
        DevRing.configureOther().setIsUseCrashDiary(true);
        DevRing.create();

        // 仅在用户同意隐私政策后初始化非核心组件
        if (SPUtil.queryInt("sp_name_config", "sp_key_config_splash_dialog") == 1) {
            // 已同意：立即初始化非核心SDK
            initAfterPermissionGranted();
            // Runs only when the consent flag equals 1. With any other stored value, only data
            // collection is switched off and none of these SDKs start.
            initDelayedSdkAsync();
        } else {
            // 未同意：关闭极光数据采集授权
            JCollectionAuth.setAuth(this, false);
        }
    }

    /**
     * updateRootName runs first, and only then is the cache folder taken from
     * DirectoryBuilder.DIR_TEMP. After that, the JMLink callback is registered.
     */
    public void initAfterPermissionGranted() {

        // 初始化用上所有文件夹的根目录
        DirectoryBuilder.updateRootName(this);
        // 单独设置缓存文件夹
        DevRing.configureCache().setDiskCacheFolder(new File(DirectoryBuilder.DIR_TEMP));


        //极光JMLink
        JMLinkAPI.getInstance().register((JMLinkResponseObj data) -> {
            LogUtil.debug("JMLinkAPI", "JMLink replay = " + data.paramMap + "  hugo  " + data.uri + "  hugo  " + data.source);
            // The inviter id is read through getParam rather than from data.paramMap. It is saved
            // even when it is null.
            String inviteId = JMLinkAPI.getInstance().getParam("u_id");
            //携带 businessType 参数时保存跳转链接
            if (data.paramMap != null && data.paramMap.containsKey("businessType")) {
                // The link URI is stored only when the parameters carry businessType. Otherwise
                // any earlier stored value is left as it was.
                SPUtil.save("sp_name_login", "sp_key_config_jmlink_scheme", data.uri.toString());
            }

            //保存邀请码
            SPUtil.save("sp_name_login", "sp_key_config_jmlink_inviter", inviteId);

            LogUtil.debug("JMLinkAPI", "JMLink inviteId = " + inviteId);
        });
    }

    // ======================== 初始化非核心SDK ========================
    public void initDelayedSdkAsync() {
        // 【极光分享】同步初始化
        JShareInterface.setDebugMode(false);
        JShareInterface.init(this);

        // 初始化X5内核
        initX5WebView();


        // 【极光推送】同步初始化
        JPushInterface.setDebugMode(false);
        // This turns collection back on before JPush starts, reversing the false set in onCreate
        // when consent was missing.
        JCollectionAuth.setAuth(this, true);
        JPushInterface.init(this);

        // 【极光一键登录】同步初始化
        JVerificationInterface.setDebugMode(false);
        JVerificationInterface.init(this);

        // 极光JMLink
        JMLinkAPI.getInstance().setDebugMode(false);
        JMLinkAPI.getInstance().init(this);

        // ======================== LiveSDK 初始化 ========================
        LiveSDKHelper.initSDK(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate, so classes in secondary dex
        // files can be loaded during startup.
        MultiDex.install(this);
    }

    /**
     * Logs out by setting the saved token to empty and auto-login to false. It opens the one-key
     * login page and signs out of the chat client if IMHelper is initialized. It then closes every
     * activity except the login page and clears the push message and the user.
     */
    public void passOff(Activity activity) {
        mUser = null;
        SPUtil.save("sp_name_login", "sp_key_login_token", "");
        SPUtil.save("sp_name_login", "sp_key_login_auto", false);
        //跳转登录
        activity.startActivity(new Intent(activity, OneKeyLoginActivity.class));

        // 环信登出
        if (IMHelper.getInstance().isInitialized()) {
            try {
                ChatClient.getInstance().logout(true, null);
            } catch (Exception e) {
                // A failed chat logout is only logged, so the rest of the logout steps still run.
                Log.e("App", "环信登出失败: " + e.getMessage());
            }
        }

        //关闭除登录页以外所有页面
        DevRing.activityListManager().killAllExclude(OneKeyLoginActivity.class);
        //清除推送消息
        setPushMessage(null);
        setUser(null);
    }


    public IWXAPI getWxApi() {
        if (wxApi == null) {
            // The WeChat API object is created on the first call and registered once. Later calls
            // return the same object.
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
        return wxApi;
    }

    /**
     * Returns null before setUser is called and after passOff.
     */
    public UserMO getUser_2() {
        return mUser;
    }

    public void setUser(UserMO user) {
        this.mUser = user;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }


    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    private void initX5WebView() {
        try {
            // 预初始化X5内核
            HashMap<String, Object> map = new HashMap<>();
            map.put("TBS_SETTINGS_USE_SPEEDY_CLASSLOADER", true);
            map.put("TBS_SETTINGS_USE_DEXLOADER_SERVICE", true);
            // The TBS settings map is applied before initX5Environment so it is in place when the
            // kernel starts.
            QbSdk.initTbsSettings(map);

            // 设置X5内核下载条件
            QbSdk.setDownloadWithoutWifi(true);

            // 初始化X5内核
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean isX5) {
                    // This is set whether X5 or the system kernel was chosen. isX5 only changes
                    // the log text.
                    isX5Initialized = true;
                    // 标记初始化完成
                    Log.d("TBS", "X5内核初始化结果: " + (isX5 ? "X5内核" : "系统内核"));
                }

                @Override
                public void onCoreInitFinished() {

                    Log.d("TBS", "X5内核Core初始化完成");
                }
            };

            // The flag stays false until the SDK calls onViewInitFinished.
            QbSdk.initX5Environment(getApplicationContext(), cb);
        } catch (Exception e) {
            // Setting the flag on failure too means code checking isX5Initialized is not left
            // waiting for a callback that will not come.
            isX5Initialized = true; // 即使异常也标记为完成
            Log.e("TBS", "X5内核初始化异常，降级使用系统WebView: " + e.getMessage());
        }
    }


    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated environments, so this shutdown call does not
        // run on real devices.
        super.onTerminate();
        // 程序终止的时候执行
        CCInteractSDK.getInstance().onTerminate();
    }

}

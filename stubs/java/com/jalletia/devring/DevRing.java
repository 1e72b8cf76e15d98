// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring;

import android.app.Application;

import com.jalletia.devring.bus.BusConfig;
import com.jalletia.devring.bus.BusManager;
import com.jalletia.devring.db.support.IDBManager;
import com.jalletia.devring.db.support.ITableManger;
import com.jalletia.devring.http.HttpConfig;
import com.jalletia.devring.http.HttpManager;
import com.jalletia.devring.image.ImageConfig;
import com.jalletia.devring.image.ImageManager;
import com.jalletia.devring.other.ActivityListManager;
import com.jalletia.devring.other.CacheConfig;
import com.jalletia.devring.other.CrashDiary;
import com.jalletia.devring.other.OtherConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The facade. init(Application) starts a fresh set of settings and the activity list; the
 * configure* calls stage settings; create() applies them (network client and Retrofit, bus index,
 * database, crash diary) and makes the managers.
 */
public class DevRing {

    private static Application sApp;
    private static HttpConfig sHttpConfig;
    private static ImageConfig sImageConfig;
    private static BusConfig sBusConfig;
    private static CacheConfig sCacheConfig;
    private static OtherConfig sOtherConfig;
    private static IDBManager sDBManager;
    private static ActivityListManager sActivityListManager;

    private static HttpManager sHttpManager;
    private static ImageManager sImageManager;
    private static BusManager sBusManager;
    private static RingComponent sRingComponent;
    private static Map<Object, ITableManger> sTableManagers = new HashMap<>();

    public static void init(Application application) {
        sApp = application;
        sHttpConfig = new HttpConfig();
        sImageConfig = new ImageConfig();
        sBusConfig = new BusConfig();
        sCacheConfig = new CacheConfig(application);
        sOtherConfig = new OtherConfig();
        sDBManager = null;
        sActivityListManager = new ActivityListManager();
        application.registerActivityLifecycleCallbacks(sActivityListManager);
    }

    public static HttpConfig configureHttp() {
        return sHttpConfig;
    }

    public static ImageConfig configureImage() {
        return sImageConfig;
    }

    public static BusConfig configureBus() {
        return sBusConfig;
    }

    public static void configureDB(IDBManager dbManager) {
        sDBManager = dbManager;
    }

    public static CacheConfig configureCache() {
        return sCacheConfig;
    }

    public static OtherConfig configureOther() {
        return sOtherConfig;
    }

    public static void create() {
        sHttpManager = new HttpManager(sHttpConfig);
        sRingComponent = new RingComponent(sHttpManager.getOkHttpClient());
        sImageManager = new ImageManager(sApp);
        sBusManager = new BusManager(sBusConfig);
        sTableManagers = new HashMap<>();
        if (sDBManager != null) {
            sDBManager.init(sApp);
            sTableManagers.putAll(sDBManager.putTableManager());
        }
        if (sOtherConfig.isUseCrashDiary()) {
            CrashDiary.install(sApp);
        }
    }

    public static HttpManager httpManager() {
        return sHttpManager;
    }

    public static ImageManager imageManager() {
        return sImageManager;
    }

    public static BusManager busManager() {
        return sBusManager;
    }

    public static ActivityListManager activityListManager() {
        return sActivityListManager;
    }

    public static RingComponent ringComponent() {
        return sRingComponent;
    }

    /** The table manager the database registered under key (an entity class). */
    @SuppressWarnings("unchecked")
    public static <T extends ITableManger> T tableManager(Object key) {
        return (T) sTableManagers.get(key);
    }
}

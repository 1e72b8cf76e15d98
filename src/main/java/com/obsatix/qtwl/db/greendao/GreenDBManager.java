package com.obsatix.qtwl.db.greendao;

import android.app.Application;

import com.jalletia.devring.db.support.IDBManager;
import com.jalletia.devring.db.support.ITableManger;
import com.obsatix.qtwl.db.User;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's database for DevRing: opens it with greenDAO and hands DevRing each table's manager
 * under its entity class.
 */
public class GreenDBManager implements IDBManager {

    private DaoSession mDaoSession;

    @Override
    public void init(Application application) {
        // getWritableDb() opens qtwl.db, or creates it on first use and then runs
        // OpenHelper.onCreate.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(application, "qtwl.db");
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    @Override
    public Map<Object, ITableManger> putTableManager() {
        Map<Object, ITableManger> tableManagers = new HashMap<>();
        // Call this after init(); before that, mDaoSession is null and the manager gets no
        // session.
        tableManagers.put(User.class, new UserGreenTableManager(mDaoSession));
        return tableManagers;
    }
}

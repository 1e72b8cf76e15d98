package com.obsatix.qtwl.db.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The schema of the app's database (its DAO classes) and the sessions over it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both the open helper and the master take this number, so the database file and the schema
     * always agree on one version.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO must be registered here, because DaoSession looks up its config by class in
        // daoConfigMap.
        registerDaoClass(UserDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope: loading the same row twice in one session gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database file and creates the tables the first time.
     */
    public static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means no IF NOT EXISTS, which is fine because onCreate runs only on a new
            // database file.
            UserDao.createTable(db, false);
        }
    }
}

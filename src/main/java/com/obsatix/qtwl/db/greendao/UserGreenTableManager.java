/*
 * Supplies GreenTableManager with the User DAO: the DaoSession passed to the constructor is kept,
 * and getDao fetches its UserDao on every call.
 */
package com.obsatix.qtwl.db.greendao;

import com.jalletia.devring.db.GreenTableManager;
import com.obsatix.qtwl.db.User;

import org.greenrobot.greendao.AbstractDao;

/**
 * 首先继承 GreenTableManager，并填充两个泛型
 * 然后实现把获取 DaoSession 里获取对应表 Dao的抽象方法
 */
public class UserGreenTableManager extends GreenTableManager<User, Long> {

    private DaoSession mDaoSession;

    public UserGreenTableManager(DaoSession daoSession) {
        mDaoSession = daoSession;
    }

    @Override
    public AbstractDao<User, Long> getDao() {
        return mDaoSession.getUserDao();
    }
}

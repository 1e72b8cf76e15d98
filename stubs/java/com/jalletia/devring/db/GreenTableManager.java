// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.db;

import android.util.Log;

import com.jalletia.devring.db.support.ITableManger;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.InternalQueryDaoAccess;

import java.util.List;

/**
 * A table's operations over its greenDAO DAO. The boolean answers tell whether the statement ran.
 */
public abstract class GreenTableManager<M, K> implements ITableManger<M, K> {

    public abstract AbstractDao<M, K> getDao();

    @Override
    public boolean insertOne(M entity) {
        try {
            getDao().insert(entity);
            return true;
        } catch (Exception e) {
            Log.e("GreenTableManager", "insertOne", e);
            return false;
        }
    }

    @Override
    public boolean updateOne(M entity) {
        try {
            getDao().update(entity);
            return true;
        } catch (Exception e) {
            Log.e("GreenTableManager", "updateOne", e);
            return false;
        }
    }

    @Override
    public List<M> queryBySQL(String sql, String[] selectionArgs) {
        AbstractDao<M, K> dao = getDao();
        return new InternalQueryDaoAccess<>(dao).loadAllAndCloseCursor(dao.getDatabase().rawQuery(sql, selectionArgs));
    }

    @Override
    public boolean execSQL(String sql) {
        try {
            getDao().getDatabase().execSQL(sql);
            return true;
        } catch (Exception e) {
            Log.e("GreenTableManager", "execSQL", e);
            return false;
        }
    }
}

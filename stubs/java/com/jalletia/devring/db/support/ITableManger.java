package com.jalletia.devring.db.support;

import java.util.List;

/**
 * Replacement for the unavailable com.jalletia.devring library, written from the app's calls:
 * one table's operations; M is the entity, K its key.
 */
public interface ITableManger<M, K> {

    boolean insertOne(M entity);

    boolean updateOne(M entity);

    /** Runs a full SELECT with ? parameters and reads the rows as entities. */
    List<M> queryBySQL(String sql, String[] selectionArgs);

    boolean execSQL(String sql);
}
